/*
 * Read-only withdrawal values, with tx_coin and tx_money kept as strings, not numbers.
 */
package com.dorvelix.zhiyuan.data

data class WithdrawPageData(
    val realname: String,
    val third_id: String,
    val tx_coin: String,
    val tx_money: String,
    val user_id: String
)
