/*
 * OkGoBuilder posts exactly one of these per request, always on the main thread.
 */
package com.cj.frame.mylibrary.net;

/**
 * Result of one request: the parsed data with the request url and the server message, or the
 * failure message.
 */
public interface NetWorkDataProcessingCallBack<T> {

    void onSuccess(T data, String url, String msg);

    void onError(String url, String msg);
}
