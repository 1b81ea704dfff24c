/*
 * Drives the other-user profile screen against the test server. Each test makes a fresh logged-in
 * user with credited diamonds, opens a profile as the lists open it, then clicks its controls and
 * checks the text, dialogs, toasts and started intents that result. Every helper follows one
 * pattern: it starts an asynchronous step, then waits with await until that step's effect is
 * visible, so no assertion reads half-loaded state. The call-gating tests depend on a fixed order
 * of gift, then reopen the profile, then click, because the intimacy and minute counters are read
 * only when a profile loads.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity;
import com.dorvelix.zhiyuan.ui.mine.MyAccountActivity;
import com.dorvelix.zhiyuan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import app.api.user.UserApi;
import app.dialog.RechargeDialog;
import app.frame.base.common.core.UserSession;
import app.frame.base.common.core.UserSettings;
import app.frame.core.base.util.ActivityNavigator;

public class ProfileTest extends AppTest {
    static final String XIAOYU = "100001"; // a seeded user: 小雨, 北京, 163cm, one post

    /** A new logged-in user of this sex, with 200 diamonds the test credited (a new account has none); returns his phone. */
    static String user(int sex) {
        // The login comes first so there is a phone number to credit. The 200 credited here is the
        // balance that the gift arithmetic in the call tests starts from.
        String phone = loggedIn(sex);
        server.credit(phone, 200);
        return phone;
    }

    /** One request of the app's API, waited for. */
    static void call(Consumer<NetSimpleCallBack<Void>> request) {
        // Only onSuccess sets this flag, and onError calls fail with the server's message instead.
        // So the wait below ends only on a successful answer.
        AtomicBoolean done = new AtomicBoolean();
        request.accept(new NetSimpleCallBack<Void>() {
            public void onSuccess(Void data, String url, String msg) { done.set(true); }
            public void onError(String url, String msg) { fail(msg); }
        });
        await(done::get);
    }

    static void gift(String to, int giftId) {
        // The gift id goes over as a string. Each gift spends diamonds from the caller's balance,
        // which the call tests later read back from the recharge sheet.
        call(cb -> UserApi.INSTANCE.giveGift(app(), cb, to, "" + giftId));
    }

    /** His profile, opened as the lists open it, once it shows the server's answer and the chat counters are in. */
    static HisInfoActivity his(String uid) {
        // Sets the cached intimacy to -1 as a marker, so the wait below can tell a freshly fetched
        // value from the previous profile's. Without this reset, a reopened profile could pass the
        // wait while still holding stale counters.
        UserSettings.INSTANCE.setIntimacy(-1);
        ActivityNavigator.INSTANCE.start(app(), HisInfoActivity.class, uid);
        HisInfoActivity a = next(HisInfoActivity.class);
        // Both conditions are needed. A non-empty name shows the profile answer arrived, and an
        // intimacy of zero or more shows the chat counters were fetched again.
        await(() -> text(a.getView(), R.id.name).length() > 0 && UserSettings.INSTANCE.getIntimacy() >= 0);
        return a;
    }

    static Intent started() {
        // Takes the next started intent off the shadow application's queue, so successive calls
        // return intents in the order they were started.
        return await(() -> shadowOf(app()).getNextStartedActivity());
    }

    static void frames() {
        // Advances the main looper by 50 ms of fake time so that posted layout work can run.
        // Callers loop it inside await until the view they need exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void profileShowsHisPhotosNameLevelsTagsPostsAndMonologue() {
        user(1);
        HisInfoActivity a = his(XIAOYU);
        View h = a.getView();
        assertEquals("UID：100001", text(a, R.id.diyTitle));
        assertEquals("小雨", text(h, R.id.name));
        assertEquals("V0", text(h, R.id.tvLever));
        assertEquals("在线", text(h, R.id.tv_line1));
        assertEquals("+ 关注", text(h, R.id.btnAttention));
        assertEquals("喜欢旅行和摄影", text(h, R.id.tv_monologue));
        ViewGroup tags = h.findViewById(R.id.flowbasic);
        StringBuilder all = new StringBuilder();
        // Joins every tag's text with '|' so that a run of adjacent labels can be checked in one
        // string. The sex tag is checked only by its prefix because its text carries more than the
        // label.
        for (int i = 0; i < tags.getChildCount(); i++) all.append(((TextView) tags.getChildAt(i)).getText()).append('|');
        assertTrue(all.toString(), all.toString().startsWith("女 ") && all.toString().contains("所在地 北京|身高 163cm|体重 48kg|生日 1998-04-12|情感状态 单身|接受约会 否|"));
        assertEquals(1, a.getPhotoUrls().size());
        // This seeded user has no voice intro, so the voice block stays hidden here, unlike in the
        // voice test below.
        assertEquals(View.GONE, h.findViewById(R.id.fl_voice).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.boxMyDynamic).getVisibility());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rvDynamicCondition)).getAdapter().getItemCount()); // header + his post
    }

    @Test
    public void tappingAPhotoOpensItsPreview() {
        user(1);
        HisInfoActivity a = his(XIAOYU);
        // The banner's first child is its pager, which adds pages only after layout. That is why
        // frames() is run inside await until page 0 exists.
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.getView().findViewById(R.id.xbanner)).getChildAt(0);
        View page = await(() -> { frames(); return pager.getChildAt(0); });
        // Keeps the current dialog so the check after the click proves a new dialog opened, rather
        // than an earlier one still showing.
        Dialog before = dialog();
        click(page);
        assertNotSame(before, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void hisVoiceIntroPlaysAndStops() throws Exception {
        // A sex-2 account uploads the intro and a new sex-1 account then views it. The id is read
        // between the two logins, so him holds the first account.
        user(2);
        String him = UserSession.INSTANCE.getUserId();
        File clip = File.createTempFile("intro", ".aac");
        // Three arbitrary bytes are enough for the upload, because playback later uses the media
        // info registered with ShadowMediaPlayer rather than decoding the file.
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        call(cb -> UserApi.INSTANCE.addVoice(app(), cb, "hello", "7", clip));
        user(1);
        HisInfoActivity a = his(him);
        View h = a.getView();
        assertEquals(View.VISIBLE, h.findViewById(R.id.fl_voice).getVisibility());
        assertEquals("7\"", text(h, R.id.tv_voice_time));
        // Registers the voice URL with ShadowMediaPlayer as a 7000 ms clip that prepares with no
        // delay. Without this entry the shadow player has no media for that data source, and the
        // playing overlay would not appear.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(a.getVoiceUrl())), new ShadowMediaPlayer.MediaInfo(7000, 0));
        click(h.findViewById(R.id.btn_play));
        await(() -> h.findViewById(R.id.fl_playing).getVisibility() == View.VISIBLE);
        // The second tap while playing hides the overlay before click returns, so this check needs
        // no wait.
        click(h.findViewById(R.id.btn_play));
        assertEquals(View.GONE, h.findViewById(R.id.fl_playing).getVisibility());
    }

    @Test
    public void followAndUnfollowFlipTheButtonAndAFailureLeavesIt() {
        user(1);
        HisInfoActivity a = his(XIAOYU);
        TextView follow = a.getView().findViewById(R.id.btnAttention);
        click(follow);
        // The button text changes only after the server answers, so each toast wait must come
        // before the text check.
        await(() -> "关注成功".equals(toast()));
        assertEquals("取消关注", follow.getText().toString());
        click(follow);
        await(() -> "已取消关注".equals(toast()));
        assertEquals("+ 关注", follow.getText().toString());

        // Viewing one's own profile covers the refusal path: the server turns down a self-follow
        // and the button keeps its unfollowed text.
        HisInfoActivity me = his(UserSession.INSTANCE.getUserId());
        TextView self = me.getView().findViewById(R.id.btnAttention);
        click(self);
        await(() -> "不能关注自己".equals(toast()));
        assertEquals("+ 关注", self.getText().toString());
    }

    @Test
    public void chatOpensHisConversation() {
        user(1);
        HisInfoActivity a = his(XIAOYU);
        click(a, R.id.btnChat);
        Uri uri = started().getData();
        // The intent's data is decoded before comparing so that the non-ASCII title in the query
        // matches literally.
        assertEquals("rong://com.dorvelix.zhiyuan/conversation/private?targetId=100001&title=小雨", Uri.decode(uri.toString()));
    }

    @Test
    public void voiceCallNeedsIntimacyThenMinutes() {
        user(1);
        HisInfoActivity a = his(XIAOYU);
        click(a, R.id.btnYY); // intimacy 0: the hint leads to the chat
        // Confirming the intimacy hint opens the chat with the same target, which the next started
        // intent shows.
        click(dialog().findViewById(R.id.btnConfirm));
        assertEquals("100001", started().getData().getQueryParameter("targetId"));

        gift(XIAOYU, 3); // 52 jewels: intimacy 0.52, 148 jewels = 2 voice minutes
        // Reopening makes his() reload the counters after the gift. The old activity still holds
        // the values it read before the gift.
        a = his(XIAOYU);
        click(a, R.id.btnYY);
        // With intimacy and voice minutes both above zero, the click passes the gates and ends in
        // this toast instead of a dialog.
        assertEquals("通话功能暂不可用", toast());

        gift(XIAOYU, 4); // 99 more: 49 jewels, no voice minute
        a = his(XIAOYU);
        Dialog before = dialog();
        // Balance now 148 - 99 = 49 with no voice minute, so the click opens the recharge sheet
        // showing the remaining 49.
        click(a, R.id.btnYY);
        assertNotSame(before, dialog());
        assertEquals("余额：49", text(dialog().getWindow().getDecorView(), R.id.num));
    }

    @Test
    public void videoCallIsGatedByVideoMinutes() {
        user(1);
        gift(XIAOYU, 3);
        // The balance is 200 - 52 - 52 = 96 here.
        gift(XIAOYU, 3); // 96 jewels: 1 voice minute, no video minute
        HisInfoActivity a = his(XIAOYU);
        Dialog before = dialog();
        // A new dialog here shows that video is gated by video minutes alone, while the voice
        // click below, with one voice minute, gets through.
        click(a, R.id.btnSP);
        assertNotSame(before, dialog());
        // Clears earlier toasts so the toast read next can only come from the voice click.
        ShadowToast.reset();
        click(a, R.id.btnYY);
        assertEquals("通话功能暂不可用", toast());
    }

    /** Pays by WeChat, its stand-in set to paid by this call: WeChat hands the result to the app's pay screen. */
    static void payByWeChat(View pay) {
        // Sets the result the WeChat factory reports to success for this one payment. The finally
        // puts back the cancel result even if the click or launch throws, so no later test
        // inherits a paid result.
        WXAPIFactory.payResult = BaseResp.ErrCode.ERR_OK;
        try {
            click(pay);
            // The pay click starts an intent toward WeChat, and launching WXPayEntryActivity with
            // that same intent delivers the payment result back into the app.
            launch(WXPayEntryActivity.class, started());
        } finally {
            WXAPIFactory.payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
        }
    }

    @Test
    public void aWeChatPaymentRefreshesTheCountersTheRechargeBalanceAndMyAccount() {
        String phone = user(1);
        gift(XIAOYU, 3);
        gift(XIAOYU, 3); // 96 jewels, no video minute
        HisInfoActivity a = his(XIAOYU);
        // Waits for the four recharge options to load so the sheet opened below has one to pay
        // with.
        await(() -> RechargeDialog.INSTANCE.getAdapter().getData().size() == 4);
        click(a, R.id.btnSP);
        View sheet = dialog().getWindow().getDecorView();
        assertEquals("余额：96", text(sheet, R.id.num));
        server.credit(phone, 1000); // pay is not rebuilt: only the test credits
        payByWeChat(sheet.findViewById(R.id.btn_recharge));
        // 96 + 1000 = 1096; the open sheet updates its balance line in place after the payment.
        await(() -> "余额：1096".equals(text(sheet, R.id.num)));
        assertEquals(10, UserSettings.INSTANCE.getVideoCallMinute());
        dialog().dismiss();
        // With the video minutes refreshed to 10, the video button no longer opens the sheet and
        // ends in the same toast as a voice call that passes.
        click(a, R.id.btnSP);
        assertEquals("通话功能暂不可用", toast());

        // A second payment from the account screen, after another credit of 100, must lift its
        // balance from 1096 to 1196, so this screen also refreshes after WeChat pays.
        MyAccountActivity account = launch(MyAccountActivity.class);
        await(() -> "1096".equals(text(account, R.id.tvJewel)));
        server.credit(phone, 100);
        payByWeChat(account.findViewById(R.id.btnRecharge));
        await(() -> "1196".equals(text(account, R.id.tvJewel)));
    }
}
