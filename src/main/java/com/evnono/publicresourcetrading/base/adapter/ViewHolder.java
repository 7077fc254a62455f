package com.evnono.publicresourcetrading.base.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Holder type kept apart from BaseRecyclerViewHolder; only subclasses construct it.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder() {
        super(null);
    }
}
