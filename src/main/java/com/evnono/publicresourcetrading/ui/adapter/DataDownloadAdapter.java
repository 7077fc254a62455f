/*
 * Binds DataDownload entries into the item_central_dynamic layout shared with
 * CentralDynamicAdapter. The attachment file name goes in the title slot and the release time in
 * the date slot. The release-unit slot shows the area name that AreaCodeUtil resolves from the
 * entry's area code.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import android.content.Context;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.model.DataDownload;
import com.evnono.publicresourcetrading.util.AreaCodeUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

/**
 * 资料下载
 */

public class DataDownloadAdapter extends CommonBaseAdapter<DataDownload> {
    public DataDownloadAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    @Override
    protected void convert(ViewHolder holder, DataDownload data) {
        holder.setText(R.id.tv_title, data.attachmentFileName);
        holder.setText(R.id.tv_data, data.releaseTime);
        holder.setText(R.id.tv_release_unit, AreaCodeUtil.getAreaName(data.areaCode));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_central_dynamic;
    }
}
