/*
 * Plain RecyclerView view holder whose protected constructor only passes the row view to the
 * superclass, so only subclasses or same-package code can create one.
 */
package com.evnono.publicresourcetrading.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    protected BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
