/*
 * Shows a paged list of property-trade notices from RetrofitService, filtered by the notice type
 * held in announcementType. Four tab-like text views and a PropertyTradeTypeEvent on RxBus can
 * both change that type. A tap goes through refresh(), while a bus event cancels the pending page
 * request, resets page and the adapter, and loads again. Paged loads move the inherited page
 * counter on after each non-empty page, and a keyword search fetches page 1 of the same type as
 * search results. The loading flag blocks tab taps while a paged request is pending.
 */
package com.evnono.publicresourcetrading.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.fragment.BaseRecycleFragment;
import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.event.PropertyTradeTypeEvent;
import com.evnono.publicresourcetrading.model.WorkFocusNews;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.activity.NewsDetialActivity;
import com.evnono.publicresourcetrading.ui.adapter.WorkFocusNewsAdapter;
import com.evnono.publicresourcetrading.util.RxBus;
import com.evnono.publicresourcetrading.util.Util;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import rx.Subscription;
import rx.functions.Action1;

public class PropertyTradeFragment extends BaseRecycleFragment<WorkFocusNews> implements View.OnClickListener {

    TextView listedNoticeView;
    TextView tenderNoticeView;
    TextView listedResultNoticeView;
    TextView tenderResultNoticeView;
    private CommonBaseAdapter<WorkFocusNews> newsAdapter;

    /**
     * Notice type sent with every request; it keeps this starting value until a tab tap or bus
     * event maps a notice name to a new type.
     */
    private int announcementType = 30;
    /**
     * True only while a paged request is pending, and onClick ignores taps while it is set; the
     * keyword search path never touches it.
     */
    private boolean loading = false;
    /**
     * The paged request last started; a bus type change cancels it before loading the new type.
     */
    private Subscription pageLoad;

    //切换公告类型并刷新列表
    private void switchNoticeType(String name) {
        // The type is derived from the notice name, so the label text passed in decides which
        // notices are requested.
        announcementType = Util.getAnnouncementType(name);
        refresh();
    }

    private void loadData(String keyWord) {
        // 如果查询信息不为空，按关键字查询，否则分页加载
        if (ValidateUtil.isNotEmpty(keyWord)) {
            // Search always asks for page 1 and leaves page and loading as they were, so paging
            // state survives a search.
            addSubscription(RetrofitService.getInstance().getPropertyTrade(
                    new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {

                        @Override
                        public void onNext(ApiListResponseBase<WorkFocusNews> propertyTradeApiResponse) {
                            // Results go to showSearchResults rather than showData, and page is
                            // not advanced.
                            showSearchResults(propertyTradeApiResponse.data.list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            onLoadEmpty();
                        }
                    }, 1, 3, announcementType, keyWord)
            );
        } else {
            loading = true;
            // The assignment keeps this request in pageLoad so a bus event can cancel it, and also
            // passes it to addSubscription.
            addSubscription(pageLoad = RetrofitService.getInstance().getPropertyTrade(
                    new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
                        @Override
                        public void onNext(ApiListResponseBase<WorkFocusNews> handleResponse) {
                            loading = false;
                            // A page is shown only if it has items and page is still within the
                            // reported page count. For example, with pages = 5, a request for page
                            // 5 shows its rows and moves page to 6; the next reply fails the 5 >=
                            // 6 check and ends paging through onLoadComplete.
                            if (ValidateUtil.isNotEmptyList(handleResponse.data.list) && handleResponse.data.pages >= page) {
                                showData(handleResponse.data.list);
                                page++;
                            } else {
                                onLoadComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            onLoadEmpty();
                            // loading is cleared on failure too, otherwise every later tab tap
                            // would be ignored.
                            loading = false;
                        }
                    }, page, 3, announcementType, null)
            );
        }
    }

    /**
     * Creates the fragment with an empty arguments Bundle; no values are passed in.
     */
    public static PropertyTradeFragment newInstance() {
        PropertyTradeFragment propertyTradeFragment = new PropertyTradeFragment();
        Bundle bundle = new Bundle();
        propertyTradeFragment.setArguments(bundle);
        return propertyTradeFragment;
    }

    private void subscribeRxBus() {
        // Every object posted on the bus reaches this action, but only PropertyTradeTypeEvent is
        // acted on; the subscription goes through addSubscription like the network requests.
        addSubscription(RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof PropertyTradeTypeEvent) {
                    // Paging restarts at 1 and the type is set first, because loadData reads both
                    // when building the request. A page of the old type still on its way is
                    // dropped.
                    if (pageLoad != null) {
                        pageLoad.unsubscribe();
                    }
                    page = 1;
                    // The list is cleared and shows the loading layout until the first page of the
                    // new type arrives.
                    adapter.reset();
                    adapter.setLoadingView(R.layout.load_loading_layout);
                    announcementType = Util.getAnnouncementType(((PropertyTradeTypeEvent) o).mAnnouncementName);
                    loadData(null);
                }
            }
        }));
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        listedNoticeView = (TextView) v.findViewById(R.id.tv_listed_notice);
        tenderNoticeView = (TextView) v.findViewById(R.id.tv_tender_notice);
        listedResultNoticeView = (TextView) v.findViewById(R.id.tv_listed_result_notice);
        tenderResultNoticeView = (TextView) v.findViewById(R.id.tv_tender_result_notice);

        listedNoticeView.setOnClickListener(this);
        tenderNoticeView.setOnClickListener(this);
        listedResultNoticeView.setOnClickListener(this);
        tenderResultNoticeView.setOnClickListener(this);
    }

    /**
     * A non-empty keyword runs a search; an empty or null one falls back to the next paged load.
     */
    @Override
    public void onSearch(String keyWord) {
        loadData(keyWord);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_property_trade_recycle;
    }

    @Override
    protected void initData() {
        // createAdapter returns newsAdapter, which is null until this line runs, so the adapter is
        // built ahead of super.initData().
        newsAdapter = new WorkFocusNewsAdapter(getActivity(), true);
        newsAdapter.setOnItemClickListener(new OnItemClickListener<WorkFocusNews>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, WorkFocusNews workFocusNews, int i) {
                // Opens the detail screen for the tapped notice, passing its attachmentCode and
                // id.
                viewHolder.getContext().startActivity(NewsDetialActivity.createIntent(getActivity(), workFocusNews.attachmentCode, "fwpt", workFocusNews.id, true));
            }
        });

        super.initData();
        // The bus subscription starts after the adapter and base setup, since its handler resets
        // and reloads the adapter.
        subscribeRxBus();
    }

    @Override
    protected void loadData() {
        loadData(null);
    }

    @Override
    protected CommonBaseAdapter createAdapter() {
        return newsAdapter;
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped during a paged load, so the highlighted tab and announcementType cannot
        // change mid-request.
        if (loading) {
            return;
        }
        // Each case marks the tapped view red and the other three gray, then switches type using
        // that view's text.
        switch (view.getId()) {
            case R.id.tv_listed_notice:
                listedNoticeView.setBackgroundResource(R.drawable.round_button_red);
                tenderNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                listedResultNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                tenderResultNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                switchNoticeType(listedNoticeView.getText().toString());
                break;
            case R.id.tv_tender_notice:
                listedNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                tenderNoticeView.setBackgroundResource(R.drawable.round_button_red);
                listedResultNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                tenderResultNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                switchNoticeType(tenderNoticeView.getText().toString());
                break;
            case R.id.tv_listed_result_notice:
                listedNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                tenderNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                listedResultNoticeView.setBackgroundResource(R.drawable.round_button_red);
                tenderResultNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                switchNoticeType(listedResultNoticeView.getText().toString());
                break;
            case R.id.tv_tender_result_notice:
                listedNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                tenderNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                listedResultNoticeView.setBackgroundResource(R.drawable.round_button_gray);
                tenderResultNoticeView.setBackgroundResource(R.drawable.round_button_red);
                switchNoticeType(tenderResultNoticeView.getText().toString());
                break;
            default:
                break;
        }
    }
}
