/*
 * Shows a bottom-anchored AnyLayer sheet with WeChat friend, Moments and cancel buttons, sliding
 * in from below over a light dim, and routes the first two taps to the caller's listener.
 */
package com.cj.frame.mylibrary.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import com.cj.frame.mylibrary.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.Layer

/**
 *描述：分享弹窗（微信好友、朋友圈）
 */
object ShareDialog {

    fun show(ctx: Context, l: OnShareClickListener) {
        // Every listed button dismisses the sheet on tap; cancel only dismisses, because the when
        // has no branch for it, and a tap outside also closes it without a callback.
        AnyLayer.dialog(ctx)
                .contentView(R.layout.dialog_share)
                .cancelableOnTouchOutside(true)
                .backgroundDimAmount(0.05f)
                .backgroundColorInt(Color.parseColor("#33000000"))
                .gravity(Gravity.BOTTOM)
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .onClickToDismiss(Layer.OnClickListener { layer, view ->
                    when (view.id) {
                        R.id.btnShareWechat -> l.onShareWechat()
                        R.id.btnShareWeCircle -> l.onShareWeCircle()
                    }
                }, R.id.btnShareWechat, R.id.btnShareWeCircle, R.id.btnShareCancel)//微信、朋友圈、取消
                .show()
    }

    interface OnShareClickListener {
        /**微信好友*/
        fun onShareWechat()
        /**朋友圈*/
        fun onShareWeCircle()
    }
}
