package com.cj.frame.mylibrary.bean

import lib.banner.widget.core.entity.BannerItem

data class Banner(val image_url : String, val h5_url: String) : BannerItem() {
    /**
     * Supplies image_url to BannerItem; h5_url is not returned here.
     */
    override fun getXBannerUrl(): String {
        return image_url
    }
}
