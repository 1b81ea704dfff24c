/*
 * Fluent request builder. getInstance() gives a shared object whose Builder(context) makes a fresh
 * builder for each request; url, params, show, cls and callback fill that builder, and build()
 * sends it. build() can show a progress dialog, then posts a form or multipart body through one
 * shared OkHttpClient. On an OkHttp thread it parses the reply, turning data into cls or a list of
 * cls. Every outcome is posted to the main thread, where the dialog is dismissed before the
 * callback runs.
 */
package com.cj.frame.mylibrary.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cj.frame.mylibrary.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;

import app.common.NetConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds one POST request to HttpCode.BASE_URL + url. The reply {"code","msg","data"} is parsed
 * off the main thread and handed to the callback on the main thread.
 */
public class OkGoBuilder {
    private static OkGoBuilder instance;
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(NetConstants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(NetConstants.READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(NetConstants.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so callbacks and dialog dismissal reach the UI thread whichever
     * thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    private Context context;
    private String url;
    private HttpParams params;
    private boolean show;
    private String msg;
    private Class<?> cls;
    /**
     * Raw type: onSuccess receives whatever parse() returns, so the callback's type must match
     * cls, or be a list of cls when data is an array.
     */
    private NetWorkDataProcessingCallBack callback;
    private ProgressDialog dialog;

    public static OkGoBuilder getInstance() {
        if (instance == null) {
            synchronized (OkGoBuilder.class) {
                if (instance == null)
                    instance = new OkGoBuilder();
            }
        }
        return instance;
    }

    // 每次请求用一个新的 builder
    public OkGoBuilder Builder(Context context) {
        // The new builder holds the request state, not the shared instance, so separate requests
        // never write over each other's fields.
        OkGoBuilder builder = new OkGoBuilder();
        builder.context = context;
        return builder;
    }

    public OkGoBuilder url(String url) {
        this.url = url;
        return this;
    }

    // 2 = POST, 所有接口都用 POST
    public OkGoBuilder method(int method) {
        return this;
    }

    public OkGoBuilder params(HttpParams params) {
        this.params = params;
        return this;
    }

    public OkGoBuilder show(boolean show) {
        return show(show, "");
    }

    public OkGoBuilder show(boolean show, String msg) {
        this.show = show;
        this.msg = msg;
        return this;
    }

    public OkGoBuilder cls(Class<?> cls) {
        this.cls = cls;
        return this;
    }

    public OkGoBuilder callback(NetWorkDataProcessingCallBack<?> callback) {
        this.callback = callback;
        return this;
    }

    public void build() {
        // A dialog needs an activity window, so only an Activity context gets one; with show false
        // or any other Context none appears.
        if (show && context instanceof Activity) {
            dialog = DialogUtils.showProgressDialog(context, msg);
        }
        Request request = new Request.Builder()
                .url(HttpCode.BASE_URL + (url.startsWith("/") ? url : "/" + url))
                .post(body())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts arrive here, and the exception message becomes
                // the error text.
                deliverError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    String message = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                    // Any code other than NetConstants.SUCCESS_CODE is a failure carrying the
                    // server's msg (or "" when msg is missing or null), and data is then left
                    // unparsed.
                    if (json.get("code").getAsInt() != NetConstants.SUCCESS_CODE) {
                        deliverError(message);
                        return;
                    }
                    // Parsing runs here, off the main thread, so only delivery uses the UI thread.
                    Object data = parse(json.get("data"));
                    mainHandler.post(() -> {
                        dismiss();
                        if (callback != null) callback.onSuccess(data, url, message);
                    });
                } catch (Exception e) {
                    // A body that is not JSON, a missing code, or data that does not fit cls all
                    // end here with the exception's message.
                    deliverError(e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    // 有文件时用 multipart, 否则普通表单
    private RequestBody body() {
        // With no params an empty form is sent, since OkHttp requires a body for a POST.
        if (params == null) return new FormBody.Builder().build();
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With files present, the text fields become multipart parts as well.
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            // Each file in a key's list becomes its own part under that key; for example, three
            // files under "images" give three "images" parts, each named by its file name.
            for (File file : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return multipart.build();
    }

    // data 为数组时解析成 ArrayList<cls>, 为对象时解析成 cls
    private Object parse(JsonElement data) {
        // No cls, Void.class, or absent or JSON-null data all hand null to onSuccess.
        if (data == null || data.isJsonNull() || cls == null || cls == Void.class) return null;
        if (data.isJsonArray()) {
            // For example, data [{...},{...}] with cls UserBean becomes an ArrayList of two
            // UserBean objects.
            return gson.fromJson(data, TypeToken.getParameterized(ArrayList.class, cls).getType());
        }
        return gson.fromJson(data, cls);
    }

    private void deliverError(String message) {
        mainHandler.post(() -> {
            dismiss();
            if (callback != null) callback.onError(url, message);
        });
    }

    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
