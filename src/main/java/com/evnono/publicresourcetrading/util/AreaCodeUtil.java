/*
 * Maps district codes to the Chinese names shown for them. The current code is read from
 * SharedPreferences under "areaCode", and the empty default maps to the city-wide label.
 */
package com.evnono.publicresourcetrading.util;

public class AreaCodeUtil {

    /**
     * Returns the city-wide label when no "areaCode" has been saved, because the stored default is
     * the empty string.
     */
    public static String getCurrentAreaName() {
        String areaCode = (String) SharedPreferencesUtils.get("areaCode", "");
        return getAreaName(areaCode);
    }

    /**
     * Returns "" for any code not listed. A null argument throws NullPointerException, because
     * switching on a null String does.
     */
    public static String getAreaName(String areaCode) {
        String areaName = "";
        switch (areaCode) {
            case "":
                areaName = "全市";
                break;
            case "441301":
                areaName = "市直";
                break;
            case "441302":
                areaName = "惠城区";
                break;
            case "441303":
                areaName = "惠阳区";
                break;
            case "441304":
                areaName = "大亚湾区";
                break;
            case "441305":
                areaName = "仲恺区";
                break;
            case "441322":
                areaName = "博罗县";
                break;
            case "441323":
                areaName = "惠东县";
                break;
            case "441324":
                areaName = "龙门县";
                break;
        }
        return areaName;
    }

}
