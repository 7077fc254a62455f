// Stand-in for the com.othershe.baseadapter library (no registry serves it): written from this
// app's callers, with only the members they use.
package com.othershe.baseadapter.base;

import android.content.Context;

import com.othershe.baseadapter.ViewHolder;

/** An adapter whose rows all use one layout; subclasses bind one item to its row. */
public abstract class CommonBaseAdapter<T> extends BaseAdapter<T> {

    public CommonBaseAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(ViewHolder holder, T data);

    @Override
    protected int getDataLayoutId(int position) {
        return getItemLayoutId();
    }

    @Override
    protected void bindData(ViewHolder holder, T data) {
        convert(holder, data);
    }
}
