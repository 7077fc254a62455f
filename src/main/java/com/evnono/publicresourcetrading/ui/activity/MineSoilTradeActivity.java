/*
 * Shows a MineSoilTradeFragment next to a locked end-side drawer that lists three category labels.
 * Tapping a label closes the drawer and posts a MineSoilTradeTypeEvent carrying that label on
 * RxBus for subscribers. The drawer is bound by the generated binder; the list is looked up with
 * findViewById.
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
import com.evnono.publicresourcetrading.event.MineSoilTradeTypeEvent;
import com.evnono.publicresourcetrading.ui.adapter.GovernmentPurchaseAdapter;
import com.evnono.publicresourcetrading.ui.fragment.MineSoilTradeFragment;
import com.evnono.publicresourcetrading.util.RxBus;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MineSoilTradeActivity extends NewBaseActivity{
    private GovernmentPurchaseAdapter adapter;
    /**
     * Assigned with findViewById in initViews and used in initData, so initViews must run first.
     */
    RecyclerView recyclerView;
    @Bind(R.id.drawerlayout)
    DrawerLayout mDrawerLayout;
    public static Intent newIntent(Context context) {
        return new Intent(context, MineSoilTradeActivity.class);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_govermment_purch;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        MineSoilTradeFragment fragment = new MineSoilTradeFragment();
        // replace puts the fragment into fragment_layout, removing any fragment already held
        // there.
        getFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment).commit();
        LinearLayout layout = (LinearLayout) findViewById(R.id.right);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerview);
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open; it can still be
        // opened from code.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        // The labels are the adapter's only data, so positions 0 to 2 map to these three strings
        // in order.
        adapter = new GovernmentPurchaseAdapter(this, false);
        List<String> list = new ArrayList<>();
        list.add("交易信息");
        list.add("结果公示");
        list.add("其他公告");
        adapter.setData(list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, String data, int position) {
                mDrawerLayout.closeDrawers();
                // The label itself, not its position, is the payload of the event.
                RxBus.getInstance().post(new MineSoilTradeTypeEvent(data));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open end drawer; the default back handling runs only when the
        // drawer is closed.
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawers();
            }else{
                super.onBackPressed();
            }
        }
    }
}
