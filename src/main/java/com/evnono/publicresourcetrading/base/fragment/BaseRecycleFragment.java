/*
 * Base for pull-to-refresh list screens. After the refresh layout is set up, it finds a vertical
 * RecyclerView, a SearchView and an EmptyView. initData then installs the subclass's adapter and
 * calls loadData, which the adapter's load-more listener calls again for later pages. Subclasses
 * report back through showData, showSearchResults, onLoadComplete or onLoadEmpty, which fill the
 * adapter, stop the spinner and switch the EmptyView state. Typing in the search box is debounced:
 * each change is checked a second later on the executor and, if the text is unchanged, passed to
 * onSearch on the main thread.
 */
package com.evnono.publicresourcetrading.base.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.ui.widget.EmptyView;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.ToastUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BaseRecycleFragment<T> extends BaseSwipeRefreshFragment {
    public RecyclerView recyclerView;
    public SearchView searchView;
    public EmptyView emptyView;
    /**
     * 请求数据的页数
     */
    public int page = 1;

    protected CommonBaseAdapter adapter;
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(10);
    private SearchHandler searchHandler;
    /**
     * Latest text typed into the search box, written on the main thread and read by SearchTask on
     * executor threads to drop outdated checks.
     */
    private String searchText;

    private boolean loading = false;
    /**
     * True until the first page is shown, and set again by refresh and resetLoading; it decides
     * whether showData replaces or appends.
     */
    private boolean firstLoad = true;

    /**
     * 异步搜索
     */
    class SearchTask implements Runnable {
        String query;

        public SearchTask(String query) {
            this.query = query;
        }

        /**
         * Runs a second after a change; if the text has changed since, query no longer equals
         * searchText and nothing is sent. Example: typing "ab" schedules checks for "a" and "ab";
         * when the "a" check runs searchText is "ab", so only "ab" reaches onSearch.
         */
        public void run() {
            if (query != null && query.equals(searchText)) {
                searchHandler.sendMessage(searchHandler.obtainMessage(SearchHandler.ON_SEARCH, query));
            }
        }
    }

    /**
     * Bound to the looper of the thread that builds it, the main thread in initViews, so onSearch
     * runs there and can touch views.
     */
    private class SearchHandler extends Handler {
        final static int ON_SEARCH = 1;

        public SearchHandler() {

        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_SEARCH:
                    onSearch((String) msg.obj);
                    break;
            }
        }
    }

    /**
     * Hook for subclasses, empty here, so searching does nothing unless overridden; it is called
     * both from the debounced handler and directly on submit.
     */
    public void onSearch(String query) {

    }

    private void hideSearchPlateBackground() {
        if (searchView != null) {
            try {
                // Reads the SearchView's private mSearchPlate field by reflection to make its
                // background transparent; if the field is absent or inaccessible the exception is
                // printed and the plate keeps its background.
                Field field = searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View mSearchPlate = (View) field.get(searchView);
                mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Created before initSearch registers the listener whose tasks post to it.
        searchHandler = new SearchHandler();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());

        // 设置布局管理器
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        initSearch(rootView);
        emptyView = (EmptyView) rootView.findViewById(R.id.error_layout);
    }

    protected abstract CommonBaseAdapter createAdapter();

    /**
     * 在此进行网络请求，请求成功调用showData()显示数据，请求失败或数据为空的时候调用onLoadComplete()或onLoadEmpty()，
     * 根据请求的页码page进行网络请求
     */
    protected abstract void loadData();

    /**
     * 显示数据
     * 首次加载时进行新数据的替换，否则进行数据添加
     */
    protected void showData(List<T> entity) {
        // The first page after start, refresh or resetLoading replaces the list; every later page
        // is appended.
        if (firstLoad) {
            firstLoad = false;
            adapter.setNewData(entity);
        } else {
            adapter.setLoadMoreData(entity);
        }
        // Fewer than 15 items is treated as the last page: a page of 10 shows the end view, a page
        // of 15 does not, and a null list throws NullPointerException.
        if (entity.size() < 15) {
            adapter.setLoadEndView(R.layout.load_end_layout);
        }
        setRefreshing(false);
        emptyView.success();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_recycleview;
    }

    protected void initSearch(View rootView) {
        searchView = (SearchView) rootView.findViewById(R.id.sv_search);
        hideSearchPlateBackground();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //重置搜索
                createAdapter().reset();
                // Submit skips the one-second delay and calls onSearch directly; returning false
                // leaves the SearchView's default submit handling in place.
                onSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                // Each keystroke schedules its own check one second later; all but the check for
                // the latest text find searchText changed and send nothing.
                executor.schedule(new SearchTask(newText), 1000, TimeUnit.MILLISECONDS);
                return false;
            }
        });
    }

    public void showSearchResults(List<T> data) {
        // Search results replace the list and always get the end view because they are not paged;
        // when ValidateUtil finds no data, the adapter is cleared and a toast shown instead.
        if (ValidateUtil.isNotEmpty(data)) {
            adapter.setNewData(data);
            adapter.setLoadEndView(R.layout.load_end_layout);
            setRefreshing(false);
            emptyView.success();
        } else {
            adapter.reset();
            ToastUtil.showToast("没有相关数据！");
        }
    }

    @Override
    protected void initData() {
        // The adapter must exist before loadData runs, because the subclass's response ends in
        // showData or onLoadComplete, which both use it.
        adapter = createAdapter();
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                LogUtil.logDebug("BaseRecycleFragment", "in load more");
                loadData();
            }
        });
        recyclerView.setAdapter(adapter);
        // Loads the first page at once, with page at 1 and firstLoad true.
        loadData();
    }

    public void clearSearchFocus() {
        searchView.clearFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search checks' threads end with the fragment.
        executor.shutdownNow();
    }

    //加载失败或者数据为空的时候进行调用
    protected void onLoadComplete() {
        setRefreshing(false);
        // With no items at all the EmptyView shows its empty state; otherwise the items stay and
        // the end view marks the list as finished.
        if (adapter.getDataCount() == 0) {
            emptyView.empty();
        } else {
            if (adapter != null) {
                adapter.setLoadEndView(R.layout.load_end_layout);
            }
        }
    }

    //加载失败或者数据为空的时候进行调用
    protected void onLoadEmpty() {
        setRefreshing(false);
        emptyView.empty();
    }

    /**
     * Goes back to page 1: clears the list, shows the loading states and reloads, so the next
     * showData replaces rather than appends.
     */
    public void refresh() {
        page = 1;
        firstLoad = true;
        loading = true;
        emptyView.loading();
        adapter.reset();
        adapter.setLoadingView(R.layout.load_loading_layout);
        loadData();
    }

    /**
     * Same reset as refresh, but without calling loadData, for callers that start the request
     * themselves.
     */
    public void resetLoading() {
        page = 1;
        firstLoad = true;
        loading = true;
        emptyView.loading();
        adapter.reset();
        adapter.setLoadingView(R.layout.load_loading_layout);
    }

}
