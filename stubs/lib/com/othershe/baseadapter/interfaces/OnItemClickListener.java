// Stand-in for the com.othershe.baseadapter library (no registry serves it): written from this
// app's callers, with only the members they use.
package com.othershe.baseadapter.interfaces;

import com.othershe.baseadapter.ViewHolder;

/** Called when a data row of the adapter is tapped. */
public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder viewHolder, T data, int position);
}
