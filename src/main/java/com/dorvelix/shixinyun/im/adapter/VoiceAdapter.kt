/*
 * Binds each VoiceData in the list to an item_my_voice row, and the only field it shows is the
 * title, placed in item_name.
 */
package com.dorvelix.shixinyun.im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.bean.VoiceData
import com.dorvelix.shixinyun.im.R
import java.util.ArrayList

class VoiceAdapter(data: ArrayList<VoiceData>):
    BaseQuickAdapter<VoiceData, BaseViewHolder>(R.layout.item_my_voice,data)  {
    override fun convert(holder: BaseViewHolder, item: VoiceData) {
        holder.setText(R.id.item_name,item.title)
    }
}
