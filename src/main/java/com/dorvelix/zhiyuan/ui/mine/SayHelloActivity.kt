/*
 * Shows the user's greeting voice recordings in a two-column grid and lets them record, play,
 * rename and delete them, and switch every item into edit mode. initView sets up the grid and a
 * footer "add" tile, then asks the presenter to load; the list comes back through onDataLoaded,
 * which replaces the adapter contents. Tapping the footer asks for storage and microphone
 * permissions before opening the record dialog, and a finished recording triggers a presenter
 * refresh. Item child clicks are dispatched by view id: play goes through the shared
 * AudioPlayManager, and rename and delete go through UserApi.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.DialogUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.RecordAdapter
import com.dorvelix.zhiyuan.data.VoiceData
import com.dorvelix.zhiyuan.presenter.mine.SayHelloPresenter
import app.api.user.UserApi
import app.dialog.AudioRecordDialog
import app.dialog.VoiceNameDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.rong.imkit.manager.AudioPlayManager
import io.rong.imkit.manager.IAudioPlayListener
import kotlinx.android.synthetic.main.activity_say_hello.*

class SayHelloActivity : BaseActivity<SayHelloPresenter>() {

    // Starts empty and is filled only by onDataLoaded; the click handlers index its data list by
    // adapter position, and the edit toggle changes flags on the same items.
    private val adapter: RecordAdapter = RecordAdapter(mutableListOf())

    override fun getLayoutId(): Int {
        return R.layout.activity_say_hello
    }

    override fun createPresenter(): SayHelloPresenter {
        return SayHelloPresenter(mContext)
    }

    override fun getTitleText(): String {
        // The right button starts as "编辑", which is the state onViewClicked treats as edit mode
        // off.
        return setTitleRight("打招呼录音", "编辑", R.color.colorAccent)
    }

    override fun showLoading(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun initView() {
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        // Span count 2 matches the GridLayoutManager above; the spacing of 20.67 dp is converted
        // to pixels for the current screen.
        mRecyclerView.addItemDecoration(GridItemDecoration(2, DensityUtils.dp2px(20.67f)))
        mRecyclerView.adapter = adapter
        // The footer is laid out as a grid cell, so the add tile sits next to the recordings
        // instead of spanning both columns.
        adapter.setFooterViewAsFlow(true)
        val footView =
            layoutInflater.inflate(R.layout.footer_record_add, mRecyclerView, false)
        footView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // RxPermissions emits a single boolean that is true only when both permissions are
                // granted.
                RxPermissions(this@SayHelloActivity)
                    .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.RECORD_AUDIO
                    ).subscribe({ granted ->
                        if (!granted) {
                            // If either permission is refused, only this toast is shown and the
                            // recorder never opens.
                            DialogUtils.showShortToast(mContext, "未授权权限，部分功能不能使用！")
                        } else {
                            AudioRecordDialog.showRecordDialog(
                                mContext,
                                object : AudioRecordDialog.RecordCompleteListener {
                                    override fun onComplete() {
                                        // A completed recording is only visible after this reload,
                                        // because nothing adds it to the adapter directly.
                                        mPresenter.refresh()
                                    }
                                })
                        }
                    })
            }
        })
        adapter.addFooterView(footView)
        // The result arrives asynchronously in onDataLoaded.
        mPresenter.loadData()
    }

    override fun <K> onDataLoaded(t: K, urlType: String?, msg: String?) {
        super.onDataLoaded(t, urlType, msg)
        // This assumes the presenter delivers an ArrayList<VoiceData>. setList replaces the whole
        // list, both on the first load and on every refresh.
        adapter.setList(t as ArrayList<VoiceData>)
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Only these three child ids react; a click on any other child of the item does
                // nothing.
                when (view.id) {
                    R.id.control_img_voice -> {
                        // The icon view is captured once, so the playback callbacks below update
                        // this row's icon even after the click handler returns.
                        val imageView =
                            this@SayHelloActivity.adapter.getViewByPosition(
                                position,
                                R.id.control_img_voice
                            ) as ImageView
                        // Playing shows ic_bf_ing, and both stop and completion switch back to
                        // checkbox_pressed.
                        AudioPlayManager.getInstance().startPlay(mContext,
                            Uri.parse(this@SayHelloActivity.adapter.data[position].voice_url),
                            object : IAudioPlayListener {
                                override fun onComplete(uri: Uri?) {
                                    imageView.setImageResource(R.mipmap.checkbox_pressed)
                                }

                                override fun onStart(uri: Uri?) {
                                    imageView.setImageResource(R.mipmap.ic_bf_ing)
                                }

                                override fun onStop(uri: Uri?) {
                                    imageView.setImageResource(R.mipmap.checkbox_pressed)
                                }
                            })
                    }
                    R.id.irm_name -> {
                        // The dialog hands back the new title. It is sent with the item's id as a
                        // string, and the row's label changes only after the server reports
                        // success.
                        VoiceNameDialog.show(mContext, object : VoiceNameDialog.VoiceNameListener {
                            override fun onComplete(content: String) {
                                UserApi.updateVoiceTitle(
                                    mContext,
                                    object : NetSimpleCallBack<Void?>() {
                                        override fun onSuccess(
                                            response: Void?,
                                            urlType: String?,
                                            msg: String?
                                        ) {
                                            (view as TextView).text = content
                                            ToastUtil.showToast("编辑成功！")
                                        }
                                    },
                                    this@SayHelloActivity.adapter.data[position].id.toString(),
                                    content
                                )
                            }
                        })
                    }
                    R.id.item_dismiss -> {
                        // Nothing happens in onSuccess because the row has already been removed
                        // below, before the response arrives.
                        UserApi.deleteVoice(
                            mContext,
                            object : NetSimpleCallBack<Void?>() {
                                override fun onSuccess(
                                    response: Void?,
                                    urlType: String?,
                                    msg: String?
                                ) {

                                }

                                // The item is already removed locally, so reload the list when deleting fails
                                override fun onError(urlType: String?, msg: String?) {
                                    super.onError(urlType, msg)
                                    mPresenter.refresh()
                                }
                            },
                            this@SayHelloActivity.adapter.data[position].id
                        )
                        // This must come after data[position].id has been read for the request,
                        // because removeAt shifts later items down one position.
                        this@SayHelloActivity.adapter.removeAt(position)
                    }
                }
            }
        })
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        // The toggle compares against the literal "编辑", which must match the right-button text set
        // in getTitleText().
        if (view.id == R.id.act_title_main_right) {
            // Toggles the edit mode of all recordings
            if (btnRight.text.toString() == "编辑") {
                // "完成" marks edit mode as on, and every item's select flag is set so each row can
                // redraw itself in edit mode.
                btnRight.text = "完成"
                adapter.data.forEach { it.select = true }
            } else {
                btnRight.text = "编辑"
                adapter.data.forEach { it.select = false }
            }
            // A full redraw is used because every item's flag changed, not just a single row's.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls stopPlay() on the same AudioPlayManager instance that was given voice URLs above,
        // when the screen goes away.
        AudioPlayManager.getInstance().stopPlay()
    }
}
