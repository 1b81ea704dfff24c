package com.cj.frame.mylibrary.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.cj.frame.mylibrary.R
import g.f.a.a.j.f_2
import p.a.a.d_2
import p.a.a.h_2
import per.goweii.anylayer.DialogLayer

object PhotoSelectDialog {
    /**
     * context must be a FragmentActivity, or tapping album or camera throws ClassCastException.
     */
    fun show(context: Context) {
        d_2
                .b(context)
                .u0(R.layout.popupwindow_edit_head)
                .q0(true)
                .O(true)
                .g0(0.05f)
                .F0(Gravity.BOTTOM)
                .b0(DialogLayer.g_2.BOTTOM)
                .j0(Color.parseColor("#33000000"))
                .v(h_2.i_2 { holder, view ->
                    when (view.id) {
                        // pop_edit_cancel is registered but has no branch here, so tapping it runs
                        // no extra code.
                        R.id.pop_edit_album -> {//相册
                            f_2.i(context as FragmentActivity)
                        }
                        R.id.pop_edit_photograph -> {//拍照
                            f_2.s(context as FragmentActivity, true, 1003)
                        }
                    }
                }, R.id.pop_edit_album, R.id.pop_edit_photograph
                        , R.id.pop_edit_cancel)//相册、拍照、取消
                .L()
    }
}
