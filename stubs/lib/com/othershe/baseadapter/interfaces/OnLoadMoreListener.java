// Stand-in for the com.othershe.baseadapter library (no registry serves it): written from this
// app's callers, with only the members they use.
package com.othershe.baseadapter.interfaces;

/** Called when the list has been scrolled to its end and more rows may be loaded. */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
