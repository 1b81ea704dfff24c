package app.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import p.a.a.d_2
import p.a.a.h_2

object VoiceNameDialog {
    interface VoiceNameListener {
        fun onComplete(content: String)
    }

    fun show(context: Context, onListener: VoiceNameListener?) {
        d_2.b(context).u0(R.layout.dialog_edit_voice_name)
            .q0(true)
            .g0(0.03f)
            .j0(Color.parseColor("#1A000000"))
            .F0(Gravity.CENTER)
            .v(VoiceNameClickListener(onListener), R.id.btnEdit)
            .L()
    }

    /**
     * Only btnEdit is registered with this listener, so every click it gets is an attempt to save
     * the name.
     */
    class VoiceNameClickListener(private val listener: VoiceNameListener?) : h_2.i_2 {
        override fun onClick(dialog: h_2, view: View) {
            val etVoiceName = dialog.p(R.id.etVoiceName) as EditText?
            if (TextUtils.isEmpty(etVoiceName?.text.toString())) {
                ToastUtil.showToast("输入录音名称")
            } else {
                // With a null listener a non-empty name is dropped without any notice.
                listener?.onComplete(etVoiceName?.text.toString())
            }
        }
    }
}
