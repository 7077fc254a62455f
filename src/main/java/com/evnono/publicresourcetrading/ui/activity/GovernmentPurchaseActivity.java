/*
 * Hosts the government purchase fragment beside a right-hand drawer that lists announcement
 * categories. initViews places the fragment, finds the drawer's list and locks the drawer against
 * swiping. initData fills the list with six fixed labels. Tapping a label closes the drawer and
 * posts it on RxBus as a GovernmentAnnouncementTypeEvent, for whichever subscriber handles that
 * event. When the drawer is open, Back closes it.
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
import com.evnono.publicresourcetrading.event.GovernmentAnnouncementTypeEvent;
import com.evnono.publicresourcetrading.ui.adapter.GovernmentPurchaseAdapter;
import com.evnono.publicresourcetrading.ui.fragment.GovernmentPurchaseFragment;
import com.evnono.publicresourcetrading.util.RxBus;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GovernmentPurchaseActivity extends NewBaseActivity {


    @Bind(R.id.drawerlayout)
    DrawerLayout mDrawerLayout;
    /**
     * Looked up by hand inside the right-hand layout in initViews, not bound by annotation.
     * initData uses it, so initViews must run first.
     */
    RecyclerView recyclerView;
    private GovernmentPurchaseAdapter adapter;
    private int page = 1;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, GovernmentPurchaseActivity.class);
        return intent;
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_govermment_purch;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The fragment is made with its plain constructor and replaces whatever is already in
        // fragment_layout.
        GovernmentPurchaseFragment fragment = new GovernmentPurchaseFragment();
        getFragmentManager().beginTransaction().replace(
                R.id.fragment_layout, fragment).commit();
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right);
        recyclerView = (RecyclerView) rightLayout.findViewById(R.id.recyclerview);
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open, but code can still
        // open and close it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        adapter = new GovernmentPurchaseAdapter(this, false);
        // Each label's text becomes the value carried by the posted event, so subscribers match on
        // these exact strings.
        List list = new ArrayList<>();
        list.add("需求公式公告");
        list.add("预备招标公告");
        list.add("采购(资格预审)公告");
        list.add("澄清变更公告");
        list.add("中标公告");
        list.add("失败公告");
        adapter.setData(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewHolder holder, String string, int position) {
                mDrawerLayout.closeDrawers();
                RxBus.getInstance().post(new GovernmentAnnouncementTypeEvent(string));
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null) {
            // Back first closes an open end-side drawer; the default back handling runs only when
            // that drawer is already closed.
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }
}
