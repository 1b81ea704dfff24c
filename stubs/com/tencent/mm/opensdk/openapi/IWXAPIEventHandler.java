// Plain stand-in for the WeChat SDK (com.tencent.mm.opensdk.openapi.IWXAPIEventHandler): receives WeChat's requests and results.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
