/*
 * Four mutable counters, each defaulting to zero, so a no-argument constructor exists.
 */
package com.dorvelix.zhiyuan.data

data class MsgData(
    var contact_num: Int = 0,
    var lookme_num: Int = 0,
    var online_notice: Int = 0,
    var system_notice: Int = 0
)
