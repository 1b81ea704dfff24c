/*
 * Robolectric tests of the main screen: switching tabs, the notification prompt and the gift
 * cache, the banner, the recommend and nearby lists, opening a profile or chat from a row, and
 * following from a row. The helpers find fragments through the fragment managers, and rows by
 * scrolling the list and running main-looper frames. Started screens are read from the shadow
 * application's intent queue and never created. Server answers arrive asynchronously, so every
 * check polls through await. UserSession is global, so a test that switches tokens must switch
 * back before using the app as its own user.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.ui.web.WebActivity;
import com.cj.frame.mylibrary.bean.HomeBean;
import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.dorvelix.zhiyuan.adapter.HomeRecommendAdapter;
import com.dorvelix.zhiyuan.ui.msg.ConversationActivity;
import com.dorvelix.zhiyuan.ui.DynamicFragment;
import com.dorvelix.zhiyuan.ui.HomeFragment1;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.MineFragment;
import com.dorvelix.zhiyuan.ui.MsgFragment;
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity;
import com.dorvelix.zhiyuan.ui.home.fragment.HomeRecommendFragment;
import com.dorvelix.zhiyuan.ui.wicket.GiftDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.user.UserApi;
import app.frame.base.common.core.UserSession;
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class HomeTest extends AppTest {

    /** A new logged-in user (sex 1) on the main screen. */
    static MainActivity main() {
        // Log in before launching, so the activity starts with a session.
        loggedIn(1);
        return launch(MainActivity.class);
    }

    /** The main screen's tab fragment of this class. */
    static <F extends Fragment> F tab(MainActivity main, Class<F> cls) {
        // Returns null until the fragment manager holds an instance of cls, so await keeps polling
        // until the tab is attached.
        return await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
            return null;
        });
    }

    /** The host's pager page with this type argument. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(Fragment host, String type) {
        // Pages are matched on their "param" argument, and requireArguments throws for a child
        // fragment without arguments. The cast is unchecked, so the caller's F must be the page's
        // real type.
        return await(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments())
                if (type.equals(f.requireArguments().getString("param"))) return (F) f;
            return null;
        });
    }

    /** Runs frames until the list shows a row at pos, then that row's view with this id. */
    static View row(RecyclerView list, int pos, int id) {
        return await(() -> {
            // Scrolling first makes the list bind the row, and the 20 ms of idle frames let layout
            // run. Until then findViewHolderForAdapterPosition returns null and await tries again.
            list.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
            // An id of 0 selects the whole row view.
            return h == null ? null : id == 0 ? h.itemView : h.itemView.findViewById(id);
        });
    }

    /** The intent of the screen the app started last (the screen itself is not opened). */
    static Intent started(Class<?> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started intent is seen
        // once. Resolving through the package manager also checks intents that name no component.
        Intent intent = await(() -> shadowOf(app()).getNextStartedActivity());
        assertEquals(cls.getName(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    /** A request's callback that notes its success. */
    static class Done extends NetSimpleCallBack<Void> {
        /**
         * Only onSuccess sets the flag, so after a failed request an await on ok never succeeds.
         */
        final AtomicBoolean ok = new AtomicBoolean();

        @Override
        public void onSuccess(Void data, String url, String msg) {
            ok.set(true);
        }
    }

    static RecyclerView list(Fragment f) {
        // The recommend and nearby pages use the same list id.
        return f.requireView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void tabsShowTheirFragmentAndKeepIt() {
        MainActivity main = main();
        HomeFragment1 home = tab(main, HomeFragment1.class);
        // Tabs are shown and hidden, not replaced. The same instances must survive, and exactly
        // four fragments (one per tab) must exist at the end.
        assertTrue(home.isVisible());
        click(main, R.id.rb_dynamic);
        DynamicFragment dynamic = tab(main, DynamicFragment.class);
        assertTrue(dynamic.isVisible());
        assertTrue(home.isHidden());
        click(main, R.id.rb_msg);
        assertTrue(tab(main, MsgFragment.class).isVisible());
        click(main, R.id.rb_mine);
        assertTrue(tab(main, MineFragment.class).isVisible());
        assertTrue(dynamic.isHidden());
        click(main, R.id.rb_home);
        // A second tap on the current tab must not add a fragment.
        click(main, R.id.rb_home);
        assertSame(home, tab(main, HomeFragment1.class));
        assertTrue(home.isVisible());
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void mainPromptsForNotificationsAndCachesTheGifts() {
        // Empty the cache first, so gifts found later must have been loaded by this launch.
        GiftDialog.INSTANCE.setGifts(new ArrayList<>());
        // With notifications off, the main screen shows the permission prompt.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = main();
        // Clear earlier toasts, so the null check at the end only sees toasts raised after launch.
        ShadowToast.reset();
        View prompt = await(() -> dialog().findViewById(R.id.tvHintMsg));
        assertEquals("检测到您没有打开通知权限，是否去打开？", text(prompt.getRootView(), R.id.tvHintMsg));
        click(prompt.getRootView().findViewById(R.id.btnConfirm));
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // six gifts make one page of the gift dialog; the silent update check shows nothing
        assertEquals(6, await(() -> GiftDialog.INSTANCE.getGifts().isEmpty() ? null : GiftDialog.INSTANCE.getGifts().get(0).getList().size()).intValue());
        assertEquals(1, GiftDialog.INSTANCE.getAdapters().size());
        assertEquals(null, toast());
    }

    @Test
    public void bannerOpensItsPage() {
        MainActivity main = main();
        HomeFragment1 home = tab(main, HomeFragment1.class);
        View page = await(() -> {
            // The banner image exists only after the home data has loaded and a frame has laid it
            // out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return home.requireView().findViewById(R.id.banner_img);
        });
        click(page);
        Intent web = started(WebActivity.class);
        // Only the path is fixed; the host comes from the app's base address.
        assertTrue(web.getStringExtra("url").endsWith("/h5/about"));
    }

    static List<HomeBean.ListBean> users(Fragment f) {
        // getData is the adapter's backing list, so it reflects each reload and load-more.
        return ((HomeRecommendAdapter) list(f).getAdapter()).getData();
    }

    static void refresh(Fragment f) {
        ((MaterialSmoothRefreshLayout) f.requireView().findViewById(R.id.mRefreshLayout)).autoRefresh();
    }

    /** Pulls the list down and waits until the server's answer has replaced its rows. */
    static void reload(Fragment f) {
        // The observer is registered before the refresh, so the change cannot happen before anyone
        // listens. It only sees onChanged (full data-set changes), not item-range notifications.
        AtomicBoolean changed = new AtomicBoolean();
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed.set(true);
            }
        };
        list(f).getAdapter().registerAdapterDataObserver(observer);
        refresh(f);
        await(changed::get);
        // Unregistered so that observers from earlier reloads do not pile up on the adapter.
        list(f).getAdapter().unregisterAdapterDataObserver(observer);
    }

    /** Reloads until the server's answer shows what a request sent just before has saved. */
    static void reloadUntil(Fragment f, Callable<Boolean> saved) {
        // Each polling round performs a full reload, then checks the freshly loaded rows. A false
        // result makes await try again.
        await(() -> {
            reload(f);
            return saved.call();
        });
    }

    static int indexOf(Fragment f, String id) {
        return await(() -> {
            // Null while the user is absent, so await waits for her to be loaded. The result is
            // unboxed to int.
            for (int i = 0; i < users(f).size(); i++) if (users(f).get(i).getId().equals(id)) return i;
            return null;
        });
    }

    @Test
    public void recommendAndNearbyListsRefreshAndLoadMore() {
        // Thirty extra users plus this test's own make 31, one more than the first page of 30, so
        // a second page exists.
        for (int i = 0; i < 30; i++) loggedIn(1);
        MainActivity main = main();
        HomeRecommendFragment recommend = page(tab(main, HomeFragment1.class), "0"), nearby = page(tab(main, HomeFragment1.class), "1");
        // a man is recommended women first; nearby puts the users without a location (like him) first
        assertTrue(text(row(list(recommend), 0, 0), R.id.tv_info).startsWith("女"));
        assertTrue(text(row(list(nearby), 0, 0), R.id.tv_info).startsWith("男"));
        await(() -> users(nearby).size() == 30);
        // Showing row 29, the last of the first page, triggers loading more.
        row(list(nearby), 29, 0);
        // the next page brings users not shown yet
        await(() -> users(nearby).size() > 30);
        // Equal counts mean no id repeats between the first and second pages.
        assertEquals(users(nearby).size(), users(nearby).stream().map(HomeBean.ListBean::getId).distinct().count());
        reload(nearby);
        // A pull-down goes back to a single first page of 30.
        assertEquals(30, users(nearby).size());
    }

    @Test
    public void aUsersProfileAndChatOpenFromTheList() {
        MainActivity main = main();
        HomeRecommendFragment recommend = page(tab(main, HomeFragment1.class), "0");
        // The first row's user is captured before any click, to compare with what the tap sends.
        HomeBean.ListBean user = await(() -> users(recommend).isEmpty() ? null : users(recommend).get(0));
        click(row(list(recommend), 0, 0));
        // The profile screen receives the user's id in the "obj" extra.
        assertEquals(user.getId(), started(HisInfoActivity.class).getSerializableExtra("obj"));
        click(row(list(recommend), 0, R.id.btn_chat));
        // The chat is opened by a Uri whose query carries the target's id and nickname.
        Uri chat = started(ConversationActivity.class).getData();
        assertEquals(user.getId(), chat.getQueryParameter("targetId"));
        assertEquals(user.getNickname(), chat.getQueryParameter("title"));
    }

    @Test
    public void followAndUnfollowFromTheList() {
        loggedIn(2);
        // loggedIn(2) creates her, and main() then logs in a second user. Both tokens are kept so
        // the test can act as either.
        String her = UserSession.INSTANCE.getToken(), herId = UserSession.INSTANCE.getUserId();
        MainActivity main = main();
        String me = UserSession.INSTANCE.getToken();
        HomeRecommendFragment recommend = page(tab(main, HomeFragment1.class), "0");
        // The index is looked up again before each tap, because reloads may reorder the rows.
        click(row(list(recommend), indexOf(recommend, herId), R.id.btn_heartbeat));
        assertEquals("已关注", text(row(list(recommend), indexOf(recommend, herId), 0), R.id.btn_heartbeat));
        // The button text changes at once; reloading until is_follow is 1 proves the server stored
        // the follow.
        reloadUntil(recommend, () -> users(recommend).get(indexOf(recommend, herId)).getIs_follow() == 1);
        click(row(list(recommend), indexOf(recommend, herId), R.id.btn_heartbeat));
        assertEquals("关注", text(row(list(recommend), indexOf(recommend, herId), 0), R.id.btn_heartbeat));
        reloadUntil(recommend, () -> users(recommend).get(indexOf(recommend, herId)).getIs_follow() == 0);
        // she has closed her account meanwhile: the server's message, and the list is reloaded without her
        UserSession.INSTANCE.setToken(her);
        Done closed = new Done();
        UserApi.INSTANCE.deleteAccount(app(), closed);
        await(closed.ok::get);
        UserSession.INSTANCE.setToken(me);
        click(row(list(recommend), indexOf(recommend, herId), R.id.btn_heartbeat));
        // The follow now fails: the server's message is shown, and the list reloads without her.
        await(() -> "用户不存在".equals(toast()));
        await(() -> users(recommend).stream().noneMatch(u -> u.getId().equals(herId)));
    }
}
