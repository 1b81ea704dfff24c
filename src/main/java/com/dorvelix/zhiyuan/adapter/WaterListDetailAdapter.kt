/*
 * Shows one entry per row with its remark, time and jewel_coin value, and hides the divider under
 * the final row.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.WaterListDataList
import java.util.ArrayList

class WaterListDetailAdapter(data: ArrayList<WaterListDataList>) :
    BaseQuickAdapter<WaterListDataList, BaseViewHolder>(
        R.layout.item_water_list_detaile,
        data
    ), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: WaterListDataList) {
        // The divider is hidden when the position equals data.size-1. With three entries, only the
        // row at position 2 loses its view_line.
        helper.setText(R.id.remark, item.remark)
            .setText(R.id.time, item.time)
            .setText(R.id.jewel_coin,item.jewel_coin)
            .setGone(R.id.view_line,helper.adapterPosition==data.size-1)

    }
}
