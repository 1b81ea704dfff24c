/*
 * Covers launch and onboarding: the terms dialog, the permission answer, routing out of the
 * splash, the profile form, the avatar step, the quick-login entry and the forced re-login after a
 * bad IM token. Most tests go through start(), which chains splash(), the answers in answered()
 * and three seconds of fake time. After that, started() reports the next screen while skipping
 * permission intents. Each step relies on the one before it: the splash must exist before the
 * dialog can be clicked, and the permission request is read only after the terms are accepted.
 * Server state is reached through the login helpers, so each test makes its own user.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dorvelix.zhiyuan.data.UserInfoData;
import com.cj.frame.mylibrary.net.HttpCode;
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack;
import com.cj.frame.mylibrary.utils.sp.SPUtils;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.login.LoginActivity;
import com.dorvelix.zhiyuan.ui.login.PerfectInformationActivity;
import com.dorvelix.zhiyuan.ui.login.UpHeadActivity;
import com.dorvelix.zhiyuan.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.ChatManager;
import app.frame.base.common.core.UserSession;
import app.login.QuickLoginManager;
import io.rong.imlib.RongIMClient;

/** Start, onboarding and the forced re-login. */
public class StartFlowTest extends AppTest {
    /**
     * The agree button's id lives in the library's resources, not in the app's R.
     */
    private static final int AGREE = com.cj.frame.mylibrary.R.id.btnAgreement;

    /** The app as the launcher starts it. */
    private static Activity splash() {
        // Uses the launcher intent so the splash sees the same intent a home-screen launch would
        // give.
        return launch(SplashActivity.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** A launch as a user runs it: agrees to the terms if asked, answers the permission request, waits out the splash. */
    private static Activity start(boolean grant) {
        Activity s = answered(grant);
        // Three seconds of fake time run out the splash countdown, so the next screen has already
        // started when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return s;
    }

    /** The splash once the terms and the permission request are answered: its countdown runs. */
    private static Activity answered(boolean grant) {
        Activity s = splash();
        // The tips dialog shows only until the terms are accepted once, hence the check before
        // clicking.
        if (dialog() != null && dialog().isShowing()) click(dialog().findViewById(AGREE));
        ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
        if (asked != null) {
            int[] results = new int[asked.requestedPermissions.length];
            // One result is filled in per requested permission. On a grant the shadow app also
            // grants them, so later permission checks agree with the result delivered.
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) shadowOf(app()).grantPermissions(asked.requestedPermissions);
            s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
        return s;
    }

    /** The next screen the app started, the permission request aside. */
    private static String started() {
        return await(() -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            // A permission intent is consumed and given to await as null, so the wait keeps
            // polling past it to the next real screen.
            return i == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()) ? null : i;
        }).getComponent().getClassName();
    }

    @Test
    public void termsDeclineClosesAndAsksAgainAcceptGoesOnToPermissions() {
        Activity s = splash();
        click(dialog().findViewById(com.cj.frame.mylibrary.R.id.btnAgreementNot));
        // Declining finishes the splash before any permission request is made.
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getLastRequestedPermission());
        s = splash();
        Dialog tips = dialog();
        assertTrue(tips.isShowing());
        click(tips.findViewById(AGREE));
        assertFalse(tips.isShowing());
        assertTrue(shadowOf(s).getLastRequestedPermission() != null);
        s = splash();
        // The acceptance is remembered: a third launch shows no tips and asks for permissions
        // straight away.
        assertFalse(dialog().isShowing());
        assertTrue(shadowOf(s).getLastRequestedPermission() != null);
    }

    @Test
    public void tipsDialogOpensAgreementAndPrivacy() {
        splash();
        TextView tips = dialog().findViewById(com.cj.frame.mylibrary.R.id.tvTips2);
        Spanned text = (Spanned) tips.getText();
        // Each clickable span is clicked. Its start offset tells which page it must open: the span
        // starting at the agreement title opens the agreement, and the other opens the privacy
        // page.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            span.onClick(tips);
            boolean agreement = text.getSpanStart(span) == text.toString().indexOf("《服务协议》");
            LoginTest.opensPage(agreement ? "服务协议" : "隐私政策", agreement ? HttpCode.URL_AGREEMENT : HttpCode.URL_PRIVACY);
        }
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
    }

    @Test
    public void permissionsGrantedOrDeniedTheNewUserReachesLogin() {
        Activity s = start(true);
        // No toast appears when everything is granted; only the denied path below shows one.
        assertNull(toast());
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(s.isFinishing());
        // Denying RECORD_AUDIO in the shadow app makes the next start find that permission
        // missing, in addition to the denied results.
        shadowOf(app()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        start(false);
        assertEquals("未授权权限，部分功能不能使用！", toast());
        assertEquals(LoginActivity.class.getName(), started());
        // back before the three seconds are up: nothing opens after the splash is gone
        answered(true).onBackPressed();
        // Takes the newest activity controller from OPEN and moves it through pause, stop and
        // destroy, so the countdown finishes with no screen left. The loop then accepts only
        // permission intents.
        OPEN.get(OPEN.size() - 1).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; )
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, i.getAction());
    }

    @Test
    public void splashRoutesByLoginAndSex() {
        loggedIn(2);
        start(true);
        // A logged-in user with a sex set goes straight to the main screen. A fresh login with no
        // profile goes to the profile form instead.
        assertEquals(MainActivity.class.getName(), started());
        UserSession.INSTANCE.clear(); // logged out, so the next login is awaited
        login(newPhone());
        start(true);
        assertEquals(PerfectInformationActivity.class.getName(), started());
    }

    @Test
    public void profileFormChecksNameAndBirthdayAndTheSexLeadsTheNextStart() {
        login(newPhone());
        PerfectInformationActivity p = launch(PerfectInformationActivity.class);
        click(p, R.id.btnNext);
        // The name is checked before the birthday, so an empty form reports only the name.
        assertEquals("请填写昵称!", toast());
        setText(p, R.id.etName, "小明");
        click(p, R.id.btnNext);
        assertEquals("请选择出生日期!", toast());
        click(p, R.id.tvBirthday);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // The picker's month is zero-based, so 0 shows as 01 in the label asserted below.
        picker.updateDate(1990, 0, 2);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-01-02", text(p, R.id.tvBirthday));
        click(p, R.id.tvMen);
        click(p, R.id.btnNext);
        assertEquals(UpHeadActivity.class.getName(), started());
        // Choosing tvMen stores gender 1 once the form is submitted, and that stored sex is what
        // routes the next start to main.
        assertEquals(1, UserSession.INSTANCE.getGender());
        start(true);
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void avatarUploadOrSkipLandsOnMain() {
        login(newPhone());
        UpHeadActivity up = launch(UpHeadActivity.class);
        click(up, R.id.btnNext);
        assertEquals("请先上传头像！", toast());
        click(up, R.id.imgHead);
        click(dialog().findViewById(com.cj.frame.mylibrary.R.id.pop_edit_album));
        Intent pick = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns an 8x8 bitmap in the "data" extra as the picker's result, which the screen takes
        // as the avatar to upload.
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        click(up, R.id.btnNext);
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(up.isFinishing());
        AtomicReference<UserInfoData> info = new AtomicReference<>();
        app.api.user.UserApi.INSTANCE.getUserInfo(app(), new NetWorkDataProcessingCallBack<UserInfoData>() {
            public void onSuccess(UserInfoData data, String url, String msg) { info.set(data); }
            public void onError(String url, String msg) { }
        }, false);
        // The server's user info then lists exactly one photo, which confirms the upload reached
        // it.
        assertEquals(1, await(info::get).getPhotos().size());
        UpHeadActivity skip = launch(UpHeadActivity.class);
        // The title bar's right view skips the upload and still reaches main.
        click(skip.getTitleRightView());
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(skip.isFinishing());
    }

    /** The sign-in service is a stand-in that shows no page: its "other login" view is clicked as that page would. */
    @Test
    @SuppressWarnings("unchecked")
    public void quickLoginIsSetUpAndItsOtherLoginViewOpensLogin() throws Exception {
        // Reads private fields of the login client by reflection. The first custom view entry is
        // an array whose element 0 is the view and element 3 its click listener.
        Object config = field(QuickLoginManager.getLoginClient(), "unifyUiConfig");
        Object[] other = ((List<Object[]>) field(config, "customViews")).get(0);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ((com.netease.nis.quicklogin.utils.LoginUiHelper.CustomViewListener) other[3]).onClick(page, (View) other[0]);
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry CLEAR_TOP.
        assertNotEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's exact class, not inherited
        // ones; setAccessible lifts the private modifier.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The IM stand-in reports TOKEN_INCORRECT for an empty token; it has no way to report a kick by another device. */
    @Test
    public void imBadTokenForcesReLogin() {
        loggedIn(1);
        ChatManager.getInstance().connect("", false, null);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT, ChatManager.getInstance().getConnectionStatus());
        assertEquals("登录异常!请重新登录！", toast());
        assertFalse(UserSession.INSTANCE.isLoggedIn(app()));
        assertEquals(LoginActivity.class.getName(), started());
        // The wait ends once the login-state live data holds true after the forced logout.
        assertTrue(await(() -> ChatManager.getInstance().getLoginStateLiveData().getValue()));
    }
}
