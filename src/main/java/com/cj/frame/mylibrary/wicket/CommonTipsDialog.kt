package com.cj.frame.mylibrary.wicket

import android.graphics.Color
import android.widget.TextView
import com.cj.frame.mylibrary.R
import p.a.a.d_2
import p.a.a.h_2

/**
 *描述：通用提示弹窗
 */
object CommonTipsDialog {
    /**
     * onclick is optional. When it is null, both buttons run no callback code from here.
     */
    fun show(msg : String,//提示文字
             cancel : String = "取消",//取消按钮文字
             confirm : String = "确定",//确定按钮文字
             onclick : OnClickListener? = null){//按钮监听
        d_2.a()
                .u0(R.layout.dialog_common_tips)
                .q0(false)
                .O(false)
                .g0(0.05f)
                .j0(Color.parseColor("#33000000"))
                .v(h_2.i_2 { holder, view ->
                    when(view.id){
                        R.id.btnConfirm->{//确定按钮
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
                .e(object : h_2.g_2 {
                    override fun bindData(holder: h_2) {
                        // The cast allows null, so a layout without tvTitle just leaves the
                        // message unset.
                        var tvTips = holder.p(R.id.tvTitle) as TextView?
                        tvTips?.text = msg//设置提示语
                    }
                })
                .L()
    }

    interface OnClickListener {
        /**取消*/
        fun OnCancelClick()
        /**确定*/
        fun OnConfirmClick()
    }

}
