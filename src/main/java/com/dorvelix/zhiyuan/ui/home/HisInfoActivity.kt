/*
 * Shows another user's profile: a header above a list of their posts, filled from one user-info
 * response, with actions to chat, call, follow and play a voice intro. initView builds the list,
 * header, tag and banner adapters, reads the target id from the intent and asks the presenter for
 * the profile; onNetSuccess fills the header from the result. initListener attaches scroll styling
 * and the action handlers, and the follow and play handlers are found through the header, so they
 * attach only if view is already set. userId, followState, photoUrls, voiceUrl and isPlaying are
 * shared between the response handler and the listeners. A payment-success event refetches the
 * session's balances through PayInfoCallBack.
 */
package com.dorvelix.zhiyuan.ui.home

import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.bean.ImInfoData
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.LogUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.view.MyButton
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.DynamicConditionAdapter
import com.dorvelix.zhiyuan.data.UserInfoData
import com.dorvelix.zhiyuan.presenter.home.HisInfoPresenter
import com.stx.xhb.androidx.XBanner
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

import common.app.module.support.PreviewImageLoader
import app.api.user.UserApi
import app.dialog.RechargeDialog
import io.rong.imkit.manager.IAudioPlayListener
import io.rong.imkit.manager.AudioPlayManager
import com.zhy.view.flowlayout.TagAdapter
import app.frame.core.common.bean.ResultBean
import app.frame.base.common.core.UserSession
import app.frame.base.common.core.UserSettings
import common.preview.builder.ImagePreviewBuilder

import io.rong.callkit.RongCallKit
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_his_info.*
import kotlinx.android.synthetic.main.header_info_his.*

class HisInfoActivity : BaseActivity<HisInfoPresenter>() {

    // Set true by the audio listener's onStart and false by onComplete or onStop; the play button
    // reads it to choose between starting and stopping.
    var isPlaying = false
    // Wraps basicInfoList itself, so clearing and refilling that list and then calling
    // notifyDataChanged redraws the tags.
    private var basicInfoAdapter: TagAdapter<String>? = null
    // The inflated header; null until initView runs, and every header lookup and listener goes
    // through it.
    var view: View? = null
    // Filled from the "obj" extra and reused for the profile request, chat, both call types,
    // follow and the balance refresh.
    var userId = ""
    private val dynamicAdapter = DynamicConditionAdapter(arrayListOf())
    private var basicInfoList = arrayListOf<String>()
    // Kept as the server's string: any value other than "0" shows the unfollow label, while the
    // follow request checks only for "1".
    var followState = "0"  //关注 0未关注，1已关注
    // Rebuilt from data.photos on each response in the same order as the banner, so a tapped
    // banner position indexes the matching URL here.
    var photoUrls = arrayListOf<String>()
    var voiceUrl = "" //用户语音url
    override fun getTitleText(): String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_his_info
    }

    // The layout supplies its own toolbar, diyTitle and btnBack, which the scroll listener
    // restyles.
    override fun isHideTitleBar(): Boolean {
        return true
    }

    override fun isImmersiveStatusBar(): Boolean {
        return true
    }

    override fun initView() {
        // false is the mode paired with the transparent toolbar and white text; the scroll
        // listener switches to true once the white toolbar shows.
        StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, false)
        rvDynamicCondition.layoutManager = LinearLayoutManager(this)
        rvDynamicCondition.adapter = dynamicAdapter
        // Inflated against the list for layout params but not attached; the adapter places it as
        // the header row.
        val header = layoutInflater.inflate(R.layout.header_info_his, rvDynamicCondition, false)
        view = header
        dynamicAdapter.addHeaderView(header)
        basicInfoAdapter = object : TagAdapter<String>(basicInfoList) {
            override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                val tv = layoutInflater.inflate(
                    R.layout.item_basic_info,
                    view?.findViewById<TagFlowLayout>(R.id.flowbasic),
                    false
                ) as TextView
                tv.text = s
                return tv
            }

        }
        view?.findViewById<TagFlowLayout>(R.id.flowbasic)?.adapter = basicInfoAdapter
        // The model is cast to UserInfoData.Photo because setBannerData is given data.photos.
        view?.findViewById<XBanner>(R.id.xbanner)?.loadImage { banner, model, v, position ->
            val imageView = v.findViewById<ImageView>(R.id.banner_img)
            GlideImgLoaderUtils.show(mContext, imageView, (model as UserInfoData.Photo).photo)
        }
        view?.findViewById<XBanner>(R.id.xbanner)?.setOnItemClickListener { _, _, _, position ->
            ImagePreviewBuilder.from(mContext).setCurrentIndex(position).setImageLoader(PreviewImageLoader())
                .setImageUrls(photoUrls) // 数据源
                .start() // 启动
        }
        // The activity must be started with a String extra under "obj"; if the extras or that key
        // are missing, the cast throws before the request is sent.
        val bundle = this.intent.extras
        userId = bundle?.getSerializable("obj") as String
        // The profile arrives later in onNetSuccess.
        mPresenter!!.getUserInfo(userId)
    }

    override fun <K> onNetSuccess(t: K?, urlType: String?, msg: String?) {
        super.onNetSuccess(t, urlType, msg)
        // Every success delivered to this activity is treated as the profile response.
        val data = t as UserInfoData
        // view is only set in initView, so nothing is filled in if the response arrives before the
        // header exists. Its views are looked up through the activity, so filling waits until the
        // list has attached the header.
        view?.let { it.post {
            diyTitle.text = "UID：" + data.ID
            // The block runs only when the profile has a voice entry; the play button is then
            // shown, but its frame is hidden again if the URL is empty.
            data.voice?.let {
                btn_play.visibility = View.VISIBLE
                voiceUrl = it.voice_url
                tv_voice_time.text = it.voice_time
                fl_voice.visibility = if (TextUtils.isEmpty(it.voice_url)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            //标识在线
            if (data.is_online == 1) {
                img_line1.setImageResource(R.drawable.home_line)
                tv_line1.text = "在线"
            } else {
                img_line1.setImageResource(R.drawable.home_unline)
                tv_line1.text = "离线"
            }

            // Copied so the follow handler flips from the server's state.
            followState = data.is_follow
            if (followState == "0") {
                btnAttention.text = "+ 关注"
            } else {
                btnAttention.text = "取消关注"
            }
            setTitleText("UID：" + data.ID)
            // Cleared first so a repeat response does not duplicate preview URLs.
            photoUrls.clear()
            data.photos.forEach {
                photoUrls.add(it.photo)
            }
            it.findViewById<XBanner>(R.id.xbanner).setBannerData(R.layout.banner_home, data.photos)
            it.findViewById<TextView>(R.id.name).text = data.nickname
            it.findViewById<TextView>(R.id.tvLever).text = "V" + data.rich_level
            it.findViewById<TextView>(R.id.tvCharm).text = "V" + data.charm_level
            basicInfoList.clear()
            // For example sex 1 and age 25 give "男 25"; any sex value other than 1 gives "女".
            basicInfoList.add("${if (data.base.sex == 1) "男" else "女"} ${data.base.age}")
            basicInfoList.add("所在地 ${data.base.location}")
            // Height, weight and birthday tags are added only when non-empty, so the tag count
            // varies from four to seven.
            if (!TextUtils.isEmpty(data.base.height)) {
                basicInfoList.add("身高 ${data.base.height}")
            }
            if (!TextUtils.isEmpty(data.base.weight)) {
                basicInfoList.add("体重 ${data.base.weight}")
            }
            if (!TextUtils.isEmpty(data.base.birthday)) {
                basicInfoList.add("生日 ${data.base.birthday}")
            }
            basicInfoList.add("情感状态 ${if (data.base.emotion_state == 0) "单身" else "恋爱中"}")
            basicInfoList.add("接受约会 ${if (data.base.is_appointment == 0) "否" else "是"}")
            basicInfoAdapter?.notifyDataChanged()

            // boxMyDynamic is shown when the post list is empty and hidden otherwise.
            boxMyDynamic.visibility = if (data.news.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            dynamicAdapter.setList(data.news)
            it.findViewById<TextView>(R.id.tv_monologue).text = data.soliloquy
        } }
    }

    override fun createPresenter(): HisInfoPresenter {
        return HisInfoPresenter(mContext)
    }

    override fun initListener() {
        rvDynamicCondition.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll distance is estimated from the first visible row, assuming earlier rows
                // share its height. With the header first at top -300, scrollY is 0 * h + 300 =
                // 300; with a bottom of 200 for diyTitle the toolbar turns white.
                var layoutManager = rvDynamicCondition.layoutManager as LinearLayoutManager
                //获取第一个可见view的位置
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                //获取第一个可见view
                val firstItemView = layoutManager.findViewByPosition(firstItemPosition)!!;
                //判断recyclerView滑动的距离
                val scrollY = firstItemPosition * firstItemView.height - firstItemView.top;
                //toolbar高度
                val toolbarHeight = diyTitle.bottom
                LogUtils.e("NestedScrollView", "----- --" + scrollY + "-- ------")
                // The threshold is the title's bottom edge, so the style switches once the content
                // has scrolled past the toolbar area.
                if (scrollY > toolbarHeight) {
                    StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, true)
                    toolbar.setBackgroundColor(Color.WHITE)
                    diyTitle.setTextColor(Color.BLACK)
                    btnBack.setImageResource(R.mipmap.icon_back_black)
                } else {
                    StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, false)
                    toolbar.setBackgroundColor(Color.TRANSPARENT)
                    diyTitle.setTextColor(Color.WHITE)
                    btnBack.setImageResource(R.mipmap.icon_back_white)
                }
            }
        })
        btnBack.setOnClickListener {
            finish()
        }
        btnChat.setOnClickListener {
            // The conversation title comes from the name shown in the header, so it is whatever
            // text that view holds at tap time.
            RongIM.getInstance().startConversation(
                this,
                Conversation.ConversationType.PRIVATE, userId,
                view?.findViewById<TextView>(R.id.name)?.text.toString(), null
            )
        }
        btnYY.setOnClickListener {
            // Below an intimacy of 0.3 the call is refused and the dialog's confirm opens a text
            // chat instead.
            if (UserSession.getIntimacy() < 0.3) {
                WicketConfig.showHintDialog(
                    mContext,
                    "温馨提示",
                    "亲密度打到0.3度才能解锁语音通话，文字聊天和送礼都可以提高亲密度。",
                    "去聊天", object : WicketConfig.OnConfirmListener {
                        override fun OnComplet() {
                            RongIM.getInstance().startConversation(
                                this@HisInfoActivity,
                                Conversation.ConversationType.PRIVATE, userId,
                                view?.findViewById<TextView>(R.id.name)?.text.toString(), null
                            )
                        }
                    })
                return@setOnClickListener
            }
            // Only in pay mode 1 are remaining voice minutes from UserSession checked; at zero or
            // less the recharge dialog opens instead of a call.
            if (UserSettings.getPayMode() == 1) {
                var userInfo = UserSession
                if (userInfo.getVoiceCallMinute() <= 0) {
                    RechargeDialog.show(mContext, null)
                    return@setOnClickListener
                }
            }
            RongCallKit.startSingleCall(
                this,
                userId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO
            )
        }
        btnSP.setOnClickListener {
            // Same gate as the voice button, with the same dialog text and chat fallback.
            if (UserSession.getIntimacy() < 0.3) {
                WicketConfig.showHintDialog(
                    mContext,
                    "温馨提示",
                    "亲密度打到0.3度才能解锁语音通话，文字聊天和送礼都可以提高亲密度。",
                    "去聊天", object : WicketConfig.OnConfirmListener {
                        override fun OnComplet() {
                            RongIM.getInstance().startConversation(
                                this@HisInfoActivity,
                                Conversation.ConversationType.PRIVATE, userId,
                                view?.findViewById<TextView>(R.id.name)?.text.toString(), null
                            )
                        }
                    })
                return@setOnClickListener
            }
            // The video-minute check reads UserSettings.videoCallMinute.
            if (UserSettings.getPayMode() == 1) {
                var userInfo = UserSession
                if (UserSettings.videoCallMinute <= 0) {
                    RechargeDialog.show(mContext, null)
                    return@setOnClickListener
                }
            }
            RongCallKit.startSingleCall(
                this,
                userId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO
            )
        }
        view?.findViewById<MyButton>(R.id.btnAttention)?.let {
            it.setOnClickListener {
                // The request carries the target state computed at tap time; with followState "1"
                // it sends "0", and on success the label becomes "+ 关注" and followState "0"
                // without refetching the profile.
                UserApi.followUserWithDialog(
                    mContext,
                    object : NetSimpleCallBack<Void?>() {
                        override fun onSuccess(t: Void?, urlType: String?, msg: String?) {
                            ToastUtil.showToast(msg)
                            if (followState == "1") {
                                btnAttention.text = "+ 关注"
                                followState = "0"
                            } else {
                                btnAttention.text = "取消关注"
                                followState = "1"
                            }
                        }
                    },
                    userId,
                    if (followState == "1") {
                        "0"
                    } else {
                        "1"
                    }
                )
            }
        }

        //播放语音
        view?.findViewById<FrameLayout>(R.id.btn_play)?.setOnClickListener {
            // When already playing, stopPlay is called; isPlaying is reset through the listener's
            // callbacks, not here.
            if (!isPlaying) {
                AudioPlayManager.getInstance().startPlay(mContext, Uri.parse(voiceUrl), object : IAudioPlayListener {
                    // Shows the playing frame and pause icon; onComplete and onStop revert both.
                    override fun onStart(uri: Uri?) {
                        isPlaying = true
                        view?.findViewById<FrameLayout>(R.id.fl_playing)?.visibility =
                            View.VISIBLE
                        view?.findViewById<ImageView>(R.id.img_play_state)
                            ?.setImageResource(R.mipmap.icon_voice_pause)
                    }

                    override fun onComplete(uri: Uri?) {
                        isPlaying = false
                        view?.findViewById<FrameLayout>(R.id.fl_playing)?.visibility =
                            View.GONE
                        view?.findViewById<ImageView>(R.id.img_play_state)
                            ?.setImageResource(R.mipmap.icon_voice_play)
                    }

                    override fun onStop(uri: Uri?) {
                        isPlaying = false
                        view?.findViewById<FrameLayout>(R.id.fl_playing)?.visibility =
                            View.GONE
                        view?.findViewById<ImageView>(R.id.img_play_state)
                            ?.setImageResource(R.mipmap.icon_voice_play)
                    }
                })
            } else {
                AudioPlayManager.getInstance().stopPlay()
            }
        }
    }

    // Nested rather than inner, so it cannot touch the activity; it copies each balance and
    // counter from the response into UserSession, where the call gates read intimacy and voice
    // minutes.
    class PayInfoCallBack : NetSimpleCallBack<ImInfoData>() {
        override fun onSuccess(t: ImInfoData, urlType: String?, msg: String?) {
            UserSession.setUserJewel(t.user_jewel)
            UserSession.setSendMsgNum(t.send_msg_num)
            UserSession.setVoiceCallMinute(t.voice_call_minute)
            UserSession.setVideoCallMinute(t.video_call_minute)
            UserSession.setFreeMsgNum(t.free_msg_num)
            UserSession.setSendImgMsgNum(t.send_img_msg_num)
            UserSession.setIntimacy(t.intimacy)

            // The balance label is updated only while the recharge dialog exposes it; when
            // balanceView is null the call is skipped.
            RechargeDialog.balanceView?.text = "余额：" + t.user_jewel

        }

    }

    override fun onPause() {
        super.onPause()
        // Stops the voice intro when the screen leaves the foreground.
        AudioPlayManager.getInstance().stopPlay() //停止播放语音
    }

    override fun onRxEvent(successBean: ResultBean<*>?) {
        super.onRxEvent(successBean)
        // After a payment the session values used by the call gates are refreshed for this
        // conversation partner.
        if (successBean?.action() == "rx_pay_success") {
            UserApi.viewImInfo(mContext, PayInfoCallBack(), userId)
        }
    }
}
