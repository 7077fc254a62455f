/*
 * Paged list of central notices built on BaseRecycleActivity. initData creates the adapter and its
 * click handler before calling super.initData, which asks createAdapter for that adapter. loadData
 * fetches one page per call and hands the rows to showData. A search replaces the list with page 0
 * of the results. Tapping a row opens the detail screen with that row's id.
 */
package com.evnono.publicresourcetrading.ui.activity;

import com.evnono.publicresourcetrading.base.activity.BaseRecycleActivity;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.model.CentralDynamic;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.adapter.CentralDynamicAdapter;
import com.evnono.publicresourcetrading.util.InputUtil;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.BaseAdapter;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import rx.Subscription;

public class CentralDynamicActivity extends BaseRecycleActivity<CentralDynamic.Content> {
    /**
     * Returned by createAdapter, so it must be assigned before the base class's initData runs.
     */
    private CommonBaseAdapter<CentralDynamic.Content> adapter;




    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onSearchResult(String keyword) {
        // Hides the keyboard before sending the request, so the results are not covered.
        InputUtil.hideKeyboard(this, searchView);
        addSubscription(RetrofitService.getInstance().getSearchData(new BaseSubscriber() {
            public void handleResponse(ApiResponseBase<CentralDynamic> apiResponse) {
                // appendData swaps the results in for the current list. Search always requests
                // page 0.
                appendData(apiResponse.data.list);
            }

            @Override
            public void onError(Throwable e) {
                // A failed search shows the empty state rather than keeping the old rows.
                showEmpty();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponseBase) o);
            }
        }, keyword, 0));
    }

    @Override
    protected void loadData() {
        // page++ sends the current page and then advances it, so successive calls ask for pages n,
        // n+1 and so on.
        Subscription subscription = RetrofitService.getInstance().getCentralDynamic(new BaseSubscriber() {
            public void handleResponse(ApiResponseBase<CentralDynamic> apiResponse) {
                LogUtil.logDebug("CentralDynamicActivity", "size" + apiResponse.data.list.size());
                showData(apiResponse.data.list);
            }

            @Override
            public void onError(Throwable e) {
                // Any load failure shows the empty state.
                showEmpty();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponseBase) o);
            }

        }, page++);
        addSubscription(subscription);
    }

    @Override
    protected BaseAdapter createAdapter() {

        return getAdapter();
    }

    protected CommonBaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void initData() {
        adapter = new CentralDynamicAdapter(this, true);
        // Clears search focus before leaving, then starts the detail screen with the row's id as
        // news_id.
        adapter.setOnItemClickListener(new OnItemClickListener<CentralDynamic.Content>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, CentralDynamic.Content data, int position) {
                clearSearchFocus();
                viewHolder.getContext().startActivity(CentralDynamicDetialActivity.newIntent(CentralDynamicActivity.this, data.id));
            }
        });
        // Called last because the base setup uses the adapter created above.
        super.initData();
    }
}
