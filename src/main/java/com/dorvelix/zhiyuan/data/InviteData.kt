/*
 * Invite summary with totals, invited users, and a share image and URL.
 */
package com.dorvelix.zhiyuan.data

/**
 * This is not a data class, so instances are compared by reference.
 */
class InviteData(
    val my_invite: MyInvite,
    val share_img: String,
    val share_url: String
) {
    data class MyInvite(
        val total_money: String,
        val total_users: String,
        val users: List<User>
    )

    data class User(
        val id: String,
        val reg_at: String
    )
}
