/*
 * Opens the detail screen that matches an article's type by building an ARouter route and passing
 * id and artId as string extras.
 */
package com.fenvinia.morningnews.util

import com.alibaba.android.arouter.launcher.ARouter
import com.fenvinia.morningnews.ui.article.model.ArticleInfo

object ArticleUtil {

    fun articleClick(info: ArticleInfo?) {
        // Only a non-null info with jumpType 1 stops here; a null info still reaches articleOpen,
        // with every argument null.
        if (info != null) {
            if (info.jumpType == 1) {
                //不跳转
                return
            }

        }
        articleOpen(info?.artType, info?.id, info?.artId)

    }

    /**
     * 新闻跳转
     */
    fun articleOpen(
        artType: String? = null,
        id: String? = null,
        artId: String? = null
    ) {
        // A null or unlisted artType matches no branch, so nothing opens; for example,
        // articleOpen("audio", "1", "2") does nothing. Each route receives the same two extras
        // under the keys id and artId.
        when (artType) {
            "image" -> {//图集
                ARouter.getInstance().build("/ui/article/detail")
                    .withString("id", id)
                    .withString("artId", artId)
                    .navigation()
            }
            "h5" -> {//h5
                ARouter.getInstance().build("/ui/article/h5ArticleDetail")
                    .withString("artId", artId)
                    .withString("id", id)
                    .navigation()
            }
            "special" -> {//专题
                ARouter.getInstance().build("/ui/special/detail")
                    .withString("artId", artId)
                    .withString("id", id)
                    .navigation()
            }
            "live" -> {//直播
                ARouter.getInstance().build("/ui/live/detail")
                    .withString("id", id)
                    .withString("artId", artId)
                    .navigation()
            }
            "video" -> {//视频
                ARouter.getInstance().build("/ui/video/detail")
                    .withString("id", id)
                    .withString("artId", artId)
                    .navigation()
            }
        }
    }
}
