package com.evnono.publicresourcetrading.base.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Holder type that BaseRecyclerAdapter is bound to; only subclasses construct it.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    protected BaseRecyclerViewHolder() {
        super(null);
    }
}
