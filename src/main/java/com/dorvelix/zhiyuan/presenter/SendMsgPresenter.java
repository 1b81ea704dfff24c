/*
 * Supports screens that send a text message. It checks a phone number before sending, runs a
 * countdown task on a view, and cancels that task when the presenter is destroyed.
 */
package com.dorvelix.zhiyuan.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.utils.ToastUtil;
import com.dorvelix.zhiyuan.R;

import app.frame.lib.core.base.LoginView;
import common.frame.app.base.util.CountDownTask;

/**
 * Description: 发送短信 Presenter
 */

public class SendMsgPresenter<T extends LoginView, K> extends BasePresenter<T, K> {

    public CountDownTask countdownTask;

    public SendMsgPresenter(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        // Only the task from the latest startCountdown call is held here, so only that one is
        // cancelled.
        if (countdownTask != null) {
            countdownTask.cancel(true);
        }
        super.onDestroy();
    }

    //判断手机号码是否正确
    public boolean isValidPhone(View view, String phone) {
        // Only emptiness and length are checked. A 10-character string fails with a toast, while
        // any string of 11 or more characters passes.
        if (TextUtils.isEmpty(phone) || (phone.length()) < 11) {
            ToastUtil.showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * 倒计时
     *
     * @param view
     */
    public void startCountdown(View view) {
        // Each call replaces countdownTask with a new task bound to view and the reget_code string
        // resource.
        countdownTask = new CountDownTask(view, 60, R.string.reget_code);
        countdownTask.execute(1000);
    }
}
