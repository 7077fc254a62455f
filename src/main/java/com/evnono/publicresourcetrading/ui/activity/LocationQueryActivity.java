/*
 * Lists a set of locations, and each tapped entry opens MapActivity centred on a fixed coordinate
 * from Constants, with a fixed label. The handlers are attached by the generated view binder
 * through their OnClick annotations. The two init hooks required by NewBaseActivity are left empty
 * because the screen has no state to prepare.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.util.Constants;

public class LocationQueryActivity extends NewBaseActivity {
    /**
     * Callers start this screen with the returned intent. It carries no extras because every
     * target location is hard-coded in the handlers below.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LocationQueryActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_query;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Each handler follows the same pattern: it builds the map intent from one LatLng constant and
     * one label string, then starts it from the clicked view's context.
     */
    @OnClick(R.id.tv_loc)
    public void click(View view) {
        // The label is passed as position and becomes the marker snippet that MapActivity opens in
        // its info window.
        view.getContext().startActivity(MapActivity.newIntent(view.getContext(), Constants.cityCenterLatLng,
                "\u60e0\u5dde\u516c\u5171\u8d44\u6e90\u4ea4\u6613\u4e2d\u5fc3"));

    }

    @OnClick(R.id.tv_huicheng)
    public void clickHuicheng(View view){
        view.getContext().startActivity(MapActivity.newIntent(view.getContext(), Constants.huichengSouthLatLng,
                "\u60e0\u5dde\u516c\u5171\u8d44\u6e90\u4ea4\u6613\u4e2d\u5fc3\u60e0\u57ce\u5206\u4e2d\u5fc3"));
    }
    @OnClick(R.id.tv_zhongkai)
    public void clickZhongkai(View view){
        view.getContext().startActivity(MapActivity.newIntent(view.getContext(), Constants.huichengWestLatLng,
                "\u60e0\u5dde\u516c\u5171\u8d44\u6e90\u4ea4\u6613\u4e2d\u5fc3\u4ef2\u607a\u5206\u4e2d\u5fc3"));
    }
    @OnClick(R.id.tv_longmen)
    public void clickLongmen(View view){
        view.getContext().startActivity(MapActivity.newIntent(view.getContext(), Constants.longmenLatLng,
                "\u60e0\u5dde\u516c\u5171\u8d44\u6e90\u4ea4\u6613\u4e2d\u5fc3\u9f99\u95e8\u5206\u4e2d\u5fc3"));
    }
    @OnClick(R.id.tv_huiyang)
    public void clickHuiyang(View view){
        // This row uses Constants.haifengLatLng. The constant chosen in each handler, not the
        // method name, decides where the map is centred, so the pairing of row id, constant and
        // label must be kept in line with the layout and the binder.
        view.getContext().startActivity(MapActivity.newIntent(view.getContext(), Constants.haifengLatLng,
                "\u60e0\u5dde\u516c\u5171\u8d44\u6e90\u4ea4\u6613\u4e2d\u5fc3\u60e0\u9633\u5206\u4e2d\u5fc3"));
    }
    @OnClick(R.id.tv_huidong)
    public void clickHuidong(View view){
        view.getContext().startActivity(MapActivity.newIntent(view.getContext(), Constants.huidongLatLng,
                "\u60e0\u5dde\u516c\u5171\u8d44\u6e90\u4ea4\u6613\u4e2d\u5fc3\u60e0\u4e1c\u5206\u4e2d\u5fc3"));
    }
    @OnClick(R.id.tv_dayawan)
    public void clickDayawan(View view){
        view.getContext().startActivity(MapActivity.newIntent(view.getContext(), Constants.dapengLatLng,
                "\u60e0\u5dde\u516c\u5171\u8d44\u6e90\u4ea4\u6613\u4e2d\u5fc3\u5927\u4e9a\u6e7e\u5206\u4e2d\u5fc3"));
    }
    @OnClick(R.id.tv_boluo)
    public void clickBoluo(View view){
        view.getContext().startActivity(MapActivity.newIntent(view.getContext(), Constants.boluoLatLng,
                "\u60e0\u5dde\u516c\u5171\u8d44\u6e90\u4ea4\u6613\u4e2d\u5fc3\u535a\u7f57\u5206\u4e2d\u5fc3"));
    }
}
