/*
 * Binds each CentralDynamic.Content to an item_central_dynamic row, showing the title, release
 * time and release unit exactly as given, with no fallback for empty fields. DataDownloadAdapter
 * reuses the same row layout.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import android.content.Context;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.model.CentralDynamic;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

public class CentralDynamicAdapter extends CommonBaseAdapter<CentralDynamic.Content> {
    public CentralDynamicAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    @Override
    protected void convert(ViewHolder holder, CentralDynamic.Content data) {
        holder.setText(R.id.tv_title, data.title);
        holder.setText(R.id.tv_data, data.releaseTime);
        holder.setText(R.id.tv_release_unit, data.releaseUnit);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_central_dynamic;
    }
}
