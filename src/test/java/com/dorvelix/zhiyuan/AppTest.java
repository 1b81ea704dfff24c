/*
 * Gives every test the same setup. One ApiServer serves the whole run, and its address goes into a
 * system property before the app starts. Helpers launch screens, tap, and read text, toasts and
 * dialogs while the main looper is driven by hand. Login reads the SMS code from the server's log,
 * and screens opened through launch or next are kept in OPEN and torn down after each test.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.cj.frame.mylibrary.net.OkGoUtils;
import com.dorvelix.zhiyuan.ui.login.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.frame.base.common.core.UserSession;
import server.ApiServer;

/** The tests' shared base: the server replacement, a login as a user does it, and the screens' plumbing. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    /**
     * Receives the server's printed output, which serverLog and smsCode read back.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * Counter behind newPhone, so every login in a run uses a fresh number.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    /** Runs before the Application is created, so HttpCode reads the server's address. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the server take a free port. It is created once and kept for every test
            // class in the run.
            server = new ApiServer(0, new PrintStream(LOG, true, "UTF-8"));
            server.start();
        }
        System.setProperty("zhiyuan.api", "http://127.0.0.1:" + server.getPort());
    }

    /** The screens a test opened: closed after it, so their presenters stop what they started (e.g. the SMS countdown). */
    protected static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Lets answers still on their way reach this test's looper, not the next test's set-up, then closes its screens. */
    @After
    public void drain() throws InterruptedException {
        // About 300 ms of sleeping, with each step followed by running the main looper's pending
        // work.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Skips screens the test already destroyed.
        for (ActivityController<?> c : OPEN) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        OPEN.clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition gives a value other than null or false (the server answers on other threads). */
    protected static <T> T await(Callable<T> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = condition.call();
                // A Boolean true or any other non-null object ends the wait and is returned to the
                // caller.
                if (value != null && !Boolean.FALSE.equals(value)) return value;
                // After ten seconds the test fails, naming the last toast to show why.
                if (System.currentTimeMillis() > end) fail("timed out; last toast: " + toast());
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // fail throws an AssertionError, which is an Error and so passes this catch. Only
            // exceptions from the condition or the sleep are wrapped.
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup takes the screen through create, start and resume, so it is ready for taps.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    /** The screen the app started last, launched with the intent it was started with. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> cls) {
        // Waits until the app has started something, then takes that intent off Robolectric's
        // queue.
        Intent intent = await(() -> shadowOf(app()).getNextStartedActivity());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** A tap, then the main looper runs what the tap posted (ButterKnife lets the next tap through only then). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void setText(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** What the server logged: each request with its answer code, and the SMS codes it "sent". */
    protected static String serverLog() {
        return LOG.toString(StandardCharsets.UTF_8);
    }

    /** The code the server "sent" to this phone, read from its log. */
    protected static String smsCode(String phone) {
        return smsCode(phone, 0);
    }

    private static String smsCode(String phone, int from) {
        // Searches only the log written after the from offset. Every match is scanned and the last
        // one kept, so a resent code wins.
        Matcher m = Pattern.compile("SMS " + phone + " (\\d+)").matcher(serverLog().substring(from));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    protected static String newPhone() {
        // The first call gives 13900000001: eleven digits, unique within a run.
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** Logs in on the login screen as a user does: phone, SMS code, agreement, login. */
    protected static LoginActivity login(String phone) {
        // Drops any earlier session so the token check below waits for this login's own token.
        UserSession.INSTANCE.clear();
        LoginActivity login = launch(LoginActivity.class);
        setText(login, R.id.et_phone, phone);
        // Records the log length before the request, so codes sent to this phone earlier are
        // ignored.
        int from = serverLog().length();
        click(login, R.id.btn_code);
        String code = await(() -> smsCode(phone, from));
        setText(login, R.id.et_code, code);
        click(login, R.id.ll_box);
        click(login, R.id.btn_login);
        await(() -> !UserSession.INSTANCE.getToken().isEmpty());
        // Drops the screens the login started, so a later next() sees only what the test itself
        // opens.
        shadowOf(app()).clearNextStartedActivities();
        return login;
    }

    /** A new user, logged in, whose profile form (nickname, sex, birthday) is already sent: the app's main screens are open to him. */
    protected static String loggedIn(int sex) {
        String phone = newPhone();
        login(phone);
        AtomicBoolean done = new AtomicBoolean();
        // The nickname is 用户 plus the phone's last four digits (substring from index 7 of eleven),
        // so 13900000001 gives 用户0001. ChatTest's newPeer rebuilds it the same way.
        OkGoUtils.getInstance().setUserInfo(app(), new NetSimpleCallBack<Void>() {
            @Override
            public void onSuccess(Void data, String url, String msg) {
                done.set(true);
            }
        }, "用户" + phone.substring(7), sex, "1995-05-05");
        await(done::get);
        // Sets the session's gender here as well as in what was sent.
        UserSession.INSTANCE.setGender(sex);
        return phone;
    }
}
