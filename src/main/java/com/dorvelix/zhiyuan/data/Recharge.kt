/*
 * One recharge option: id, jewel count, price as a String.
 */
package com.dorvelix.zhiyuan.data

data class Recharge(
    var select: Boolean = false,
    val id: Int,
    val jewel: Int,
    val money: String,
    val remark: Any?
)
