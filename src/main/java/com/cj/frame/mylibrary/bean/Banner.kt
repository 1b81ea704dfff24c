package com.cj.frame.mylibrary.bean

import com.stx.xhb.androidx.entity.SimpleBannerInfo
import java.io.Serializable

data class Banner(val image_url : String, val h5_url: String) : SimpleBannerInfo(), Serializable {
    /**
     * Supplies image_url to SimpleBannerInfo; h5_url is not returned here.
     */
    override fun getXBannerUrl(): String {
        return image_url
    }
}
