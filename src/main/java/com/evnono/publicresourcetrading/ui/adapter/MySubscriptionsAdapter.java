/*
 * Binds MySubscriptions entries into the item_work_focus_news row layout, which
 * WorkFocusNewsAdapter also uses. It fills the title, the publish time, and the area name that
 * AreaCodeUtil resolves from the area code. Values are shown as given, with no fallback when a
 * field is empty.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import android.content.Context;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.model.MySubscriptions;
import com.evnono.publicresourcetrading.util.AreaCodeUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

/**
 * 我的订阅
 */

public class MySubscriptionsAdapter extends CommonBaseAdapter<MySubscriptions> {
    public MySubscriptionsAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    @Override
    protected void convert(ViewHolder holder, MySubscriptions data) {
        holder.setText(R.id.tv_title, data.title);
        holder.setText(R.id.tv_data, data.publicTime);
        holder.setText(R.id.tv_release_unit, AreaCodeUtil.getAreaName(data.areaCode));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_work_focus_news;
    }
}
