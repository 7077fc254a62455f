/*
 * Lists government purchase notices under six tabs, each mapped by its displayed text to an
 * announcementType through Util.getPurchaseAnnouncementType. Two tab labels mark a special notice:
 * paged loads and searches for those go through getPurchaseNotice, and those for the other tabs go
 * through getGovernmentPurchase; both pass 1 as the second argument. isSpecialNotice,
 * announcementType, page and loading are shared fields, and loadData and onSearch read
 * isSpecialNotice on each call to choose the endpoint. A tap runs onClick, then selectTab, then
 * applyNoticeType, which sets the type and starts a new load.
 */
package com.evnono.publicresourcetrading.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.fragment.BaseRecycleFragment;
import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.model.WorkFocusNews;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.activity.NewsDetialActivity;
import com.evnono.publicresourcetrading.ui.adapter.WorkFocusNewsAdapter;
import com.evnono.publicresourcetrading.util.Util;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GovernmentPurchaseFragment extends BaseRecycleFragment<WorkFocusNews> implements View.OnClickListener{

    //adapter
    private CommonBaseAdapter<WorkFocusNews> newsAdapter;
    private TextView tvRequireNotice;
    private TextView tvPrepareTender;
    private TextView tvPurchaseNotice;
    private TextView tvClarifyNotice;
    private TextView tvWinningBidNotice;
    private TextView tvFailNotice;

    /**
     * Holds all six tabs and is used only to repaint their backgrounds so that just the tapped tab
     * is red.
     */
    private List<TextView> tabViews;
    //是否是采购(资格预审)公告/失败公告 特殊公告
    private boolean isSpecialNotice;
    /**
     * Initial announcement type, used until a tab is applied and Util.getPurchaseAnnouncementType
     * replaces it.
     */
    private int announcementType = 14;
    /**
     * Set while a paged request to either endpoint is pending; onClick reads it to ignore tab
     * taps.
     */
    private boolean loading = false;

    // 申请一个公告类型
    private void applyNoticeType(String noticeType) {
        // Exact string match on the tab's visible label, so changing either of those two labels in
        // the layout moves that tab to the other endpoint.
        isSpecialNotice = noticeType.equals("采购(资格预审)公告") || noticeType.equals("失败公告");
        // 重置announcementType;
        announcementType = Util.getPurchaseAnnouncementType(noticeType);
        // resetLoading() runs before the new load starts, in either branch.
        resetLoading();
        // Special notices skip refresh() and call requestPurchaseNotice directly, with whatever
        // page holds after resetLoading(); regular notices go through refresh().
        if (isSpecialNotice)
            requestPurchaseNotice(null);
        else
            refresh();
    }

    /**
     * A non-empty q searches getPurchaseNotice with the current page value; onSearch sets page to
     * 1 before calling, so the search starts at the first page. A null or empty q fetches the page
     * held in the page field.
     */
    private void requestPurchaseNotice(String q) {
        if (ValidateUtil.isNotEmpty(q)) {
            addSubscription(RetrofitService.getInstance().getPurchaseNotice(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
                @Override
                public void onNext(ApiListResponseBase<WorkFocusNews> base) {
                    showSearchResults(base.data.list);
                }

                @Override
                public void onError(Throwable e) {
                    onLoadEmpty();
                }

            }, page, 1, announcementType, q));
        } else {
            // loading covers only the paged request; onClick checks it.
            loading = true;
            addSubscription(RetrofitService.getInstance().getPurchaseNotice(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
                @Override
                public void onNext(ApiListResponseBase<WorkFocusNews> base) {
                    loading = false;
                    // Example: with pages = 1, page 1 is shown and page moves to 2. The next load
                    // finds 1 >= 2 false and goes to onLoadComplete, as does any empty list.
                    if (ValidateUtil.isNotEmpty(base.data.list) && base.data.pages >= page) {
                        showData(base.data.list);
                        page++;
                    } else {
                        onLoadComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onLoadEmpty();
                    loading = false;
                }
            }, page, 1, announcementType, null));
        }
    }

    /**
     * Endpoint for regular tabs. A search always asks for page 1 and leaves page unchanged; the
     * paged branch advances page only when data is shown.
     */
    private void requestGovernmentPurchase(String q) {
        if (ValidateUtil.isNotEmpty(q)) {
            addSubscription(RetrofitService.getInstance().getGovernmentPurchase(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
                @Override
                public void onNext(ApiListResponseBase<WorkFocusNews> base) {
                    showSearchResults(base.data.list);
                }

                @Override
                public void onError(Throwable e) {
                    onLoadEmpty();
                }

            }, 1, 1, announcementType, q));
        } else {
            loading = true;
            addSubscription(RetrofitService.getInstance().getGovernmentPurchase(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
                @Override
                public void onNext(ApiListResponseBase<WorkFocusNews> base) {
                    loading = false;
                    if (ValidateUtil.isNotEmpty(base.data.list) && base.data.pages >= page) {
                        showData(base.data.list);
                        page++;
                    } else {
                        onLoadComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onLoadEmpty();
                    // Clearing loading on error keeps the tabs usable after a failed request.
                    loading = false;
                }
            }, page, 1, announcementType, null));
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Does not check loading itself; onClick does that. For each of the six ids it paints the
     * matching tab red and the rest gray. Some cases match by reference and some by view id; both
     * pick the same view, since the six tabs were found by six different ids in initViews. Any
     * other id does nothing.
     */
    public void selectTab(int id) {
        switch (id) {
            case R.id.tv_require_notice:
                for (TextView tab : tabViews) {
                    if(tab == tvRequireNotice){
                        tab.setBackgroundResource(R.drawable.round_button_red);
                    }else{
                        tab.setBackgroundResource(R.drawable.round_button_gray);
                    }
                }
                applyNoticeType(tvRequireNotice.getText().toString());
                break;
            case R.id.tv_winning_bid_notice:
                for (TextView tab : tabViews) {
                    if(tab.getId() == R.id.tv_winning_bid_notice){
                        tab.setBackgroundResource(R.drawable.round_button_red);
                    }else{
                        tab.setBackgroundResource(R.drawable.round_button_gray);
                    }
                }
                applyNoticeType(tvWinningBidNotice.getText().toString());
                break;
            case R.id.tv_prepare_tender:
                for (TextView tab : tabViews) {
                    if(tab == tvPrepareTender){
                        tab.setBackgroundResource(R.drawable.round_button_red);
                    }else{
                        tab.setBackgroundResource(R.drawable.round_button_gray);
                    }
                }
                applyNoticeType(tvPrepareTender.getText().toString());
                break;
            case R.id.tv_purchase_notice:
                for (TextView tab : tabViews) {
                    if(tab == tvPurchaseNotice){
                        tab.setBackgroundResource(R.drawable.round_button_red);
                    }else{
                        tab.setBackgroundResource(R.drawable.round_button_gray);
                    }
                }
                applyNoticeType(tvPurchaseNotice.getText().toString());
                break;
            case R.id.tv_clarify_notice:
                for (TextView tab : tabViews) {
                    if(tab.getId() == R.id.tv_clarify_notice){
                        tab.setBackgroundResource(R.drawable.round_button_red);
                    }else{
                        tab.setBackgroundResource(R.drawable.round_button_gray);
                    }
                }
                applyNoticeType(tvClarifyNotice.getText().toString());
                break;
            case R.id.tv_fail_notice:
                for (TextView tab : tabViews) {
                    if(tab.getId() == R.id.tv_fail_notice){
                        tab.setBackgroundResource(R.drawable.round_button_red);
                    } else{
                        tab.setBackgroundResource(R.drawable.round_button_gray);
                    }
                }
                applyNoticeType(tvFailNotice.getText().toString());
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Rebuilt on each initViews call, so it refers only to the current views.
        tabViews = new ArrayList<>();
        tvRequireNotice = (TextView)view.findViewById(R.id.tv_require_notice);
        tvPrepareTender = (TextView)view.findViewById(R.id.tv_prepare_tender);
        tvPurchaseNotice = (TextView)view.findViewById(R.id.tv_purchase_notice);
        tvClarifyNotice = (TextView)view.findViewById(R.id.tv_clarify_notice);
        tvWinningBidNotice = (TextView)view.findViewById(R.id.tv_winning_bid_notice);
        tvFailNotice = (TextView) view.findViewById(R.id.tv_fail_notice);
        tabViews.add(tvRequireNotice);
        tabViews.add(tvPrepareTender);
        tabViews.add(tvPurchaseNotice);
        tabViews.add(tvClarifyNotice);
        tabViews.add(tvWinningBidNotice);
        tabViews.add(tvFailNotice);

        // Every tab sends its clicks to onClick in this class.
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onSearch(String query) {
        // The endpoint follows the last applied tab. Before any tab is tapped isSpecialNotice is
        // false, so the regular endpoint is used.
        if(isSpecialNotice){
            // page is reset to 1 because requestPurchaseNotice's search passes page through, while
            // requestGovernmentPurchase's search always sends 1.
            page = 1;
            requestPurchaseNotice(query);
        } else{
            requestGovernmentPurchase(query);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_government_purchase_recycle;
    }

    @Override
    protected void initData() {
        newsAdapter = new WorkFocusNewsAdapter(getActivity(), true);
        newsAdapter.setOnItemClickListener(new OnItemClickListener<WorkFocusNews>() {
            @Override
            public void onItemClick(ViewHolder holder, WorkFocusNews workFocusNews, int position) {
                    // Opens the detail screen with the tapped item's attachmentCode and id; "fwpt"
                    // and true are the same for every row.
                    holder.getContext().startActivity(NewsDetialActivity.createIntent(getActivity(), workFocusNews.attachmentCode,"fwpt",workFocusNews.id,true));
            }
        });

        // newsAdapter is built before super.initData() so createAdapter() has an adapter to return
        // from then on.
        super.initData();
    }

    @Override
    protected void loadData() {
        // Uses the same endpoint choice as onSearch, with null selecting the paged branch.
        if(isSpecialNotice){
            requestPurchaseNotice(null);
        } else{
            requestGovernmentPurchase(null);
        }
    }

    @Override
    protected CommonBaseAdapter createAdapter() {
        // Null until initData() has run.
        return newsAdapter;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a paged request is in flight. Search requests do not set
        // loading, so tabs stay clickable during a search.
        if (!loading) {
            selectTab(v.getId());
        }
    }
}
