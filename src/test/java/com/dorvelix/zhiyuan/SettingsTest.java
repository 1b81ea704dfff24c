/*
 * Tests the Mine tab's settings hub and the screens behind it, plus the web pages and the
 * photo-source sheet on the avatar screen. Most tests start from mine() or settings(), which log
 * in a new user, open the Mine tab and wait for its ID line, so every later click lands on a
 * loaded screen. A screen the test goes on to drive is taken with next(...). A screen that only
 * needs to be recognised is checked by started(), which reads just the class name of the next
 * started intent. Server calls made directly by a test wait on await until their callback fires.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.net.HttpCode;
import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.cj.frame.mylibrary.ui.web.WebActivity;
import com.dorvelix.zhiyuan.data.UserInfoData;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.login.LoginActivity;
import com.dorvelix.zhiyuan.ui.login.UpHeadActivity;
import com.dorvelix.zhiyuan.ui.mine.MyAccountActivity;
import com.dorvelix.zhiyuan.ui.set.BlackListActivity;
import com.dorvelix.zhiyuan.ui.set.SetAccountActivity;
import com.dorvelix.zhiyuan.ui.set.SetActivity;
import com.dorvelix.zhiyuan.ui.set.SetLeverActivity;
import com.dorvelix.zhiyuan.ui.set.SetMsgActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.api.user.UserApi;
import app.frame.base.common.core.UserSession;

/** Settings, the photo-source sheet and the web pages. */
public class SettingsTest extends AppTest {

    /** A new user (sex 1) on the Mine tab, its profile loaded. */
    static MainActivity mine() {
        // Clears any session left by an earlier test so that loggedIn starts from an empty state.
        UserSession.INSTANCE.clear();
        loggedIn(1);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_mine);
        // The ID line is filled only once the profile request answers. Waiting here keeps the
        // tests from clicking a half-loaded tab.
        await(() -> text(main, R.id.tvID).startsWith("ID:"));
        // Drops the intents queued during launch, so started() and next(...) in the tests see only
        // what their own clicks start.
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    static SetActivity settings() {
        click(mine(), R.id.btnSet);
        return next(SetActivity.class);
    }

    static String title(Activity a) {
        return text(a, R.id.act_title_main_content);
    }

    static String started() {
        // Consumes the next started intent and returns only its component's class name; the screen
        // itself is never built.
        return await(() -> shadowOf(app()).getNextStartedActivity()).getComponent().getClassName();
    }

    @Test
    public void hubOpensMessageAndLevelSettingsAndTheOtherScreens() {
        SetActivity set = settings();
        click(set, R.id.btnSetMsg);
        assertEquals("设置", title(next(SetMsgActivity.class)));
        click(set, R.id.btnSetLever);
        assertEquals("等级设置", title(next(SetLeverActivity.class)));
        // The blacklist and account screens are recognised here only by class name. Their contents
        // are tested in their own tests below.
        click(set, R.id.btnBlackList);
        assertEquals(BlackListActivity.class.getName(), started());
        click(set, R.id.btnSetAccount);
        assertEquals(SetAccountActivity.class.getName(), started());
    }

    @Test
    public void aboutUsOpensTheAboutPage() {
        SetActivity set = settings();
        click(set, R.id.btnAbortMe);
        WebActivity web = next(WebActivity.class);
        assertEquals("关于我们", title(web));
        // The expected URL is built from the current BASE_URL, so the check holds for whatever
        // base the tests run against.
        assertEquals(HttpCode.BASE_URL + "/h5/about", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void webPagesShowAUrlOrTheirContent() {
        MainActivity main = mine();
        click(main, R.id.btn_question_feedback);
        WebActivity feedback = next(WebActivity.class);
        assertEquals("问题反馈", title(feedback));
        assertEquals(HttpCode.BASE_URL + "/h5/feedback", shadowOf((WebView) feedback.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(main, R.id.btnAccount);
        MyAccountActivity account = next(MyAccountActivity.class);
        // Waits for the recharge list before tapping the agreement link. That page is loaded from
        // content with loadDataWithBaseURL rather than from a URL, so its data is what gets
        // checked.
        await(() -> ((RecyclerView) account.findViewById(R.id.rvRecharge)).getAdapter().getItemCount() > 0);
        click(account, R.id.btnRechargeService);
        WebActivity agreement = next(WebActivity.class);
        assertEquals("用户充值协议", title(agreement));
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("充值协议"));
    }

    @Test
    public void checkForUpdatesSaysLatest() {
        SetActivity set = settings();
        click(set, R.id.btnUpdata);
        Dialog checking = dialog();
        // The progress dialog captured at the click must be gone once the version answer arrives.
        await(() -> "已是最新版本".equals(toast()));
        assertFalse(checking.isShowing());
    }

    @Test
    public void logoutLandsOnLoginAndStaysWhenTheServerIsUnreachable() {
        SetActivity set = settings();
        String token = UserSession.INSTANCE.getToken();
        String base = HttpCode.BASE_URL;
        // Points the client at a local port where nothing listens, so the logout request fails.
        // The finally restores the base even if the wait throws, which keeps later steps and tests
        // on the working server.
        HttpCode.BASE_URL = "http://127.0.0.1:1";
        try {
            click(set, R.id.btnLogout);
            Dialog leaving = dialog();
            await(() -> !leaving.isShowing());
        } finally {
            HttpCode.BASE_URL = base;
        }
        // A failed logout keeps the token and starts no screen. The second logout, with the base
        // restored, reaches login and empties the token.
        assertEquals(token, UserSession.INSTANCE.getToken());
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(set, R.id.btnLogout);
        next(LoginActivity.class);
        assertEquals("", UserSession.INSTANCE.getToken());
    }

    @Test
    public void accountShowsVersionAndClearsTheCacheAfterConfirming() throws Exception {
        SetActivity set = settings();
        File junk = new File(app().getCacheDir(), "junk.bin");
        // 4096 zero bytes in the cache dir give the size label a nonzero value and leave a file
        // whose deletion can be checked.
        Files.write(junk.toPath(), new byte[4096]);
        click(set, R.id.btnSetAccount);
        SetAccountActivity account = next(SetAccountActivity.class);
        // Only "v" followed by a digit is required, so the check holds for any version name.
        assertTrue(text(account, R.id.tvVersion).matches("当前版本 v\\d.*"));
        String size = text(account, R.id.tvCache);
        assertNotEquals("0B", size);
        click(account, R.id.btnClearCace);
        assertEquals("确认清理缓存！", text(dialog().getWindow().getDecorView(), R.id.tvHintMsg));
        click(dialog().findViewById(R.id.btnCancel));
        // Cancel must leave the size label unchanged. Confirm then resets it to "0B" and deletes
        // the file.
        assertEquals(size, text(account, R.id.tvCache));
        click(account, R.id.btnClearCace);
        click(dialog().findViewById(R.id.btnConfirm));
        assertEquals("0B", text(account, R.id.tvCache));
        assertFalse(junk.exists());
    }

    @Test
    public void deleteAccountAfterConfirmingLandsOnLogin() {
        SetActivity set = settings();
        String token = UserSession.INSTANCE.getToken();
        click(set, R.id.btnSetAccount);
        SetAccountActivity account = next(SetAccountActivity.class);
        assertEquals("注销账号", text(account, R.id.btnLogout));
        click(account, R.id.btnLogout);
        Dialog hint = dialog();
        assertEquals("确认注销账号！", text(hint.getWindow().getDecorView(), R.id.tvHintMsg));
        click(hint.findViewById(R.id.btnCancel));
        // The same dialog instance after cancel shows that no progress dialog replaced it.
        assertEquals(hint, dialog()); // no "正在注销中..." request went out
        click(account, R.id.btnLogout);
        click(dialog().findViewById(R.id.btnConfirm));
        next(LoginActivity.class);
        assertEquals("注销成功", toast());
        assertEquals("", UserSession.INSTANCE.getToken());
        // The deleted account's token is put back only to send one request with it: await waits
        // until onError stores a message. The clear at the end leaves no session behind for later
        // tests.
        UserSession.INSTANCE.setToken(token); // the deleted account's token is refused
        AtomicReference<String> refused = new AtomicReference<>();
        UserApi.INSTANCE.getUserInfo(app(), new NetSimpleCallBack<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data, String url, String msg) {
            }

            @Override
            public void onError(String url, String msg) {
                refused.set(msg);
            }
        }, false);
        await(refused::get);
        UserSession.INSTANCE.clear();
    }

    @Test
    public void blacklistShowsBlockedUsersAndRemovesOne() {
        SetActivity set = settings();
        // Both users are blocked through the API before the list opens, so the list loads them
        // from the server.
        block("100001");
        block("100002");
        click(set, R.id.btnBlackList);
        BlackListActivity black = next(BlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        click(GreetingTest.row(list, 0, R.id.btnCancel));
        // The removed row leaves the adapter at once, while the progress dialog stays until the
        // server answers. Reopening shows that 100001 remains, so row 0 was the later block,
        // 100002.
        assertEquals(1, list.getAdapter().getItemCount());
        Dialog removing = dialog();
        await(() -> !removing.isShowing());
        click(set, R.id.btnBlackList);
        RecyclerView again = next(BlackListActivity.class).findViewById(R.id.mRecyclerView);
        await(() -> again.getAdapter().getItemCount() == 1);
        assertEquals("ID：100001", text(GreetingTest.row(again, 0, 0), R.id.tvId));
    }

    static void block(String id) {
        // Adds one user to the current user's blacklist and waits until the success callback sets
        // the flag.
        AtomicBoolean done = new AtomicBoolean();
        UserApi.INSTANCE.addToBlacklist(app(), new NetSimpleCallBack<Void>() {
            @Override
            public void onSuccess(Void data, String url, String msg) {
                done.set(true);
            }
        }, id);
        await(done::get);
    }

    @Test
    public void photoSheetOpensAlbumOrCameraAndCancels() {
        loggedIn(1);
        UpHeadActivity up = launch(UpHeadActivity.class);
        click(up, R.id.imgHead);
        click(dialog().findViewById(R.id.pop_edit_album));
        assertFalse(dialog().isShowing());
        // The album choice closes the sheet and starts a GET_CONTENT intent for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(up).getNextStartedActivityForResult().intent.getAction());
        click(up, R.id.imgHead);
        click(dialog().findViewById(R.id.pop_edit_photograph));
        // The camera choice is recognised only by the request code it uses for the started result.
        assertEquals(1003, shadowOf(up).getNextStartedActivityForResult().requestCode);
        click(up, R.id.imgHead);
        click(dialog().findViewById(R.id.pop_edit_cancel));
        assertFalse(dialog().isShowing());
        // Cancel closes the sheet and starts nothing.
        assertNull(shadowOf(up).getNextStartedActivityForResult());
    }
}
