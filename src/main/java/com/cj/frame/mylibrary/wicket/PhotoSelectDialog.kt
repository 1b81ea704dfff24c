/*
 * Shows a bottom sheet from R.layout.popupwindow_edit_head offering album, camera and cancel,
 * which slides in from the bottom. Each of the three buttons dismisses the sheet, and album and
 * camera then hand off to PictureSelectHelper. Unlike the common tips dialog, touching outside or
 * pressing back also closes it.
 */
package com.cj.frame.mylibrary.wicket

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.cj.frame.mylibrary.R
import app.frame.lib.core.picture.PictureSelectHelper
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer

object PhotoSelectDialog {
    /**
     * context must be a FragmentActivity, because the album and camera branches cast it to one;
     * any other Context fails with ClassCastException only when one of those buttons is clicked.
     */
    fun show(context: Context) {
        AnyLayer
                .dialog(context)
                .contentView(R.layout.popupwindow_edit_head)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundDimAmount(0.05f)
                .gravity(Gravity.BOTTOM)
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .backgroundColorInt(Color.parseColor("#33000000"))
                .onClickToDismiss(Layer.OnClickListener { holder, view ->
                    when (view.id) {
                        // pop_edit_cancel has no branch here, so its click only dismisses the
                        // sheet.
                        R.id.pop_edit_album -> {//相册
                            PictureSelectHelper.openGallery(context as FragmentActivity)
                        }
                        R.id.pop_edit_photograph -> {//拍照
                            PictureSelectHelper.openCamera(context as FragmentActivity, true, 1003)
                        }
                    }
                }, R.id.pop_edit_album, R.id.pop_edit_photograph
                        , R.id.pop_edit_cancel)//相册、拍照、取消
                .show()
    }
}
