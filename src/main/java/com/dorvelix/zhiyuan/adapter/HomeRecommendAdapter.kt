/*
 * Binds recommended users much like HomeAdapter, adding the soliloquy line and follow and chat
 * buttons whose taps go to the adapter's child-click listener. Rows redraw from is_follow, so the
 * button shows whatever follow state the data holds.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.bean.HomeBean
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import java.util.ArrayList

class HomeRecommendAdapter(data: ArrayList<HomeBean.ListBean>) :
    BaseQuickAdapter<HomeBean.ListBean, BaseViewHolder>(R.layout.item_home_recommend, data), LoadMoreModule {
    init {
        // Taps on these buttons reach the adapter's child-click listener with the row position.
        addChildClickViewIds(R.id.btn_heartbeat, R.id.btn_chat)
    }

    override fun convert(helper: BaseViewHolder, item: HomeBean.ListBean) {
        GlideImgLoaderUtils.show(context, helper.getView(R.id.img_head), item.image)
        // Null location and soliloquy become empty strings; sex 1 is 男, others 女; online_status 1
        // reads online, else offline; realname not 1 hides the badge.
        helper.setText(R.id.tvName, item.nickname)
            .setText(R.id.tv_info, "${if (item.sex == 1) "男" else "女"} ${item.age} ${item.location ?: ""}")
            .setText(R.id.tv_soliloquy, item.soliloquy ?: "")
            .setText(R.id.tv_line, if (item.online_status == 1) "在线" else "离线")
            .setGone(R.id.tv_realname, item.realname != 1)
        // is_follow is flipped by the fragment before it redraws, so the label follows the new state.
        if (item.is_follow == 1) {
            // Each branch sets both background and label so a recycled row never mixes the two
            // states.
            helper.setBackgroundResource(R.id.btn_heartbeat, R.drawable.bg_25dp_gray)
                .setText(R.id.btn_heartbeat, "已关注")
        } else {
            helper.setBackgroundResource(R.id.btn_heartbeat, R.drawable.tpv_btn_perfect_information)
                .setText(R.id.btn_heartbeat, "关注")
        }
    }
}
