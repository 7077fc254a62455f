/*
 * Lists Attachment entries, each with a serial number, a file name and a download button. The
 * button does not download anything itself. It posts a DownloadFileEvent carrying the attachment
 * id and file name on RxBus, and whichever subscriber receives the event does the work.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.event.DownloadFileEvent;
import com.evnono.publicresourcetrading.model.Attachment;
import com.evnono.publicresourcetrading.util.RxBus;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

public class DownloadListAdapter extends CommonBaseAdapter<Attachment> {
    public DownloadListAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    @Override
    protected void convert(ViewHolder holder, final Attachment attachment) {
        // The serial number is holder.getAdapterPosition() plus one, as in InfoSubscribeAdapter.
        holder.setText(R.id.tv_serial_num, String.valueOf(holder.getAdapterPosition() + 1));
        holder.setText(R.id.tv_attachment_filename, attachment.attachmentFileName);
        holder.setOnClickListener(R.id.tv_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every bind installs a new listener, so a tap posts the attachment most recently
                // bound to that row.
                RxBus.getInstance().post(new DownloadFileEvent(attachment.attachmentId, attachment.attachmentFileName));

            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_download_list;
    }


}
