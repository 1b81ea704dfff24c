/*
 * Shows a modal dialog with one message and confirm and cancel buttons, built on AnyLayer from
 * R.layout.dialog_common_tips. The message and both button labels are bound into the layout views
 * when the layer builds them. A click on either button dismisses the dialog and is routed to the
 * matching method of the optional listener. Touching outside and pressing back are both disabled,
 * so the two registered buttons are what close it.
 */
package com.cj.frame.mylibrary.wicket

import android.graphics.Color
import android.widget.TextView
import com.cj.frame.mylibrary.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/**
 *描述：通用提示弹窗
 */
object CommonTipsDialog {
    fun show(msg : String,//提示文字
             cancel : String = "取消",//取消按钮文字
             confirm : String = "确定",//确定按钮文字
             onclick : OnClickListener? = null){//按钮监听
        AnyLayer.dialog()
                .contentView(R.layout.dialog_common_tips)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundDimAmount(0.05f)
                .backgroundColorInt(Color.parseColor("#33000000"))
                .onClickToDismiss(Layer.OnClickListener { holder, view ->
                    when(view.id){
                        // Only btnConfirm and btnCancel are registered below, so the else branch
                        // is reached only by btnCancel.
                        R.id.btnConfirm->{//确定按钮
                            // With no listener passed, a click only dismisses the dialog.
                            if (onclick!=null){
                                onclick.OnConfirmClick()
                            }
                        }
                        else->{//取消按钮
                            if (onclick!=null){
                                onclick.OnCancelClick()
                            }
                        }
                    }
                },R.id.btnConfirm,R.id.btnCancel)//取消、确定按钮id
                .bindData(object : Layer.DataBinder {
                    override fun bindData(holder: Layer) {
                        // The casts allow null, so a layout without one of these views just
                        // leaves that text unset.
                        (holder.getView(R.id.tvTitle) as TextView?)?.text = msg//设置提示语
                        (holder.getView(R.id.btnCancel) as TextView?)?.text = cancel
                        (holder.getView(R.id.btnConfirm) as TextView?)?.text = confirm
                    }
                })
                .show()
    }

    /**
     * Receives the dialog's button clicks; only the method for the clicked button is called.
     */
    interface OnClickListener {
        /**取消*/
        fun OnCancelClick()
        /**确定*/
        fun OnConfirmClick()
    }

}
