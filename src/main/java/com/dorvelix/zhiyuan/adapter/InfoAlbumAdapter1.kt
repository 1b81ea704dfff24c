/*
 * Binds the photos of the draggable album grid. Each cell loads its photo through
 * GlideImgLoaderUtils, and DraggableModule lets the list be reordered in place.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.UserInfoData
import java.util.ArrayList

/**
 * The draggable album grid. With showState the audit label covers photos not yet approved.
 */
class InfoAlbumAdapter1(data: ArrayList<UserInfoData.Photo>, private val showState: Boolean) :
    BaseQuickAdapter<UserInfoData.Photo, BaseViewHolder>(R.layout.item_info_album, data), DraggableModule {

    override fun convert(helper: BaseViewHolder, item: UserInfoData.Photo) {
        GlideImgLoaderUtils.show(context, helper.getView(R.id.img_photo), item.photo)
        // The label is hidden when showState is false or audit_state is 1. Otherwise "待审核" shows
        // for 0 and "不通过" for any other value, so showState true with state 2 shows "不通过".
        helper.setGone(R.id.tv_state, !showState || item.audit_state == 1)
            .setText(R.id.tv_state, if (item.audit_state == 0) "待审核" else "不通过")
    }
}
