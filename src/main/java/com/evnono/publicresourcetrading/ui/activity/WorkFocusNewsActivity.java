/*
 * Shows work-focus news in a paged list provided by BaseRecycleActivity, filtered by one of four
 * category buttons and searchable by keyword. initData builds the adapter before the base
 * initData, which obtains it through createAdapter. Each load calls loadNews, which requests the
 * current page for the current category. On success it shows the list and advances page; otherwise
 * it falls back to the empty handling. A category tap highlights its button, turns the button's
 * label into a category number and calls the base refresh. The loading flag stops category taps
 * while a page request is in flight. A search requests page 1 and appends the results.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.BaseRecycleActivity;
import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.model.WorkFocusNews;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.adapter.WorkFocusNewsAdapter;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.Util;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.BaseAdapter;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

/**
 * 工作要闻
 */

public class WorkFocusNewsActivity extends BaseRecycleActivity<WorkFocusNews> implements View.OnClickListener {


    private CommonBaseAdapter<WorkFocusNews> adapter;
    private TextView governmentPurchaseTv;
    private TextView constructionProjectTv;
    private TextView propertyTradingTv;
    private TextView soilTradingTv;

    /**
     * The category number comes from Util.parseCategory on the selected button's label and is sent
     * with every request, including searches. It is 0 until a button is tapped.
     */
    private int category = 0;
    /**
     * loadNews sets this to true, and its callbacks set it back to false on a response or an
     * error. onClick ignores category taps while it is true. Searches do not touch it.
     */
    private boolean loading = false;

    /**
     * The Intent is explicit and carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, WorkFocusNewsActivity.class);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_focus_news_recycle;

    }

    @Override
    protected BaseAdapter createAdapter() {
        // Returns adapter, which is null until initData has built it.
        return getAdapter();
    }

    @Override
    protected void initData() {
        adapter = new WorkFocusNewsAdapter(this, true);
        adapter.setOnItemClickListener(new OnItemClickListener<WorkFocusNews>() {
            @Override
            public void onItemClick(ViewHolder holder, WorkFocusNews data, int position) {
                clearSearchFocus();

                // The detail screen receives the item's attachment code, the fixed tag "gzyw", the
                // item id and false.
                holder.getContext().startActivity(NewsDetialActivity.createIntent(WorkFocusNewsActivity.this, data.attachmentCode, "gzyw", data.id, false));
            }
        });
        // adapter and its click listener are set up before super.initData(), because
        // createAdapter hands back adapter.
        super.initData();
    }

    @Override
    protected void loadData() {
        // Each load request goes through loadNews, so it uses whatever page and category hold at
        // the time of the call.
        loadNews();
    }

    protected CommonBaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        governmentPurchaseTv = (TextView) findViewById(R.id.tv_government_purchase);
        constructionProjectTv = (TextView) findViewById(R.id.tv_construction_project);
        propertyTradingTv = (TextView) findViewById(R.id.tv_property_trading);
        soilTradingTv = (TextView) findViewById(R.id.tv_soil_trading);

        // All four buttons share this activity's onClick, which tells them apart by view id.
        governmentPurchaseTv.setOnClickListener(this);
        constructionProjectTv.setOnClickListener(this);
        propertyTradingTv.setOnClickListener(this);
        soilTradingTv.setOnClickListener(this);

    }

    /**
     * The category is derived from the button's displayed text. Changing a label's text therefore
     * changes which category is requested.
     */
    private void switchCategory(String label) {
        category = Util.parseCategory(label);
        refresh();
    }

    private void loadNews() {
        // The flag is set before the request goes out, so category taps are rejected until a
        // callback clears it.
        loading = true;
        addSubscription(RetrofitService.getInstance().getWorkFocusNews(new BaseSubscriber() {
            public void handleResponse(ApiListResponseBase<WorkFocusNews> baseData) {
                loading = false;

                // A page is shown only if it has items and the server's page count is at least the
                // current page. With pages = 3, the request for page 3 shows its list and page
                // becomes 4. The next request fails 3 >= 4 and goes to handleEmptyData.
                if (ValidateUtil.hasItems(baseData.data.list) && baseData.data.pages >= page) {
                    showData(baseData.data.list);
                    page++;
                } else {
                    handleEmptyData();
                }
            }

            @Override
            public void onNext(Object o) {
                // BaseSubscriber delivers an untyped Object here, so it is cast to the list
                // response before handling.
                handleResponse((ApiListResponseBase<WorkFocusNews>) o);
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag on error makes the category buttons respond again after a
                // failed load.
                showEmpty();
                loading = false;
            }
        }, page, null, category));

    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onSearchResult(String keyword) {
        LogUtil.logDebug("WorkFocusNewsActivity", "on Search");
        // A search always asks for page 1 with the keyword and the current category, and appends
        // the results to the rows already shown. The page counter is left unchanged.
        addSubscription(RetrofitService.getInstance().getWorkFocusNews(new BaseSubscriber() {
            public void handleResponse(ApiListResponseBase<WorkFocusNews> baseData) {
                appendData(baseData.data.list);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiListResponseBase<WorkFocusNews>) o);
            }

            @Override
            public void onError(Throwable e) {
                showEmpty();
            }
        }, 1, keyword, category));

    }

    @Override
    public void onClick(View view) {
        // A tap made during a load is dropped, not queued.
        if (!loading)
            switch (view.getId()) {
                // Each case turns its own button red and the other three gray, then switches to
                // the category read from its label.
                case R.id.tv_government_purchase:
                    governmentPurchaseTv.setBackgroundResource(R.drawable.round_button_red);
                    constructionProjectTv.setBackgroundResource(R.drawable.round_button_gray);
                    propertyTradingTv.setBackgroundResource(R.drawable.round_button_gray);
                    soilTradingTv.setBackgroundResource(R.drawable.round_button_gray);
                    switchCategory(governmentPurchaseTv.getText().toString());
                    break;
                case R.id.tv_construction_project:
                    governmentPurchaseTv.setBackgroundResource(R.drawable.round_button_gray);
                    constructionProjectTv.setBackgroundResource(R.drawable.round_button_red);
                    propertyTradingTv.setBackgroundResource(R.drawable.round_button_gray);
                    soilTradingTv.setBackgroundResource(R.drawable.round_button_gray);
                    switchCategory(constructionProjectTv.getText().toString());
                    break;
                case R.id.tv_property_trading:
                    governmentPurchaseTv.setBackgroundResource(R.drawable.round_button_gray);
                    constructionProjectTv.setBackgroundResource(R.drawable.round_button_gray);
                    propertyTradingTv.setBackgroundResource(R.drawable.round_button_red);
                    soilTradingTv.setBackgroundResource(R.drawable.round_button_gray);
                    switchCategory(propertyTradingTv.getText().toString());
                    break;
                case R.id.tv_soil_trading:
                    governmentPurchaseTv.setBackgroundResource(R.drawable.round_button_gray);
                    constructionProjectTv.setBackgroundResource(R.drawable.round_button_gray);
                    propertyTradingTv.setBackgroundResource(R.drawable.round_button_gray);
                    soilTradingTv.setBackgroundResource(R.drawable.round_button_red);
                    switchCategory(soilTradingTv.getText().toString());
                    break;
            }
    }
}
