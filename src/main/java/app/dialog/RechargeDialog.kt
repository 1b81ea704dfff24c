/*
 * Runs a bottom-sheet recharge flow: a three-column grid of items to pick from and a choice
 * between two payment methods. State lives on the singleton object, so the adapter, selection
 * flags, balance label and payType persist across openings of the dialog. RechargeGridBinder
 * attaches the shared adapter and label, and RechargeItemClickListener keeps one item selected.
 * RechargeButtonListener toggles payType and, on the recharge button, asks the server for a prepay
 * order or opens a web page. Only WxPayCallback credits the balance and closes the sheet.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.user.UserApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.bean.WxPayBean
import com.cj.frame.mylibrary.cache.CommonFunction
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.RechargeAdapter
import com.dorvelix.zhiyuan.ui.wicket.GiftDialog
import app.frame.base.common.core.UserSession
import app.frame.base.common.core.UserSettings
import app.frame.core.base.util.ActivityNavigator
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer

object RechargeDialog {
    interface RechargeListener {
        fun onComplete()
    }

    /**
     * Shared by every opening of the dialog; its items' select flags decide which id is sent when
     * ordering.
     */
    val adapter = RechargeAdapter(ArrayList())
    /**
     * Points at the balance label of the most recently bound dialog, so a completed payment
     * updates that one.
     */
    var balanceView: TextView? = null
    /**
     * Uses onClick rather than onClickToDismiss, so choosing a method or pressing recharge keeps
     * the sheet open. It closes on an outside touch or after a completed payment in WxPayCallback.
     */
    fun show(context: Context, listener: RechargeListener?) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_recharge)
            .cancelableOnTouchOutside(true)
            .backgroundDimAmount(0.05f)
            .backgroundColorInt(Color.parseColor("#1A000000"))
            .gravity(Gravity.BOTTOM)
            .animStyle(DialogLayer.AnimStyle.BOTTOM)
            .onClick(
                RechargeButtonListener(context),
                R.id.tv_wechat_pay,
                R.id.tv_balance_pay,
                R.id.btn_recharge
            )
            .bindData(RechargeGridBinder(context))
            .show()
    }

    /**
     * Starts at 2 and is set to 2 or 1 by the two method rows. A value of 2 orders through
     * MiniProgramPayCallback; 1 goes to the payChannel branch.
     */
    private var payType = 2
    /**
     * Only read when payType is 1: 0 opens the web payment page, and any other value orders
     * through WxPayCallback.
     */
    var payChannel = 1
    /**
     * Read by MiniProgramPayCallback: 0 pays through the mini program, and any other value goes
     * through payByWx.
     */
    var payStyle = 1

    class RechargeButtonListener(val context: Context) : Layer.OnClickListener {
        override fun onClick(dialog: Layer, view: View) {
            val checkedIcon =
                context.resources.getDrawable(io.rong.callkit.R.mipmap.ic_login_checklist_s)
            val uncheckedIcon =
                context.resources.getDrawable(io.rong.callkit.R.mipmap.ic_login_checklist_def)
            // setCompoundDrawables draws a drawable at its current bounds, so both icons are sized
            // to their minimum dimensions first.
            checkedIcon.setBounds(0, 0, checkedIcon.minimumWidth, checkedIcon.minimumHeight)
            uncheckedIcon.setBounds(0, 0, uncheckedIcon.minimumWidth, uncheckedIcon.minimumHeight)
            val balancePayView = dialog.getView(R.id.tv_balance_pay) as TextView?
            val wechatPayView = dialog.getView(R.id.tv_wechat_pay) as TextView?
            when (view.id) {
                // Marks this row checked and the other unchecked by swapping only the right-hand
                // drawable. The left drawable is reused, and top and bottom are cleared.
                R.id.tv_wechat_pay -> {
                    payType = 2
                    wechatPayView?.setCompoundDrawables(
                        wechatPayView.compoundDrawables[0],
                        null,
                        checkedIcon,
                        null
                    )
                    balancePayView?.setCompoundDrawables(
                        balancePayView.compoundDrawables[0],
                        null,
                        uncheckedIcon,
                        null
                    )
                }
                R.id.tv_balance_pay -> {
                    payType = 1
                    wechatPayView?.setCompoundDrawables(
                        wechatPayView.compoundDrawables[0],
                        null,
                        uncheckedIcon,
                        null
                    )
                    balancePayView?.setCompoundDrawables(
                        balancePayView.compoundDrawables[0],
                        null,
                        checkedIcon,
                        null
                    )
                }
                // With the defaults payType 2 and payStyle 1, the order goes through
                // MiniProgramPayCallback, which then calls payByWx. With no item selected,
                // firstOrNull yields null and a null id is sent.
                R.id.btn_recharge ->
                    if (payType == 2) {
                        UserApi
                            .createPrepayOrder(
                                context,
                                MiniProgramPayCallback(this, dialog, view),
                                adapter.data.firstOrNull {
                                    it.select
                                }?.id, payType
                            )
                    } else {
                        if (payChannel == 0) {
                            // On Android 10+ the stored OAID is preferred, otherwise the device id is used
                            val deviceId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                                || TextUtils.isEmpty(SPUtils.getInstance().get("key_oaid", ""))
                            ) {
                                CommonFunction.getDeviceId(context)
                            } else {
                                SPUtils.getInstance().get("key_oaid", "") as String
                            }
                            // The string template inserts the device id first. format then fills
                            // the two %s slots with the token and the selected id, which prints as
                            // null when nothing is selected.
                            val url =
                                "https://api.service.example/minpayView?token=%s&device=1&device_no=${deviceId}&goods_id=%s".format(
                                    UserSession.getToken(),
                                    adapter.data.firstOrNull { it.select }?.id
                                )
                            ActivityNavigator.startWebActivity(context, "跳转中", url)
                        } else {
                            UserApi
                                .createPrepayOrder(
                                    context,
                                    WxPayCallback(this, dialog, view),
                                    adapter.data.firstOrNull {
                                        it.select
                                    }?.id, payType
                                )
                        }
                    }
            }
        }

        /**
         * Pays an order returned by the server through payByOrder.
         */
        class WxPayCallback(
            private val button: RechargeButtonListener,
            private val dialog: Layer,
            private val view: View
        ) : NetSimpleCallBack<WxPayBean>() {
            override fun onSuccess(bean: WxPayBean?, url: String?, msg: String?) {
                PayUtils(button.context).payByOrder(
                    bean?.order_info,
                    object : PayUtils.OnPayListener {
                        override fun onComplete() {
                            ToastUtil.showToast("支付成功")
                            // Adds the selected item's jewel count, e.g. a balance of 100 plus 60
                            // becomes 160. The !! throws if no item is selected when payment
                            // completes.
                            UserSettings.userJewel = UserSettings.userJewel + adapter.data.firstOrNull {
                                it.select
                            }?.jewel!!
                            // Refreshes the balance shown in GiftDialog and in this dialog before
                            // closing it.
                            GiftDialog.balanceView?.setText(UserSettings.userJewel.toString())
                            balanceView?.setText("余额：${UserSettings.userJewel}")
                            dialog.dismiss()
                        }
                    })
            }
        }

        /**
         * Starts payment without crediting userJewel or closing the dialog.
         */
        class MiniProgramPayCallback(
            private val button: RechargeButtonListener,
            private val dialog: Layer,
            private val view: View
        ) : NetSimpleCallBack<WxPayBean>() {
            override fun onSuccess(bean: WxPayBean?, url: String?, msg: String?) {
                if (payStyle == 0) {
                    PayUtils(button.context).payByMiniProgram(
                        bean?.gh_id,
                        bean?.pay_sign
                    )
                } else {
                    PayUtils(button.context).payByWx(
                        bean
                    )
                }
            }
        }
    }

    class RechargeGridBinder(val context: Context) : Layer.DataBinder {
        /**
         * Binds the layer's views: it reattaches the shared adapter and points balanceView at this
         * dialog's label.
         */
        override fun bindData(dialog: Layer) {
            val grid = dialog.getView(R.id.rv_play_gif) as RecyclerView?
            balanceView = dialog.getView(R.id.num) as TextView?
            balanceView?.setText("余额：${UserSettings.userJewel}")
            grid?.layoutManager = GridLayoutManager(context, 3)
            // The check keeps item spacing from stacking if binding runs again on the same grid.
            if (grid != null && grid.itemDecorationCount == 0) {
                grid.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(9.5f)))
            }
            grid?.adapter = adapter
            adapter.setOnItemClickListener(
                RechargeItemClickListener
            )
        }

        /**
         * Works on RechargeDialog.adapter, the same object set on the grid, so only the tapped
         * item stays selected. Tapping position 2 in a list of four sets select to false, false,
         * true, false.
         */
        object RechargeItemClickListener : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                for (i in 0 until RechargeDialog.adapter.data.size) {
                    RechargeDialog.adapter.data[i].select = i == position
                }
                // Redraws every item, since both the previously selected item and the new one
                // change.
                RechargeDialog.adapter.notifyDataSetChanged()
            }
        }
    }

}
