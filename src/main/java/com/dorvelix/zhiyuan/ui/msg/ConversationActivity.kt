/*
 * Runs a private one-to-one chat screen on top of the RongIM conversation UI, adding intimacy
 * gating, paid-quota checks, gift sending and SVGA gift animations. The target id and title come
 * from the launching intent's data URI. initView stores the id before initSvga and the presenter
 * load run, because both use it. Gift animations from incoming messages, the newest stored
 * message, presenter results and the gift dialog all append to svgaQueue and go through
 * playQueuedSvga, and the finish callback then plays them one by one. Quotas and intimacy kept in
 * UserSettings are refreshed in onResume and after each incoming message, and the send listener
 * reads them to either pass a message or block it and open the recharge dialog.
 */
package com.dorvelix.zhiyuan.ui.msg

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.frame.base.common.core.UserSession
import app.frame.base.common.core.UserSettings
import app.frame.core.common.bean.ResultBean
import app.frame.core.base.util.ActivityNavigator
import app.api.user.UserApi
import app.dialog.ImInfoDialog
import app.dialog.RechargeDialog
import app.chat.ChatManager
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.bean.ImInfoData
import com.cj.frame.mylibrary.bean.VoiceData
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.net.OkGoUtils
import com.cj.frame.mylibrary.utils.LogUtils
import com.cj.frame.mylibrary.utils.SoftHideKeyBoardUtil
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.view.MyImageView
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.shixinyun.im.adapter.VoiceAdapter
import com.dorvelix.shixinyun.im.data.GiftMessgeData
import com.dorvelix.shixinyun.im.msg.GiftMessage
import com.dorvelix.shixinyun.im.wicket.VoiceDialog
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.GiftData
import com.dorvelix.zhiyuan.data.RemarkData
import com.dorvelix.zhiyuan.data.UserInfoData
import com.dorvelix.zhiyuan.presenter.msg.ConversationPresenter
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity
import com.dorvelix.zhiyuan.ui.wicket.GiftDialog
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import io.rong.callkit.RongCallKit
import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.plugin.image.PictureSelectorActivity
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.VoiceMessage
import kotlinx.android.synthetic.main.activity_conversation.*
import java.net.MalformedURLException
import java.net.URL

class ConversationActivity : BaseActivity<ConversationPresenter>() {
    /**
     * Starts empty. initTitle fills it from the intent, and onResume replaces it with the remark
     * name. The title-bar dialog receives it.
     */
    var targetName: String = ""
    /**
     * Empty until initView reads it from the intent. It is the key for every API call here and for
     * filtering incoming messages.
     */
    var targetId: String = ""

    /**
     * Registered in initListener. For this target it queues gift animations and refreshes the
     * intimacy label after every message.
     */
    var receiveListener: RongIMClient.OnReceiveMessageWrapperListener = object : RongIMClient.OnReceiveMessageWrapperListener() {
        override fun onReceived(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
            // Messages of other conversations are not this chat's to play or count.
            if (message.targetId != targetId) return false
            if (message.content is GiftMessage) {
                val giftMessage = message.content as GiftMessage
                // Adds the gift's animation URL to the queue. playQueuedSvga starts it only when
                // nothing is playing; otherwise it waits for the current animation's onFinished.
                svgaQueue.add(giftMessage.giftsvga)
                playQueuedSvga()
            }
            // Each incoming message triggers an info request. On success the answered intimacy is
            // stored and the label redrawn from it.
            UserApi.viewImInfo(mContext, object : NetSimpleCallBack<ImInfoData>() {
                override fun onSuccess(response: ImInfoData, urlType: String?, msg: String?) {
                    UserSettings.intimacy = response.intimacy
                    mPresenter.intimacyView?.text = "(" + UserSettings.intimacy + "°)"
                }
            }, targetId)
            return false
        }
    }

    private fun initSvga() {
        svgaParser = SVGAParser(this)
        // Drives the queue. Index 0 is the URL that just finished, so it is removed and the next
        // head is played. Example: with queue [a, b], finishing a removes a and plays b; finishing
        // b empties the queue and clears playing.
        mSVGAImageView.callback = object : SVGACallback {
            override fun onFinished() {
                // Waits 1500 ms on the main looper before hiding the view, which leaves a pause
                // between consecutive gifts.
                HandlerCompat.postDelayed(Handler(Looper.getMainLooper()), {
                    mSVGAImageView.visibility = View.GONE
                    // The size checks keep removeAt(0) from running on an empty queue and ensure
                    // playing is cleared on either path.
                    if (svgaQueue.size > 0) {
                        svgaQueue.removeAt(0)
                        if (svgaQueue.size > 0) {
                            playSvga(svgaQueue[0])
                        } else {
                            playing = false
                        }
                    } else {
                        playing = false
                    }
                }, 0, 1500L)
            }

            // Pause, repeat and step events are unused; only completion advances the queue.
            override fun onPause() {

            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        }
        // Fetches only the single newest message. Its gift animation replays on opening the chat,
        // through the queue, and only if the message was received rather than sent.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 1, object : RongIMClient.ResultCallback<List<Message?>>() {
            override fun onSuccess(messages: List<Message?>?) {
                messages?.let {
                    if (it.isNotEmpty()) {
                        if (it[0]?.content is GiftMessage) {
                            if (it[0]?.messageDirection == Message.MessageDirection.RECEIVE) {
                                val giftMessage = it[0]?.content as GiftMessage
                                svgaQueue.add(giftMessage.giftsvga)
                                playQueuedSvga()
                            }
                        }
                    }
                }
            }

            // On error nothing is replayed and no message is shown.
            override fun onError(errorCode: RongIMClient.ErrorCode) {

            }
        })
    }

    override fun initTitle(): String {
        // The launching intent's data URI must carry a title parameter; if the data or the
        // parameter is absent, !! throws.
        targetName = intent.data?.getQueryParameter("title")!!
        // Adds the ic_gd drawable beside the title. Taps on that right-hand area are handled in
        // onViewClicked.
        return setTitleRightDrawableRes(targetName, R.mipmap.ic_gd)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isImmersionBar(): Boolean {
        return false
    }

    override fun initView() {
        // The presenter receives the intimacy label so that it and this activity write the same
        // view.
        mPresenter.intimacyView = findViewById<TextView>(R.id.act_title_main_qinmidu)
        mPresenter.intimacyView?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.act_title_main_content_b).visibility = View.VISIBLE
        // Same precondition as the title: the data URI must carry targetId, or !! throws.
        targetId = intent.data?.getQueryParameter("targetId")!!
        // Stored on GiftDialog's shared field so the dialog knows the gift recipient.
        GiftDialog.targetId = targetId
        SoftHideKeyBoardUtil.assistActivity(this)
        initSvga()
        mPresenter.loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_conversation
    }

    /**
     * Presenter results come through here. A GiftMessgeData result queues that gift's animation
     * like any other gift.
     */
    override fun onSuccess(successBean: ResultBean<*>?) {
        super.onSuccess(successBean)
        if (successBean?.t is GiftMessgeData) {
            val giftMessgeData = successBean.t as GiftMessgeData
            svgaQueue.add(giftMessgeData.giftsvga)
            playQueuedSvga()
        }
    }

    override fun createPresenter(): ConversationPresenter {
        return ConversationPresenter(mContext)
    }

    override fun initListener() {
        // The info button and the info row both open the target's profile with targetId.
        findViewById<MyImageView>(R.id.btnInfo).setOnClickListener {
            ActivityNavigator.start(mContext, HisInfoActivity::class.java, targetId)
        }
        findViewById<LinearLayout>(R.id.ll_info).setOnClickListener {
            ActivityNavigator.start(mContext, HisInfoActivity::class.java, targetId)
        }
        findViewById<MyImageView>(R.id.btn_gift).setOnClickListener {
            // An empty gift list starts a load and shows a toast, and nothing opens. The user must
            // tap again once the list has loaded.
            if (GiftDialog.gifts.size == 0) {
                mPresenter.loadGifts()
                ToastUtil.showToast("礼物列表加载中...")
            } else {
                GiftDialog.show(mContext, object : GiftDialog.OnGiftSelectListener {
                    override fun onGiftSelected(item: GiftData) {
                        // The balance is reduced locally right away. Example: 100 jewels minus a
                        // 30-jewel gift gives 70. The next onResume overwrites it with the server
                        // value.
                        UserSettings.userJewel = UserSettings.userJewel - item.jewel
                        svgaQueue.add(item.svag)
                        playQueuedSvga()
                        // The price is sent as a label such as "30钻石", and the animation URL is
                        // included with it.
                        mPresenter.sendGiftMessage(item.id.toString(), item.name, item.jewel.toString()+"钻石", item.icon, item.svag)
                    }
                })
            }
        }
        findViewById<MyImageView>(R.id.btn_xc).setOnClickListener {
            // Photo sending needs enough intimacy. The picker is started through the extension
            // with request code 23.
            if (!checkIntimacy()) return@setOnClickListener
            findViewById<RongExtension>(R.id.rc_extension).startActivityForPluginResult(Intent(this@ConversationActivity, PictureSelectorActivity::class.java), 23, null)
        }
        findViewById<MyImageView>(R.id.btn_dh).setOnClickListener {
            if (!checkIntimacy()) return@setOnClickListener
            // Only users with gender 1 need remaining voice minutes. At zero or below they get the
            // recharge dialog instead of a call; every other gender calls directly.
            if (UserSession.gender == 1 && UserSettings.voiceCallMinute <= 0) {
                RechargeDialog.show(mContext, null)
            } else {
                RongCallKit.startSingleCall(this@ConversationActivity, targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO)
            }
        }
        findViewById<MyImageView>(R.id.btn_sp).setOnClickListener {
            if (!checkIntimacy()) return@setOnClickListener
            // Same rule as voice calls, using the video minute quota.
            if (UserSession.gender == 1 && UserSettings.videoCallMinute <= 0) {
                RechargeDialog.show(mContext, null)
            } else {
                RongCallKit.startSingleCall(this@ConversationActivity, targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO)
            }
        }
        val box_first_voice = findViewById<LinearLayout>(R.id.box_first_voice)
        val mRongExtension = findViewById<RongExtension>(R.id.rc_extension)
        // 打个招呼吧: my recordings; one sent from its dialog gives way to the input bar.
        val voiceAdapter = VoiceAdapter(ArrayList())
        val voiceList = findViewById<RecyclerView>(R.id.rv_first_voice)
        voiceList.layoutManager = LinearLayoutManager(this)
        voiceList.adapter = voiceAdapter
        // Tapping a recording opens VoiceDialog. Once it is sent, the greeting box hides and the
        // normal input bar appears.
        voiceAdapter.setOnItemClickListener { _, _, position ->
            VoiceDialog.show(mContext, voiceAdapter.data[position], targetId, object : VoiceDialog.OnSendConfirmListener {
                override fun onComplete() {
                    box_first_voice.visibility = View.GONE
                    mRongExtension.visibility = View.VISIBLE
                }
            })
        }
        // The returned list fills the adapter. Arguments 1 and 30 are passed to the request as
        // given.
        OkGoUtils.getInstance().getVoiceList1(mContext, object : NetSimpleCallBack<List<VoiceData>>() {
            override fun onSuccess(response: List<VoiceData>?, urlType: String?, msg: String?) {
                voiceAdapter.setList(response)
            }
        }, 1, 30)
        // In RongIM, returning null from onSend cancels the send, and returning the message lets
        // it go out.
        RongIM.getInstance().setSendMessageListener(object : RongIM.OnSendMessageListener {
            override fun onSent(message: Message?, errorCode: RongIM.SentMessageErrorCode?): Boolean {
                return false
            }

            // 次数不足时拦截消息，收起键盘并弹出充值框
            override fun onSend(message: Message): Message? {
                // Image messages are checked here and return early. The free-message count never
                // applies to them; only sendImgMsgNum gates them for gender 1.
                if (message.content is ImageMessage) {
                    if (UserSession.gender == 1 && UserSettings.sendImgMsgNum <= 0) {
                        // A temporary view is attached to the content root so it has a window
                        // token for hiding the keyboard. It is removed straight afterwards.
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        var mViewInput = View(mContext)
                        val windowView = this@ConversationActivity.window?.decorView as ViewGroup
                        val firstView = windowView.getChildAt(0)//部分布局View
                        (firstView as ViewGroup).addView(mViewInput)//再讲view添加进去,模拟一个EditView
                        imm.hideSoftInputFromWindow(mViewInput.windowToken, 0)
                        firstView.removeView(mViewInput)
                        LogUtils.e("---->", (Thread.currentThread() == Looper.getMainLooper().thread).toString())
                        RechargeDialog.show(mContext, null)
                        return null
                    } else {
                        // Reports the send to the presenter with type "2" for images. Below, "1"
                        // is used for voice and "0" for other messages.
                        mPresenter.loadImInfo(targetId, "2")
                        return message
                    }
                }
                // A message passes if any one holds: free messages remain, the gender is not 1, or
                // paid messages remain. Example: gender 1 with freeMsgNum 0 and sendMsgNum 0 falls
                // through and is blocked.
                if (UserSettings.freeMsgNum > 0 || UserSession.gender != 1 || UserSettings.sendMsgNum > 0) {
                    // The first allowed message also swaps the greeting box for the input bar.
                    box_first_voice.visibility = View.GONE
                    mRongExtension.visibility = View.VISIBLE
                    if (message.content is VoiceMessage || message.content is HQVoiceMessage) {
                        mPresenter.loadImInfo(targetId, "1")
                    } else {
                        mPresenter.loadImInfo(targetId, "0")
                    }
                    return message
                }
                // Blocked path: the keyboard is hidden the same way as for images, the recharge
                // dialog opens, and null stops the send.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                var mViewInput = View(mContext)
                val windowView = this@ConversationActivity.window?.decorView as ViewGroup
                val firstView = windowView.getChildAt(0)//部分布局View
                (firstView as ViewGroup).addView(mViewInput)//再讲view添加进去,模拟一个EditView
                imm.hideSoftInputFromWindow(mViewInput.windowToken, 0)
                firstView.removeView(mViewInput)
                LogUtils.e("---->", (Thread.currentThread() == Looper.getMainLooper().thread).toString())
                RechargeDialog.show(mContext, null)
                return null
            }
        })
        // Registers the incoming listener through RongIM's static setter.
        RongIM.setOnReceiveMessageListener(receiveListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running gift animation when the screen goes away.
        mSVGAImageView.stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Three independent requests follow, and their callbacks may finish in any order. The
        // first updates the displayed name and the cached user info.
        UserApi.getUserRemark(this, object : NetSimpleCallBack<RemarkData>() {
            override fun onSuccess(response: RemarkData, urlType: String?, msg: String?) {
                // Refreshes the name and avatar that the chat UI shows for this user id.
                ChatManager.getInstance().refreshUserInfo(response.id, response.name, Uri.parse(response.image))
                targetName = response.name
                setTitleText(response.name)
            }
        }, targetId)
        UserApi.viewImInfo(this, object : NetSimpleCallBack<ImInfoData>() {
            override fun onSuccess(response: ImInfoData, urlType: String?, msg: String?) {
                // Server quotas replace the local values, including the balance that gift sends
                // reduced locally.
                UserSettings.userJewel = response.user_jewel
                UserSettings.sendMsgNum = response.send_msg_num
                UserSettings.voiceCallMinute = response.voice_call_minute
                UserSettings.videoCallMinute = response.video_call_minute
                UserSettings.freeMsgNum = response.free_msg_num
                UserSettings.sendImgMsgNum = response.send_img_msg_num
                UserSettings.intimacy = response.intimacy
                mPresenter.intimacyView?.text = "(" + UserSettings.intimacy + "°)"
                // The balance labels on GiftDialog and RechargeDialog are nullable shared views.
                // They are updated only when set.
                GiftDialog.balanceView?.text = response.user_jewel.toString()
                RechargeDialog.balanceView?.text = "余额：" + response.user_jewel
            }
        }, targetId)
        UserApi.getUserInfoById(this, object : NetSimpleCallBack<UserInfoData>() {
            override fun onSuccess(response: UserInfoData?, urlType: String?, msg: String?) {
                // is_online equal to 1 shows online. A null response or any other value shows
                // offline.
                if (response != null && response.is_online == 1) {
                    findViewById<ImageView>(R.id.img_line).setImageResource(R.drawable.home_line)
                    findViewById<TextView>(R.id.tv_line).text = "在线"
                } else {
                    findViewById<ImageView>(R.id.img_line).setImageResource(R.drawable.home_unline)
                    findViewById<TextView>(R.id.tv_line).text = "离线"
                }
            }
        }, targetId)
        // Draws the cached intimacy at once, before the requests above answer.
        mPresenter.intimacyView?.text = "(" + UserSettings.intimacy + "°)"
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        // Only taps on the right-hand title area open the info dialog, with the current id and
        // name.
        if (view != null && view.id == R.id.act_title_main_right) {
            ImInfoDialog.show(mContext, targetId, targetName)
        }
    }

    /**
     * Decodes the SVGA from the URL, then shows the view and starts the animation; its onFinished
     * advances the queue. A parse error or a malformed URL clears playing and shows a toast.
     */
    fun playSvga(url: String) {
        try {
            // svgaParser is created in initSvga, so this needs initSvga to have run first, or !!
            // throws.
            svgaParser!!.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    mSVGAImageView.visibility = View.VISIBLE
                    mSVGAImageView.setVideoItem(videoItem)
                    mSVGAImageView.startAnimation()
                }

                override fun onError() {
                    playing = false
                    ToastUtil.showToast("解析失败")
                }
            })
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            playing = false
            ToastUtil.showToast("解析失败")
        }

    }

    /**
     * The head of the queue is the animation currently playing. It is removed only after that
     * animation finishes.
     */
    val svgaQueue: MutableList<String> = ArrayList()
    var svgaParser: SVGAParser? = null
    /**
     * True from the start of a play until the queue drains or a decode fails.
     */
    var playing = false
    /**
     * Callers add to the queue before calling, so index 0 always exists when a play starts.
     */
    fun playQueuedSvga() {
        if (!playing) {
            // Set before the thread starts, so a second call at once waits in the queue.
            playing = true
            Thread(Runnable {
                playSvga(svgaQueue[0])
            }).start()
        }
    }

    // 亲密度不足 0.3 时提示送礼，返回 false
    fun checkIntimacy(): Boolean {
        // Example: intimacy 0.25 shows the hint and returns false; 0.3 or more returns true and
        // the action continues.
        if (UserSettings.intimacy < 0.3) {
            // Confirming opens the same gift flow as the gift button: the local balance is
            // deducted, the animation is queued and the message is sent.
            WicketConfig.showHintDialog(mContext, "温馨提示", "亲密度打到0.3度才能解锁语音通话，文字聊天和送礼都可以提高亲密度。", "去送礼", object : WicketConfig.OnConfirmListener {
                override fun OnComplet() {
                    if (GiftDialog.gifts.size == 0) {
                        mPresenter.loadGifts()
                        ToastUtil.showToast("礼物列表加载中...")
                    } else {
                        GiftDialog.show(mContext, object : GiftDialog.OnGiftSelectListener {
                            override fun onGiftSelected(item: GiftData) {
                                UserSettings.userJewel = UserSettings.userJewel - item.jewel
                                svgaQueue.add(item.svag)
                                playQueuedSvga()
                                mPresenter.sendGiftMessage(item.id.toString(), item.name, item.jewel.toString() + "钻石", item.icon, item.svag)
                            }
                        })
                    }
                }

            })
            return false
        }
        return true
    }
}
