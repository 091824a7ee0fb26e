/*
 * Hosts a bottom bar of five tabs, each backed by a fragment that is created on first selection
 * and shown in the fl_main container. Tab clicks, the starting curPage and event-bus messages of
 * type 102 all go through onNavigationItemSelected. That method stops playing videos, clears every
 * tab's selected flag, adds the fragment once, hides all others and marks its tab. styleChange
 * recolours the bar according to the stored theme. Back needs two presses within two seconds to
 * finish all activities, and no instance state is saved.
 */
package com.fenvinia.morningnews.ui.launcher

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

import cn.jpush.android.api.JPushInterface
import cn.jzvd.Jzvd

import com.bs.base.bean.MessageEvent
import com.bs.base.utils.AppManager
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.ProjectApplication
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.SPKeys
import com.fenvinia.morningnews.config.logE
import com.fenvinia.morningnews.ui.home.HomeFragment
import com.fenvinia.morningnews.ui.home.NjFragment
import com.fenvinia.morningnews.ui.launcher.viewmodel.RootViewModel
import com.fenvinia.morningnews.ui.mine.MineFragment
import com.fenvinia.morningnews.ui.video.LiveListFragment
import com.fenvinia.morningnews.ui.video.VideoListFragment
import com.fenvinia.morningnews.util.BDEventUtil
import com.fenvinia.morningnews.util.VersionUpgradeUtil

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<RootViewModel>() {
    // @JvmField makes curPage a plain public field without getter or setter; it starts at tab_home
    // unless the injector below copies an intent extra into it.
    @JvmField
    var curPage = tab_home
    // Each tab's fragment stays null until its tab is first chosen and is then reused, so going
    // back to a tab shows the same instance with its state.
    var homeFragment: HomeFragment? = null
    var videoFragment: VideoListFragment? = null
    var liveFragment: LiveListFragment? = null
    var mineFragment: MineFragment? = null
    var njFragment: NjFragment? = null
    // Holds each fragment added to the container once, in order of first selection; showFragment
    // hides every entry except the target.
    var fragments: MutableList<Fragment> = ArrayList()

    // Tab ids for onNavigationItemSelected; an id outside 1..5 matches no branch, so nothing new
    // is shown while all tabs end up unselected.
    companion object {
        const val tab_home = 1
        const val tab_video = 2
        const val tab_live = 3
        const val tab_mine = 4
        const val tab_nj = 5
    }

    override fun setContentId(): Int {
        return R.layout.activity_main
    }

    override fun initViews() {
        // The push registration id is logged and stored globally on ProjectApplication.pushId.
        val id = JPushInterface.getRegistrationID(this)
        logE(id)
        ProjectApplication.pushId = id
        // Shows the starting tab, tab_home unless curPage was set from the intent.
        onNavigationItemSelected(curPage)
        ll_home.setOnClickListener {
            Tracker.onClick(it)
            // Tapping the tab already shown returns early, so no video release, no fragment
            // transaction and no analytics event happen.
            if (curPage == tab_home) return@setOnClickListener
            onNavigationItemSelected(tab_home)
            BDEventUtil.appEvent("click_tab_home")
        }
        ll_video.setOnClickListener {
            Tracker.onClick(it)
            if (curPage == tab_video) return@setOnClickListener
            onNavigationItemSelected(tab_video)
            BDEventUtil.appEvent("click_tab_video")
        }
        ll_live.setOnClickListener {
            Tracker.onClick(it)
            if (curPage == tab_live) return@setOnClickListener
            onNavigationItemSelected(tab_live)
            BDEventUtil.appEvent("click_tab_live")

        }
        ll_mine.setOnClickListener {
            Tracker.onClick(it)
            if (curPage == tab_mine) return@setOnClickListener
            onNavigationItemSelected(tab_mine)
            BDEventUtil.appEvent("click_tab_me")
        }

        ll_nj.setOnClickListener {
            Tracker.onClick(it)
            if (curPage == tab_nj) return@setOnClickListener
            onNavigationItemSelected(tab_nj)
            BDEventUtil.appEvent("click_tab_nj")
        }
        // Theme styling is applied once here; styleChange is public, so it can be run again later.
        styleChange()

        //检测版本更新
        VersionUpgradeUtil().renewVersion(false,this)
    }

    // The isAdded guard keeps a fragment from being added to the container, or to fragments, a
    // second time.
    private fun addFragment(fragment: Fragment) {
        if (!fragment.isAdded) { //如果没有被add过就添加
            supportFragmentManager.beginTransaction().add(R.id.fl_main, fragment).commitAllowingStateLoss()
            fragments.add(fragment)
        }
    }

    // Commits one transaction per hide plus one for the show. With all five tabs visited, a switch
    // commits four hides and one show. Identity (!==) decides which entry is the target.
    private fun showFragment(fragment: Fragment) {
        for (otherFragment in fragments) {
            if (otherFragment !== fragment) {
                supportFragmentManager.beginTransaction().hide(otherFragment).commitAllowingStateLoss()
            }
        }
        supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
    }

    /**
     * 显示指定fragment
     */
    private fun onNavigationItemSelected(currPage: Int): Boolean {
        // curPage is set before the when, so even an unknown id is recorded. Videos are released
        // on every switch, stopping playback in the tab being left.
        curPage = currPage
        Jzvd.releaseAllVideos()
        setUnSelect()

        when (currPage) {
            tab_home -> {
                // First tap on a tab creates, adds and shows its fragment; later taps skip
                // creation, and addFragment skips the add.
                if(homeFragment == null ){
                    homeFragment = HomeFragment()
                }
                addFragment(homeFragment!!)
                showFragment(homeFragment!!)
                ll_home.isSelected = true
            }
            tab_video -> {
                if(videoFragment == null ){
                    videoFragment = VideoListFragment()
                }
                addFragment(videoFragment!!)
                showFragment(videoFragment!!)
                ll_video.isSelected = true
            }
            tab_live -> {
                if(liveFragment == null ){
                    liveFragment = LiveListFragment()
                }
                addFragment(liveFragment!!)
                showFragment(liveFragment!!)
                ll_live.isSelected = true
            }
            tab_mine -> {
                if(mineFragment == null ){
                    mineFragment = MineFragment()
                }
                addFragment(mineFragment!!)
                showFragment(mineFragment!!)
                ll_mine.isSelected = true

            }
            tab_nj -> {
                if(njFragment == null ){
                    njFragment = NjFragment()
                }
                addFragment(njFragment!!)
                showFragment(njFragment!!)
                ll_nj.isSelected = true
            }
        }

        // Always returns true; no caller here reads the result.
        return true
    }

    /**
     * 设置底部标签全部未选中
     */
    private fun setUnSelect() {
        ll_home.isSelected = false
        ll_video.isSelected = false
        ll_live.isSelected = false
        ll_mine.isSelected = false
        ll_nj.isSelected = false

    }

    // Starting at 0 makes the first back press always show the toast, since the current time minus
    // 0 exceeds 2000 ms.
    private var exitTime: Long = 0 // 双击返回键退出
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: a press at t shows the toast; a press at t+1500 ms finishes all activities;
            // a press at t+2500 ms would show the toast again and restart the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                toastNormal("再按一次退出")
                exitTime = System.currentTimeMillis()
            } else {
                AppManager.getAppManager().finishAllActivity()
            }
            // The back event is consumed in both branches, so the default back handling never
            // runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    // 不调用super，不保存状态
    override fun onSaveInstanceState(outState: Bundle) {}
    // Because neither overload calls super, the FragmentManager's state is not written to the
    // bundle, so recreation starts with no restored fragments and onNavigationItemSelected builds
    // fresh ones.
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {

    }

    // Unlike the tab clicks, this path has no same-tab check, so videos are released even when the
    // target is already shown. data is cast to Int, and any other payload throws
    // ClassCastException.
    override fun onEventMainThread(message: MessageEvent) {
        super.onEventMainThread(message)
        if (message.msgType == 102) {
            onNavigationItemSelected(message.data as Int)
        }
    }

    // 按主题设置底部标签样式：2为灰色，3为红色
    fun styleChange(){
        // Theme 2: a zero-saturation colour matrix is applied through the paint of a hardware
        // layer on the bottom bar, drawing it in grayscale.
        if (SPKeys.theme == 2) {
            val paint = Paint()
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(0f)
            paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
            val bottom = findViewById<LinearLayout>(R.id.ll_bottom)
            if (bottom != null) {
                bottom.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            }

        }else if(SPKeys.theme == 3){
            // Theme 3: ColorStateList uses the first state spec that matches, so selected tabs get
            // the first colour and all others the second.
            val states = arrayOf (
                    intArrayOf(android.R.attr.state_selected), //选中状态
                    intArrayOf(-android.R.attr.state_selected) )//未选中状态
            //文字选择器
            val textColorStateList = ColorStateList(states, intArrayOf(
                    Color.parseColor("#EE2F44"),
                    Color.parseColor("#9496A1")))

            // ll_* layouts receive isSelected, and a ViewGroup passes its selected state to its
            // children, so these texts and icons follow the selected tab.
            findViewById<TextView>(R.id.tv_home).setTextColor(textColorStateList)
            findViewById<ImageView>(R.id.iv_home).setImageResource(R.drawable.select_icon_home_red)

            findViewById<TextView>(R.id.tv_video).setTextColor(textColorStateList)
            findViewById<ImageView>(R.id.iv_video).setImageResource(R.drawable.select_icon_video_red)

            findViewById<TextView>(R.id.tv_live).setTextColor(textColorStateList)
            findViewById<ImageView>(R.id.iv_live).setImageResource(R.drawable.select_icon_live_red)

            findViewById<TextView>(R.id.tv_mine).setTextColor(textColorStateList)
            findViewById<ImageView>(R.id.iv_mine).setImageResource(R.drawable.select_icon_mine_red)

            findViewById<TextView>(R.id.tv_nj).setTextColor(textColorStateList)
            findViewById<ImageView>(R.id.iv_nj).setImageResource(R.drawable.select_icon_nj_red)
        }
    }

    // Results are forwarded only to mineFragment, and only once it has been created.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mineFragment?.onActivityResult(requestCode,resultCode,data)
    }
}
