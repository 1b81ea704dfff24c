/*
 * Receives WeChat's payment result. onCreate hands the incoming intent to a WeChat API built with
 * PayUtils.WX_APP_ID, with this activity as handler, and then finishes at once.
 */
package com.dorvelix.zhiyuan.wxapi

import android.app.Activity
import android.os.Bundle
import app.frame.lib.core.event.GiftDispatcher
import com.cj.frame.mylibrary.aipay.PayUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat returns a payment's result here (PayUtils.wxPay); a paid one is told to the screens, then this closes. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, PayUtils.WX_APP_ID).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // Cancelled, failed or null responses post nothing.
        if (resp?.errCode == BaseResp.ErrCode.ERR_OK) GiftDispatcher.post("rx_pay_success")
    }
}
