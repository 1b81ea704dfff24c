/*
 * Lists a user's own posts with text, time, audit label and first image; binding sits in a
 * companion function so another adapter using the same row ids can call it.
 */
package com.dorvelix.zhiyuan.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.UserInfoData
import java.util.ArrayList

class DynamicConditionAdapter(data: ArrayList<UserInfoData.New>) :
    BaseQuickAdapter<UserInfoData.New, BaseViewHolder>(R.layout.item_dynamic_condition, data) {

    /**
     * Delegates to bindPost, passing the adapter's context for image loading.
     */
    override fun convert(helper: BaseViewHolder, item: UserInfoData.New) = bindPost(context, helper, item)

    companion object {
        /** A post's text, time, audit state and first image; MyDynamicAdapter's rows show the same. */
        fun bindPost(context: Context, helper: BaseViewHolder, item: UserInfoData.New) {
            helper.setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, item.add_at)
                .setText(
                    R.id.tv_state,
                    when (item.audit_state) {
                        // audit_state 0 shows the pending label, 1 (approved) shows nothing, and
                        // any other value shows the rejected label.
                        0 -> "待审核"
                        1 -> ""
                        else -> "不通过"
                    },
                )
                .setGone(R.id.itemImg, item.images.isEmpty())
            // The image view is hidden and the load skipped when there are no images, so an empty
            // list never reaches images[0].
            if (item.images.isNotEmpty()) {
                GlideImgLoaderUtils.show(context, helper.getView(R.id.itemImg), item.images[0])
            }
        }
    }
}
