/*
 * Overlay that shows either a centred spinner or a centred no-data text, or hides itself entirely.
 * The constructor adds both children with the spinner visible and the text GONE, so a newly
 * inflated view already shows the loading state. Only the XML-inflation constructor exists.
 * loading() and empty() always set both children, so each state is complete whatever came before.
 */
package com.evnono.publicresourcetrading.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands over a list or page while it loads: loading() shows a spinner, empty() shows the no-data
 * text, and success() hides the whole view (GONE) so the content shows.
 */
public class EmptyView extends FrameLayout {
    private ProgressBar mProgressBar;
    private TextView mEmptyText;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mEmptyText = new TextView(context);
        mEmptyText.setText("暂无数据");
        // Hidden here so that the starting state matches loading().
        mEmptyText.setVisibility(GONE);
        addView(mEmptyText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 加载中
     */
    public void loading() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mEmptyText.setVisibility(GONE);
    }

    /**
     * 加载成功，隐藏
     */
    public void success() {
        // Only the container is hidden; the children keep their last visibility until loading() or
        // empty() sets both again.
        setVisibility(GONE);
    }

    /**
     * 暂无数据
     */
    public void empty() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mEmptyText.setVisibility(VISIBLE);
    }
}
