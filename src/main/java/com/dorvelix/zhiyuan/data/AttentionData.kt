/*
 * Holds one user entry, read by both WhoAttentionAdapter and WhoLookAtMeAdapter, with is_follow
 * stored as a string flag.
 */
package com.dorvelix.zhiyuan.data

data class AttentionData(
    val audit_img: Int,
    val id: String,
    val image: String,
    val nickname: String,
    val status: String,
    val add_at: String,
    val notice_num:String,
    val is_follow: String
)
