/*
 * Binds Topics into item_newest_topics rows: the title, the content as subtitle, the reply count,
 * the member's username and the node's title. Up to three images are loaded through GlideUtil into
 * three fixed slots. Every bind sets the visibility of all three slots, so a recycled row never
 * shows images left over from an earlier topic.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.model.Topics;
import com.evnono.publicresourcetrading.util.GlideUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

public class TestTopAdapter extends CommonBaseAdapter<Topics> {

    protected TestTopAdapter() {
        super(null, false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_newest_topics;
    }

    @Override
    protected void convert(ViewHolder holder, final Topics data) {
        holder.setText(R.id.tv_title, data.title);
        holder.setText(R.id.tv_subtitle, data.content);
        holder.setText(R.id.tv_review_count, String.valueOf(data.replies));
        // data.member and data.node must not be null; a null one makes the binding throw.
        holder.setText(R.id.tv_username, data.member.username);
        holder.setText(R.id.tv_node_name, data.node.title);


        if (ValidateUtil.hasItems(data.imgList)) {
            // A recycled row may hold more images than this topic: slots it does not fill go.
            holder.setGone(R.id.iv_img2, data.imgList.size() < 2);
            holder.setGone(R.id.iv_img3, data.imgList.size() < 3);
            // For example, with 2 images iv_img3 is hidden, i = 0 fills slot 1 and i = 1 fills
            // slot 2. With 5 images the loop still runs to i = 4, but only indexes 0 to 2 match a
            // branch, so extra images are ignored.
            for (int i = 0; i < data.imgList.size(); i++) {
                if (i == 0) {
                    GlideUtil.loadImageWithPlaceholder(mContext,
                            data.imgList.get(0), holder.getView(R.id.iv_img1));
                    holder.setGone(R.id.iv_img1, false);
                } else if (1 == i) {
                    GlideUtil.loadImageWithPlaceholder(mContext,
                            data.imgList.get(1), holder.getView(R.id.iv_img2));
                    holder.setGone(R.id.iv_img2, false);

                } else if (2 == i) {
                    GlideUtil.loadImageWithPlaceholder(mContext,
                            data.imgList.get(2), holder.getView(R.id.iv_img3));
                    holder.setGone(R.id.iv_img3, false);

                }

            }

        } else {
            // With no images, all three image slots get holder.setGone(..., true); filled slots above
            // get false instead.
            holder.setGone(R.id.iv_img1, true);

            holder.setGone(R.id.iv_img2, true);

            holder.setGone(R.id.iv_img3, true);


        }


    }
}
