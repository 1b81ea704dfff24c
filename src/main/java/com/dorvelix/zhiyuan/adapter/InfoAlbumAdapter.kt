/*
 * Shows each album photo in an item_info_album cell by passing its photo string to
 * GlideImgLoaderUtils for img_photo.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.UserInfoData
import java.util.ArrayList

/**
 * photo is a server URL or, for a picked image, a local path.
 */
class InfoAlbumAdapter(data: ArrayList<UserInfoData.Photo>) :
    BaseQuickAdapter<UserInfoData.Photo, BaseViewHolder>(R.layout.item_info_album, data) {

    override fun convert(helper: BaseViewHolder, item: UserInfoData.Photo) {
        // The tv_state label is never touched here, so it keeps the layout's own state.
        GlideImgLoaderUtils.show(context, helper.getView(R.id.img_photo), item.photo)
    }
}
