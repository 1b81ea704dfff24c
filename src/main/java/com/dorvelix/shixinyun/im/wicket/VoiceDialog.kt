/*
 * Shows a centered dialog for one recorded voice item, where the user can play it, select it and
 * send it as a high-quality voice message to a private conversation. show stores the recipient and
 * builds the layer, and bindData fills the views, clears the selection and finds the local audio
 * file, downloading it on a background thread when it is not cached. Confirm goes ahead only once
 * the item is selected and voiceFile is set. It then calls send, which reads voiceFile, duration
 * and targetId from the singleton, and after that dismisses the layer and notifies the listener.
 */
package com.dorvelix.shixinyun.im.wicket

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.cj.frame.mylibrary.bean.VoiceData
import com.cj.frame.mylibrary.utils.DownloadUtils
import com.cj.frame.mylibrary.utils.LogUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.Utils
import com.dorvelix.shixinyun.im.R
import io.rong.imkit.RongIM
import io.rong.imkit.manager.AudioPlayManager
import io.rong.imkit.manager.IAudioPlayListener
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import java.io.File
import java.text.DecimalFormat
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/**
 * Singleton state is shared by every show: targetId is overwritten per call, and bindData resets
 * isSelect and voiceFile.
 */
object VoiceDialog {
    /**
     * Cache folder for downloaded recordings, and also the folder where the temporary download
     * files are created.
     */
    private val TEMP_AUDIO_FILE: File? = Utils.getAppContext().getExternalFilesDir("CjAudio")
    /**
     * Local copy of the current item's audio, which stays null until the file is on disk, and
     * confirm will not send while it is null.
     */
    var voiceFile: File? = null
    /**
     * Copied from item.time_long in bindData and narrowed to Int in send.
     */
    var duration = 0.toLong()
    /**
     * Flipped by each tap on ll_select and set back to false on every bind.
     */
    var isSelect = false
    var targetId = ""

    /**
     * Called right after send is started and the layer dismissed, not when the send result
     * arrives.
     */
    interface OnSendConfirmListener {
        fun onComplete()
    }

    fun show(context: Context, item: VoiceData, targetId: String, listener: OnSendConfirmListener) {
        // Kept on the singleton because send takes no arguments and reads the recipient from here.
        VoiceDialog.targetId = targetId
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_voice)
            .cancelableOnTouchOutside(true)
            .backgroundDimAmount(0.03f)
            .backgroundColorInt(Color.parseColor("#1A000000")).gravity(Gravity.CENTER)
            .onClickToDismiss(R.id.btn_cancel)
            .onClick(Layer.OnClickListener { layer, v ->
                when (v.id) {
                    R.id.ll_select -> {
                        // An item with audit_state 0 cannot be selected, so the toast is shown and
                        // the background stays unchanged.
                        if (item.audit_state ==0) {
                            ToastUtil.showToast("录音审核中...")
                            return@OnClickListener
                        }
                        //设置选中
                        v.setBackgroundResource(if (isSelect) 0 else R.drawable.im_bg_white_6dp_voice_select)
                        isSelect =!isSelect
                    }
                    // Playback uses the shared AudioPlayManager, and onComplete and onStop both
                    // put back the same idle icon.
                    R.id.control_img_voice -> {
                        //播放
                        AudioPlayManager.getInstance().startPlay(context, Uri.parse(item.voice_url), object : IAudioPlayListener{
                            override fun onComplete(uri: Uri?) {
                                //结束
                                (v as ImageView).setImageResource(R.mipmap.checkbox_pressed)
                            }

                            override fun onStart(uri: Uri?) {
                                //开始
                                (v as ImageView).setImageResource(R.mipmap.ic_bf_ing)
                            }

                            override fun onStop(uri: Uri?) {
                                //被停止
                                (v as ImageView).setImageResource(R.mipmap.checkbox_pressed)
                            }

                        })

                    }
                    else -> {
                        // Among the three ids registered below, only btn_confirm reaches this
                        // branch, and btn_cancel is handled by onClickToDismiss.
                        if (!isSelect) {
                            ToastUtil.showToast("请选中录音文件...")
                            return@OnClickListener
                        }
                        // voiceFile stays null while the download is running, and it also stays
                        // null if the download or the rename fails.
                        if (voiceFile == null) {
                            ToastUtil.showToast("文件正在下载中...")
                            return@OnClickListener
                        }
                        //发送录音消息
                        send()
                        layer.dismiss()
                        // This fires as soon as the send is queued, before any send callback runs.
                        listener.onComplete()
                    }
                }
            }, R.id.ll_select,R.id.btn_confirm,R.id.control_img_voice)
            .bindData(Layer.DataBinder {
                bindData(it, item, context)
            })
            .show()
    }

    /**
     * 发送消息
     */
    fun send() {
        // When send is called from confirm, voiceFile has already been checked as non-null.
        val voiceMessage = HQVoiceMessage.obtain(
            Uri.parse("file://${voiceFile?.path}"),
            duration.toInt()
        )


        val message: Message =
            Message.obtain(targetId, Conversation.ConversationType.PRIVATE, voiceMessage)
        // Every callback method is empty, so the dialog ignores progress, success and errors.
        RongIM.getInstance().sendMediaMessage(
            message,
            "一条语音消息。",
            null,
            object : IRongCallback.ISendMediaMessageCallback {
                override fun onProgress(message: Message?, i: Int) {}

                override fun onCanceled(message: Message?) {}

                override fun onAttached(message: Message?) {}

                override fun onSuccess(message: Message?) {}

                override fun onError(message: Message?, e: RongIMClient.ErrorCode?) {}
            }
        )
    }

    private fun bindData(holder: Layer, item: VoiceData, context: Context) {
        // Clears the selection on each bind, so a selection from an earlier show never carries
        // over.
        isSelect = false
        val header = holder.getView(R.id.item_header) as ImageView?
        val state = holder.getView(R.id.tv_state) as TextView?
        val time = holder.getView(R.id.tv_time) as TextView?
        val name = holder.getView(R.id.irm_name) as TextView?
        header?.setImageResource(if (item.audit_state == 1) R.drawable.oval_record_normal else R.drawable.oval_record)
        // audit_state 0 shows the pending label, 1 shows an empty label, and any other value shows
        // the rejected label.
        state?.text = if (item.audit_state == 0) "待审核" else if (item.audit_state == 1) "" else "不通过"
        // One decimal place is shown, so a time_long of 8 gives "8.0 | 15.0" and a time_long of 0
        // gives ".0 | 15.0".
        time?.text = DecimalFormat("#.0").format(item.time_long) + " | 15.0"
        name?.text = item.title

        // Cleared before the disk check, so confirm waits until this item's file is resolved.
        voiceFile = null
        duration = item.time_long


        LogUtils.e("url--->",item.voice_url)
        // The cache name is the last segment after '/', so ".../a/rec.mp3" becomes "rec.mp3".
        val result = item.voice_url.split('/')
        LogUtils.e("url--->1",result[result.size -1])
        LogUtils.e("url--->1",TEMP_AUDIO_FILE.toString() )
        LogUtils.e("url--->1",TEMP_AUDIO_FILE?.path)
        // Two items whose URLs end in the same segment share one cached file.
        val file = File(TEMP_AUDIO_FILE, result[result.size-1])
        //判断录音文件是否存在，存在不下载
        if (file.exists().not()) {
            // Downloaded under a temporary name and moved into place only when complete, so a failed
            // or unfinished download leaves no file that a later show would take as ready. voiceFile is
            // set on the UI thread after that, and only while this item's dialog is still showing.
            val part = File.createTempFile(file.name, ".part", TEMP_AUDIO_FILE)
            Thread(Runnable {
                if (DownloadUtils.DownloadByUrlToFile(item.voice_url, part.absolutePath) && part.renameTo(file))
                    (context as Activity).runOnUiThread { if (holder.isShow) voiceFile = file }
                else part.delete()
            }).start()
        } else {
            // A cached file is used at once, so confirm works without waiting for a download.
            voiceFile = file
        }

    }

}
