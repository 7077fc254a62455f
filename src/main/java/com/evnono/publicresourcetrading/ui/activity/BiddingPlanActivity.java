/*
 * Shows a month calendar above a list of open tenders for the selected day. initViews sets the
 * calendar to today, gives the list a vertical layout and attaches the date listener. initData
 * creates the adapter, then starts two independent requests: room names and today's tenders.
 * Picking another date reloads the tender list, while room names are fetched once and handed to
 * the adapter whenever they arrive.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.model.OpenTender;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.adapter.BiddingPlanAdapter;
import com.evnono.publicresourcetrading.ui.widget.EmptyView;
import com.evnono.publicresourcetrading.util.DataUtil;
import com.evnono.publicresourcetrading.util.JsonUtil;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Map;

public class BiddingPlanActivity extends NewBaseActivity {
    private BiddingPlanAdapter adapter;
    /**
     * Parsed from the room-name response. It stays null if that request fails, and the adapter
     * then never receives names.
     */
    private Map<String,String> roomNames;

    @Bind(R.id.calendarView)
    MaterialCalendarView mCalendarView;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.emptyview)
    EmptyView mEmptyview;


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, BiddingPlanActivity.class);
        return intent;
    }

    private void setupCalendar() {
        mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // The month is zero-based, as initViews shows by passing Calendar.MONTH straight
                // in, so it is shifted by one. Month index 2 and day 5 give "-3-5"; no zero
                // padding is added.
                String selectDate = date.getYear() + "-" + (date.getMonth() + 1) + "-" + (date.getDay());
                loadOpenTenders(selectDate);
            }
        });
    }

    private void loadOpenTenders(final String date) {
        LogUtil.logDebug("BiddingPlanActivity", "selectDate" + date);
        // Loading shows until onCompleted. A failed request shows the empty state instead.
        mEmptyview.loading();
        // reset runs before every request. handleResponse calls setNewData only for a successful,
        // non-empty list, so a day with no tenders receives no new rows.
        adapter.reset();
        addSubscription(RetrofitService.getInstance().getOpenTender(new BaseSubscriber(){

            public void handleResponse(ApiListResponseBase<OpenTender> apiResponse) {
                if(apiResponse.success && ValidateUtil.isNotEmpty(apiResponse.data.list)) {
                    adapter.setNewData(apiResponse.data.list);
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mEmptyview.success();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("BiddingPlanActivity", e.toString());
                mEmptyview.empty();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiListResponseBase) o);
            }
        }, date));
    }

    private void loadRoomNames() {
        addSubscription(RetrofitService.getInstance().getAllRoomName(new BaseSubscriber() {
            public void handleResponse(String response) {
                LogUtil.logDebug("BiddingPlanActivity", response);
                // This load is independent of the tender load, so either response may arrive
                // first; the adapter rebinds its rows when the names come.
                roomNames = JsonUtil.parseDataMap(response);
                adapter.setRoomNames(roomNames);
            }

            // Failures are ignored; the tender list still works, just without room names.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }
        }));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bidding_plan;
    }

    @Override
    protected void initData() {
        // Must be created before either load starts, because loadOpenTenders calls adapter.reset
        // immediately and the room-name response writes into the adapter.
        adapter = new BiddingPlanAdapter(this, false);
        mRecyclerView.setAdapter(this.adapter);

        loadRoomNames();
        loadOpenTenders(DataUtil.getCurrentDate());

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Sets each calendar tile to 43 dp high.
        mCalendarView.setTileHeightDp(43);
        Calendar calendar = Calendar.getInstance();
        // Preselects today so the calendar matches the first load in initData, which asks for the
        // current date.
        mCalendarView.setSelectedDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts in the content state; loadOpenTenders switches it to loading.
        mEmptyview.success();

        setupCalendar();

    }
}
