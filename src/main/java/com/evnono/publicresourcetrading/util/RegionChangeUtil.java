/*
 * Switches the app's selected region after a tap on one of the region labels. changeRegion matches
 * the tapped view's id, shows the region's name in tvregion, stores that region's code string
 * under the preference key "areaCode" and posts a RegionChangeEvent carrying the name's string
 * resource id on RxBus for subscribers to react. The city-wide choice removes the key instead, so
 * no area code is stored.
 */
package com.evnono.publicresourcetrading.util;

import android.view.View;
import android.widget.TextView;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.event.RegionChangeEvent;

/**
 * 地区变化util
 */
public class RegionChangeUtil {

    public static void changeRegion(View v, TextView tvregion) {
        // An id that matches no case leaves the label, the preference and the bus untouched.
        switch (v.getId()) {
            case R.id.tv_huicheng:
                tvregion.setText(R.string.huicheng);
                // The code is written with a synchronous commit before the event is posted, so a
                // subscriber that reads "areaCode" while handling the event sees the new value.
                SharedPreferencesUtils.put("areaCode", "441302");
                RxBus.getInstance().post(new RegionChangeEvent(R.string.huicheng));//惠城
                break;
            case R.id.tv_huiyang:
                tvregion.setText(R.string.huirang);
                SharedPreferencesUtils.put("areaCode", "441303");
                RxBus.getInstance().post(new RegionChangeEvent(R.string.huirang));//惠阳
                break;
            case R.id.tv_zhongkai:
                tvregion.setText(R.string.zhongkai);
                SharedPreferencesUtils.put("areaCode", "441305");
                RxBus.getInstance().post(new RegionChangeEvent(R.string.zhongkai));//仲恺
                break;
            case R.id.tv_dayawan:
                tvregion.setText(R.string.dayawan);
                SharedPreferencesUtils.put("areaCode", "441304");
                RxBus.getInstance().post(new RegionChangeEvent(R.string.dayawan));//大亚湾
                break;
            case R.id.tv_huidong:
                tvregion.setText(R.string.huidong);
                SharedPreferencesUtils.put("areaCode", "441323");
                RxBus.getInstance().post(new RegionChangeEvent(R.string.huidong));//惠东
                break;
            case R.id.tv_boluo:
                tvregion.setText(R.string.boluo);
                SharedPreferencesUtils.put("areaCode", "441322");
                RxBus.getInstance().post(new RegionChangeEvent(R.string.boluo));//博罗
                break;
            case R.id.tv_longmen:
                tvregion.setText(R.string.longmen);
                SharedPreferencesUtils.put("areaCode", "441324");
                RxBus.getInstance().post(new RegionChangeEvent(R.string.longmen));//龙门
                break;
            case R.id.tv_quanshi://全市 不限定地区，移除areaCode
                tvregion.setText(R.string.quanshi);
                // remove goes through the Context set by SharedPreferencesUtils.setContext, which
                // must have been called before this branch runs.
                SharedPreferencesUtils.remove("areaCode");
                RxBus.getInstance().post(new RegionChangeEvent(R.string.quanshi));//全市
                break;
            case R.id.tv_shizhi:
                tvregion.setText(R.string.shizhi);
                SharedPreferencesUtils.put("areaCode", "441301");
                RxBus.getInstance().post(new RegionChangeEvent(R.string.shizhi));//市直
                break;
        }
    }
}
