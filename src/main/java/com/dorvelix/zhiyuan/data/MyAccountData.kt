/*
 * Holds jewel as a String, agreement text, a pay style and recharge options.
 */
package com.dorvelix.zhiyuan.data

data class MyAccountData(
    val jewel: String,
    val rechargeAgreement: String,
    val pay_style: PayStyle,
    val recharge_list: List<Recharge>
)
