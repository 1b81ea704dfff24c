/*
 * Exercises private chat end to end against the test server. Each test logs in a fresh peer, then
 * logs in as a second fresh user who opens the chat with that peer. Results are read from view
 * texts, toasts, dialogs, UserSettings counters and the server log. The helpers open screens
 * through the manifest, flatten view trees into '|'-separated text, and send texts, gifts and
 * images. They also raise intimacy past the point where images and calls unlock.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvelix.shixinyun.im.adapter.VoiceAdapter;
import com.dorvelix.shixinyun.im.msg.GiftMessage;
import com.dorvelix.shixinyun.im.wicket.VoiceDialog;
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.msg.ConversationActivity;
import com.dorvelix.zhiyuan.ui.msg.SystemNoticeActivity;
import com.dorvelix.zhiyuan.ui.msg.RemarkActivity;
import com.dorvelix.zhiyuan.ui.msg.ReportActivity;
import com.dorvelix.zhiyuan.ui.wicket.GiftDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.frame.base.common.core.UserSession;
import app.frame.base.common.core.UserSettings;
import app.frame.core.base.util.ActivityNavigator;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class ChatTest extends AppTest {
    static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    /** The screen the app's last rong:// (or explicit) intent resolves to through the manifest. */
    static <T extends Activity> ActivityController<T> opened(Class<T> cls) {
        Intent intent = await(() -> shadowOf(app()).getNextStartedActivity());
        assertEquals(cls.getName(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Sets the class name explicitly so Robolectric builds exactly this activity with the same
        // data and extras.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClassName(app(), cls.getName())).setup();
        OPEN.add(c);
        return c;
    }

    /** The visible texts under a view, each followed by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // A hidden view hides its whole subtree, so none of its texts count.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        // Visits children in child order, depth first.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The texts of every row of a list, laid out tall enough to hold them all. */
    static String rows(View list) {
        // An exact 1080 by 50000 pixel size lets a RecyclerView lay out every row, not only those
        // that fit a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        return texts(list);
    }

    static String messages(Activity a) {
        return rows(a.findViewById(R.id.rc_message_list));
    }

    /** A new user to chat with: {id, nickname, phone}. */
    static String[] newPeer() {
        // Logs in as the peer, sex 2, so its id comes from the session. The next login replaces
        // that session with the test's own user.
        String phone = loggedIn(2);
        return new String[]{UserSession.INSTANCE.getUserId(), "用户" + phone.substring(7), phone};
    }

    /** The chat with peerId, opened as the profile's and the home list's chat buttons open it, once the server has answered. */
    static ActivityController<ConversationActivity> chat(String peerId) {
        UserSettings.INSTANCE.setIntimacy(-1); // kept between tests: wait for this chat's own answer
        RongIM.getInstance().startConversation(app(), PRIVATE, peerId, "Ta");
        ActivityController<ConversationActivity> c = opened(ConversationActivity.class);
        // The chat is ready once the title shows a 用户 nickname, the gift list has loaded and the
        // server's intimacy answer has replaced the -1.
        await(() -> text(c.get(), R.id.act_title_main_content).startsWith("用户") && !GiftDialog.INSTANCE.getGifts().isEmpty()
                && UserSettings.INSTANCE.getIntimacy() >= 0);
        return c;
    }

    static void send(Activity chat, String text) {
        setText(chat, R.id.rc_edit_text, text);
        click(chat, R.id.rc_send_toggle);
    }

    /** Sends the gift at this index of the gift dialog's first page; returns the dialog. */
    static android.app.Dialog gift(Activity chat, int index) {
        click(chat, R.id.btn_gift);
        android.app.Dialog d = dialog();
        RecyclerView page = d.findViewById(R.id.mRecyclerView);
        // The index picks a gift cell by adapter position, and btn_send then sends it.
        click(page.findViewHolderForAdapterPosition(index).itemView);
        click(d.findViewById(R.id.btn_send));
        return d;
    }

    /** Taps the album button and, if the picker opened, returns a picked image to the chat; returns the picker's intent. */
    static Intent pickImage(Activity chat) {
        click(chat, R.id.btn_xc);
        // Entries with requestCode -1 are skipped. The first real request gets a content Uri back
        // with RESULT_OK.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(chat).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode == -1) continue;
            shadowOf(chat).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1.jpg")));
            return r.intent;
        }
        // A null return means the tap started no picker, as when intimacy is too low.
        return null;
    }

    /** How many times the unlock tips were inserted: once, by the message accounted as intimacy passes 0.3. */
    static int tips(Activity chat) {
        // Counts by splitting: two occurrences cut the text into three parts, giving 2.
        return messages(chat).split("解锁了图片聊天功能", -1).length - 1;
    }

    /** How many messages the server has accounted so far (all chats). */
    static int accounted() {
        // Each accounted message leaves one "imSendMsg -> 200" entry in the server log.
        return serverLog().split("imSendMsg -> 200", -1).length - 1;
    }

    /** Raises intimacy to 0.33 as a user does: gifts of 20 and 10 diamonds (0.3; their bubbles are accounted too), then a text. */
    static void intimate(Activity chat) {
        int from = accounted();
        // Gift 1 costs 20 and gift 0 costs 10, as the bubbles in the first test show. Each dialog
        // closes once its gift has gone through.
        android.app.Dialog d = gift(chat, 1);
        await(() -> !d.isShowing());
        android.app.Dialog d2 = gift(chat, 0);
        await(() -> !d2.isShowing());
        send(chat, "hi");
        await(() -> accounted() == from + 3); // both bubbles and the text
        long answered = System.currentTimeMillis() + 200;
        // The 200 ms pause gives a late answer the chance to insert tips again before they are
        // counted.
        await(() -> System.currentTimeMillis() > answered);
        assertEquals(1, tips(chat)); // inserted once, as intimacy passed 0.3, not again for the later message
    }

    /** From a profile, a chat with a text, a gift and an image; the list with the unread reply; the notices; clearing. */
    @Test
    public void fromAProfileAUserChatsSeesTheListAndClearsTheHistory() {
        String[] peer = newPeer();
        // The test's own user, sex 2, gets 30 diamonds, enough for both gifts of intimate.
        server.credit(loggedIn(2), 30); // the two gifts
        // Opens the peer's profile, passing the peer id.
        ActivityNavigator.INSTANCE.start(app(), HisInfoActivity.class, peer[0]);
        HisInfoActivity his = next(HisInfoActivity.class);
        await(() -> text(his, R.id.name).equals(peer[1]));
        // Resets intimacy so the wait below sees this chat's own intimacy answer.
        UserSettings.INSTANCE.setIntimacy(-1);
        click(his, R.id.btnChat);
        ActivityController<ConversationActivity> c = opened(ConversationActivity.class);
        ConversationActivity chat = c.get();
        // A fresh pair shows the peer's nickname, the online status and an intimacy of 0.0°.
        await(() -> text(chat, R.id.act_title_main_content).equals(peer[1]) && text(chat, R.id.tv_line).equals("在线")
                && text(chat, R.id.act_title_main_qinmidu).equals("(0.0°)"));
        click(chat, R.id.btnInfo);
        // The info button starts the profile with the peer id in the "obj" extra.
        assertEquals(peer[0], shadowOf(app()).getNextStartedActivity().getSerializableExtra("obj"));
        intimate(chat);
        int from = accounted();
        pickImage(chat);
        // The image is picked only after intimate has unlocked image chat.
        await(() -> accounted() > from); // the image is accounted
        // Checks the order in the list: both gift bubbles with name and price, then the text, then
        // the image placeholder.
        assertTrue(messages(chat).matches("(?s).*棒棒糖\\|20钻石\\|.*玫瑰\\|10钻石\\|.*hi\\|.*\\[图片\\]\\|.*"));
        // Closes the chat before the reply arrives, so the reply is read from the Messages tab.
        c.pause().stop().destroy();

        MessagesTest.arrive(PRIVATE, peer[0], TextMessage.obtain("收到啦"));
        MainActivity main = MessagesTest.tab();
        String row = texts(MessagesTest.row(main, peer[1]));
        // The row ends with the last message text and an unread count of 1.
        assertTrue(row, row.endsWith("收到啦|1|"));
        click(main, R.id.btn_system_notice);
        // The system notice button opens SystemNoticeActivity titled 系统通知.
        assertEquals("系统通知", text(opened(SystemNoticeActivity.class).get(), R.id.act_title_main_content));

        click(MessagesTest.row(main, peer[1]));
        ConversationActivity again = opened(ConversationActivity.class).get();
        assertTrue(messages(again).contains("收到啦"));
        // The title's right button opens a sheet. Its tv_clear_data entry empties the history and
        // drops the peer from the Messages list.
        click(again, R.id.act_title_main_right);
        click(dialog().findViewById(R.id.tv_clear_data));
        assertEquals("", messages(again));
        assertFalse(rows(((ViewGroup) main.findViewById(R.id.conversation_list_container)).getChildAt(0)).contains(peer[1]));
    }

    @Test
    public void textPassesWhileFreeOrPaidMessagesRemainThenTheRechargeSheetOpens() {
        String[] peer = newPeer();
        // The test's own user, sex 1, has no diamonds, so only free messages can go out.
        loggedIn(1); // a new account: no diamonds
        ConversationActivity chat = chat(peer[0]).get();
        for (int i = 1; i <= 5; i++) {
            send(chat, "第" + i + "条");
            long left = 5 - i;
            // Each of the first five texts lowers the free count by one, so after the third, 2
            // remain.
            await(() -> UserSettings.INSTANCE.getFreeMsgNum() == left);
        }
        assertTrue(messages(chat).contains("第5条"));
        send(chat, "第6条");
        // The sixth text is held back, and a dialog opens showing a balance of 0.
        assertFalse(messages(chat).contains("第6条"));
        assertEquals("余额：0", ((TextView) dialog().findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void theGreetingBoxSendsOneOfMyRecordingsThroughTheQuotaGate() throws Exception {
        String[] peer = newPeer();
        loggedIn(1);
        // Two recordings of the test user, added before the chat opens so its greeting box lists
        // them.
        GreetingTest.addVoice("早上好", "9");
        GreetingTest.addVoice("晚上好", "12");
        ConversationActivity chat = chat(peer[0]).get();
        RecyclerView voices = chat.findViewById(R.id.rv_first_voice);
        await(() -> voices.getAdapter().getItemCount() == 2);
        // The later recording is listed first.
        assertEquals("晚上好|早上好|", rows(voices));
        View first = GreetingTest.row(voices, 0, 0), second = GreetingTest.row(voices, 1, 0);
        // Data index 1 is the second row, and its URL is the one played later.
        String url = ((VoiceAdapter) voices.getAdapter()).getData().get(1).getVoice_url();
        synchronized (server) { // the server answers nothing yet: closed before its download ends and opened again
            first.performClick();
            dialog().dismiss();
            first.performClick();
            // No voice file exists yet after the second open.
            assertNull(VoiceDialog.INSTANCE.getVoiceFile());
            dialog().dismiss();
        }
        Thread.sleep(300); // its downloads end while another recording's file is on its way: they don't stand for it
        synchronized (server) {
            second.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Still no file, because the second recording's own download is held.
            assertNull(VoiceDialog.INSTANCE.getVoiceFile());
        }
        android.app.Dialog d = dialog();
        // Registers a 1000 ms clip for the second recording's URL so ShadowMediaPlayer can play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View play = d.findViewById(R.id.control_img_voice);
        click(play);
        // Tapping play switches the control to the playing icon.
        assertEquals(R.mipmap.ic_bf_ing, GreetingTest.icon(play));
        click(d.findViewById(R.id.btn_confirm));
        // Confirm is refused until a recording is selected with ll_select.
        assertEquals("请选中录音文件...", toast());
        click(d.findViewById(R.id.ll_select));
        await(() -> VoiceDialog.INSTANCE.getVoiceFile() != null);
        click(d.findViewById(R.id.btn_confirm));
        await(() -> UserSettings.INSTANCE.getFreeMsgNum() == 4); // accounted like a text
        assertTrue(messages(chat).contains("[语音]"));
        // After the greeting is sent, the greeting box hides.
        assertEquals(View.GONE, chat.findViewById(R.id.box_first_voice).getVisibility());
        String row = texts(MessagesTest.row(MessagesTest.tab(), peer[1]));
        // The Messages tab row shows the voice placeholder as its last message.
        assertTrue(row, row.contains("[语音]"));
    }

    @Test
    public void lowIntimacyOffersAGiftInsteadOfAnImageAndCrossingItShowsTheUnlockTips() {
        String[] peer = newPeer();
        // The test's own user gets 30 diamonds for the gifts that raise intimacy.
        server.credit(loggedIn(2), 30);
        ConversationActivity chat = chat(peer[0]).get();
        // At intimacy 0, the album button opens no picker.
        assertNull(pickImage(chat));
        // Instead, a dialog's confirm button reads 去送礼 and opens the gift dialog.
        assertEquals("去送礼", text(dialog().getWindow().getDecorView(), R.id.btnConfirm));
        click(dialog().findViewById(R.id.btnConfirm));
        assertNotNull(dialog().findViewById(R.id.btn_send));
        dialog().dismiss();
        intimate(chat);
        // Besides the image tip, the inserted tips mention the video call.
        assertTrue(messages(chat).contains("解锁了视频通话"));
    }

    @Test
    public void imageAndCallsOfAPayingUserNeedQuota() {
        String[] peer = newPeer();
        String me = loggedIn(1);
        // Credits 200 diamonds; intimate spends 30 of them, leaving 170.
        server.credit(me, 200);
        ConversationActivity chat = chat(peer[0]).get();
        click(chat, R.id.btn_dh);
        // Before intimacy rises, the call button opens a dialog with btnConfirm.
        assertNotNull(dialog().findViewById(R.id.btnConfirm));
        intimate(chat);
        click(chat, R.id.btn_dh);
        // Past 0.3 and with diamonds, a call only reaches the not-available toast.
        assertEquals("通话功能暂不可用", toast());
        // 170 - 170 leaves 0 diamonds.
        server.credit(me, -170);
        send(chat, "最后一条免费");
        // This text goes out free, and the refreshed balance shows 0.
        await(() -> UserSettings.INSTANCE.getUserJewel() == 0);
        click(chat, R.id.btn_sp);
        // With no diamonds, both video and image open the dialog holding rv_play_gif, and no image
        // is sent.
        assertNotNull(dialog().findViewById(R.id.rv_play_gif));
        dialog().dismiss();
        pickImage(chat);
        assertNotNull(dialog().findViewById(R.id.rv_play_gif));
        assertFalse(messages(chat).contains("[图片]"));
    }

    @Test
    public void giftIsPaidAnimatedAndShownAsABubble() {
        String[] peer = newPeer();
        String me = loggedIn(1);
        server.credit(me, 200);
        ConversationActivity chat = chat(peer[0]).get();
        // Gift 2 costs 52, so 200 - 52 = 148, as asserted below.
        android.app.Dialog d = gift(chat, 2);
        // The dialog's id view shows the balance before the gift, 200.
        assertEquals("200", text(d.getWindow().getDecorView(), R.id.id));
        await(() -> messages(chat).contains("爱心|52钻石|"));
        assertEquals(148, UserSettings.INSTANCE.getUserJewel());
        // A sent gift shows its SVGA view over the chat.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.mSVGAImageView).getVisibility());
        // 148 - 148 leaves 0. Gift 0, at 10 diamonds, then fails with the recharge toast and the
        // dialog stays open.
        server.credit(me, -148);
        android.app.Dialog d2 = gift(chat, 0);
        await(() -> "钻石不足，请充值".equals(toast()));
        assertTrue(d2.isShowing());
    }

    @Test
    public void receivedGiftPlaysItsAnimationAgainWhenTapped() {
        String[] peer = newPeer();
        loggedIn(2);
        ConversationActivity chat = chat(peer[0]).get();
        View svga = chat.findViewById(R.id.mSVGAImageView);
        // A gift from the peer arrives with an SVGA URL on the local address.
        MessagesTest.arrive(PRIVATE, peer[0], GiftMessage.obtain("6", "城堡", "1314钻石", "", "http://127.0.0.1/gift6.svga", null));
        await(() -> svga.getVisibility() == View.VISIBLE);
        assertTrue(messages(chat).contains("城堡|1314钻石|"));
        // After 1.6 s of looper time, the animation view is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, svga.getVisibility());
        RecyclerView list = chat.findViewById(R.id.rc_message_list);
        // The last list row is the gift bubble, and tapping its first child shows the animation
        // again.
        click(((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0));
        await(() -> svga.getVisibility() == View.VISIBLE);
    }

    @Test
    public void moreSheetSetsARemarkReportsAndBlacklists() {
        String[] peer = newPeer();
        loggedIn(2);
        ActivityController<ConversationActivity> c = chat(peer[0]);
        ConversationActivity chat = c.get();
        click(chat, R.id.act_title_main_right);
        // The more sheet's tv_remark opens RemarkActivity, prefilled with the nickname.
        click(dialog().findViewById(R.id.tv_remark));
        RemarkActivity remark = next(RemarkActivity.class);
        assertEquals(peer[1], text(remark, R.id.etTitle));
        // The counter reads length/15, so a six-character name shows 6/15.
        assertEquals(peer[1].length() + "/15", text(remark, R.id.tvNum));
        setText(remark, R.id.etTitle, "");
        assertEquals("0/15", text(remark, R.id.tvNum));
        click(remark, R.id.btnConfire);
        // An empty remark is refused with a toast, and the screen stays.
        assertEquals("请输入备注！", toast());
        setText(remark, R.id.etTitle, "老同学");
        click(remark, R.id.btnConfire);
        await(remark::isFinishing);
        assertEquals("备注成功！", toast());
        // Pausing and resuming the chat reloads its title, which is now the remark.
        c.pause().resume();
        await(() -> text(chat, R.id.act_title_main_content).equals("老同学"));

        click(chat, R.id.act_title_main_right);
        click(dialog().findViewById(R.id.tv_report));
        ReportActivity report = next(ReportActivity.class);
        click(report, R.id.btnReport);
        await(() -> "请填写举报原因".equals(toast()));
        // An empty reason is refused, and the report screen stays open.
        assertFalse(report.isFinishing());
        setText(report, R.id.etTitle, "骚扰");
        click(report, R.id.btnReport);
        await(report::isFinishing);
        assertEquals("举报成功！", toast());

        click(chat, R.id.act_title_main_right);
        click(dialog().findViewById(R.id.tv_lahei));
        // The sheet's tv_lahei entry blacklists the peer, confirmed by a toast.
        await(() -> "已加入黑名单！".equals(toast()));
    }
}
