package com.evnono.publicresourcetrading.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.event.DeleteInfoSubscribeEvent;
import com.evnono.publicresourcetrading.model.InfoSubscribe;
import com.evnono.publicresourcetrading.util.RxBus;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

public class InfoSubscribeAdapter extends CommonBaseAdapter<InfoSubscribe> {
    public InfoSubscribeAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    @Override
    protected void convert(final ViewHolder holder, final InfoSubscribe info) {
        holder.setText(R.id.tv_item_name, info.itemsName);
        holder.setText(R.id.tv_items_code, info.itemsId);
        // The displayed number is holder.getAdapterPosition() plus one.
        holder.setText(R.id.tv_num, String.valueOf(holder.getAdapterPosition()+1));
        holder.setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.getAdapterPosition() is read when the cancel is tapped, not at bind time, so the event
                // carries the value current at the tap.
                RxBus.getInstance().post(new DeleteInfoSubscribeEvent(info.itemsId, holder.getAdapterPosition()));
            }
        });

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_info_subscribe;
    }


}
