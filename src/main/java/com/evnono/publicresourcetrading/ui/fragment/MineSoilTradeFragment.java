/*
 * Land-transfer announcement list shown in a paged recycler, with three tabs that switch the
 * announcement type and a keyword search. Normal loading goes through loadData, which requests the
 * current page of four items for announcementType and advances page after each non-empty result. A
 * search instead asks once for the first four matches. Tapping a tab recolours the tabs, turns the
 * tab's text into a type code and refreshes the list, but only while no page request is pending.
 * Tapping an item opens its detail screen.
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

/**
 * 土地出让
 */
public class MineSoilTradeFragment extends BaseRecycleFragment<WorkFocusNews> implements View.OnClickListener {
    /**
     * Built in initData and handed back unchanged by createAdapter.
     */
    private CommonBaseAdapter<WorkFocusNews> newsAdapter;
    /**
     * Type code sent with every request; it starts at 40 until a tab is tapped.
     */
    private int announcementType = 40;
    /**
     * True while a paging request is in flight, and onClick ignores tab taps during that time.
     * Search requests never set it.
     */
    private boolean loading=false;
    private TextView tvTradeInfo;
    private TextView tvResultPublic;
    private TextView tvOtherNotice;

    private void applyNoticeType(String title){
        // The tab's displayed text is mapped to a type code by Util.getCodeByTitle, and refresh()
        // then reloads the list with the new code.
        announcementType=Util.getCodeByTitle(title);
        refresh();


    }


    private void loadLandAnnouncements(String keyword) {
        // A non-empty keyword takes the search branch, which always asks for page 1 with 4 rows.
        // Its results go to showSearchResults and leave page unchanged.
        if (ValidateUtil.isValid(keyword)) {
            addSubscription(RetrofitService.getInstance().getLandAnnouncement(
                    new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
                        @Override
                        public void onNext(ApiListResponseBase<WorkFocusNews> data) {
                            showSearchResults(data.data.list);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed search shows the empty state.
                            onLoadEmpty();
                        }
                    }, 1, 4, announcementType, keyword));

        } else {
            loading=true;
            addSubscription(RetrofitService.getInstance().getLandAnnouncement(
                    new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {

                        @Override
                        public void onNext(ApiListResponseBase<WorkFocusNews> data) {
                            loading=false;
                            // Paging stops when the list is empty or the server reports fewer
                            // pages than page. For example, pages 3 with page 4 calls
                            // onLoadComplete without showing data; otherwise the rows are shown
                            // and page moves on by one.
                            if (!ValidateUtil.isValid(data.data.list) || data.data.pages < page) {
                                onLoadComplete();
                                return;
                            }
                            showData(data.data.list);
                            page++;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed page request shows the empty state and clears loading so
                            // the tabs respond again.
                            onLoadEmpty();
                            loading=false;
                        }
                    }, page, 4, announcementType, null));

        }
    }


    @Override
    public void onRefresh() {
        refresh();
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tvTradeInfo= (TextView) view.findViewById(R.id.tv_trade_info);
        tvResultPublic= (TextView) view.findViewById(R.id.tv_result_public);
        tvOtherNotice= (TextView) view.findViewById(R.id.tv_other_notice);
        // All three tabs share this fragment's onClick, which tells them apart by view id.
        tvTradeInfo.setOnClickListener(this);
        tvResultPublic.setOnClickListener(this);
        tvOtherNotice.setOnClickListener(this);
    }

    @Override
    public void onSearch(String keyword) {
        loadLandAnnouncements(keyword);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_minesoil_trade_recycle;
    }


    @Override
    protected void initData() {
        // newsAdapter is assigned before super.initData(), since createAdapter just returns this
        // field and would give null any earlier.
        newsAdapter = new WorkFocusNewsAdapter(getActivity(),true);
        newsAdapter.setOnItemClickListener(new OnItemClickListener<WorkFocusNews>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, WorkFocusNews workFocusNews, int i) {
                // The detail screen is opened with the item's attachmentCode and id.
                viewHolder.getContext().startActivity(NewsDetialActivity.createIntent(getActivity(), workFocusNews.attachmentCode,"fwpt", workFocusNews.id,true));

            }
        });
        super.initData();
    }

    @Override
    protected void loadData() {
      // A null keyword selects the paging branch of loadLandAnnouncements.
      loadLandAnnouncements(null);
    }


    @Override
    protected CommonBaseAdapter createAdapter() {
        return newsAdapter;
    }

    @Override
    public void onClick(View v) {
        // While a page is loading, tab taps are dropped entirely, including the highlight change.
        if(!loading){
        switch (v.getId()){
            case R.id.tv_trade_info:
                // The tapped tab gets the red background and the other two turn grey, so exactly
                // one tab looks selected.
                tvTradeInfo.setBackgroundResource(R.drawable.round_button_red);
                tvResultPublic.setBackgroundResource(R.drawable.round_button_gray);
                tvOtherNotice.setBackgroundResource(R.drawable.round_button_gray);
                applyNoticeType(tvTradeInfo.getText().toString());
                break;
            case R.id.tv_result_public:
                tvTradeInfo.setBackgroundResource(R.drawable.round_button_gray);
                tvResultPublic.setBackgroundResource(R.drawable.round_button_red);
                tvOtherNotice.setBackgroundResource(R.drawable.round_button_gray);
                applyNoticeType(tvResultPublic.getText().toString());
                break;
            case R.id.tv_other_notice:
                tvTradeInfo.setBackgroundResource(R.drawable.round_button_gray);
                tvResultPublic.setBackgroundResource(R.drawable.round_button_gray);
                tvOtherNotice.setBackgroundResource(R.drawable.round_button_red);
                applyNoticeType(tvOtherNotice.getText().toString());
                break;
            default:break;
        }
        }
    }
}
