/*
 * Starts payments through three channels: Alipay, WeChat app pay and a WeChat mini-program. Only
 * the Alipay path calls back to the caller; the WeChat requests are handed to the WeChat client.
 * The class keeps no state beyond the context, and the payBy methods are aliases for the three
 * channels.
 */
package com.cj.frame.mylibrary.aipay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.cj.frame.mylibrary.bean.WxPayBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 *描述：支付宝、微信支付。结果只以支付 SDK 的回答为准。
 */
class PayUtils(private val context: Context) {

    /**支付宝：resultStatus 为 9000 时才算支付成功，在主线程回调 l*/
    fun aliPay(orderInfo: String?, l: OnPayCompleteListener?) {
        Thread {
            // payV2 blocks until the Alipay flow ends, which is why it runs on a worker thread;
            // context must be an Activity, or the cast fails.
            val result = PayTask(context as Activity).payV2(orderInfo, true)
            if (result["resultStatus"] == "9000") {
                Handler(Looper.getMainLooper()).post { l?.onComplete() }
            }
        }.start()
    }

    fun payByOrder(orderInfo: String?, l: OnPayListener?) = aliPay(orderInfo, l)

    /**微信小程序支付：结果不回调，页面回到前台时自行刷新*/
    fun miniProgramPay(ghId: String?, paySign: String?) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = ghId
        req.path = "?pay_sign=$paySign"
        WXAPIFactory.createWXAPI(context, WX_APP_ID).sendReq(req)
    }

    fun payByMiniProgram(ghId: String?, paySign: String?) = miniProgramPay(ghId, paySign)

    /**微信 App 支付：结果由微信回到 wxapi.WXPayEntryActivity*/
    fun wxPay(bean: WxPayBean?) {
        val req = PayReq()
        req.appId = bean?.appid
        req.partnerId = bean?.partnerid
        req.prepayId = bean?.prepay_id
        req.packageValue = bean?.packageValue
        req.nonceStr = bean?.nonce_str
        req.timeStamp = bean?.timestamp
        req.sign = bean?.sign
        // Uses the bean's appid, or WX_APP_ID when that is absent.
        WXAPIFactory.createWXAPI(context, bean?.appid ?: WX_APP_ID).sendReq(req)
    }

    fun payByWx(bean: WxPayBean?) = wxPay(bean)

    interface OnPayCompleteListener {
        fun onComplete()
    }

    /**
     * Extends OnPayCompleteListener so that payByOrder can pass its listener to aliPay unchanged.
     */
    interface OnPayListener : OnPayCompleteListener

    companion object {
        const val WX_APP_ID = "YOUR_WX_APP_ID"
    }
}
