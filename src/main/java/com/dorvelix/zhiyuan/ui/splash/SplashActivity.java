/*
 * Launch screen. initData shows the usage-tips dialog, whose callback requests four permissions
 * through RxPermissions. Once the combined result arrives, a toast appears if any permission was
 * refused, and a delayed message is scheduled. When that message fires, the handler calls
 * goToMain, which chooses login, profile completion or main from UserSession.
 */
package com.dorvelix.zhiyuan.ui.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.base.BasePresenter;
import com.cj.frame.mylibrary.ui.guide.GuideActivity;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.wicket.UseTipsDialog;
import com.dorvelix.zhiyuan.R;
import com.dorvelix.zhiyuan.ui.login.LoginActivity;
import com.dorvelix.zhiyuan.ui.login.PerfectInformationActivity;

import app.frame.base.common.core.UserSession;
import app.frame.core.base.util.ActivityNavigator;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SplashActivity extends BaseActivity {

    /**
     * Measured from when the permission result arrives, not from launch.
     */
    private static final long DELAY_MILLIS = 3000L;                 // 闪屏时间控制
    private static final long DURATION_RESERVED = 668L;
    private static final int MSG_CHECK_LOGIN = 1000;                // 检测登录
    private static final int MSG_GUIDE = 1001;                      // 引导页
    private static final int MSG_RESERVED = 1002;
    private final String TAG = "SplashActivity";

    /**
     * Runs on the activity's main looper. Returning false from handleMessage lets the Handler's
     * own handleMessage run afterwards, which does nothing for a plain Handler.
     */
    private Handler handler = new Handler((msg) -> {
        return this.handleMessage(msg);
    });
    private FrameLayout splashContainer;
    private boolean permissionChecked = false;

    private void goToGuide() {
        // 跳转到使用引导页
        ActivityNavigator.startActivity(this, GuideActivity.class);
        // Finishing removes the splash from the back stack, so back from the guide does not return
        // here.
        finish();
    }

    /**
     * A logged-in user with sex 0 goes to PerfectInformationActivity, otherwise to main; a user who
     * is not logged in goes to LoginActivity. Splash finishes in every case.
     */
    private void goToMain() {
        //检测是否登录
        if (UserSession.INSTANCE.isLoggedIn(this)) {
            // The gender value is the sex field that LoginPresenter stores after a successful
            // login.
            if (UserSession.INSTANCE.getGender() == 0) {
                ActivityNavigator.startActivity(context, PerfectInformationActivity.class);
            } else {
                ActivityNavigator.goToMain(this);
            }
        } else {
            ActivityNavigator.startActivity(context, LoginActivity.class);
        }
        finish();
    }

    @SuppressLint("CheckResult")
    private void startCountdown() {
        splashContainer = findViewById(R.id.splash_container);
        // Only MSG_CHECK_LOGIN is scheduled here, so the goToMain path is the one reached after
        // the delay.
        handler.sendEmptyMessageDelayed(MSG_CHECK_LOGIN, DELAY_MILLIS);
    }

    // 根据消息跳转到引导页或主页
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GUIDE:
                goToGuide();
                break;
            case MSG_CHECK_LOGIN:
                goToMain();
                break;
        }
        return false;
    }

    /**
     * Declared to throw Exception because it is used as an RxJava Consumer, whose accept method
     * may throw.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            DialogUtils.showShortToast(context, "\u672a\u6388\u6743\u6743\u9650\uff0c\u90e8\u5206\u529f\u80fd\u4e0d\u80fd\u4f7f\u7528\uff01");
        }
        // The countdown starts whether or not permissions were granted, so a refusal only adds the
        // toast.
        startCountdown();
    }

    private void requestPermissions(RxPermissions rxPermissions){
        // RxPermissions emits one Boolean for the whole request, which is true only when all four
        // permissions are granted.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> onPermissionResult(granted));
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Permissions are requested only from the dialog's callback, so the countdown depends on
        // that callback running.
        UseTipsDialog.INSTANCE.show(this, () -> {
            requestPermissions(rxPermissions);
        });
    }

    /** Leaving the splash (back) drops the pending login check, so nothing opens after it. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_layout;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used here; all routing is done in this activity.
        return null;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

}
