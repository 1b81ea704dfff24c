/*
 * One entry, with jewel_coin amount, remark and time all kept as strings.
 */
package com.dorvelix.zhiyuan.data

data class WaterListDataList(
    val jewel_coin: String,
    val remark: String,
    val time: String
)
