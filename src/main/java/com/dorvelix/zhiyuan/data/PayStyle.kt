/*
 * Holds one Int per payment channel, alipay and wxpay.
 */
package com.dorvelix.zhiyuan.data

data class PayStyle(
    val alipay: Int,
    val wxpay: Int
)
