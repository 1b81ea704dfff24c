/*
 * Gives every screen the same skeleton. onCreate sets the status bar, wraps the subclass layout in
 * a shared title-bar layout and binds views. It then resolves the title through four hooks,
 * creates and attaches the presenter, runs the init hooks and finally subscribes to
 * GiftDispatcher. Subclasses change behaviour by overriding the boolean switches and empty hooks,
 * not onCreate, and onDestroy undoes the subscription and destroys the presenter. Several hooks
 * and fields are paired aliases that run or hold the same thing.
 */
package com.cj.frame.mylibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.StatusBarUtils;

import app.frame.core.common.bean.ResultBean;
import app.frame.lib.core.event.GiftDispatcher;

import butterknife.ButterKnife;

/**
 * Activity base: a title bar above the layout of getLayoutId(), the presenter, the init hooks
 * initView → initData → initListener, and events from GiftDispatcher.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * mContext and context both hold this Activity and are set together in onCreate.
     */
    public Context mContext;
    public Context context;
    /**
     * Two names for the same presenter, assigned together; both are null when createPresenter
     * returns null.
     */
    public P mPresenter;
    public P presenter;

    private View titleBar;
    private ImageView titleBack;
    private TextView titleContent;
    private TextView titleRight;
    /**
     * Kept in a field so that register and unregister get the same instance; a new method
     * reference on each call would not match in remove.
     */
    private final GiftDispatcher.Listener eventListener = this::onRxEvent;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = context = this;

        StatusBarUtils.setStatusBarMode(this, isStatusBarDark());
        // 状态栏透明, 内容延伸到状态栏下
        if (isImmersiveStatusBar() || shouldUseStatusBar()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decor = getWindow().getDecorView();
            // ORs in the flags, so flags already set on the decor view are kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        setContentView(R.layout.activity_base);
        // Attaches the subclass layout inside act_base_content, below the title bar, before
        // ButterKnife binds, so the bindings can find its views.
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.act_base_content), true);
        ButterKnife.bind(this);

        titleBar = findViewById(R.id.act_title_main_bar);
        titleBack = findViewById(R.id.act_title_main_back);
        titleContent = findViewById(R.id.act_title_main_content);
        titleRight = findViewById(R.id.act_title_main_right);
        titleBack.setOnClickListener(v -> finish());
        titleRight.setOnClickListener(this::onViewClicked);
        // The first of the four hooks to return non-null wins; if all four keep their defaults,
        // the title is null and the bar is hidden below.
        String title = getTitleText();
        if (title == null) title = initTitle();
        if (title == null) title = getTitleName();
        if (title == null) title = getPageTitle();
        titleContent.setText(title);
        titleBack.setVisibility(shouldShowBackButton() ? View.VISIBLE : View.GONE);
        // Any single switch hides the bar: a screen titled "Wallet" that overrides isHideTitleBar
        // to return true still loses it.
        if (title == null || !hasToolbar() || !hasTitleBar() || !isTitleVisible() || isHideTitleBar()) {
            titleBar.setVisibility(View.GONE);
        }

        // Created after the views exist and before initView, so the init hooks can use the
        // presenter.
        mPresenter = presenter = createPresenter();
        if (mPresenter != null) mPresenter.attachView(this);

        initView();
        initData();
        initListener();

        // Both switches must stay true to subscribe; overriding either to return false keeps the
        // screen off the bus.
        if (useEventBus() && isRegisterRxBus()) GiftDispatcher.register(eventListener);
    }

    @Override
    protected void onDestroy() {
        // Unregisters unconditionally; removing a listener that was never added changes nothing.
        GiftDispatcher.unregister(eventListener);
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }

    // -------------------- 初始化 --------------------

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    // -------------------- 标题 --------------------

    public String getTitleText() {
        return null;
    }

    public String initTitle() {
        return null;
    }

    public String getTitleName() {
        return null;
    }

    public String getPageTitle() {
        return null;
    }

    /**
     * Returns title unchanged, so a title hook can add the right button and name the page in one
     * step, e.g. return setTitleRight("Wallet", "Detail"). This works because the title hooks run
     * after titleRight is found.
     */
    public String setTitleRight(String title, String rightText) {
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(rightText);
        return title;
    }

    public String setTitleRight(String title, String rightText, int colorRes) {
        // colorRes is a resource id and is resolved here; the four-argument
        // setTitleRightDrawableRes takes an already resolved colour int instead.
        titleRight.setTextColor(ContextCompat.getColor(this, colorRes));
        return setTitleRight(title, rightText);
    }

    public String setTitleRightDrawableRes(String title, int iconRes) {
        titleRight.setVisibility(View.VISIBLE);
        // The icon goes on the left of the right-hand text.
        titleRight.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return title;
    }

    public String setTitleRightDrawableRes(String title, int bgRes, String text) {
        titleRight.setBackgroundResource(bgRes);
        return setTitleRight(title, text);
    }

    public String setTitleRightDrawableRes(String title, int bgRes, String text, int textColor) {
        titleRight.setTextColor(textColor);
        return setTitleRightDrawableRes(title, bgRes, text);
    }

    public View getTitleRightView() {
        return titleRight;
    }

    public View titleRightView() {
        return titleRight;
    }

    public ImageView backImageView() {
        return titleBack;
    }

    public void setTitleText(String title) {
        titleContent.setText(title);
    }

    public void setTitleBarColor(int colorRes) {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    // 布局中 android:onClick="onViewClicked" 的控件和标题栏右侧按钮的点击
    public void onViewClicked(View view) {
    }

    // -------------------- 请求结果 --------------------

    public <K> void onSuccess(K t, String url, String msg) {
        // Sends one result to three alias hooks in a fixed order, so a subclass can override
        // whichever name it uses.
        onRequestSuccess(t, url, msg);
        onDataLoaded(t, url, msg);
        onNetSuccess(t, url, msg);
    }

    public <K> void onRequestSuccess(K t, String url, String msg) {
    }

    public <K> void onDataLoaded(K t, String url, String msg) {
    }

    public <K> void onNetSuccess(K t, String url, String msg) {
    }

    // -------------------- 事件 --------------------

    public void onRxEvent(ResultBean<?> bean) {
        // Runs on the main thread, because GiftDispatcher delivers there; every event reaches the
        // three hooks in this order.
        onRefreshEvent(bean);
        onEvent(bean);
        onSuccess(bean);
    }

    public void onRefreshEvent(ResultBean<?> bean) {
    }

    public void onEvent(ResultBean<?> bean) {
    }

    public void onSuccess(ResultBean<?> bean) {
    }

    // -------------------- 开关 --------------------

    public boolean useEventBus() {
        return true;
    }

    public boolean isRegisterRxBus() {
        return true;
    }

    public boolean hasToolbar() {
        return true;
    }

    public boolean hasTitleBar() {
        return true;
    }

    public boolean isTitleVisible() {
        return true;
    }

    public boolean isHideTitleBar() {
        return false;
    }

    public boolean shouldShowBackButton() {
        return true;
    }

    public boolean isStatusBarDark() {
        return true;
    }

    public boolean isImmersiveStatusBar() {
        return false;
    }

    public boolean shouldUseStatusBar() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isTransparentBar() {
        return false;
    }

    public boolean useImmersionBar() {
        return false;
    }

    public boolean isImmersionBar() {
        return false;
    }

    public boolean isBackEnabled() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean hasRefreshLayout() {
        return false;
    }

    public boolean showMenu() {
        return false;
    }

    public boolean showLoading() {
        return false;
    }
}
