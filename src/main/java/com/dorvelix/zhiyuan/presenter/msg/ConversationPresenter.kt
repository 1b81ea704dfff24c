/*
 * Backs the private chat screen. initData loads the account and, only if not cached yet, the gift
 * list, and puts both results into static state on RechargeDialog and GiftDialog. loadImInfo
 * copies per-chat quotas and intimacy into UserSettings and can insert three local unlock notices
 * through RongIM. Gifts have two separate paths: sendGift records the gift on the server, and
 * sendGiftMessage sends the chat message. The presenter itself holds almost no state; UserSettings
 * and the dialog statics are shared with the rest of the app.
 */
package com.dorvelix.zhiyuan.presenter.msg

import android.content.Context
import android.widget.TextView

import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.bean.ImInfoData
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ListUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.shixinyun.im.msg.GiftMessage
import com.dorvelix.zhiyuan.data.GiftData
import com.dorvelix.zhiyuan.data.MyAccountData
import com.dorvelix.zhiyuan.data.UserInfoData
import com.dorvelix.zhiyuan.ui.wicket.GiftDialog

import app.api.user.UserApi
import app.chat.ChatManager
import app.dialog.RechargeDialog

import app.frame.lib.core.base.LoginView
import app.frame.base.common.core.UserSession
import app.frame.base.common.core.UserSettings

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.InformationNotificationMessage

/**
 * 聊天界面的 presenter
 *
 */
class ConversationPresenter(context: Context?) : BasePresenter<LoginView, UserInfoData>(context) {

    /**
     * Set by the caller when a label should show intimacy; loadImInfo skips it while it is null.
     */
    var intimacyView: TextView? = null

    fun loadGifts() {
        // Fetches only while GiftDialog's static list is empty, so once GiftListCallBack fills it,
        // later calls do nothing.
        if (GiftDialog.gifts.size == 0) {
            //加载礼物列表
            UserApi.getGiftList(context, GiftListCallBack())
        }
    }

    fun loadImInfo(targetId: String, type: String) {
        UserApi.sendImMessage(context, object : NetSimpleCallBack<ImInfoData>() {
            override fun onSuccess(response: ImInfoData, urlType: String?, msg: String?) {
                UserSettings.userJewel = response.user_jewel//设置珍币
                UserSettings.sendMsgNum = response.send_msg_num//发送文字消息条数
                UserSettings.voiceCallMinute = response.voice_call_minute//语音分钟数
                UserSettings.videoCallMinute = response.video_call_minute//视频分钟数
                UserSettings.freeMsgNum = response.free_msg_num//免费聊天条数
                UserSettings.sendImgMsgNum = response.send_img_msg_num//发送图片条数
                // Must be read before the next line overwrites intimacy. Example: stored 0.3 and
                // response 0.42 inserts the tips, but stored 0.42 and response 0.45 does not. A
                // jump from 0.2 straight to 0.6 inserts nothing, and after it the stored value is
                // above 0.3.
                val crossed = UserSettings.intimacy <= 0.3
                UserSettings.intimacy = response.intimacy

                // Both bounds are strict, so 0.3 and 0.5 insert nothing. The three tips are
                // inserted once, by the success that takes the stored intimacy past 0.3.
                if (crossed && response.intimacy > 0.3 && response.intimacy < 0.5) {
                    insertTip(targetId, videoTip)
                    insertTip(targetId, voiceTip)
                    insertTip(targetId, imageTip)
                }

                // intimacyView is optional and filled from the stored intimacy, e.g. "(0.42°)".
                if (intimacyView != null) {
                    intimacyView!!.text = "(" + UserSettings.intimacy + "°)"
                }
            }
        }, targetId, type)
    }


    /**
     * Writes the notice into the local conversation with targetId instead of sending it, so the
     * other user never receives it; InsertTipCallBack ignores the result.
     */
    fun insertTip(targetId: String, tips: String) {
        val informationNotificationMessage = InformationNotificationMessage.obtain(tips)
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                targetId, UserSession.userId, Message.ReceivedStatus(1),
                informationNotificationMessage, InsertTipCallBack()
        )
    }

    /**
     * loadImInfo inserts these in the order video, voice, image, so they appear in that order in
     * the chat.
     */
    val videoTip: String = "恭喜你们的亲密度已超过0.30°，\n解锁了视频通话，\n给他/她视频通话嗨聊下吧。"
    val voiceTip: String = "恭喜你们的亲密度已超过0.30°，\n解锁了语音通话，\n给他/她语音通话嗨聊下吧。"
    val imageTip: String = "恭喜你们的亲密度已超过0.30°，\n解锁了图片聊天功能，\n给他/她发送图片嗨聊下吧。"

    /**
     * Passes all arguments through with this presenter as the callback, so the user info comes
     * back through BasePresenter's onSuccess as UserInfoData.
     */
    override fun <C : Any?> requestData(vararg args: C) {
        UserApi.getUserInfoById(context, this, *args)
    }

    /**
     * Both requests are asynchronous and independent; neither waits for the other.
     */
    override fun initData() {
        //获取用户的我的账目
        UserApi.getMyAccount(context, AccountInfoCallBack())

        //加载礼物列表
        loadGifts()
    }

    /**
     * Stores the jewel balance and fills RechargeDialog's static adapter and pay fields.
     */
    class AccountInfoCallBack : NetSimpleCallBack<MyAccountData>() {
        override fun onSuccess(response: MyAccountData, urlType: String?, msg: String?) {
            // getOrNull keeps an empty recharge_list from throwing; in that case nothing is
            // preselected.
            UserSettings.userJewel = response.jewel.toLong()

            //充值套餐项，默认选中第一项
            response.recharge_list.getOrNull(0)?.select = true
            RechargeDialog.adapter.setList(response.recharge_list)
            RechargeDialog.payChannel = response.pay_style.alipay
            RechargeDialog.payStyle = response.pay_style.wxpay
        }
    }

    /**
     * Each group returned by splitList(response, 8) becomes one GiftData.
     */
    class GiftListCallBack : NetSimpleCallBack<List<GiftData>>() {
        override fun onSuccess(response: List<GiftData>, urlType: String, msg: String?) {
            val splitList = ListUtils.splitList(response, 8)
            val gifts = ArrayList<GiftData>()
            for (group in splitList) {
                gifts.add(GiftData(group))
            }
            // initAdapters runs only after gifts is assigned, so the adapters are built from the
            // new list.
            GiftDialog.gifts = gifts
            GiftDialog.initAdapters()
        }
    }

    /**
     * Both callbacks are empty, so a failed insert goes unnoticed.
     */
    class InsertTipCallBack : RongIMClient.ResultCallback<Message>() {
        override fun onError(errorCode: RongIMClient.ErrorCode) {

        }

        override fun onSuccess(message: Message?) {

        }
    }

    /**
     * Only records the gift on the server and posts no chat message; GiftSendCallBack toasts only
     * on success.
     */
    fun sendGift(user_id: String, gift_id: String) {
        UserApi.giveGift(context, GiftSendCallBack(), user_id, gift_id)
    }

    class GiftSendCallBack : NetSimpleCallBack<Void>() {
        override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
            ToastUtil.showToast("成功")
        }
    }

    /**
     * Sends a chat gift message to GiftDialog.targetId; sendGift records the gift on the server
     * separately.
     */
    fun sendGiftMessage(gift_id: String, title: String, price: String, img: String, svga: String) {
        val manager = ChatManager.getInstance()
        // The sender's current user info travels inside the message.
        val giftMessage = GiftMessage.obtain(gift_id, title, price, img, svga, manager.currentUserInfo)
        // The target is read from static GiftDialog.targetId, so it must be set before this is
        // called.
        val message = Message.obtain(GiftDialog.targetId, Conversation.ConversationType.PRIVATE, giftMessage)
        // The string is the push text. The null push data and null callback mean the send result
        // is never seen here.
        RongIM.getInstance().sendMessage(message, "你收到一条礼物！", null, null)
    }

}
