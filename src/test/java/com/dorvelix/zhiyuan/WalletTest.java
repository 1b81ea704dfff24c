/*
 * Robolectric tests that drive the wallet screens the way a user would. They cover the diamond
 * account with its recharge tiers and pay methods, the diamond and coin flow lists, income with
 * WeChat binding and withdrawal, and the recharge sheet opened from a profile, a chat and the gift
 * dialog. Accounts, gifts and balances are set up through ProfileTest helpers and the test server,
 * and each check reads what the screens show after awaiting their loads. fromMine, row and
 * payEndsUnpaid are the shared steps: open a Mine-tab entry, let a list lay out a row, and tap pay
 * while watching the server log and GiftDispatcher events. UserSession and the RechargeDialog and
 * GiftDialog singletons keep state across screens, and several tests rely on that.
 */
package com.dorvelix.zhiyuan;

import static com.dorvelix.zhiyuan.ProfileTest.XIAOYU;
import static com.dorvelix.zhiyuan.ProfileTest.gift;
import static com.dorvelix.zhiyuan.ProfileTest.his;
import static com.dorvelix.zhiyuan.ProfileTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.ui.web.WebActivity;
import com.dorvelix.zhiyuan.adapter.RechargeAdapter;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.MineFragment;
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity;
import com.dorvelix.zhiyuan.ui.mine.MyAccountActivity;
import com.dorvelix.zhiyuan.ui.mine.MyIncomeActivity;
import com.dorvelix.zhiyuan.ui.mine.WaterListActivity;
import com.dorvelix.zhiyuan.ui.mine.WithdrawDepositActivity;
import com.dorvelix.zhiyuan.ui.msg.ConversationActivity;
import com.dorvelix.zhiyuan.ui.wicket.GiftDialog;
import com.dorvelix.zhiyuan.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.RechargeDialog;
import app.frame.lib.core.event.GiftDispatcher;
import app.frame.base.common.core.UserSession;
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

public class WalletTest extends AppTest {
    /** Taps pay: the server makes the order, the app hands it to the pay stand-in, which answers unpaid (WeChat: to its result screen). */
    static void payEndsUnpaid(View pay, boolean wechat) {
        // The count taken before the tap lets the await below confirm that exactly one new prePay
        // order reached the server.
        int orders = orders();
        List<String> events = new ArrayList<>();
        // Collects every dispatched action so the method can later check that no pay-success event
        // was sent.
        GiftDispatcher.Listener listener = bean -> events.add(bean.action());
        GiftDispatcher.register(listener);
        click(pay);
        await(() -> orders() == orders + 1);
        // For WeChat, the intent from ProfileTest.started() is launched as the pay result screen,
        // which must finish at once.
        if (wechat) assertTrue(launch(WXPayEntryActivity.class, ProfileTest.started()).isFinishing());
        // Draining the main looper before unregistering lets events posted by the pay result reach
        // the listener; unregistering first could miss a late success event.
        shadowOf(Looper.getMainLooper()).idle();
        GiftDispatcher.unregister(listener);
        assertFalse(events.contains("rx_pay_success"));
        assertNotEquals("支付成功", toast());
    }

    static int orders() {
        // The -1 limit keeps trailing empty pieces, so pieces minus one equals the number of
        // matches even when the log ends with one: "x/api/pay/prePay -> 200" gives ["x", ""],
        // which is 1, where the default split would give 0.
        return serverLog().split("/api/pay/prePay -> 200", -1).length - 1;
    }

    /** The screen a Mine-tab entry opens, tapped as the user does. */
    static <T extends Activity> T fromMine(int id, Class<T> cls) {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_mine);
        // Polls until the Mine tab's fragment exists and has a view; it returns null until then.
        View mine = await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
            return null;
        });
        // Drops the activities started so far, so next(cls) returns the one this tap starts and
        // not one queued while MainActivity opened.
        shadowOf(app()).clearNextStartedActivities();
        click(mine.findViewById(id));
        return next(cls);
    }

    /** Runs frames until the list shows a row at pos. */
    static View row(RecyclerView list, int pos) {
        return await(() -> {
            // Each poll runs 20 ms of main-looper time so the RecyclerView can lay out; the holder
            // stays null until the row is bound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
            return h == null ? null : h.itemView;
        });
    }

    static String title(Activity a) {
        return text(a, R.id.act_title_main_content);
    }

    static int checkIcon(Activity a, int id) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; its resource id tells the
        // checked mipmap from the unchecked one.
        return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    static boolean selected(RecyclerView tiers, int i) {
        // Reads the select flag from the adapter data rather than the view, and the list must be
        // backed by a RechargeAdapter for the cast to hold.
        return ((RechargeAdapter) tiers.getAdapter()).getData().get(i).getSelect();
    }

    static MyAccountActivity account() {
        MyAccountActivity a = fromMine(R.id.btnAccount, MyAccountActivity.class);
        // Waits for the tiers to load so callers can read rows at once.
        await(() -> ((RecyclerView) a.findViewById(R.id.rvRecharge)).getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void accountShowsBalanceTiersAndPayMethods() {
        String phone = user(1);
        server.credit(phone, 50);
        MyAccountActivity a = account();
        assertEquals("250", text(a, R.id.tvJewel));
        RecyclerView tiers = a.findViewById(R.id.rvRecharge);
        assertEquals(4, tiers.getAdapter().getItemCount());
        // The first tier starts selected, and WeChat starts as the checked pay method.
        assertTrue(selected(tiers, 0));
        assertEquals("￥30", text(row(tiers, 1), R.id.tv_money));
        assertEquals(R.mipmap.ic_login_checklist_s, checkIcon(a, R.id.btnWechat));
    }

    @Test
    public void aTierAndAPayMethodAreChosenOneAtATime() {
        user(1);
        MyAccountActivity a = account();
        RecyclerView tiers = a.findViewById(R.id.rvRecharge);
        // Choosing tier 2 must clear tier 0, so at most one tier is selected.
        click(row(tiers, 2));
        assertTrue(selected(tiers, 2));
        assertFalse(selected(tiers, 0));
        // The pay methods toggle the same way: checking Alipay unchecks WeChat, and back again.
        click(a, R.id.btnAlipay);
        assertEquals(R.mipmap.ic_login_checklist_s, checkIcon(a, R.id.btnAlipay));
        assertEquals(R.mipmap.ic_login_checklist_def, checkIcon(a, R.id.btnWechat));
        click(a, R.id.btnWechat);
        assertEquals(R.mipmap.ic_login_checklist_def, checkIcon(a, R.id.btnAlipay));
    }

    @Test
    public void rechargeEndsUnpaidAndTheBalanceStays() {
        loggedIn(1); // a new account: no diamonds
        MyAccountActivity a = account();
        // WeChat is tried first as the default; the Alipay attempt below goes through PayTask,
        // which answers unpaid.
        payEndsUnpaid(a.findViewById(R.id.btnRecharge), true);
        click(a, R.id.btnAlipay);
        payEndsUnpaid(a.findViewById(R.id.btnRecharge), false);
        assertEquals("0", text(a, R.id.tvJewel));
        // A freshly opened account screen also reads 0, so the server balance was not changed, not
        // just the open screen.
        assertEquals("0", text(account(), R.id.tvJewel));
    }

    @Test
    public void rechargeAgreementOpensAsAPage() {
        user(1);
        MyAccountActivity a = account();
        click(a, R.id.btnRechargeService);
        WebActivity web = next(WebActivity.class);
        assertEquals("用户充值协议", title(web));
        // The agreement text is handed to WebActivity in the "content" extra.
        assertTrue(web.getIntent().getStringExtra("content").contains("充值协议"));
    }

    @Test
    public void diamondFlowListsSpendsByDayAndRefreshes() {
        user(1);
        gift(XIAOYU, 1);
        MyAccountActivity a = account();
        click(a.getTitleRightView());
        WaterListActivity w = next(WaterListActivity.class);
        assertEquals("钻石流水清单", title(w));
        RecyclerView list = w.findViewById(R.id.mRecyclerView);
        // Outer rows are days; each day holds its own inner list under the same view id.
        View day = row(list, 0);
        RecyclerView rows = day.findViewById(R.id.mRecyclerView);
        assertEquals("赠送礼物玫瑰", text(row(rows, 0), R.id.remark));
        assertEquals("-10", text(row(rows, 0), R.id.jewel_coin));

        // After a second gift, a pull-to-refresh must reload the day; the await waits until it
        // holds two entries.
        gift(XIAOYU, 2);
        ((MaterialSmoothRefreshLayout) w.findViewById(R.id.mRefreshLayout)).autoRefresh();
        await(() -> ((RecyclerView) row(list, 0).findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == 2);
        assertEquals(1, list.getAdapter().getItemCount()); // one day; the page is not full, so no more is asked
        // The -20 entry from the second gift comes first, ahead of the earlier -10, so entries are
        // listed newest first.
        assertEquals("-20", text(row((RecyclerView) row(list, 0).findViewById(R.id.mRecyclerView), 0), R.id.jewel_coin));
    }

    /** A new user (sex 2) who received a 52-jewel gift from another, back in his own session; returns his phone. */
    static String earner() {
        String phone = user(2);
        // The new user's id and token are saved before user(1) replaces the session, then restored
        // so the tests run as the receiver.
        String id = UserSession.INSTANCE.getUserId(), token = UserSession.INSTANCE.getToken();
        user(1);
        gift(id, 3);
        UserSession.INSTANCE.setToken(token);
        UserSession.INSTANCE.setUserId(id);
        return phone;
    }

    static MyIncomeActivity income() {
        MyIncomeActivity a = fromMine(R.id.btnMyIncome, MyIncomeActivity.class);
        // tvGold reads "0" until the income loads, so the wait ends on the first real value.
        await(() -> !"0".equals(text(a, R.id.tvGold)));
        return a;
    }

    @Test
    public void incomeShowsTotalsWeeklyRewardRulesAndBindState() {
        earner();
        MyIncomeActivity a = income();
        assertEquals("52", text(a, R.id.tvGold));
        assertEquals("52", text(a, R.id.tvPrice));
        assertEquals("52", text(a, R.id.idGetCoin));
        // 948 plus the 52 earned makes 1000.
        assertEquals("948", text(a, R.id.btnNeedsCoins));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.mRuleRecyclerView)).getAdapter().getItemCount());
        // This rate of 10 coins per yuan is why 52 coins show as 5.2 yuan on the withdraw screen.
        assertTrue(text(a, R.id.tv_tips).contains("10金币可提现1元\n"));
        assertEquals("未绑定", text(a, R.id.tv_wechat));
    }

    @Test
    public void coinFlowListsEarnings() {
        earner();
        MyIncomeActivity a = income();
        click(a.getTitleRightView());
        WaterListActivity w = next(WaterListActivity.class);
        assertEquals("金币流水清单", title(w));
        RecyclerView rows = row(w.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.mRecyclerView);
        assertEquals("收到礼物爱心", text(row(rows, 0), R.id.remark));
        assertEquals("+52", text(row(rows, 0), R.id.jewel_coin));
    }

    @Test
    public void wechatAuthorisationIsNotAvailableAndWithdrawWaitsForIt() {
        earner();
        MyIncomeActivity a = income();
        click(a, R.id.btn_authorized_wechat);
        assertEquals("授权失败请重试", toast());
        assertEquals("未绑定", text(a, R.id.tv_wechat));
        click(a, R.id.btnWithdraw);
        assertEquals("请先绑定微信！", toast());
        // No activity is started, so withdrawal stays blocked while WeChat is not bound.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void withdrawChecksTheAmountThenRefreshesIncome() {
        String phone = earner();
        MyIncomeActivity a = income();
        a.mPresenter.bindWechat("wx" + phone); // what a granted authorisation hands on
        await(() -> "已绑定".equals(text(a, R.id.tv_wechat)));
        assertEquals("绑定成功", toast());
        click(a, R.id.btnWithdraw);
        WithdrawDepositActivity w = next(WithdrawDepositActivity.class);
        // 52 coins at 10 per yuan: 5.2.
        await(() -> "可提现金币52（5.2元）".equals(text(w, R.id.etWithdrawDepositPriceTips)));
        assertEquals("wx" + phone, text(w, R.id.tv_wechat));
        // An empty amount is rejected with a toast before anything else.
        click(w, R.id.btnWithDeposit);
        assertEquals("请输入提现金额！", toast());
        // 9 yuan needs 90 coins, more than the 52 held, so the request fails and the screen stays
        // open.
        setText(w, R.id.etWithdrawDepositPrice, "9");
        click(w, R.id.btnWithDeposit);
        await(() -> "可提现金币不足".equals(toast()));
        assertFalse(w.isFinishing());
        // 5 yuan takes 50 coins, which fits, so the screen closes on success.
        setText(w, R.id.etWithdrawDepositPrice, "5");
        click(w, R.id.btnWithDeposit);
        await(() -> "提现成功！".equals(toast()) && w.isFinishing());
        // The income screen refreshes to 52 - 50 = 2 coins left.
        await(() -> "2".equals(text(a, R.id.tvPrice)));
    }

    @Test
    public void rechargeSheetFromProfilePaysAndFromChatAndGiftDialogEndsUnpaid() {
        String phone = user(1);
        gift(XIAOYU, 3);
        gift(XIAOYU, 4); // 49 jewels: no call minute
        // Emptying the shared adapter makes the wait below show that the profile screen itself
        // loads the four packages.
        RechargeDialog.INSTANCE.getAdapter().setList(new ArrayList<>()); // a fresh start: no chat has loaded the packages
        HisInfoActivity his = his(XIAOYU);
        await(() -> RechargeDialog.INSTANCE.getAdapter().getData().size() == 4);
        click(his, R.id.btnSP);
        // The sheet's balance and package list are read from the dialog's decor view.
        View profileSheet = dialog().getWindow().getDecorView();
        assertEquals("余额：49", text(profileSheet, R.id.num));
        RecyclerView packages = profileSheet.findViewById(R.id.rv_play_gif);
        assertEquals(4, packages.getAdapter().getItemCount());
        assertTrue(selected(packages, 0));
        click(row(packages, 1));
        click(profileSheet.findViewById(R.id.tv_wechat_pay));
        server.credit(phone, 300); // pay is not rebuilt: only the test credits the second package
        ProfileTest.payByWeChat(profileSheet.findViewById(R.id.btn_recharge));
        // 49 + 300 credited = 349 once the WeChat pay completes.
        await(() -> "余额：349".equals(text(profileSheet, R.id.num)));
        dialog().dismiss();

        click(his, R.id.btnChat);
        // The chat intent that the tap queues is launched by hand.
        Intent chat = await(() -> shadowOf(app()).getNextStartedActivity());
        ConversationActivity c = launch(ConversationActivity.class, chat);
        // the chat reloads the packages: the first is selected again
        await(() -> RechargeDialog.INSTANCE.getAdapter().getData().get(0).getSelect() && !GiftDialog.INSTANCE.getGifts().isEmpty());
        click(c, R.id.btn_gift);
        // The recharge button inside the gift dialog opens the sheet, which dialog() then returns.
        click(dialog().findViewById(R.id.btn_recharge));
        View sheet = dialog().getWindow().getDecorView();
        assertEquals("余额：349", text(sheet, R.id.num));
        RecyclerView tiers = sheet.findViewById(R.id.rv_play_gif);
        click(row(tiers, 1));
        // Package selection is single here too.
        assertTrue(selected(tiers, 1) && !selected(tiers, 0));
        // Balance pay and WeChat pay from this sheet both end unpaid, so the balance stays at 349.
        click(sheet.findViewById(R.id.tv_balance_pay));
        payEndsUnpaid(sheet.findViewById(R.id.btn_recharge), false);
        click(sheet.findViewById(R.id.tv_wechat_pay));
        payEndsUnpaid(sheet.findViewById(R.id.btn_recharge), true);
        assertEquals("余额：349", text(sheet, R.id.num));
    }
}
