/*
 * Plain RecyclerView view holder with a protected constructor that just hands the row view to the
 * superclass.
 */
package com.evnono.publicresourcetrading.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder(View itemView) {
        super(itemView);
    }
}
