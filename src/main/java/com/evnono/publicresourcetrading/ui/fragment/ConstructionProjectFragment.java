/*
 * Shows a paged list of notices of one announcement type from getGovernmentPurchase, plus a
 * keyword search over the same source. A row of five tab TextViews drives it: a tap goes through
 * onClick to selectTab, which highlights the tapped tab, maps its visible text to announcementType
 * and calls refresh(). The loadData() and onSearch() overrides both lead into requestProjects,
 * which reads the shared announcementType and page fields. The loading flag is shared between the
 * paged request and selectTab, so tab changes are dropped while a page is being fetched.
 */
package com.evnono.publicresourcetrading.ui.fragment;

import android.os.Bundle;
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

/**
 * Notice list whose tab row changes only announcementType. Every request passes 2 as its business
 * type, so switching tabs reloads the same source with a different announcement type.
 */
public class ConstructionProjectFragment extends BaseRecycleFragment<WorkFocusNews> implements View.OnClickListener {

    /**
     * Created in initData() and returned by createAdapter(); null until initData() has run.
     */
    private CommonBaseAdapter<WorkFocusNews> newsAdapter;
    private TextView tvRequireNotice;
    private TextView tvInvitedInfoPublic;
    private TextView tvWinningBidNotice;
    private TextView tvCommonProblem;
    private TextView tvCarefulMatter;
    /**
     * Holds all five tabs and is used only to repaint their backgrounds so that just the tapped
     * tab is red; the order in the list does not affect that.
     */
    private List<TextView> tabViews;
    /**
     * Type used for loads before any tab is tapped. After a tap it holds whatever
     * Util.getConstructionAnnouncementType returned for that tab's text, and every request reads
     * it.
     */
    private int announcementType = 20;
    /**
     * True from the start of a paged request until its onNext or onError runs; search requests
     * never set it.
     */
    private boolean loading = false;

    // 申请一个公告类型
    private void applyNoticeType(String noticeType) {
        // 重置announcementType;
        announcementType = Util.getConstructionAnnouncementType(noticeType);
        // announcementType is set before refresh() so the first page for the new tab already uses
        // the new type.
        refresh();
    }

    /**
     * A non-empty q runs a one-shot search that always asks for page 1 and shows the results
     * through showSearchResults. A null or empty q fetches the page held in the page field.
     */
    private void requestProjects(String q) {
        if (ValidateUtil.isNotEmpty(q)) {
            addSubscription(RetrofitService.getInstance().getGovernmentPurchase(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
                @Override
                public void onNext(ApiListResponseBase<WorkFocusNews> base) {
                    // A search leaves the page counter untouched.
                    showSearchResults(base.data.list);
                }

                @Override
                public void onError(Throwable e) {
                    onLoadEmpty();
                }

            }, 1, 2, announcementType, q));
        } else {
            // Set before subscribing, so a tab tap that arrives while this request is in flight is
            // ignored by selectTab.
            loading = true;
            addSubscription(RetrofitService.getInstance().getGovernmentPurchase(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
                @Override
                public void onNext(ApiListResponseBase<WorkFocusNews> base) {
                    loading = false;
                    // A page is shown only if the list is non-empty and the server's page count
                    // still reaches the requested page. Example: with pages = 3, requests for
                    // pages 1, 2 and 3 each show data and advance page; the request for page 4
                    // fails the check and goes to onLoadComplete.
                    if (ValidateUtil.isNotEmpty(base.data.list) && base.data.pages >= page) {
                        showData(base.data.list);
                        // Incremented only after a page is shown, so an empty or failed response
                        // leaves page where it was for the next load.
                        page++;
                    } else {
                        onLoadComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // loading is cleared on failure as well; without this, tab taps would stay
                    // blocked.
                    onLoadEmpty();
                    loading = false;
                }
            }, page, 2, announcementType, null));
        }
    }

    /**
     * The arguments bundle is empty; it is set so that getArguments() returns a non-null Bundle.
     */
    public static ConstructionProjectFragment newInstance() {
        ConstructionProjectFragment pubFragment = new ConstructionProjectFragment();
        Bundle args = new Bundle();
        pubFragment.setArguments(args);

        return pubFragment;

    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Does nothing while a paged request is in flight, so the highlighted tab and announcementType
     * cannot change under a pending response. For a known id it paints that tab red and the other
     * four gray, then passes the tab's displayed text to applyNoticeType. Because the type is
     * looked up by label, editing a tab's text in the layout changes which type that tab requests.
     * Any other id has no effect.
     */
    public void selectTab(int id) {
        if (!loading) {
            switch (id) {
                case R.id.tv_require_notice:
                    for (TextView tab : tabViews) {
                        if (tab == tvRequireNotice) {
                            tab.setBackgroundResource(R.drawable.round_button_red);
                        } else {
                            tab.setBackgroundResource(R.drawable.round_button_gray);
                        }
                    }
                    applyNoticeType(tvRequireNotice.getText().toString());
                    break;
                case R.id.tv_invited_info_public:
                    for (TextView tab : tabViews) {
                        if (tab == tvInvitedInfoPublic) {
                            tab.setBackgroundResource(R.drawable.round_button_red);
                        } else {
                            tab.setBackgroundResource(R.drawable.round_button_gray);
                        }
                    }
                    applyNoticeType(tvInvitedInfoPublic.getText().toString());
                    break;
                case R.id.tv_winning_bid_notice:
                    for (TextView tab : tabViews) {
                        if (tab == tvWinningBidNotice) {
                            tab.setBackgroundResource(R.drawable.round_button_red);
                        } else {
                            tab.setBackgroundResource(R.drawable.round_button_gray);
                        }
                    }
                    applyNoticeType(tvWinningBidNotice.getText().toString());
                    break;
                case R.id.tv_common_problem:
                    for (TextView tab : tabViews) {
                        if (tab == tvCommonProblem) {
                            tab.setBackgroundResource(R.drawable.round_button_red);
                        } else {
                            tab.setBackgroundResource(R.drawable.round_button_gray);
                        }
                    }
                    applyNoticeType(tvCommonProblem.getText().toString());
                    break;
                case R.id.tv_careful_matter:
                    for (TextView tab : tabViews) {
                        if (tab == tvCarefulMatter) {
                            tab.setBackgroundResource(R.drawable.round_button_red);
                        } else {
                            tab.setBackgroundResource(R.drawable.round_button_gray);
                        }
                    }
                    applyNoticeType(tvCarefulMatter.getText().toString());
                    break;
            }
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // The list is rebuilt on each initViews call, so it refers only to the views of the
        // current layout.
        tabViews = new ArrayList<>();
        tvRequireNotice = (TextView) view.findViewById(R.id.tv_require_notice);
        tvInvitedInfoPublic = (TextView) view.findViewById(R.id.tv_invited_info_public);
        tvWinningBidNotice = (TextView) view.findViewById(R.id.tv_winning_bid_notice);
        tvCommonProblem = (TextView) view.findViewById(R.id.tv_common_problem);
        tvCarefulMatter = (TextView) view.findViewById(R.id.tv_careful_matter);
        tabViews.add(tvRequireNotice);
        tabViews.add(tvInvitedInfoPublic);
        tabViews.add(tvCommonProblem);
        tabViews.add(tvWinningBidNotice);
        tabViews.add(tvCarefulMatter);

        // Every tab routes its clicks through onClick to selectTab.
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onSearch(String query) {
        requestProjects(query);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_construction_project_recycle;
    }

    @Override
    protected void initData() {
        newsAdapter = new WorkFocusNewsAdapter(getActivity(), true);
        newsAdapter.setOnItemClickListener(new OnItemClickListener<WorkFocusNews>() {
            @Override
            public void onItemClick(ViewHolder holder, WorkFocusNews workFocusNews, int position) {
                // Opens the detail screen with the tapped item's attachmentCode and id; the "fwpt"
                // and true arguments are the same for every row.
                holder.getContext().startActivity(NewsDetialActivity.createIntent(getActivity(), workFocusNews.attachmentCode, "fwpt", workFocusNews.id, true));
            }
        });
        // newsAdapter is built before super.initData() so createAdapter() has an adapter to return
        // from then on.
        super.initData();
    }

    @Override
    protected void loadData() {
        // null selects the paged branch of requestProjects.
        requestProjects(null);
    }

    @Override
    protected CommonBaseAdapter createAdapter() {
        return newsAdapter;
    }

    @Override
    public void onClick(View v) {
        selectTab(v.getId());
    }
}
