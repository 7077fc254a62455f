/*
 * Shows a paged list of MySubscriptions items, fetched through getSelectMySubscription, on top of
 * the BaseRecycleActivity list screen. initData builds the adapter before it calls super.initData,
 * and createAdapter hands that same instance back to the base class. loadData asks for the current
 * page with no keyword and moves page forward after each page it shows. onSearchResult asks for
 * page 1 with the keyword. Tapping an item opens NewsDetialActivity with type code "dygg" and the
 * item's id.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.evnono.publicresourcetrading.base.activity.BaseRecycleActivity;
import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.model.MySubscriptions;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.adapter.MySubscriptionsAdapter;
import com.evnono.publicresourcetrading.util.InputUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.BaseAdapter;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

/**
 * 描述：我的订阅
 */
public class MySubscriptionsActivity extends BaseRecycleActivity<MySubscriptions> {

   /**
    * Assigned in initData and returned by createAdapter and getAdapter; it is null until initData
    * has run.
    */
   private CommonBaseAdapter<MySubscriptions> adapter;

   @Override
   public void onRefresh() {
      refresh();
   }

   @Override
   public void onSearchResult(String keyword) {

      InputUtil.hideKeyboard(this,searchView);
      // A search always asks for page 1, and appendData swaps the result in for the list. It
      // leaves the page counter alone, so loadData later carries on from where paging stood.
      addSubscription(RetrofitService.getInstance().getSelectMySubscription(new BaseSubscriber<ApiListResponseBase<MySubscriptions>>() {
         @Override
         public void onResponse(ApiListResponseBase<MySubscriptions> response) {
            appendData(response.data.list);
         }

         @Override
         public void onError(Throwable e) {
            showEmpty();
         }
      },keyword,1));
   }

   public static Intent createIntent(Context context) {
      Intent intent = new Intent(context, MySubscriptionsActivity.class);
      return intent;
   }

   @Override
   protected void loadData() {
      addSubscription(RetrofitService.getInstance().getSelectMySubscription(new BaseSubscriber<ApiListResponseBase<MySubscriptions>>() {
         @Override
         public void onResponse(ApiListResponseBase<MySubscriptions> response) {
            // This checks the response body rather than its list. A page is shown only while the
            // server's page count still covers the requested page: with pages = 3, a request for
            // page 4 goes to handleEmptyData. page rises only after a page is shown, so an empty
            // or failed call asks for the same page next time.
            if (ValidateUtil.isNotEmpty(response.data) && response.data.pages >= page) {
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
      },null, page));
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
      adapter = new MySubscriptionsAdapter(this, true);
      adapter.setOnItemClickListener(new OnItemClickListener<MySubscriptions>() {

         @Override
         public void onItemClick(ViewHolder viewHolder, MySubscriptions bean, int position) {
             // useId is false, so the detail screen skips the lookup by id and bases its download
             // link on the null attachment code.
             viewHolder.getContext().startActivity(NewsDetialActivity.createIntent(viewHolder.getContext(), null, "dygg", bean.id,false));
         }
      });
      // Runs after the adapter is assigned, so createAdapter cannot return null if the base class
      // calls it from here.
      super.initData();
   }
}
