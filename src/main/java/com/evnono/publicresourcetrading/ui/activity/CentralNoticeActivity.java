/*
 * Shows a paged list of central notices from the server inside the base recycler screen, and adds
 * a keyword search. loadData fetches the page held in the inherited page counter and advances that
 * counter when data arrives. onSearchResult always fetches page 1 with the key and appends the
 * results, while onRefresh hands off to the base refresh(). The adapter is built in initData
 * before the base initialisation runs, and tapping an item opens a detail screen. A subscription
 * to the RxBus stream is also registered.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.evnono.publicresourcetrading.base.activity.BaseRecycleActivity;
import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.event.RegionChangeEvent;
import com.evnono.publicresourcetrading.model.WorkFocusNews;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.adapter.WorkFocusNewsAdapter;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.RxBus;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.BaseAdapter;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import rx.functions.Action1;

public class CentralNoticeActivity extends BaseRecycleActivity<WorkFocusNews> {

    /**
     * Assigned in initData. createAdapter() returns this field, so it is null until initData has
     * run.
     */
    private CommonBaseAdapter<WorkFocusNews> adapter;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CentralNoticeActivity.class);
        return intent;
    }

    /**
     * Picks RegionChangeEvent instances out of every object posted on the RxBus stream.
     */
    private void subscribeRegionChange() {
        addSubscription(RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof RegionChangeEvent) {
                }
            }
        }));
    }

    @Override
    protected void loadData() {
        addSubscription(RetrofitService.getInstance().getCentralNotice(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
            @Override
            public void onNext(ApiListResponseBase<WorkFocusNews> response) {
                // Data is shown only when the list is non-empty and the server's page count is at
                // least the requested page. With pages = 3, a request for page 3 is shown and page
                // becomes 4; the next call finds 4 > 3 and goes to handleEmptyData.
                if (ValidateUtil.isNotEmpty(response.data.list) && response.data.pages >= page) {
                    showData(response.data.list);
                    CentralNoticeActivity.this.page++;
                } else {
                    handleEmptyData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error shows the empty state and leaves page unchanged, so the next load asks
                // for the same page again.
                showEmpty();
            }
        }, page, null));
    }

    @Override
    protected BaseAdapter createAdapter() {
        return getAdapter();
    }

    protected CommonBaseAdapter<WorkFocusNews> getAdapter() {
        return adapter;
    }

    @Override
    protected void initData() {
        // The adapter must exist before super.initData() below, because createAdapter() just
        // returns this field.
        adapter =new WorkFocusNewsAdapter(this,true);
        adapter.setOnItemClickListener(new OnItemClickListener<WorkFocusNews>() {
            @Override
            public void onItemClick(ViewHolder holder, WorkFocusNews t, int position) {
                LogUtil.logDebug("CentralNoticeActivity","click item");
                clearSearchFocus();
                // clearSearchFocus runs before the detail screen starts. The notice's attachment
                // code and id are passed on together with a fixed type string and a false flag.
                holder.getContext().startActivity(NewsDetialActivity.createIntent(holder.getContext(),
                        t.attachmentCode,"tzgg",t.id,false));
            }
        });
        super.initData();
        subscribeRegionChange();
    }

    @Override
    public void onSearchResult(String key) {
        // Search always requests page 1 with the key and never touches the page counter. Results
        // are appended to whatever the list already holds.
        addSubscription(
                RetrofitService.getInstance().getCentralNotice(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
                    @Override
                    public void onNext(ApiListResponseBase<WorkFocusNews> response) {
                        appendData(response.data.list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showEmpty();
                    }
                }, 1, key));
    }

    @Override
    public void onRefresh() {
        refresh();
    }
}
