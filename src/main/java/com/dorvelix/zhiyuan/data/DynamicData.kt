/*
 * Holds one page of posts plus total_page. fav_num, is_fav and userinfo.is_follow are var, so like
 * and follow state can be updated in place.
 */
package com.dorvelix.zhiyuan.data

data class DynamicData(
    val list: List<Item>,
    val total_page: Int
) {
    data class Item(
        val add_at: String,
        val content: String,
        var fav_num: Long,
        val id: String,
        val images: List<String>,
        var is_fav: Int,
        val userinfo: Userinfo
    )

    data class Userinfo(
        val age: String,
        val id: String,
        val image: String,
        var is_follow: Int,
        val nickname: String,
        val realname: Int,
        val sex: Int
    )
}
