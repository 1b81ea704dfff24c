/*
 * Tests of the Messages tab and of system conversations. Incoming messages are inserted straight
 * into the chat library as if received, then read from the conversation list and the notice
 * screen. Rows are compared by their pipe-separated texts from ChatTest. Each test first creates
 * users (newPeer or loggedIn), then lets messages arrive, then opens the tab, because the list
 * shows what is stored when it loads. In newPeer's array, index 0 is used as the user id, 1 as the
 * shown name and 2 as the phone.
 */
package com.dorvelix.zhiyuan;

import static com.dorvelix.zhiyuan.ChatTest.opened;
import static com.dorvelix.zhiyuan.ChatTest.rows;
import static com.dorvelix.zhiyuan.ChatTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvelix.shixinyun.im.msg.ChangeinfoMessage;
import com.dorvelix.shixinyun.im.msg.OnlineRemindMessage;
import com.dorvelix.shixinyun.im.msg.SystemNoticeMessage;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.login.LoginActivity;
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity;
import com.dorvelix.zhiyuan.ui.msg.ConversationActivity;
import com.dorvelix.zhiyuan.ui.mine.WhoLookAtMeActivity;
import com.dorvelix.zhiyuan.ui.msg.StrangerActivity;
import com.dorvelix.zhiyuan.ui.msg.SystemNoticeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import app.frame.base.common.core.UserSession;
import app.frame.base.common.core.UserSettings;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class MessagesTest extends AppTest {
    static final Conversation.ConversationType SYSTEM = Conversation.ConversationType.SYSTEM;

    /** The Messages tab of the main screen. */
    static MainActivity tab() {
        // The visitor count text is filled only after the tab's data request returns, so its
        // non-empty text marks the tab as loaded.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_msg);
        await(() -> main.findViewById(R.id.tv_look_me_num) != null && text(main, R.id.tv_look_me_num).length() > 0);
        return main;
    }

    /** The conversation list's row that shows this text. */
    static View row(Activity main, String shown) {
        // The conversation list is the container's first child.
        ViewGroup list = (ViewGroup) ((ViewGroup) main.findViewById(R.id.conversation_list_container)).getChildAt(0);
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(shown)) return list.getChildAt(i);
        // The failure message includes every row's text, to show what the list held instead.
        throw new AssertionError("no row shows " + shown + ": " + texts(list));
    }

    /** The view under root that shows exactly this text. */
    static View find(View root, String shown) {
        // Depth-first: the first TextView in child order whose whole text equals shown wins, and
        // null means none.
        if (root instanceof TextView && shown.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), shown);
            if (v != null) return v;
        }
        return null;
    }

    static void arrive(Conversation.ConversationType type, String from, MessageContent content) {
        // The same id serves as the conversation target and as the sender, so the message looks as
        // if that user sent it.
        RongIM.getInstance().insertIncomingMessage(type, from, from, new Message.ReceivedStatus(0), content, null);
    }

    /** Logs in again as an existing user, with the new code rather than the one his first login used. */
    static void relogin(String phone) {
        // The old code is saved before a new one is requested, so the await below skips it until
        // the server has stored a newer one.
        String used = smsCode(phone);
        // The session is cleared first, so the token checked at the end can only come from this
        // login.
        UserSession.INSTANCE.clear();
        LoginActivity login = launch(LoginActivity.class);
        setText(login, R.id.et_phone, phone);
        click(login, R.id.btn_code);
        setText(login, R.id.et_code, await(() -> used.equals(smsCode(phone)) ? null : smsCode(phone)));
        click(login, R.id.ll_box);
        click(login, R.id.btn_login);
        await(() -> !UserSession.INSTANCE.getToken().isEmpty());
    }

    static byte[] json(String json) {
        // JSON can then be written with single quotes. For example {'a':1} becomes {"a":1}, and \'
        // becomes the escaped quote \" inside a nested JSON string.
        return json.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void tabCountsVisitorsAndStrangersAndOpensTheirLists() {
        String[] me = ChatTest.newPeer();
        String[] visitor = ChatTest.newPeer();
        ConversationActivity chat = ChatTest.chat(me[0]).get();
        // Chatting with me raises intimacy. Once the server records it, logging in as me lets the
        // tab count one visitor and one stranger.
        ChatTest.send(chat, "你好");
        await(() -> UserSettings.INSTANCE.getIntimacy() > 0);
        relogin(me[2]);
        MainActivity main = tab();
        await(() -> text(main, R.id.tv_look_me_num).equals("1") && text(main, R.id.tv_stranger_num).equals("1"));

        click(main, R.id.btn_stranger);
        StrangerActivity strangers = next(StrangerActivity.class);
        View list = strangers.findViewById(R.id.mRecyclerView);
        await(() -> rows(list).contains(visitor[1]));
        // The first stranger row opens that user's profile with their id.
        click(((ViewGroup) list).getChildAt(0));
        Intent profile = shadowOf(app()).getNextStartedActivity();
        assertEquals(HisInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(visitor[0], profile.getSerializableExtra("obj"));

        click(main, R.id.btn_look_me);
        WhoLookAtMeActivity looks = next(WhoLookAtMeActivity.class);
        assertEquals("谁看过我", text(looks, R.id.act_title_main_content));
        await(() -> rows(looks.findViewById(R.id.mRecyclerView)).contains(visitor[1]));
    }

    @Test
    public void systemNoticesAndProfileChangesShowInTheirConversation() {
        loggedIn(2);
        // The time suffix makes the title unique, so the later match cannot hit a notice left by
        // another test.
        String title = "审核通过" + System.nanoTime();
        arrive(SYSTEM, "sys827", SystemNoticeMessage.setSystemNoticeMessage(1, 1, title, "你的头像已通过审核"));
        // Two profile-change requests follow the notice. The newest text is the one the
        // conversation row shows.
        arrive(SYSTEM, "sys827", new ChangeinfoMessage(json("{'title':'交换电话','info':'对方想和你通话','type':3}")));
        arrive(SYSTEM, "sys827", new ChangeinfoMessage(json("{'title':'交换微信','info':'对方想加你微信','type':1}")));
        MainActivity main = tab();
        View row = row(main, "对方想加你微信");
        assertTrue(texts(row).startsWith("系统通知|"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rc_conversation_status).getVisibility());
        click(row);
        SystemNoticeActivity notices = opened(SystemNoticeActivity.class).get();
        assertEquals("系统通知", text(notices, R.id.act_title_main_content));
        String shown = rows(notices.findViewById(R.id.rc_message_list));
        // The notice shows its title and body, then each request with its title, text and action
        // buttons, in arrival order.
        assertTrue(shown, shown.contains(title + "|你的头像已通过审核|交换电话|对方想和你通话|拨打电话|交换微信|对方想加你微信|拒绝|同意|"));
        // The system conversation has no input bar.
        assertEquals(View.GONE, notices.findViewById(R.id.rc_extension).getVisibility());

        click(main, R.id.btn_platform_notice);
        assertEquals("平台公告", text(opened(SystemNoticeActivity.class).get(), R.id.act_title_main_content));
    }

    @Test
    public void onlineReminderNameOpensAChatWithThatUser() {
        String[] peer = ChatTest.newPeer();
        loggedIn(1);
        // content is itself a JSON string holding an array of users, hence the escaped quotes that
        // json turns into \".
        arrive(SYSTEM, "sys827", new OnlineRemindMessage(json("{'title':'你关注的人上线了','content':\"[{\\'id\\':\\'" + peer[0]
                + "\\',\\'name\\':\\'" + peer[1] + "\\',\\'headImg\\':\\'\\'}]\"}")));
        click(tab(), R.id.btn_system_notice);
        SystemNoticeActivity notices = opened(SystemNoticeActivity.class).get();
        // Tapping the user's name in the reminder opens a chat whose title is that name.
        click(find(notices.findViewById(R.id.rc_message_list), peer[1]));
        ConversationActivity chat = opened(ConversationActivity.class).get();
        await(() -> text(chat, R.id.act_title_main_content).equals(peer[1]));
    }

    @Test
    public void privateRowShowsNameLastMessageAndUnreadCountAndBubblesTheirSide() {
        String[] peer = ChatTest.newPeer();
        loggedIn(2);
        ActivityController<ConversationActivity> c = ChatTest.chat(peer[0]);
        arrive(Conversation.ConversationType.PRIVATE, peer[0], TextMessage.obtain("在吗"));
        ChatTest.send(c.get(), "你好");
        View list = c.get().findViewById(R.id.rc_message_list);
        ChatTest.rows(list);
        // The other side's bubble text is dark grey and this user's is white.
        assertEquals(0xFF444444, ((TextView) find(list, "在吗")).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) find(list, "你好")).getCurrentTextColor());
        // Closing the chat means the next two messages count as unread.
        c.pause().stop().destroy();

        arrive(Conversation.ConversationType.PRIVATE, peer[0], TextMessage.obtain("晚安"));
        arrive(Conversation.ConversationType.PRIVATE, peer[0], TextMessage.obtain("明天见"));
        MainActivity main = tab();
        View row = row(main, peer[1]);
        // The row ends with the last message and an unread count of 2.
        assertTrue(texts(row), texts(row).matches(".*明天见\\|2\\|$"));
        click(row);
        opened(ConversationActivity.class);
        // Opening the conversation clears the count, so the row ends with the message alone.
        assertTrue(texts(row(main, peer[1])).endsWith("明天见|"));
    }
}
