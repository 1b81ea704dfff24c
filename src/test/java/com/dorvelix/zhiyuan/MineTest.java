/*
 * Tests of the Mine tab and the screens it opens: account details, button targets, account safety
 * and real-name checks, invitations with their paging and totals, the user's own posts, and the
 * fan, viewer and follow lists. Requests can be sent directly through call to prepare server data.
 * Screens are either launched from their intents with opened, or read from the started-activity
 * queue. mine() clears that queue, so each check sees only intents from the taps that follow it.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.cj.frame.mylibrary.ui.web.WebActivity;
import com.dorvelix.zhiyuan.adapter.WhoAttentionAdapter;
import com.dorvelix.zhiyuan.data.UserInfoData;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.MineFragment;
import com.dorvelix.zhiyuan.ui.mine.*;
import com.dorvelix.zhiyuan.ui.set.RealNameActivity;
import com.dorvelix.zhiyuan.ui.set.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import app.api.user.UserApi;
import app.frame.base.common.core.UserSession;

public class MineTest extends AppTest {


    /** A new logged-in user (sex 1) with a complete profile; returns the phone. */
    static String user() {
        // Clearing first matters because a login waits for a token: with one already stored, the
        // wait would end at once.
        UserSession.INSTANCE.clear();
        return loggedIn(1);
    }

    /** The Mine tab, opened as the user does, once it shows the server's answer. */
    static View mine() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_mine);
        View v = await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof MineFragment && text(f.requireView(), R.id.tvID).length() > 3) return f.requireView();
            return null;
        });
        // Launching the tab may have queued intents. Dropping them lets later checks read only
        // what the buttons start.
        shadowOf(app()).clearNextStartedActivities();
        return v;
    }

    /** One request of the app's API, waited for: its data. */
    @SuppressWarnings("unchecked")
    static <T> T call(Consumer<NetSimpleCallBack<T>> request) {
        // A one-element array carries the data out of the callback, since lambdas can only capture
        // effectively final locals. Any error fails the test immediately.
        Object[] out = new Object[1];
        AtomicBoolean done = new AtomicBoolean();
        request.accept(new NetSimpleCallBack<T>() {
            public void onSuccess(T data, String url, String msg) { out[0] = data; done.set(true); }
            public void onError(String url, String msg) { fail(msg); }
        });
        await(done::get);
        return (T) out[0];
    }

    /** A small picture file. */
    static File png(String name) {
        try {
            File f = new File(app().getCacheDir(), name + ".png");
            // A 4×4 RGB image written with ImageIO, which the JVM under Robolectric provides.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", f);
            return f;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the picker the screen opened (gallery or camera) as the host's picker does. */
    static void pick(Activity a, String action, Intent data) {
        // The screen must have asked for the expected action before the result is delivered to it.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, r.intent.getAction());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    /** The view with this id in the list's row at pos, once laid out (0: the row). */
    static View row(RecyclerView list, int pos, int id) {
        // Unlike HomeTest.row this does not scroll, so pos must fall among the rows already laid
        // out.
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
            return h == null ? null : id == 0 ? h.itemView : h.itemView.findViewById(id);
        });
    }

    /** The screen this button started, launched as Android does. */
    static <T extends Activity> ActivityController<T> opened(View button, Class<T> cls) {
        click(button);
        Intent intent = await(() -> shadowOf(app()).getNextStartedActivity());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes its extras on. setup runs the activity through
        // create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static <T extends Activity> T open(View mine, int button, Class<T> cls) {
        return opened(mine.findViewById(button), cls).get();
    }

    @Test
    public void mineShowsMyAccountAndKeepsPhoneAndRealNameState() {
        String phone = user();
        View v = mine();
        assertEquals("ID:" + UserSession.INSTANCE.getUserId(), text(v, R.id.tvID));
        // For an 11-digit phone, substring(7) keeps the last four digits, which follow the default
        // name's prefix.
        assertEquals("用户" + phone.substring(7), text(v, R.id.tvName));
        assertEquals("0钻石", text(v, R.id.masonryNum));
        assertEquals("0金币", text(v, R.id.earningsNum));
        assertEquals("0", text(v, R.id.whoSeeMe));
        assertEquals(phone, UserSession.INSTANCE.getPhone());
        assertEquals(0, UserSession.INSTANCE.getRealNameStatus());
    }

    @Test
    public void mineButtonsOpenTheirScreensAndFeedbackItsPage() {
        user();
        View v = mine();
        int[] buttons = {R.id.btnEditInfo, R.id.btnMyIncome, R.id.btnAccount, R.id.btnMyAttention, R.id.btnWhoAttentionMe,
                R.id.btnLookAtMe, R.id.btnSayhello, R.id.btnDynamicState, R.id.btnAccountSafe, R.id.btnSet,
                R.id.btnInvitionAwards, R.id.btnPublicDynamicState};
        Class<?>[] screens = {InfoActivity.class, MyIncomeActivity.class, MyAccountActivity.class, MyAttentionActivity.class,
                WhoAttentionMeActivity.class, WhoLookAtMeActivity.class, SayHelloActivity.class, MyDynamicStateActivity.class,
                AccountSafeActivity.class, SetActivity.class, InvitationAwardsActivity.class, PublishDynamicStateActivity.class};
        // buttons and screens are paired by index, so both arrays must keep the same order.
        for (int i = 0; i < buttons.length; i++) {
            click(v.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
        WebActivity web = open(v, R.id.btn_question_feedback, WebActivity.class);
        assertEquals("问题反馈", text(web, R.id.act_title_main_content));
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/h5/feedback"));
    }

    @Test
    public void accountSafeShowsPhoneAndRealNameVerifies() {
        String phone = user();
        ActivityController<AccountSafeActivity> safe = opened(mine().findViewById(R.id.btnAccountSafe), AccountSafeActivity.class);
        assertEquals(phone, text(safe.get(), R.id.tvPhone));
        assertEquals("未认证", text(safe.get(), R.id.tv_isRealName));
        click(safe.get(), R.id.tv_isRealName);
        RealNameActivity real = next(RealNameActivity.class);
        click(real, R.id.btnNext);
        assertEquals("请输入名字", toast());
        setText(real, R.id.etName, "张三");
        click(real, R.id.btnNext);
        assertEquals("请输入身份证号", toast());
        setText(real, R.id.etIdCard, "12345");
        click(real, R.id.btnNext);
        await(() -> "身份证号格式不正确".equals(toast()));
        // A refused number keeps the screen open; only a valid number finishes it.
        assertFalse(real.isFinishing());
        setText(real, R.id.etIdCard, "11010519491231002X");
        click(real, R.id.btnNext);
        await(real::isFinishing);
        assertEquals("认证成功", toast());
        // Pause and resume make the safety screen show the new real-name state.
        safe.pause().resume();
        assertEquals("已认证", text(safe.get(), R.id.tv_isRealName));
        click(safe.get(), R.id.tv_isRealName);
        // Once verified, tapping the state no longer starts a screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void inviteShowsLinkCopiesAndShares() {
        user();
        String id = UserSession.INSTANCE.getUserId();
        View v = mine();
        InvitationAwardsActivity a;
        // Everything that needs the server silent must stay inside this block.
        synchronized (server) { // the server answers nothing yet: no poster, so sharing it asks to wait
            a = open(v, R.id.btnInvitionAwards, InvitationAwardsActivity.class);
            click(a, R.id.btnShareImg);
            click(dialog().findViewById(R.id.btnShareWechat));
            assertEquals("海报初始化异常，请稍等...", toast());
        }
        await(() -> text(a, R.id.tv_link).endsWith("/h5/invite?uid=" + id));
        assertEquals("已经全部加载完成", text(a, R.id.btn_more));
        assertFalse(a.findViewById(R.id.btn_more).isEnabled());
        click(a, R.id.tv_link);
        assertEquals("网址已经复制在剪贴板中了。", toast());
        assertEquals(text(a, R.id.tv_link), ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        // sharing goes to the share stand-in, which sends nothing
        click(a, R.id.btnShareLink);
        click(dialog().findViewById(R.id.btnShareWeCircle));
        assertFalse(dialog().isShowing());
        // The poster bitmap exists only once the invite data has loaded, and only then does
        // sharing the image go ahead.
        await(() -> a.getShareBitmap() != null);
        click(a, R.id.btnShareImg);
        click(dialog().findViewById(R.id.btnShareWechat));
        assertFalse(dialog().isShowing());
        assertEquals("网址已经复制在剪贴板中了。", toast());
    }

    @Test
    public void invitesListThirtyAPageThenTheRestWithTheirTotals() {
        user();
        String id = UserSession.INSTANCE.getUserId();
        // Thirty-one invitees: one more than a page of 30, so a second page exists.
        for (int i = 0; i < 31; i++) server.registerByInvite(id, newPhone());
        InvitationAwardsActivity a = open(mine(), R.id.btnInvitionAwards, InvitationAwardsActivity.class);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 30);
        assertEquals("查看更多", text(a, R.id.btn_more));
        assertEquals("31", text(a, R.id.tvAllInviteNum));
        assertEquals("62", text(a, R.id.tvInviteAwards)); // 2 yuan an invitee
        click(a, R.id.btn_more);
        await(() -> list.getAdapter().getItemCount() == 31);
        assertEquals("已经全部加载完成", text(a, R.id.btn_more));
        assertFalse(a.findViewById(R.id.btn_more).isEnabled());
    }

    @Test
    public void myPostsShowOpenTheImageAndDeleteAfterConfirming() {
        user();
        for (String c : new String[]{"第一条", "第二条"})
            MineTest.<Void>call(cb -> UserApi.INSTANCE.publishNews(app(), cb, c, new ArrayList<>(List.of(png(c).getPath()))));
        MyDynamicStateActivity a = open(mine(), R.id.btnDynamicState, MyDynamicStateActivity.class);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // Posts are listed newest first, so the second one published is row 0.
        assertEquals("第二条", text(row(list, 0, 0), R.id.tv_content));
        assertEquals("用户" + UserSession.INSTANCE.getPhone().substring(7), text(row(list, 1, 0), R.id.tvName));
        // Tapping a post's image shows it in a dialog.
        click(row(list, 1, R.id.itemImg));
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        // cancelling keeps the post; confirming deletes it on the server
        click(row(list, 0, R.id.btn_delete));
        assertEquals("确认是否删除改动态！删除后不可恢复！", text(dialog().getWindow().getDecorView(), R.id.tvHintMsg));
        click(dialog().findViewById(R.id.btnCancel));
        assertEquals(2, list.getAdapter().getItemCount());
        click(row(list, 0, R.id.btn_delete));
        click(dialog().findViewById(R.id.btnConfirm));
        // The row is removed at once after confirming. A freshly launched screen then proves the
        // server deleted the post.
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView list2 = launch(MyDynamicStateActivity.class).findViewById(R.id.mRecyclerView);
        assertEquals("第一条", text(row(list2, 0, 0), R.id.tv_content));
        assertEquals(1, list2.getAdapter().getItemCount());
    }

    @Test
    public void fansAndViewersListedFollowBackThenUnfollow() throws InterruptedException {
        user();
        String myId = UserSession.INSTANCE.getUserId(), myToken = UserSession.INSTANCE.getToken();
        // A second user() logs in as the fan, whose default name comes from the fan's phone.
        String fan = "用户" + user().substring(7);
        // As the fan: follow me, then read my profile, which the server counts as one view.
        MineTest.<Void>call(cb -> UserApi.INSTANCE.followUser(app(), cb, myId, "1"));
        MineTest.<UserInfoData>call(cb -> UserApi.INSTANCE.getUserInfoById(app(), cb, myId));
        UserSession.INSTANCE.setToken(myToken); // back to me: tokens stay valid (a second login could read my first SMS code)
        View v = mine();
        assertEquals("1", text(v, R.id.whoAttentionMe));
        assertEquals("1", text(v, R.id.whoSeeMe));
        RecyclerView looks = open(v, R.id.btnLookAtMe, WhoLookAtMeActivity.class).findViewById(R.id.mRecyclerView);
        assertEquals(fan, text(row(looks, 0, 0), R.id.tvName));
        assertTrue(text(row(looks, 0, 0), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        RecyclerView fans = open(v, R.id.btnWhoAttentionMe, WhoAttentionMeActivity.class).findViewById(R.id.mRecyclerView);
        assertEquals(fan, text(row(fans, 0, 0), R.id.tvName));
        assertEquals("关注Ta", text(row(fans, 0, 0), R.id.btnCancel));
        // The number of parts after splitting the log on "followList" counts the list requests
        // made so far.
        int lists = serverLog().split("followList").length;
        row(fans, 0, R.id.btnCancel).performClick();
        // The pause gives an early reload the chance to happen, so the equal count shows none was
        // sent before the follow was answered.
        Thread.sleep(300);
        assertEquals(lists, serverLog().split("followList").length); // the list reloads only once the follow is answered
        // each tap's row shows what the server stored: followed, then not, then followed again
        await(() -> text(row(fans, 0, 0), R.id.btnCancel).equals("取消关注"));
        click(row(fans, 0, R.id.btnCancel));
        await(() -> text(row(fans, 0, 0), R.id.btnCancel).equals("关注Ta"));
        click(row(fans, 0, R.id.btnCancel));
        RecyclerView follows = open(v, R.id.btnMyAttention, MyAttentionActivity.class).findViewById(R.id.mRecyclerView);
        assertEquals(fan, text(row(follows, 0, 0), R.id.tvName));
        // Unfollowing from My Follows empties that list, and the Mine tab then shows 0 follows.
        click(row(follows, 0, R.id.btnCancel));
        assertEquals(0, ((WhoAttentionAdapter) follows.getAdapter()).getData().size());
        assertEquals("0", text(mine(), R.id.tvMyAttentionNum));
    }
}
