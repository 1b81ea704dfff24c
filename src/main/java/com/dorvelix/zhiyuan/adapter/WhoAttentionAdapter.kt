/*
 * Binds a user row with avatar, nickname and ID, and styles btnCancel as either a follow or an
 * unfollow button from is_follow. btnCancel is registered as a child-click view, so the host
 * receives those taps.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.AttentionData
import java.util.ArrayList

class WhoAttentionAdapter(data: MutableList<AttentionData>) :
    BaseQuickAdapter<AttentionData, BaseViewHolder>(R.layout.item_my_attention, data),
    LoadMoreModule {
    init {
        addChildClickViewIds(R.id.btnCancel)
    }

    override fun convert(helper: BaseViewHolder, item: AttentionData) {
        GlideImgLoaderUtils.show(context, helper.getView(R.id.img_head), item.image)
        helper.setText(R.id.tvName, item.nickname)
            .setText(R.id.tvId, "ID：${item.id}")
        // is_follow is compared as a string. Only exactly "1" gives the gray unfollow button; "0"
        // or any other value gives the follow button.
        when (item.is_follow) {
            "1" -> helper.setBackgroundResource(R.id.btnCancel, R.drawable.bg_25dp_gray)
                .setText(R.id.btnCancel, "取消关注")
            else -> helper.setBackgroundResource(
                R.id.btnCancel,
                R.drawable.tpv_btn_perfect_information
            )
                .setText(R.id.btnCancel, "关注Ta")
        }

    }
}
