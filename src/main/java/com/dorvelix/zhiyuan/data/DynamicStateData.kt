/*
 * Immutable snapshot holding an image, news items and profile fields; sex is numeric, age is text.
 */
package com.dorvelix.zhiyuan.data

data class DynamicStateData(
    val image: String,
    val news: List<UserInfoData.New>,
    val nickname: String,
    val sex: Int,
    val age: String
)
