/*
 * Subclasses write only onSuccess, and override onError to replace the toast.
 */
package com.cj.frame.mylibrary.net;

import com.cj.frame.mylibrary.utils.ToastUtil;

/**
 * Callback whose failures are shown as a toast unless a subclass handles them.
 */
public abstract class NetSimpleCallBack<T> implements NetWorkDataProcessingCallBack<T> {

    @Override
    public void onError(String url, String msg) {
        ToastUtil.showToast(msg);
    }
}
