/*
 * Shows a bottom gift picker whose state lives in one shared object, so the gifts, adapters,
 * selection and target persist between shows. Callers fill gifts and targetId, call initAdapters
 * to build one adapter per page and preselect the first gift, then call show. DialogBinder loads
 * the balance and lays each banner page out as a four-column grid. The send button posts the
 * selected gift to the target and, on success, closes the dialog and reports the gift to the
 * listener.
 */
package com.dorvelix.zhiyuan.ui.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.user.UserApi
import app.dialog.RechargeDialog
import app.frame.base.common.core.UserSettings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.GiftData
import com.stx.xhb.androidx.XBanner
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer

object GiftDialog {
    var balanceView: TextView? = null
    /**
     * Each entry is one banner page; its list holds the gifts shown on that page.
     */
    var gifts: MutableList<GiftData> =
        mutableListOf()
    var selectedGift: GiftData? = null
    /**
     * Parallel to gifts: the adapter at index n renders gifts[n].list.
     */
    var adapters: MutableList<GiftAdapter> = mutableListOf()
    var targetId = ""
    var selectedId = ""
    var jewelCount = "0"

    fun initAdapters(){
        adapters.clear()
        // A selection made earlier is unmarked, so only the preselected first gift shows as chosen.
        gifts.forEach { it.list.forEach { g -> g.select = false } }
        // Throws when gifts or its first page is empty.
        val firstGift = gifts[0].list[0]
        firstGift.apply {
            select = true
            selectedGift = firstGift
            selectedId = id.toString()
        }
        gifts.forEach {
            val adapter = GiftAdapter(it.list)
            adapter.setOnItemClickListener(ItemClickListener(it))
            adapters.add(adapter)
        }
    }

    fun show(context: Context, listener: OnGiftSelectListener?){
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_gift)
            .cancelableOnTouchOutside(true)
            .backgroundDimAmount(0.05f)
            .backgroundColorInt(Color.parseColor("#1A000000"))
            .gravity(Gravity.BOTTOM)
            .animStyle(DialogLayer.AnimStyle.BOTTOM)
            .onClick(ButtonClickListener(context,listener), R.id.btn_send, R.id.btn_recharge)
            .bindData(DialogBinder(context))
            .show()
    }

    class DialogBinder(val context: Context): Layer.DataBinder{
        override fun bindData(layer: Layer) {
            // The balance is reread from UserSettings each time the dialog binds.
            jewelCount = "${UserSettings.userJewel}"
            balanceView = layer.getView(R.id.id)
            balanceView?.text = jewelCount
            val banner = layer.getView<XBanner>(R.id.xbanner)
            banner?.loadImage(object : XBanner.XBannerAdapter{
                override fun loadBanner(bannerView: XBanner?, model: Any, view: View, position: Int) {
                    view.findViewById<RecyclerView>(R.id.mRecyclerView).also {
                        it.layoutManager = GridLayoutManager(context, 4)
                        // The check keeps a rebind of the same page from stacking a second spacing
                        // decoration.
                        if (it.itemDecorationCount == 0){
                            it.addItemDecoration(GridItemDecoration(4, DensityUtils.dp2px(10.0f)))
                        }
                        // Relies on banner positions matching the gifts order used when
                        // initAdapters built the list.
                        it.adapter = adapters[position]
                    }
                }
            })
            banner?.setBannerData(R.layout.banner_gift,gifts)
        }
    }

    class ButtonClickListener(val context: Context,val listener: OnGiftSelectListener?): Layer.OnClickListener{
        override fun onClick(layer: Layer, v: View) {
            when(v.id){
                R.id.btn_send->{
                    // Sends the id of selectedGift, which is null if nothing is selected; the
                    // callback keeps its own reference to the gift for the listener.
                    UserApi.giveGift(context,SendCallback(this,v,layer),targetId,selectedGift?.id)
                }
                R.id.btn_recharge->{
                    RechargeDialog.show(context, null)
                }
            }
        }

        class SendCallback(val buttonClick: ButtonClickListener,val view: View,val layer: Layer): NetSimpleCallBack<Void>(){
            // The gift sent with this request, kept so a tap while it is on its way doesn't change it.
            private val gift = selectedGift
            override fun onSuccess(
                response: Void?,
                urlType: String?,
                msg: String?
            ) {
                // Runs only after a successful request, and the dialog closes before the listener
                // hears about the gift.
                layer.dismiss()
                buttonClick.listener?.onGiftSelected(gift!!)
            }
        }
    }

    class GiftAdapter(data: List<GiftData>):BaseQuickAdapter<GiftData,BaseViewHolder>(R.layout.item_gift,data) {
        override fun convert(holder: BaseViewHolder, item: GiftData) {
            GlideImgLoaderUtils.show(context,holder.getView<ImageView>(R.id.item_img),item.icon)
            holder.setText(R.id.item_name,item.name)
                .setText(R.id.item_describe,"${item.jewel}钻石")
                .setBackgroundResource(R.id.item_background,if (item.select) R.drawable.frame_8dp_gift_select_on else 0)
        }
    }

    class ItemClickListener(private val data: GiftData): OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Selection is cleared on every page and all adapters are refreshed, because the
            // previous pick may sit on another page.
            gifts.forEach { it.list.forEach { g->
                g.select = false
            } }
            data.list[position].select = true
            selectedGift = data.list[position]
            adapters.forEach { it.notifyDataSetChanged() }
        }
    }

    /**
     * Called only after a send succeeds, with the gift that was selected when the button was
     * tapped.
     */
    interface OnGiftSelectListener{
        fun onGiftSelected(item: GiftData)
    }
}
