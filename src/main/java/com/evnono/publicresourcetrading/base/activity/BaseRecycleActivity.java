/*
 * Base list screen: a vertical RecyclerView with a search box, an empty-state view and swipe
 * refresh. Subclasses supply the adapter and loadData, and feed results back through showData,
 * appendData or showEmpty. The adapter's load-more listener calls loadData again for further
 * pages. Search text is debounced: each change schedules a check one second later on a background
 * executor. Only if the text is still unchanged at that point is a message posted to a main-thread
 * handler, which calls onSearchResult.
 */
package com.evnono.publicresourcetrading.base.activity;

import android.graphics.Color;
import android.os.Bundle;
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
import com.othershe.baseadapter.base.BaseAdapter;
import com.othershe.baseadapter.interfaces.OnLoadMoreListener;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BaseRecycleActivity<T> extends BaseSwipeRefreshActivity {

    public SearchView searchView;
    public EmptyView emptyView;
    public RecyclerView recyclerView;
    /**
     * Latest search text, written on the main thread and compared by SearchRunnable on an executor
     * thread so that outdated checks are dropped.
     */
    private String query;
    /**
     * Runs the delayed search checks off the main thread. Shut down in onDestroy.
     */
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(10);
    /**
     * Page number for loadData implementations; refresh resets it to 1, and nothing here advances
     * it.
     */
    public int page = 1;
    private BaseAdapter adapter;
    private MessageHandler searchHandler;
    private boolean refreshing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_refresh_recycleview;
    }

    protected abstract BaseAdapter createAdapter();

    @Override
    protected void initData() {
        // initData runs after initViews, so recyclerView already exists when the adapter is
        // attached.
        adapter = createAdapter();
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loadData();
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load starts immediately; later pages come from the load-more listener.
        loadData();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        searchHandler = new MessageHandler();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        initSearch();
        emptyView = (EmptyView) findViewById(R.id.error_layout);
    }

    /**
     * True until the first non-empty result after creation or refresh; it decides whether showData
     * replaces or appends adapter data.
     */
    private boolean firstLoad = true;

    /**
     * Hook called on the main thread with the debounced search text; it does nothing by default.
     */
    public void onSearchResult(String result){};

    protected void showData(List<T> list) {
        if (ValidateUtil.isNotEmpty(list)) {
            // The first non-empty list after creation or refresh goes through setNewData. Later
            // lists go through setLoadMoreData.
            if (firstLoad) {
                firstLoad = false;
                adapter.setNewData(list);
            } else {
                adapter.setLoadMoreData(list);
            }
            setLoading(false);
            emptyView.success();
        } else {
            handleEmptyData();
        }
    }


    protected void initSearch() {
        searchView = (SearchView) findViewById(R.id.sv_search);
        hideSearchPlateBackground();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds no handling; returning false leaves SearchView's default
                // behaviour in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                query = newText;
                // Example: typing "a" and then "ab" within a second schedules two checks. The
                // first finds that query is now "ab" and does nothing; the second posts "ab".
                executor.schedule(new SearchRunnable(newText), 1000, TimeUnit.MILLISECONDS);
                return false;
            }
        });
    }

    /**
     * Unlike showData, this replaces the adapter contents and sets the load-end footer. An empty
     * list clears the adapter and shows a toast instead.
     */
    public void appendData(List<T> list) {
        if (ValidateUtil.isNotEmpty(list)) {
            adapter.setNewData(list);
            adapter.setLoadEndView(R.layout.load_end_layout);
            setLoading(false);
            emptyView.success();
        } else {
            adapter.reset();
            ToastUtil.showToast("没有相关数据！");
        }
    }

    public void clearSearchFocus() {
        this.searchView.clearFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow cancels pending debounce checks, so none of them post to the handler after
        // the activity is destroyed.
        executor.shutdownNow();
    }

    private void hideSearchPlateBackground() {
        // search view 内部  背后的灰色背景 PlateBackground
        if (this.searchView != null) {
            Field field = null;
            try {
                // Reads SearchView's private mSearchPlate field by reflection. Any exception, such
                // as a missing field, is caught and printed, and the background stays as it was.
                field = this.searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View view = (View) field.get(this.searchView);
                view.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    protected void handleEmptyData() {
        setLoading(false);
        // With no items at all, the empty-state view is shown. If items are already present, an
        // empty page only means the end was reached, so the load-end footer is set.
        if (adapter.getDataCount() == 0) {
            emptyView.empty();
        } else {
            if (adapter != null) {
                adapter.setLoadEndView(R.layout.load_end_layout);
            }
        }
    }

    public void refresh() {
        // Resetting firstLoad makes the next showData go through setNewData again.
        page = 1;
        firstLoad = true;
        refreshing = true;
        // Clearing the adapter and showing the loading footer before loadData means the reloaded
        // first page replaces the old rows instead of joining them.
        adapter.reset();
        adapter.setLoadingView(R.layout.load_loading_layout);
        loadData();
    }

    protected void showEmpty() {
        setLoading(false);
        emptyView.empty();
    }

    protected abstract void loadData();

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // SearchRunnable sends only what 1, with the query string in obj.
            switch (msg.what) {
                case 1:
                    LogUtil.logDebug("MyHandler", "obj" + msg.obj);
                    onSearchResult((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    class SearchRunnable implements Runnable {

        String query;

        public SearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // Comparing against the activity's current query drops checks whose text was overtaken
            // by a later change.
            if (query != null && query.equals(BaseRecycleActivity.this.query)) {
                searchHandler.sendMessage(searchHandler.obtainMessage(1, query));
            }
        }
    }

}
