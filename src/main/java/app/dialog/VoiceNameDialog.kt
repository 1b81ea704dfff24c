/*
 * Shows a centred dialog asking for a recording name. When btnEdit is pressed, a non-empty entry
 * is passed to the optional listener, and an empty one only shows a toast.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

object VoiceNameDialog {
    interface VoiceNameListener {
        fun onComplete(content: String)
    }

    fun show(context: Context, listener: VoiceNameListener?) {
        AnyLayer.dialog(context).contentView(R.layout.dialog_edit_voice_name)
            .cancelableOnTouchOutside(true)
            .backgroundDimAmount(0.03f)
            .backgroundColorInt(Color.parseColor("#1A000000"))
            .gravity(Gravity.CENTER)
            .onClickToDismiss(VoiceNameClickListener(listener), R.id.btnEdit)
            .show()
    }

    /**
     * The button is registered with onClickToDismiss, so the dialog closes on this click whether
     * or not a name was entered.
     */
    class VoiceNameClickListener(private val listener: VoiceNameListener?) : Layer.OnClickListener {
        override fun onClick(dialog: Layer, view: View) {
            val etVoiceName = dialog.getView(R.id.etVoiceName) as EditText?
            if (TextUtils.isEmpty(etVoiceName?.text.toString())) {
                ToastUtil.showToast("输入录音名称")
            } else {
                listener?.onComplete(etVoiceName?.text.toString())
            }
        }
    }
}
