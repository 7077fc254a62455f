/*
 * Shows each string, unchanged, as the file name of an item_download_file_list row. The adapter
 * adds no formatting and no click handling of its own.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import android.content.Context;

import com.evnono.publicresourcetrading.R;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

public class DownloadFileListAdapter extends CommonBaseAdapter<String> {
    public DownloadFileListAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    @Override
    protected void convert(ViewHolder holder, String data) {
        holder.setText(R.id.tv_file_name, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_download_file_list;
    }
}
