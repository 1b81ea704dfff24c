/*
 * Binds home-list users into rows with avatar, nickname, gender, age and location, online icon and
 * label, and verification badge, with paged loading.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.bean.HomeBean
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import java.util.ArrayList

class HomeAdapter(data: ArrayList<HomeBean.ListBean>) :
    BaseQuickAdapter<HomeBean.ListBean, BaseViewHolder>(R.layout.item_home, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: HomeBean.ListBean) {
        GlideImgLoaderUtils.show(context, helper.getView(R.id.img_head), item.image)
        // sex 1 reads 男, else 女; a null location becomes empty so the line never shows "null";
        // online_status 1 picks the online icon and label, any other value offline; realname other
        // than 1 hides the badge.
        helper.setText(R.id.tvName, item.nickname)
            .setText(R.id.tv_info, "${if (item.sex == 1) "男" else "女"} ${item.age} ${item.location ?: ""}")
            .setImageResource(R.id.img_line, if (item.online_status == 1) R.drawable.home_line else R.drawable.home_unline)
            .setText(R.id.tv_line, if (item.online_status == 1) "在线" else "离线")
            .setGone(R.id.tv_realname, item.realname != 1)
    }
}
