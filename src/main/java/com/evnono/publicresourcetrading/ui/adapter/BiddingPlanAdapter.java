/*
 * Binds OpenTender rows of a bidding plan: the project name, the bid and evaluation time ranges, a
 * stage label chosen from the arrange code, the trade type name, and the bid and evaluation room
 * names. formatTimeRange builds both time ranges and yields "" when a value cannot be cut. Room
 * names come from the map passed to setRoomNames, which rebinds the visible rows.
 */
package com.evnono.publicresourcetrading.ui.adapter;

import android.content.Context;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.model.OpenTender;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.Util;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.Map;

public class BiddingPlanAdapter extends CommonBaseAdapter<OpenTender> {
    /**
     * Maps room ids to display names and is null until setRoomNames is called. While it is null,
     * the lookup throws, the exception is caught, and both room views keep their earlier text.
     */
    private Map<String, String> roomNames;

    public BiddingPlanAdapter(Context context, boolean isOpenLoadAnimation) {
        super(context, isOpenLoadAnimation);
    }

    /**
     * Joins the start date-time and the time part of the end date-time,
     * each without its last three characters; returns "" on failure.
     */
    private String formatTimeRange(String startTime, String endTime) {
        try {
            // For example, "D 09:00:00" and "D 11:30:00" give "D 09:00" and "11:30", which are
            // joined as "D 09:00-11:30". A null value, an end value with no space, or a part
            // shorter than three characters throws, and the method returns "".
            startTime = startTime.substring(0, startTime.length() - 3);
            String[] endTimeArr = endTime.split(" ");
            LogUtil.logDebug("BiddingPlanAdapter", "endTimeArr[1]" + endTimeArr[1]);
            endTime = endTimeArr[1].substring(0, endTimeArr[1].length() - 3);
            LogUtil.logDebug("BiddingPlanAdapter", "startTime + endTime" + startTime + endTime);
            return startTime + "-" + endTime;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void convert(ViewHolder holder, OpenTender data) {
        LogUtil.logDebug("BiddingPlanAdapter", "data" + data);
        holder.setText(R.id.tv_construction_project, data.projectName);
        holder.setText(R.id.tv_time, formatTimeRange(data.bidStartTime, data.bidEndTime));
        // "0".equals tolerates a null arrange. Codes other than 0, 1 and 2 get empty text, which
        // also clears the label on a recycled row.
        if ("0".equals(data.arrange)) {
            holder.setText(R.id.tv_arrangeName, "资格预审");
        } else if ("1".equals(data.arrange)) {
            holder.setText(R.id.tv_arrangeName, "开标，评标");

        } else if ("2".equals(data.arrange)) {
            holder.setText(R.id.tv_arrangeName, "预备招标");
        } else {
            holder.setText(R.id.tv_arrangeName, "");
        }
        holder.setText(R.id.tv_tradeType, Util.getTradeTypeName(data.tradeType));
        holder.setText(R.id.tv_bid_evaluation_time,
                formatTimeRange(data.evalStartTime, data.evalEndTime));
        try {

            // An unknown room id makes get return null. If the first lookup throws, the evaluation
            // room is not set either.
            holder.setText(R.id.tv_open_bid, roomNames.get(data.bidRoom));
            holder.setText(R.id.tv_bid_evaluation, roomNames.get(data.evalRoom));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Maps bidRoom and evalRoom ids to the names shown in the row; rows already bound are bound
     * again.
     */
    public void setRoomNames(Map<String, String> roomNames) {
        this.roomNames = roomNames;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bidding_plan_normal;
    }
}
