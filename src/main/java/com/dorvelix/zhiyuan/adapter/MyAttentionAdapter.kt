package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.AttentionData
import java.util.ArrayList

class MyAttentionAdapter(data: ArrayList<AttentionData>) :
    BaseQuickAdapter<AttentionData, BaseViewHolder>(R.layout.item_my_attention, data),
    LoadMoreModule {
    init {
        // Every row here is followed, so the button (取消关注) always unfollows.
        addChildClickViewIds(R.id.btnCancel)
    }

    override fun convert(helper: BaseViewHolder, item: AttentionData) {
        GlideImgLoaderUtils.show(context, helper.getView(R.id.img_head), item.image)
        helper.setText(R.id.tvName, item.nickname)
            .setText(R.id.tvId, "ID：${item.id}")
    }
}
