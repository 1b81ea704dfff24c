// Plain stand-in for the WeChat SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory): no WeChat here, sendReq answers false.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
