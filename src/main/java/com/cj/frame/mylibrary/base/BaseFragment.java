/*
 * Ties the presenter and the event subscription to the fragment's view. onViewCreated creates and
 * attaches a presenter, runs four init hooks (two pairs of aliases) and subscribes to
 * GiftDispatcher; onDestroyView undoes both. Both therefore last as long as the view, not the
 * fragment. Lazy loading is opt-in through either of two switches.
 */
package com.cj.frame.mylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.frame.core.common.bean.ResultBean;
import app.frame.lib.core.event.GiftDispatcher;

/**
 * Fragment base: inflates getLayoutId(), creates the presenter once the view exists, runs the
 * init hooks and, for lazy fragments, onLazyLoad each time the fragment becomes visible.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    public Context mContext;
    public Context hostContext;
    public P mPresenter;
    public P presenter;

    private boolean lazyLoaded;
    /**
     * One stored listener instance, so unregister removes exactly what register added.
     */
    private final GiftDispatcher.Listener eventListener = this::onEventReceived;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = hostContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view gets a new presenter: a recreated view gets a fresh one after onDestroyView
        // has destroyed the old one.
        mPresenter = presenter = createPresenter();
        if (mPresenter != null) mPresenter.attachView(this);
        initView();
        initViews();
        initListener();
        setupListeners();
        GiftDispatcher.register(eventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次可见时懒加载
        if (!lazyLoaded && !isHidden() && (isLazyLoad() || enableLazyLoad())) {
            // lazyLoaded belongs to the fragment, not its view, so a recreated view does not
            // repeat this first load.
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * Fires only when the fragment is hidden or shown, not on first display, so the first load
     * comes from onResume and each later show triggers one from here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 再次显示时重新加载
        if (!hidden && (isLazyLoad() || enableLazyLoad())) onLazyLoad();
    }

    @Override
    public void onDestroyView() {
        GiftDispatcher.unregister(eventListener);
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroyView();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void setupListeners() {
    }

    public boolean isLazyLoad() {
        return false;
    }

    public boolean enableLazyLoad() {
        return false;
    }

    public void onLazyLoad() {
    }

    public <T> void onSuccess(T t, String url, String msg) {
        // Calls onDataLoaded before onRequestSuccess, the reverse of BaseActivity's order.
        onDataLoaded(t, url, msg);
        onRequestSuccess(t, url, msg);
    }

    public <T> void onDataLoaded(T t, String url, String msg) {
    }

    public <T> void onRequestSuccess(T t, String url, String msg) {
    }

    public void onEventReceived(ResultBean<?> bean) {
    }
}
