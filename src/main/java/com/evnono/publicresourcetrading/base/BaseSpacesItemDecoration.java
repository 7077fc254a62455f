/*
 * Supplies per-item offsets for a RecyclerView. By default each item gets equal left, right and
 * bottom spacing and no top. Top spacing goes only to the items in the first row, and which items
 * those are depends on the layout manager, so the gap above the list matches the gaps between
 * rows.
 */
package com.evnono.publicresourcetrading.base;

import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.evnono.publicresourcetrading.base.application.MyApplication;
import com.evnono.publicresourcetrading.util.DisplayUtil;

public class BaseSpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Computed once when the decoration is created: 8 dp on Lollipop and newer, 4 dp on older
     * versions, converted to pixels through the application context.
     */
    private int spacing = DisplayUtil.dipToPx(MyApplication.getContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 8.0F : 4.0F); // DP

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout position, not adapter position, decides which items count as the first row.
        int viewLayoutPosition = parent.getChildLayoutPosition(view);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = 0;
        outRect.bottom = spacing;
        // Before Lollipop the bottom gap is a fixed 2 dp instead of the shared spacing value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            outRect.bottom = DisplayUtil.dipToPx(view.getContext(), 2.0F);
        }
        // Staggered grids get no side or bottom offset. Only positions below the span count get top spacing.
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) { // StaggeredGrid
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            if (viewLayoutPosition < ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount())
                outRect.top = spacing;
        } else if (parent.getLayoutManager() instanceof GridLayoutManager) { // Grid
            // Positions below the span count get top spacing, so the whole first row lines up.
            if (viewLayoutPosition < ((GridLayoutManager) parent.getLayoutManager()).getSpanCount())
                outRect.top = spacing;
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) { // Linear
            // Reached only for linear managers that are not grids, because GridLayoutManager
            // extends LinearLayoutManager and is tested first; if the order were swapped, grids
            // would land here. Only position 0 gets top spacing.
            if (viewLayoutPosition == 0)
                outRect.top = spacing;
        }
    }

}
