/*
 * Builds modal hint dialogs and runs the update check that uses them. showHintDialog fills title,
 * message and confirm text into a layout and calls its listener only on confirm. upgrade asks the
 * server for the latest version, compares its code with the installed one and, when newer, reuses
 * showHintDialog so that confirm opens the download link.
 */
package com.cj.frame.mylibrary.wicket

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.bean.VersionBean
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.net.OkGoUtils
import com.cj.frame.mylibrary.utils.AppUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/**
 *描述：提示弹窗与版本检测
 */
object WicketConfig {

    /**提示弹窗：取消、确定两个按钮，确定时回调 l*/
    fun showHintDialog(ctx: Context?, title: String, msg: String, confirm: String, l: OnConfirmListener?) {
        // Neither outside taps nor the back key close it, so it ends only through one of its two
        // buttons.
        AnyLayer.dialog(ctx)
                .contentView(R.layout.dialog_hint)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundDimAmount(0.05f)
                .backgroundColorInt(Color.parseColor("#33000000"))
                .onClickToDismiss(Layer.OnClickListener { layer, view ->
                    if (view.id == R.id.btnConfirm) {
                        // Both buttons dismiss; only confirm reaches the listener, and with a null
                        // listener the dialog is a plain notice.
                        l?.OnComplet()
                    }
                }, R.id.btnConfirm, R.id.btnCancel)
                .bindData(Layer.DataBinder { layer ->
                    layer.getView<TextView>(R.id.tvHintTitle)?.text = title
                    layer.getView<TextView>(R.id.tvHintMsg)?.text = msg
                    layer.getView<TextView>(R.id.btnConfirm)?.text = confirm
                })
                .show()
    }

    /**
     * Short form with a default title and confirm label.
     */
    fun showHintDialog(ctx: Context?, msg: String, l: OnConfirmListener?) {
        showHintDialog(ctx, "提示", msg, "确定", l)
    }

    /**检测升级：有新版本时弹窗去下载，否则 showTip 时提示已是最新版本*/
    fun upgrade(ctx: Context?, showTip: Boolean) {
        OkGoUtils.getInstance().version<String>(ctx, showTip, object : NetSimpleCallBack<VersionBean>() {
            override fun onSuccess(bean: VersionBean?, urlType: String?, msg: String?) {
                // Only a strictly higher versionCode counts as new; an equal code or a null bean
                // falls through to the up-to-date tip.
                if (bean != null && bean.versionCode > AppUtils.getVersionCode(ctx)) {
                    showHintDialog(ctx, "发现新版本 v" + bean.versionName, bean.content ?: "", "立即更新", object : OnConfirmListener {
                        override fun OnComplet() {
                            // Hands the download URL to whichever app handles ACTION_VIEW; with a
                            // null context nothing opens.
                            ctx?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bean.downloadUrl)))
                        }
                    })
                } else if (showTip) {
                    ToastUtil.showToast("已是最新版本")
                }
            }

            // The silent start-up check shows no error either.
            override fun onError(url: String?, msg: String?) {
                // A user-started check keeps the base class's error handling.
                if (showTip) super.onError(url, msg)
            }
        })
    }

    interface OnConfirmListener {
        /**确定*/
        fun OnComplet()
    }
}
