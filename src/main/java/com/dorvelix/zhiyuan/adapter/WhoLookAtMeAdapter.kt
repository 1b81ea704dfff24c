/*
 * Binds a visitor row with avatar, nickname, ID and the add_at text. It registers no child-click
 * views, unlike WhoAttentionAdapter.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.AttentionData
import java.util.ArrayList

class WhoLookAtMeAdapter(data: MutableList<AttentionData>) :
    BaseQuickAdapter<AttentionData, BaseViewHolder>(R.layout.item_who_look_at_me, data),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: AttentionData) {
        GlideImgLoaderUtils.show(context, helper.getView(R.id.img_head), item.image)
        helper.setText(R.id.tvName, item.nickname)
            .setText(R.id.tvId, "ID：${item.id}")
            .setText(R.id.tv_time, item.add_at.toString())
    }
}
