/*
 * Renders recharge tiers as item_recharge rows showing diamonds, price and an optional remark.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.Recharge
import java.util.ArrayList

/**
 * select is set by the callers' item click listeners; the selected tier gets the framed background.
 */
class RechargeAdapter(data: ArrayList<Recharge>) :
    BaseQuickAdapter<Recharge, BaseViewHolder>(R.layout.item_recharge, data) {

    override fun convert(helper: BaseViewHolder, item: Recharge) {
        // For example, jewel 60, money 6 and a null remark give "60钻石", "￥6" and an empty, hidden
        // remark. A non-null remark is shown through its toString.
        helper.setBackgroundResource(
            R.id.ll_recharge,
            if (item.select) R.drawable.frame_8dp_gift_select_on else R.drawable.bg_white_6dp,
        )
            .setText(R.id.tv_jewel, "${item.jewel}钻石")
            .setText(R.id.tv_money, "￥${item.money}")
            .setText(R.id.tv_remark, item.remark?.toString() ?: "")
            .setGone(R.id.tv_remark, item.remark == null)
    }
}
