/*
 * Popup that lists region choices from R.layout.pop_region. The constructor wires this window as
 * the click listener of every region view. A click passes the tapped view to the optional
 * listener, which can read its id or text, and then closes the popup.
 */
package com.evnono.publicresourcetrading.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evnono.publicresourcetrading.R;

/**
 * 地区选择弹窗: a tap on a region hands the tapped view to the listener and dismisses the window.
 */
public class RegionPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Each id must exist in pop_region. If one is missing, findViewById returns null and the
     * constructor throws a NullPointerException.
     */
    private static final int[] REGION_IDS = {R.id.tv_quanshi, R.id.tv_shizhi, R.id.tv_huicheng,
            R.id.tv_huiyang, R.id.tv_zhongkai, R.id.tv_dayawan, R.id.tv_huidong, R.id.tv_boluo,
            R.id.tv_longmen};

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public RegionPopWindow(Activity activity) {
        super(activity);
        // The layout is inflated with a null parent, so the root's layout params are not applied.
        // The popup's size comes only from the wrap_content calls below.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_region, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background, so a touch outside dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        for (int id : REGION_IDS) {
            contentView.findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
        // The popup is dismissed even when no listener is set, so any tap on a region closes it.
        dismiss();
    }
}
