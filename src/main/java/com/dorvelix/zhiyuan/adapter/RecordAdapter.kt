/*
 * Fills each item_record row from a VoiceData: the selection highlight, the review-state icon and
 * label, a formatted duration and the title. The dismiss button, voice image and name field are
 * registered as child-click views, so the host can react to taps on them.
 */
package com.dorvelix.zhiyuan.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.VoiceData
import java.text.DecimalFormat
import java.util.ArrayList

class RecordAdapter(data: MutableList<VoiceData>) :
    BaseQuickAdapter<VoiceData, BaseViewHolder>(R.layout.item_record, data), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.item_dismiss, R.id.control_img_voice, R.id.irm_name)

    }

    override fun convert(helper: BaseViewHolder, item: VoiceData) {
        // Both the dismiss view and the highlighted background follow item.select, so a selected
        // row shows both at once.
        helper.setVisible(R.id.item_dismiss, item.select)
            .setBackgroundResource(
                R.id.ll_select,
                if (item.select) R.drawable.bg_white_6dp_voice_select else R.drawable.bg_white_6dp,
            )
            .setImageResource(
                R.id.item_header,
                if (item.audit_state == 1) R.drawable.oval_record_normal else R.drawable.oval_record,
            )
            .setText(
                R.id.tv_state,
                when {
                    // audit_state 0 shows a pending-review label and 1 shows no label. Any other
                    // value, such as 2, shows the not-passed label.
                    item.audit_state == 0 -> "待审核"
                    item.audit_state == 1 -> ""
                    else -> "不通过"
                },
            )
            .setText(R.id.tv_time, "${DecimalFormat("#.0").format(item.time_long)} | 15.0")
            .setText(
                R.id.irm_name,
                if (TextUtils.isEmpty(item.title)) "点击编辑名称" else item.title,
            )
    }
}
