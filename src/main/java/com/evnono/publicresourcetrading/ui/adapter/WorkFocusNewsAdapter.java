/*
 * Binds WorkFocusNews into item_work_focus_news rows. For the title it uses headLine if present,
 * otherwise title; for the date it uses releaseTime if present, otherwise publishTime. The
 * release-unit slot shows the area name that AreaCodeUtil resolves from the area code.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import android.content.Context;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.model.WorkFocusNews;
import com.evnono.publicresourcetrading.util.AreaCodeUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

/**
 * 工作要闻
 */

public class WorkFocusNewsAdapter extends CommonBaseAdapter<WorkFocusNews> {
    public WorkFocusNewsAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_work_focus_news;
    }

    @Override
    protected void convert(ViewHolder holder, WorkFocusNews data) {
        // For example, an entry with an empty headLine and the title "X" is shown as "X".
        if (ValidateUtil.isNotEmpty(data.headLine)) {
            holder.setText(R.id.tv_title, data.headLine);
        } else if (ValidateUtil.isNotEmpty(data.title)) {
            holder.setText(R.id.tv_title, data.title);
        } else {
            // Setting "" when both fields are empty clears text a recycled row may still hold.
            holder.setText(R.id.tv_title, "");
        }
        if (ValidateUtil.isNotEmpty(data.releaseTime)) {
            holder.setText(R.id.tv_data, data.releaseTime);

        } else if (ValidateUtil.isNotEmpty(data.publishTime)) {
            holder.setText(R.id.tv_data, data.publishTime);
        } else {
            // The same clearing applies to the date when neither time field is set.
            holder.setText(R.id.tv_data, "");

        }
        holder.setText(R.id.tv_release_unit, AreaCodeUtil.getAreaName(data.areaCode));
    }
}
