/*
 * Shows one dated group per WaterListData row. Each row holds its own nested list, drawn by
 * WaterListDetailAdapter from that item's list.
 */
package com.dorvelix.zhiyuan.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.WaterListData
import java.util.ArrayList

class WaterListAdapter(data: MutableList<WaterListData>) :
    BaseQuickAdapter<WaterListData, BaseViewHolder>(R.layout.item_water_list, data), LoadMoreModule {


    override fun convert(helper: BaseViewHolder, item: WaterListData) {
        helper.setText(R.id.tv_time,item.date)
        // Each bind sets a fresh LinearLayoutManager and a new WaterListDetailAdapter over
        // item.list. A recycled row therefore shows only the entries of the item now bound to it.
        val mRecyclerView = helper.getView<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        val detailAdapter = WaterListDetailAdapter(item.list)
        mRecyclerView.adapter = detailAdapter
    }
}
