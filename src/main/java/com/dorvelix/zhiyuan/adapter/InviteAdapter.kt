/*
 * Lists invited users in item_invite rows. Each row shows "ID：" followed by the user's id, and the
 * reg_at text unchanged in tv_time.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.InviteData
import java.util.ArrayList

class InviteAdapter(data: ArrayList<InviteData.User>) :
    BaseQuickAdapter<InviteData.User, BaseViewHolder>(R.layout.item_invite, data) {

    override fun convert(helper: BaseViewHolder, item: InviteData.User) {
        helper.setText(R.id.tvId, "ID：${item.id}")
            .setText(R.id.tv_time, item.reg_at)
    }
}
