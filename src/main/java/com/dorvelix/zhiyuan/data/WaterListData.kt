/*
 * Groups one date's entries in a mutable java.util.ArrayList under that date string.
 */
package com.dorvelix.zhiyuan.data

import java.util.ArrayList

class WaterListData(
    val date: String,
    val list: ArrayList<WaterListDataList>
)
