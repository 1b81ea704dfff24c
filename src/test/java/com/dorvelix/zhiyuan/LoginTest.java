/*
 * Tests of the login screen: a new user's login with the SMS code the server recorded, the order
 * in which missing input, an unticked agreement and a wrong code are refused, the phone check and
 * countdown of the code button, and the agreement box and legal pages. submit drives the form as a
 * user would, and screens the app opens are checked with next. Codes are read back through
 * smsCode, so a second login has to wait for a code different from the one already used.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.cj.frame.mylibrary.net.HttpCode;
import com.cj.frame.mylibrary.ui.web.WebActivity;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.login.LoginActivity;
import com.dorvelix.zhiyuan.ui.login.PerfectInformationActivity;

import org.junit.Test;

import app.chat.ChatManager;
import app.frame.base.common.core.UserSession;

public class LoginTest extends AppTest {
    @Test
    public void newUserLogsInWithTheCodeTheServerSent() {
        String phone = newPhone();
        LoginActivity login = login(phone);
        assertEquals("登录成功！", toast());
        assertTrue(login.isFinishing());
        String rc = UserSession.INSTANCE.getRcToken(), id = UserSession.INSTANCE.getUserId();
        // The chat token begins with the user id, up to the '@'. For example "42@x" gives "42".
        assertEquals(rc.substring(0, rc.indexOf('@')), id);
        assertEquals(id, ChatManager.getInstance().getCurrentUserId());
        ChatManager.getInstance().logout();
        // After logging out, init alone must reconnect with the stored token and restore the same
        // user.
        ChatManager.getInstance().init(app()); // as the app's start does: it connects with the stored rc token
        assertEquals(id, ChatManager.getInstance().getCurrentUserId());
    }

    /** Phone, code, agreement, then the login; the answer is read on the screen the app opens. */
    private static void submit(LoginActivity a, String phone, String code, boolean tick) {
        setText(a, R.id.et_phone, phone);
        setText(a, R.id.et_code, code);
        // ll_box toggles the box, so it is clicked only when the current state differs from the
        // one wanted.
        if (a.cbArgree.isChecked() != tick) click(a, R.id.ll_box);
        click(a, R.id.btn_login);
    }

    @Test
    public void loginRefusesMissingInputUntickedAgreementAndAWrongCode() {
        String known = loggedIn(1); // first: AppTest.login waits for a token, so it can't follow another login
        LoginActivity a = launch(LoginActivity.class);
        submit(a, "", "123456", true);
        assertEquals("请输入手机号码", toast());
        String phone = newPhone();
        submit(a, phone, "", true);
        assertEquals("请输入验证码", toast());
        // A freshly launched login screen shows the phone typed before, so the number is kept
        // across launches.
        assertEquals(phone, text(launch(LoginActivity.class), R.id.et_phone));
        click(a, R.id.btn_code);
        String code = await(() -> smsCode(phone));
        submit(a, phone, code, false);
        assertEquals("请勾选已阅读并同意《用户协议》和《隐私政策》", toast());
        // Picks a six-digit code guaranteed to differ from the real one.
        submit(a, phone, code.equals("000000") ? "111111" : "000000", true);
        await(() -> "验证码错误".equals(toast()));
        submit(a, phone, code, true);
        next(PerfectInformationActivity.class);
        // The code from the known user's first login is saved. The await then returns null until
        // the server has stored a newer one, so the stale code is never submitted.
        String used = smsCode(known);
        LoginActivity b = launch(LoginActivity.class);
        setText(b, R.id.et_phone, known);
        click(b, R.id.btn_code);
        submit(b, known, await(() -> used.equals(smsCode(known)) ? null : smsCode(known)), true);
        next(MainActivity.class);
        assertTrue(b.isFinishing()); // main is the only screen: Back doesn't show the login form again
    }

    @Test
    public void codeRequestChecksTheNumberAndCountsDown() {
        LoginActivity a = launch(LoginActivity.class);
        // Ten digits are refused locally. Twelve digits pass the local check but are refused by
        // the server, which stores no code for them.
        setText(a, R.id.et_phone, "1390000000");
        click(a, R.id.btn_code);
        assertEquals("请输入正确的手机号码", toast());
        setText(a, R.id.et_phone, "139000000000");
        click(a, R.id.btn_code);
        await(() -> "手机号格式不正确".equals(toast()));
        assertNull(smsCode("139000000000"));
        String phone = newPhone();
        setText(a, R.id.et_phone, phone);
        click(a, R.id.btn_code);
        // The countdown shows digits followed by "s", and the button stays disabled while it runs.
        await(() -> smsCode(phone) != null && text(a, R.id.btn_code).matches("\\d+s"));
        assertFalse(a.btnCode.isEnabled());
    }

    @Test
    public void agreementBoxLegalPagesAndBack() {
        LoginActivity a = launch(LoginActivity.class);
        click(a, R.id.ll_box);
        assertTrue(a.cbArgree.isChecked());
        click(a, R.id.ll_box);
        assertFalse(a.cbArgree.isChecked());
        click(a, R.id.btn_xieyi);
        opensPage("用户协议", HttpCode.URL_AGREEMENT);
        click(a, R.id.btn_yinsi);
        opensPage("隐私政策", HttpCode.URL_PRIVACY);
        click(a, R.id.btn_back);
        assertTrue(a.isFinishing());
    }

    /** The web page the app opened shows this title and loads this address. */
    static void opensPage(String title, String url) {
        // Checks both the toolbar title and the address the WebView last loaded.
        Activity web = next(WebActivity.class);
        assertEquals(title, text(web, com.cj.frame.mylibrary.R.id.act_title_main_content));
        assertEquals(url, shadowOf((WebView) web.findViewById(com.cj.frame.mylibrary.R.id.web_view)).getLastLoadedUrl());
    }
}
