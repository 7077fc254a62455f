/*
 * Shows a paged list of WorkFocusNews items from getPolicyUnscramble, using the same
 * BaseRecycleActivity list flow as the policy statute screen. initData creates the adapter first,
 * then runs super.initData and subscribes to RxBus. createAdapter gives the base class that
 * adapter. loadData fetches the current page without a keyword and moves page on once a page is
 * shown. A search fetches page 1 with the keyword. Tapping an item clears the search focus and
 * opens NewsDetialActivity with type "zcjd", the item's attachment code and its id.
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

/**
 * 描述：政策解读
 */
public class PolicyUnscrambleActivity extends BaseRecycleActivity<WorkFocusNews> {
   /**
    * Built in initData; createAdapter and getAdapter return this same instance.
    */
   private CommonBaseAdapter<WorkFocusNews> adapter;

   public static Intent createIntent(Context context) {
      Intent intent = new Intent(context, PolicyUnscrambleActivity.class);
      return intent;
   }

   private void subscribeRegionChange() {

      // The subscription goes through addSubscription together with the request subscriptions.
      // Objects other than RegionChangeEvent are ignored.
      addSubscription(RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
         @Override
         public void call(Object object) {
            if (object instanceof RegionChangeEvent) {
               // region changes are not handled here
            }
         }
      }));

   }

   @Override
   public void onRefresh() {
      refresh();
   }


   @Override
   public void onSearchResult(String keyword) {

      // The page argument comes first and the keyword second. A search always starts from page 1.
      addSubscription(RetrofitService.getInstance().getPolicyUnscramble(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
         @Override
         public void onResponse(ApiListResponseBase<WorkFocusNews> response) {
            appendData(response.data.list);
         }

         @Override
         public void onError(Throwable e) {
            showEmpty();
         }
      },1, keyword));
   }

   @Override
   protected void loadData() {
      addSubscription(RetrofitService.getInstance().getPolicyUnscramble(new BaseSubscriber<ApiListResponseBase<WorkFocusNews>>() {
         @Override
         public void onResponse(ApiListResponseBase<WorkFocusNews> response) {
            // Both the list and the page count must allow the page. For example, pages = 1 and
            // page = 2 leads to handleEmptyData. Because page is incremented only after showData,
            // a failed page is asked for again next time.
            if (ValidateUtil.isNotEmpty(response.data.list) && response.data.pages >= page) {
               showData(response.data.list);
               page++;
            } else {
               handleEmptyData();
            }
         }

         @Override
         public void onError(Throwable e) {
            showEmpty();
         }
      }, page, null));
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
      adapter = new WorkFocusNewsAdapter(this, true);
      adapter.setOnItemClickListener(new OnItemClickListener<WorkFocusNews>() {

         @Override
         public void onItemClick(ViewHolder viewHolder, WorkFocusNews bean, int position) {
            LogUtil.logDebug("CentralNoticeActivity", "click item");
            clearSearchFocus();
            // Passing false for useId makes the detail screen show the link only when
            // bean.attachmentCode is not empty.
            viewHolder.getContext().startActivity(NewsDetialActivity.createIntent(viewHolder.getContext(), bean.attachmentCode,"zcjd", bean.id,false));
         }
      });
      super.initData();
      // Called last, after the adapter exists and the base class has set up the list.
      subscribeRegionChange();
   }

}
