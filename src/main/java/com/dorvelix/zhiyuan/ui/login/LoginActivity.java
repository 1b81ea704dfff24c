/*
 * Login screen for a phone number and a verification code. It prefills the last phone used, asks
 * the presenter for a code when the code button is clicked, and on the login button checks the
 * phone, code and agreement box before sending the fields to LoginPresenter.login. ButterKnife
 * routes every click to onViewClicked by view id. The presenter is built with this activity as its
 * context, and it finishes the screen after a successful login.
 */
package com.dorvelix.zhiyuan.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cj.frame.mylibrary.base.BaseActivity;
import com.cj.frame.mylibrary.net.HttpCode;
import com.cj.frame.mylibrary.utils.DialogUtils;
import com.cj.frame.mylibrary.utils.LogUtils;
import com.cj.frame.mylibrary.utils.sp.SPUtils;
import com.cj.frame.mylibrary.view.MyTextView;
import com.dorvelix.zhiyuan.R;
import com.dorvelix.zhiyuan.presenter.login.LoginPresenter;

import app.device.DeviceUtils2;
import app.frame.lib.core.activity.AccountManager;
import app.frame.core.base.util.ActivityNavigator;

import java.io.Serializable;

public class LoginActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.btn_code)
    public MyTextView btnCode;
    @BindView(R.id.cb_argree)
    public CheckBox cbArgree;

    public String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Set once in initData and sent as the fourth login argument.
     */
    public String deviceId;

    @Override
    public void initData() {
        deviceId = DeviceUtils2.getDeviceId(context);
        // The unique id is only logged here; login sends deviceId alone.
        String deviceUniqueId = DeviceUtils2.getUniqueId();
        LogUtils.e("---->", deviceId + "--------" + deviceUniqueId);
        AccountManager.getInstance().register(this);

        // key_phone is written in the btn_login case once the phone is non-empty, before the code
        // and agreement checks. A number is therefore remembered even when login is refused for
        // those reasons.
        etPhone.setText(SPUtils.getInstance().get("key_phone", ""));//上一次登录的手机号
    }

    @Override
    public LoginPresenter createPresenter() {
        // The context must be this activity: LoginPresenter casts it to Activity to finish it, and
        // it only requests a code when the class name matches LoginActivity.
        return new LoginPresenter(context);
    }

    @Override
    public String getTitleText() {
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

    @Override
    public void finish() {
        super.finish();
        // The animation is overridden after super.finish so that every close, whether from the
        // back button or from the presenter after login, plays the stay/top_to_bottom transition.
        overridePendingTransition(R.anim.activity_stay, R.anim.top_to_bottom);
    }


    @Override
    @OnClick({R.id.btn_back, R.id.ll_box, R.id.btn_code, R.id.btn_xieyi, R.id.btn_yinsi, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_box:
                // Tapping anywhere on the row toggles the agreement box.
                cbArgree.setChecked(!cbArgree.isChecked());
                break;
            case R.id.btn_code:
                // btnCode is passed so the presenter can start its countdown on it once the code
                // request succeeds; the boolean result is not used.
                presenter.isValidPhone(btnCode, etPhone.getText().toString());
                break;
            case R.id.btn_xieyi:
                ActivityNavigator.startWebActivity(context, "\u7528\u6237\u534f\u8bae", HttpCode.URL_AGREEMENT);
                break;
            case R.id.btn_yinsi:
                ActivityNavigator.startWebActivity(context, "\u9690\u79c1\u653f\u7b56", HttpCode.URL_PRIVACY);
                break;
            case R.id.btn_login:
                // The checks run in order (phone, then code, then agreement) and the first failure
                // shows a toast and returns, so at most one message appears per tap.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(context, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                    return;
                } else SPUtils.getInstance().put("key_phone", etPhone.getText().toString());

                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    DialogUtils.showShortToast(context, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    return;
                }
                if (!cbArgree.isChecked()) {
                    DialogUtils.showShortToast(context, "\u8bf7\u52fe\u9009\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b");
                    return;
                }
                // Set again here so the presenter holds the submitted number even if no code was
                // requested in this session.
                presenter.phone = etPhone.getText().toString();
                // The order is phone, code, the constant 1, device id; LoginPresenter.login
                // forwards them unchanged.
                presenter.login(new Serializable[]{etPhone.getText().toString(), etCode.getText().toString(), 1, deviceId});
                break;
        }
    }

}
