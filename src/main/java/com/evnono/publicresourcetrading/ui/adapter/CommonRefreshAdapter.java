/*
 * Binds plain strings into item_layout rows. Each row's button shows a short toast that names that
 * row's string. The item is captured as final, and every bind installs a new listener, so a tap
 * always reports the string last bound to that row. The constructor passes no context and turns
 * the load animation off.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.evnono.publicresourcetrading.R;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

public class CommonRefreshAdapter extends CommonBaseAdapter<String> {

    protected CommonRefreshAdapter() {
        super(null, false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_layout;
    }

    @Override
    protected void convert(ViewHolder holder, final String item) {
        holder.setText(R.id.item_title, item);
        holder.setOnClickListener(R.id.item_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "我是" + item + "的button", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
