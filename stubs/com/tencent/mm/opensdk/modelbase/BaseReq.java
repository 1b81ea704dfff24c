// Plain stand-in for the WeChat SDK (com.tencent.mm.opensdk.modelbase.BaseReq): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
