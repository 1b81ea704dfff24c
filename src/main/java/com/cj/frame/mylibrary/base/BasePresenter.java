/*
 * Presenter base that hands request results to its view and pages a list. The four-argument
 * constructor connects pull-to-refresh to refresh(), which sets page to 1. It also connects the
 * adapter's load-more to a page increment. Both then call reload(), which repeats the last load
 * made with arguments, or else calls loadData(). The argument-free load and request methods pass
 * through delegation chains that end in initData() or requestData(), and both of those are empty
 * here, so a subclass overrides whichever step it needs. handleListData turns each list reply into
 * a replace or an append, then sets the load-more state.
 */
package com.cj.frame.mylibrary.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack;
import com.cj.frame.mylibrary.net.OkGoUtils;
import com.cj.frame.mylibrary.utils.ToastUtil;

import app.common.lib.base.mvp.ActionListener;

import java.lang.ref.WeakReference;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;

/**
 * Presenter base: holds the page counter and, for lists, the refresh layout and adapter it pages.
 * Results go to the attached BaseActivity/BaseFragment.
 */
public class BasePresenter<V, T> implements NetWorkDataProcessingCallBack<T> {

    // 每页条数
    public static final int PAGE_SIZE = 30;

    /**
     * context and mContext hold the same Context, and api, Api and mOkGoUtils hold the same
     * OkGoUtils.getInstance() result; the constructor sets each group once.
     */
    public Context context;
    public Context mContext;
    public int page = 1;
    public OkGoUtils api;
    public OkGoUtils Api;
    public OkGoUtils mOkGoUtils;
    /**
     * Starts out holding null, so viewRef.get() works before attachView; results that arrive then,
     * or after onDestroy, reach no view.
     */
    public WeakReference<V> viewRef = new WeakReference<>(null);

    private MaterialSmoothRefreshLayout refreshLayout;
    private BaseQuickAdapter adapter;
    // 最近一次带参数加载的参数, 刷新和加载更多时沿用
    private Object[] lastArgs;

    public BasePresenter(Context context) {
        this.context = context;
        this.mContext = context;
        api = Api = mOkGoUtils = OkGoUtils.getInstance();
    }

    public BasePresenter(Context context, MaterialSmoothRefreshLayout refreshLayout, RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter) {
        this(context);
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new MaterialSmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshing() {
                    refresh();
                }

                @Override
                public void onLoadingMore() {
                }
            });
        }
        // Load-more is wired only when the adapter implements LoadMoreModule; onError and
        // handleListData apply the same check, so other adapters are left untouched.
        if (adapter instanceof LoadMoreModule) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                // page is raised before reload, so the repeated load reads page 2 after page 1.
                page++;
                reload();
            });
        }
    }

    public int getMPage() {
        return page;
    }

    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        // The cast is unchecked because V is erased, so any object is accepted; onSuccess later
        // forwards only to a BaseActivity or a BaseFragment.
        viewRef = new WeakReference<>((V) view);
    }

    @Override
    public void onSuccess(T t, String url, String msg) {
        if (refreshLayout != null) refreshLayout.refreshComplete();
        Object view = viewRef.get();
        // Views of any other type, or a cleared reference, get no success call, although the
        // refresh spinner has already stopped.
        if (view instanceof BaseActivity) {
            ((BaseActivity<?>) view).onSuccess(t, url, msg);
        } else if (view instanceof BaseFragment) {
            ((BaseFragment<?>) view).onSuccess(t, url, msg);
        }
    }

    @Override
    public void onError(String url, String msg) {
        if (refreshLayout != null) refreshLayout.refreshComplete();
        if (adapter instanceof LoadMoreModule) adapter.getLoadMoreModule().loadMoreComplete();
        ToastUtil.showToast(msg);
    }

    // -------------------- 加载 --------------------

    public void loadData() {
        // The chain is loadData, then loadPageData, then loadListData, then initData; overriding
        // any link replaces everything after it.
        loadPageData();
    }

    public void loadPageData() {
        loadListData();
    }

    public void loadListData() {
        initData();
    }

    public void initData() {
    }

    public void loadIncome() {
        loadData();
    }

    public void loadInviteData() {
        loadData();
    }

    public void refreshAlbum() {
        loadData();
    }

    public void firstLoad() {
        // Resets only page, not lastArgs, and always takes the argument-free loadData(), even
        // after a load that had arguments.
        page = 1;
        loadData();
    }

    /**
     * Remembers args for refresh and load-more, then goes through loadDataWithArgs and
     * loadListDataWith, which by default end in the argument-free loadData().
     */
    public <C> void loadData(C... args) {
        lastArgs = args;
        loadDataWithArgs(args);
    }

    public <C> void loadDataWithArgs(C... args) {
        loadListDataWith(args);
    }

    public <C> void loadListDataWith(C... args) {
        loadData();
    }

    /**
     * Enters at loadListDataWith and skips loadDataWithArgs; a later reload still repeats the load
     * through loadDataWithArgs.
     */
    public <C> void loadList(C... args) {
        lastArgs = args;
        loadListDataWith(args);
    }

    public void refresh() {
        page = 1;
        reload();
    }

    /**
     * Reached only from refresh and the load-more listener; it calls loadDataWithArgs directly, so
     * lastArgs is reused without being stored again.
     */
    private void reload() {
        if (lastArgs != null) {
            loadDataWithArgs(lastArgs);
        } else {
            loadData();
        }
    }

    // -------------------- 请求 --------------------

    public <C> void request(C... obj) {
        // Every request method that takes arguments funnels here, so overriding requestData alone
        // serves all of them.
        requestData(obj);
    }

    public <C> void requestData(C... args) {
    }

    public void getUserInfo() {
        loadData();
    }

    public <C> void getUserInfo(C... args) {
        request(args);
    }

    public <C> void submitInfo(C... args) {
        request(args);
    }

    public <C> void uploadHead(C... args) {
        request(args);
    }

    public <C> void withdraw(C... args) {
        request(args);
    }

    public <C> void submitRealName(C... args) {
        request(args);
    }

    // 一次传入整个路径数组, 由 request 展开
    public void uploadPhotos(Object[] paths) {
        request(paths);
    }

    public void execute(ActionListener listener) {
        // Runs the listener at once on the calling thread; runAction, performAction and
        // request(listener) all end here.
        listener.onAction();
    }

    public void runAction(ActionListener listener) {
        execute(listener);
    }

    public void performAction(ActionListener listener) {
        execute(listener);
    }

    public void request(ActionListener listener) {
        execute(listener);
    }

    // -------------------- 列表 --------------------

    // 第一页替换列表, 之后追加; 不足一页即没有更多
    public void handleListData(List<?> list) {
        if (refreshLayout != null) refreshLayout.refreshComplete();
        // A null list counts as size 0: on page 1 it still replaces the list, on a later page
        // nothing is appended, and either way load-more ends.
        int size = list == null ? 0 : list.size();
        if (page == 1) {
            adapter.setList(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        if (adapter instanceof LoadMoreModule) {
            // A reply shorter than PAGE_SIZE marks the last page. For example, page 3 with 12 rows
            // appends them and shows the end, while exactly 30 rows keeps load-more open.
            if (size < PAGE_SIZE) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    public void setListData(List<?> list) {
        handleListData(list);
    }

    public void showList(List<?> list) {
        handleListData(list);
    }

    public void onDestroy() {
        viewRef.clear();
    }
}
