/*
 * Binds the owner's posts, which can be paged through LoadMoreModule. Each row takes its header
 * views from the shared stateData and its post views from DynamicConditionAdapter.bindPost.
 */
package com.dorvelix.zhiyuan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.DynamicStateData
import com.dorvelix.zhiyuan.data.UserInfoData
import java.util.ArrayList

/**
 * The posts carry no author, so every row shows the owner's info from the last setStateData.
 */
class MyDynamicAdapter(data: ArrayList<UserInfoData.New>) :
    BaseQuickAdapter<UserInfoData.New, BaseViewHolder>(R.layout.item_my_dynamic, data), LoadMoreModule {
    private var stateData: DynamicStateData? = null

    init {
        // Registers these ids so the host's child-click listener receives taps on them.
        addChildClickViewIds(R.id.btn_delete, R.id.itemImg)
    }

    fun setStateData(data: DynamicStateData) {
        stateData = data
        // Rebinds every row because each one shows this data.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: UserInfoData.New) {
        stateData?.let {
            GlideImgLoaderUtils.show(context, helper.getView(R.id.img_head), it.image)
            // Sex 1 reads "男" and any other value "女", so sex 2 with age 24 gives "女 24". Before
            // the first setStateData these views stay unbound.
            helper.setText(R.id.tvName, it.nickname)
                .setText(R.id.tv_info, "${if (it.sex == 1) "男" else "女"} ${it.age}")
        }
        DynamicConditionAdapter.bindPost(context, helper, item)
    }
}
