/*
 * Handles the phone-login flow for the login screen. On a successful login it stores the returned
 * user fields in the shared UserSession, refreshes the chat user info, connects RongIM with the
 * returned token, posts a login event and leaves the host activity. It also sends a verification
 * code once the parent's phone check passes. The login calls pass this presenter to Api as the
 * callback, so a successful response comes back to onSuccess.
 */
package com.dorvelix.zhiyuan.presenter.login;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.cj.frame.mylibrary.bean.UserBean;
import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.cj.frame.mylibrary.utils.ToastUtil;
import com.dorvelix.zhiyuan.presenter.SendMsgPresenter;
import com.dorvelix.zhiyuan.ui.login.LoginActivity;
import com.dorvelix.zhiyuan.ui.login.PerfectInformationActivity;

import app.frame.lib.core.base.LoginView;
import app.frame.base.common.core.UserSession;
import app.frame.core.base.util.ActivityNavigator;
import app.frame.lib.core.event.GiftDispatcher;
import app.chat.ChatManager;
import app.common.ModuleNames;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoginPresenter extends SendMsgPresenter<LoginView, UserBean> {
    /**
     * Holds the last phone given to isValidPhone; LoginActivity also sets it directly before
     * calling login.
     */
    public String phone;

    public LoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(UserBean data, String url, String msg) {
        super.onSuccess(data, url, msg);
        // Writes to the same singleton that SplashActivity reads on later launches to decide
        // between login, profile completion and main.
        UserSession session = UserSession.INSTANCE;
        session.setToken(data.getToken());
        session.setUserId(data.getId());
        session.setRcToken(data.getRc_token());
        session.setNickname(data.getNickname());
        session.setImage(data.getImage());
        session.setGender(data.getSex());

        ChatManager.getInstance().refreshUserInfo(data.getId(), data.getNickname(), Uri.parse(data.getImage()));

        // The connect callback only logs errors, and its success and database-open handlers are
        // empty, so the toast and navigation below run without waiting for the chat connection.
        RongIM.connect(data.getRc_token(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                Log.e(ModuleNames.IM, "connect error - code:" + e.getValue() + ", msg:" + e);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {

            }
        });
        ToastUtil.showToast("\u767b\u5f55\u6210\u529f\uff01");
        GiftDispatcher.post("rx_login_success");
        // A sex of 0 opens PerfectInformationActivity, any other value goes to main; either way the
        // host, which must be an Activity for the cast, closes.
        if (data.getSex() == 0) {
            ActivityNavigator.startActivity(context, PerfectInformationActivity.class);
        } else {
            ActivityNavigator.goToMain(context);
        }
        ((Activity) context).finish();
    }

    @Override
    public boolean isValidPhone(View v, String phone) {
        this.phone = phone;
        if (super.isValidPhone(v, phone)) {
            // The verification request with type "1" goes out only when the host context's simple
            // class name matches LoginActivity's. On other screens only the parent check runs.
            if (context.getClass().getSimpleName().equals(LoginActivity.class.getSimpleName())) {
                Api.user_getverification(context, new NetSimpleCallBack<Void>() {
                    @Override
                    public void onSuccess(Void data, String url, String msg) {
                        //开始倒计时
                        startCountdown(v);
                    }
                }, phone, "1");
            }
        }
        // Returns false in every path, including after a code request was sent; LoginActivity
        // ignores the result.
        return false;
    }

    public <T> void loginForPass(T... obj) {
        // Varargs go to Api unchanged with this presenter as the callback, so a successful
        // response reaches onSuccess above.
        Api.loginForPass(context, this, obj);
    }

    public <T> void login(T... obj) {
        // LoginActivity passes phone, code, the constant 1 and the device id, in that order.
        Api.login(context, this, obj);
    }
}
