/*
 * Binds each string as the notice-type text of an item_government_purchase row. The adapter keeps
 * no state beyond its base class.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import android.content.Context;

import com.evnono.publicresourcetrading.R;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

/**
 * 政府采购
 *
 */

public class GovernmentPurchaseAdapter extends CommonBaseAdapter<String> {
    public GovernmentPurchaseAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    @Override
    protected void convert(ViewHolder holder, String data) {
        holder.setText(R.id.tv_notice_type, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_government_purchase;
    }
}
