/*
 * Binds feed posts into rows: author avatar, nickname, gender and age, verification badge, text,
 * time, like count and state, follow button and first image. The five registered child views
 * report taps to the hosting screen through the adapter's child-click callback, so this class only
 * draws state; it also supports paged loading.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.DynamicData
import java.util.ArrayList

class DynamicAdapter(data: ArrayList<DynamicData.Item>) :
    BaseQuickAdapter<DynamicData.Item, BaseViewHolder>(R.layout.item_dynamic, data), LoadMoreModule {
    init {
        // Taps on these views go to the adapter's child-click listener together with the row
        // position.
        addChildClickViewIds(R.id.btn_heartbeat, R.id.btn_chat, R.id.tv_zan, R.id.img_dianzan, R.id.itemImg)
    }

    override fun convert(helper: BaseViewHolder, item: DynamicData.Item) {
        val user = item.userinfo
        GlideImgLoaderUtils.show(context, helper.getView(R.id.img_head), user.image)
        // sex 1 shows 男, any other value 女; realname other than 1 hides the badge; is_fav 1 picks
        // the filled platform star, anything else the empty one.
        helper.setText(R.id.tvName, user.nickname)
            .setText(R.id.tv_info, "${if (user.sex == 1) "男" else "女"} ${user.age}")
            .setGone(R.id.tv_realname, user.realname != 1)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, item.add_at)
            .setText(R.id.tv_zan, item.fav_num.toString())
            .setImageResource(
                R.id.img_dianzan,
                if (item.is_fav == 1) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off,
            )
        // Both branches set background and text so a recycled row never keeps the other state's
        // look.
        if (user.is_follow == 1) {
            helper.setBackgroundResource(R.id.btn_heartbeat, R.drawable.bg_25dp_gray)
                .setText(R.id.btn_heartbeat, "已关注")
        } else {
            helper.setBackgroundResource(R.id.btn_heartbeat, R.drawable.tpv_btn_perfect_information)
                .setText(R.id.btn_heartbeat, "关注")
        }
        // Only the first image is shown; itemImg taps preview that same image.
        helper.setGone(R.id.itemImg, item.images.isEmpty())
        // Guarded because images[0] on an empty list would throw.
        if (item.images.isNotEmpty()) {
            GlideImgLoaderUtils.show(context, helper.getView(R.id.itemImg), item.images[0])
        }
    }
}
