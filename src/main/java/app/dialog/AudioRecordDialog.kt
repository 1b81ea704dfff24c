/*
 * Shows a bottom-sheet dialog that records a voice clip of up to 15 seconds, lets the user replay
 * it, and uploads it. Local variables of showRecordDialog hold the state: recordState, period,
 * audioUri and the countdown subscription. The click handler, the recorder listener set in
 * bindData and the dismiss listener all share them. Taps on the record button move recordState
 * from idle to recording to recorded, and then between recorded and playing. The recorder's
 * onFinish callback supplies the file Uri and duration, and the finish button uploads that file
 * through UserApi.addVoice before calling RecordCompleteListener.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import app.api.user.AudioRecordManager
import app.api.user.UserApi
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.FileUtil
import com.cj.frame.mylibrary.utils.LogUtils
import com.cj.frame.mylibrary.utils.SDCardUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.view.CountDownProgressBar
import com.dorvelix.zhiyuan.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.rong.imkit.manager.IAudioPlayListener
import io.rong.imkit.manager.AudioPlayManager
import lib.audio.media.AudioRecordListener
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.Layer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Holds no per-dialog state, so each call to showRecordDialog starts from fresh local variables.
 */
object AudioRecordDialog {
    /**
     * Folder name used both to resolve the app-specific storage folder and as the argument to
     * SDCardUtils.delDir on dismiss.
     */
    private const val audioDir: String = "CjAudio"
    /**
     * Resolved once, when the object is first used; it is null when getExternalFilesDir returns
     * null, and bindData dereferences it with !!.
     */
    private val audioPath: String? = Utils.getAppContext().getExternalFilesDir(audioDir)?.path
    fun showRecordDialog(context: Context, listener: RecordCompleteListener?) {
        // Set only by the recorder's onFinish callback and cleared by bindData and by the
        // re-record tap; the finish button refuses to upload while it is null.
        var audioUri: Uri? = null
        // 0 = idle, 1 = recording, 2 = recorded / ready to play, 3 = playing
        var recordState = 0
        // Recorded seconds: updated on each countdown tick while recording, then overwritten by
        // the duration from onFinish, and sent as text in the upload.
        var period = 0
        // Subscription that drives the on-screen seconds label; it is disposed on stop, on
        // re-record, in onFinish and on dismiss, so no tick keeps writing to the views.
        var countDown: Disposable? = null
        AnyLayer.dialog(context)
                .contentView(R.layout.dialog_record)
                .cancelableOnTouchOutside(true)
                .backgroundDimAmount(0.05f)
                .backgroundColorInt(Color.parseColor("#1A000000"))
                .gravity(Gravity.BOTTOM)
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .onVisibleChangeListener(object : Layer.OnVisibleChangeListener {
                    override fun onShow(layer: Layer) {}
                    // Runs whenever the dialog closes, including the outside-tap cancel enabled
                    // above, so the recorder and timer are torn down even if the user never tapped
                    // stop.
                    override fun onDismiss(layer: Layer) {
                        SDCardUtils.delDir(audioDir)
                        AudioRecordManager.getInstance(context).destroyRecord()
                        countDown?.dispose()
                    }
                })
                .onClick({ layer, v ->
                    val cpb_countdown = layer.getView<CountDownProgressBar>(R.id.cpb_countdown)
                    val btn_record = layer.getView<ImageView>(R.id.btn_record)
                    val tv_record = layer.getView<TextView>(R.id.tv_record)
                    when (v!!.id) {
                        // Re-record: resets the progress bar, forgets the previous clip and
                        // returns to idle from any state.
                        R.id.tv_record -> {
                            cpb_countdown?.apply {
                                setStop()
                                setReset()
                            }
                            audioUri = null
                            AudioRecordManager.getInstance(context).destroyRecord()
                            countDown?.dispose()
                            recordState = 0
                            btn_record?.setImageResource(R.mipmap.dialog_ic_record)
                            tv_record?.text = "点击开始录制"
                        }
                        R.id.btn_record -> {
                            // One button drives the whole cycle; the branch depends on
                            // recordState, which is only ever assigned 0 to 3.
                            if (recordState==0) {
                                recordState=1
                                btn_record?.setImageResource(R.mipmap.btn_record_pause)
                                AudioRecordManager.getInstance(context).startRecord()
                                cpb_countdown!!.setDuration(15 * 1000) {
                                }
                                // Emits ticks 0 through 14, the first at once and then one each
                                // second, so the label runs from "0s | 15s" to "14s | 15s"; the
                                // recording limit itself comes from setMaxDuration in bindData.
                                countDown = Observable.intervalRange(0, 15, 0, 1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext({ tick ->
                                            run {
                                                period = tick.toInt()
                                                tv_record?.text = "$tick" + "s | " + "15s"
                                            }
                                        }).subscribe()
                            } else if (recordState==1) {
                                // Stopping is refused before tick 6, about six seconds in; for
                                // example, a tap at 4 seconds leaves period at 4, shows the toast,
                                // and recording goes on.
                                if (period < 6)
                                    ToastUtil.showToast("录音最少不能低于6秒钟")
                                else {
                                    // State becomes 2 here, but audioUri and the final period only
                                    // arrive later, through onFinish.
                                    recordState=2
                                    countDown?.dispose()
                                    cpb_countdown?.setStop()
                                    AudioRecordManager.getInstance(context).stopRecord()
                                    btn_record?.setImageResource(R.mipmap.btn_record_play)
                                }
                            } else if (recordState==2) {
                                // The playback listener keeps recordState in step with the player:
                                // onStart moves it to 3 so the next tap stops playback, and
                                // onComplete or onStop return it to 2 so the next tap replays.
                                AudioPlayManager.getInstance().startPlay(context, audioUri, object : IAudioPlayListener {
                                    override fun onComplete(uri: Uri?) {
                                        recordState=2
                                        btn_record?.setImageResource(R.mipmap.btn_record_play)
                                    }
                                    override fun onStart(uri: Uri?) {
                                        recordState=3
                                        btn_record?.setImageResource(R.mipmap.btn_record_pause)
                                    }
                                    override fun onStop(uri: Uri?) {
                                        recordState=2
                                        btn_record?.setImageResource(R.mipmap.btn_record_play)
                                    }
                                })
                            } else {
                                // State 3: the player's onStop callback, if fired, restores state
                                // 2 and the play icon.
                                AudioPlayManager.getInstance().stopPlay()
                            }
                        }
                        R.id.tv_accomplish -> {
                            // Guards the upload, because until onFinish has run there is no file
                            // Uri to send.
                            if (audioUri == null) {
                                ToastUtil.showToast("请先录制声音！")
                                return@onClick
                            }
                            AudioPlayManager.getInstance().stopPlay()
                            // Sends an empty string, the period in seconds as text, and the file
                            // resolved from audioUri; this callback overrides only onSuccess,
                            // which dismisses the dialog and then notifies the listener.
                            UserApi.addVoice(context, object : NetSimpleCallBack<Void>() {
                                override fun onSuccess(bean: Void?, url: String?, msg: String?) {
                                    layer.dismiss()
                                    listener?.onComplete()
                                }

                            }, "", period.toString(),File(FileUtil.getFileAbsolutePath(context, audioUri)))
                        }
                    }
                }, R.id.btn_record, R.id.tv_accomplish, R.id.tv_record)
                .bindData({ layer ->
                    audioUri = null
                    val tv_record = layer.getView<TextView>(R.id.tv_record)
                    val btn_record = layer.getView<ImageView>(R.id.btn_record)
                    val cpb_countdown = layer.getView<CountDownProgressBar>(R.id.cpb_countdown)
                    // Configures the shared recorder instance for this dialog: a 15-second limit,
                    // the save folder, and a listener whose callbacks write to this dialog's
                    // variables and views.
                    val audioRecorder: AudioRecordManager = AudioRecordManager.getInstance(context)

                    audioRecorder.setMaxDuration(15)
                    // Creates the storage folder when it is missing; the result of mkdirs is not
                    // checked.
                    val audioFile = File(audioPath!!)
                    if (!audioFile.exists()) {
                        audioFile.mkdirs()
                    }
                    AudioRecordManager.getInstance(context).setAudioSavePath(audioFile.getAbsolutePath())
                    audioRecorder.setAudioRecordListener(
                            object : AudioRecordListener {


                                override fun onPrepare() {

                                }

                                override fun onRecording() {


                                }

                                override fun onCancel() {

                                }

                                override fun onRelease() {

                                }

                                // The only place audioUri is set. It also moves to state 2, stops
                                // the timer and replaces period with the recorder's duration; for
                                // example, a duration of 9 makes the label "9s | 15s".
                                override fun onFinish(uri: Uri?, duration: Int) {
                                    recordState=2
                                    countDown?.dispose()
                                    cpb_countdown?.setStop()
                                    period = duration
                                    tv_record?.text = "$duration" + "s | " + "15s"
                                    audioUri = uri
                                    LogUtils.e("------------->", FileUtil.getFileAbsolutePath(context, uri))
                                    btn_record?.setImageResource(R.mipmap.btn_record_play)
                                }

                                override fun onCounterChanged(counter: Int) {

                                }

                                override fun onStartRecord() {

                                }

                                // Fired by the recorder's own short-clip check and shows the same
                                // message as the six-second check in the click handler.
                                override fun onAudioShort() {
                                    ToastUtil.showToast("录音最少不能低于6秒钟")
                                }

                                override fun onDbChanged(db: Int) {

                                }

                            })

                })
                .show()
    }

    /**
     * Notified by the finish button's upload callback, right after the dialog's dismiss is
     * requested.
     */
    interface RecordCompleteListener {
        fun onComplete()
    }
}
