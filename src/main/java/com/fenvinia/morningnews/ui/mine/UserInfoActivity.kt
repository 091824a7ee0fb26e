/*
 * Shows and edits the signed-in user's profile. Cached userInfo is rendered at once, then a fresh
 * fetch from MineViewModel re-renders it through its LiveData. A new avatar goes straight to
 * changeInfo. Nickname and signature are edited on other screens, whose results come back as
 * MessageEvents that update the text and call changeInfo. Mobile and password changes both open
 * the same image-code route, told apart by fromType.
 */
package com.fenvinia.morningnews.ui.mine

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.bean.MessageEvent
import com.bs.base.utils.GlideEngine
import com.bytedance.applog.tracker.Tracker
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.userInfo
import com.fenvinia.morningnews.config.userMobile
import com.fenvinia.morningnews.ui.mine.model.UserInfo
import com.fenvinia.morningnews.ui.mine.viewmodel.MineViewModel
import com.fenvinia.morningnews.util.GlideHelper

import de.hdodenhof.circleimageview.CircleImageView

class UserInfoActivity : BaseActivity<MineViewModel>() {

    override fun setContentId(): Int = R.layout.activity_user_info

    /**
     * Renders the cached value before getUserInfo runs, so fields are not blank while the request
     * is pending; each later LiveData value redraws every field.
     */
    override fun initViews() {
        titleView?.setTitleWhite("个人信息")
        initUserInfo(userInfo)
        initClick()
        viewModel.getUserInfo()
        viewModel.userInfoLiveData.observe(this) {
            initUserInfo(it)
        }
    }

    /**
     * Wires each profile row; each listener calls Tracker.onClick first, then acts.
     */
    private fun initClick() {
        //头像修改
        findViewById<RelativeLayout>(R.id.rl_header).setOnClickListener {
            Tracker.onClick(it)
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .isSingleDirectReturn(true)
                .maxSelectNum(1)// 最大图片选择数量
                .compress(true)// 是否压缩 true or false
                .compressQuality(60)// 图片压缩后输出质量 0~ 100
                .enableCrop(true)// 是否裁剪
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .setCircleDimmedColor(Color.parseColor("#60ffffff"))// 设置圆形裁剪背景色值
                .setCircleDimmedBorderColor(resources.getColor(R.color.white))// 设置圆形裁剪边框色值
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // Single-image mode with direct return, so at most one item arrives; the
                    // compressed file path is used both for the preview and for changeInfo.
                    override fun onResult(result: List<LocalMedia>) {
                        // Guards result[0] below against an empty selection.
                        if (result.isNullOrEmpty()) return
                        GlideHelper.loadImage(
                            this@UserInfoActivity,
                            findViewById<CircleImageView>(R.id.iv_header),
                            result[0].compressPath
                        )
                        viewModel.changeInfo(
                            headImg = result[0].compressPath
                        )
                    }

                    // Cancelling leaves the avatar and the stored profile unchanged.
                    override fun onCancel() {

                    }
                })
        }
        //昵称修改
        findViewById<RelativeLayout>(R.id.rl_nickName).setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance()
                .build("/ui/mine/nicknameEdit")
                .navigation()
        }
        //签名修改
        findViewById<RelativeLayout>(R.id.rl_sign).setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance()
                .build("/ui/mine/userSignEdit")
                .navigation()
        }
        //手机号修改
        findViewById<RelativeLayout>(R.id.rl_mobile).setOnClickListener {
            Tracker.onClick(it)
            // Same route as the password row below; fromType 2 here versus 1 there selects the
            // flow, and the current userMobile is passed along.
            ARouter.getInstance()
                .build("/ui/account/imageCode")
                .withInt("fromType", 2)
                .withString("mobile", userMobile)
                .navigation()
        }
        //密码修改
        findViewById<RelativeLayout>(R.id.rl_changePW).setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance()
                .build("/ui/account/imageCode")
                .withInt("fromType", 1)
                .withString("mobile", userMobile)
                .navigation()
        }
    }

    /**
     * A null userInfo sets every text to null, and the header gets the ic_mine_header_def drawable
     * as its default image.
     */
    private fun initUserInfo(userInfo: UserInfo?) {
        findViewById<TextView>(R.id.tv_nickname).text = userInfo?.nickName
        findViewById<TextView>(R.id.tv_sign).text = userInfo?.appDescription
        findViewById<TextView>(R.id.tv_mobile).text = userInfo?.mobile
        findViewById<TextView>(R.id.tv_wx).text = userInfo?.wxNickName
        findViewById<TextView>(R.id.tv_qq).text = userInfo?.qqNickName
        GlideHelper.loadImage(
            this,
            findViewById<CircleImageView>(R.id.iv_header),
            userInfo?.headImg,
            R.drawable.ic_mine_header_def
        )
    }

    /**
     * The msgType checks are separate ifs, but an event has a single type, so at most one branch
     * runs. For types 103 and 100 the profile is fetched again, and the observer redraws it.
     */
    override fun onEventMainThread(message: MessageEvent) {
        super.onEventMainThread(message)
        if (message.msgType == 103) {
            viewModel.getUserInfo()
        }
        // 昵称修改
        if (message.msgType == 104) {
            // For 104 and 105, data must be a String, or the cast throws. The text is shown before
            // changeInfo is called, so it appears without waiting for the request.
            findViewById<TextView>(R.id.tv_nickname).text = message.data as String
            viewModel.changeInfo(nickName = message.data as String)
        }
        // 签名修改
        if (message.msgType == 105) {
            findViewById<TextView>(R.id.tv_sign).text = message.data as String
            viewModel.changeInfo(appDescription = message.data as String)
        }
        if (message.msgType == 100) {
            viewModel.getUserInfo()
        }
    }

}
