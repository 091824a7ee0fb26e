/*
 * Banner image entry that hands its image URL and title to BannerItem. Both fields start as empty
 * strings.
 */
package com.fenvinia.morningnews.ui.launcher.model

import com.bs.base.widget.banner.BannerItem

class LauncherImageInfo : BannerItem {

    var imageUrl:String="" //图片
    var title:String=""
    override fun getImgUrl(): String {
        return imageUrl
    }

    override fun getTitles(): String {
        return title
    }

    /**
     * Returns 1 for every instance, whatever the title holds.
     */
    override fun bannerTitleShow(): Int {
        return 1
    }


}
