/*
 * Gift entry that can nest further gifts, serves as a banner item and is Serializable.
 */
package com.dorvelix.zhiyuan.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo
import java.io.Serializable

data class GiftData(
    val list: List<GiftData>,
    val icon: String  = "",
    val id: Int = 0,
    val jewel: Int = 0,
    val svag: String = "",
    val name: String = "",
    var select : Boolean = false
): SimpleBannerInfo(),Serializable{
    override fun toString(): String {
        return "GiftData(list=$list, icon='$icon', id=$id, jewel=$jewel, svag='$svag', name='$name', select=$select)"
    }

    /**
     * The banner image URL is the icon, which is empty by default.
     */
    override fun getXBannerUrl(): String {
        return icon
    }
}
