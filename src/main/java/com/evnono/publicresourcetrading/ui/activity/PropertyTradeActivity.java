/*
 * Hosts a PropertyTradeFragment next to a right-hand drawer that lists four fixed labels.
 * initViews puts the fragment in place, finds the drawer's RecyclerView and locks the drawer
 * closed. initData then fills that list, so it relies on initViews having set recyclerView first.
 * Choosing a label closes the drawer and posts a PropertyTradeTypeEvent carrying the label text on
 * RxBus, which is how the choice leaves this screen.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.event.PropertyTradeTypeEvent;
import com.evnono.publicresourcetrading.ui.adapter.GovernmentPurchaseAdapter;
import com.evnono.publicresourcetrading.ui.fragment.PropertyTradeFragment;
import com.evnono.publicresourcetrading.util.RxBus;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：产权交易
 */
public class PropertyTradeActivity extends NewBaseActivity {


   RecyclerView recyclerView;

   @Bind(R.id.drawerlayout)
   DrawerLayout mDrawerLayout;
   private GovernmentPurchaseAdapter adapter;

   public static Intent createIntent(Context context) {
      Intent intent = new Intent(context, PropertyTradeActivity.class);
      return intent;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_govermment_purch;
   }

   @Override
   protected void initData() {
      adapter = new GovernmentPurchaseAdapter(this, false);
      final List<String> collections = new ArrayList<>();
      collections.add("挂牌（变更）公告");
      collections.add("招标（变更）公告");
      collections.add("挂牌结果公告");
      collections.add("招标结果公告");

      // The labels are shown in the order they were added; the click handler receives the clicked
      // label's text as bean.
      adapter.setData(collections);
      LinearLayoutManager layoutManager = new LinearLayoutManager(PropertyTradeActivity.this);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(adapter);

      adapter.setOnItemClickListener(new OnItemClickListener<String>() {
         @Override
         public void onItemClick(ViewHolder viewHolder, String bean, int position) {
            mDrawerLayout.closeDrawers();
            // The event carries the label text itself, so receivers have to match on these exact
            // strings.
            RxBus.getInstance().post(new PropertyTradeTypeEvent(bean));

         }
      });
   }

   @Override
   protected void initViews(Bundle savedInstanceState) {
      PropertyTradeFragment propertyTradeFragment = PropertyTradeFragment.newInstance();
      getFragmentManager().beginTransaction()
          .replace(R.id.fragment_layout, propertyTradeFragment)
          .commit();

      final LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right);
      recyclerView = (RecyclerView) rightLayout.findViewById(R.id.recyclerview);
      // LOCK_MODE_LOCKED_CLOSED keeps swipe gestures from opening the drawer; code can still open
      // it.
      mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
   }

   @Override
   public void onBackPressed() {
      // Back first closes an open end-side drawer. Default back handling runs only when that
      // drawer is already closed.
      if (mDrawerLayout != null) {
         if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawers();
         } else {
            super.onBackPressed();
         }
      }
   }
}
