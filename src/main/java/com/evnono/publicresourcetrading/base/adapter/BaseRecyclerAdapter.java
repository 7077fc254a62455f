/*
 * Abstract RecyclerView adapter base for items of type T whose rows use BaseRecyclerViewHolder; it
 * adds no members of its own.
 */
package com.evnono.publicresourcetrading.base.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

}
