/*
 * Static helpers: the app's version name, plus label-to-code lookups that all use the single index
 * rule in code(). A label's position in its list decides its code, so reordering labels changes
 * what the server receives.
 */
package com.evnono.publicresourcetrading.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

/**
 * Maps the tab labels to the codes the server takes. An unknown label gives the first tab's code.
 */
public class Util {

    private static final String[] TRADE_TYPES = {"政府采购", "工程建设", "产权交易", "土地交易"};

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty name when the package is not found.
            return "";
        }
    }

    /**
     * first + the label's index in labels, or unknown when the label is not there.
     */
    private static int code(String label, int first, int unknown, String... labels) {
        // Labels are matched by exact equals. A null label gives -1, because no list contains
        // null.
        int i = Arrays.asList(labels).indexOf(label);
        return i < 0 ? unknown : first + i;
    }

    public static int getPurchaseAnnouncementType(String label) {
        // "采购(资格预审)公告" gives 14 + 2 = 16. An unknown label also gives 14, the same code as the
        // first label.
        return code(label, 14, 14, "需求公式公告", "预备招标公告", "采购(资格预审)公告", "澄清变更公告", "中标公告", "失败公告");
    }

    public static int getConstructionAnnouncementType(String label) {
        return code(label, 20, 20, "招标公告", "邀标信息公开", "中标公告", "常见问题及解答", "注意事项");
    }

    public static int getAnnouncementType(String label) {
        return code(label, 30, 30, "挂牌（变更）公告", "招标（变更）公告", "挂牌结果公告", "招标结果公告");
    }

    public static int getCodeByTitle(String label) {
        return code(label, 40, 40, "交易信息", "结果公示", "其他公告");
    }

    /**
     * 0 (all) for an unknown label.
     */
    public static int parseCategory(String label) {
        // "工程建设" gives 1 + 1 = 2. An unknown label gives 0.
        return code(label, 1, 0, TRADE_TYPES);
    }

    public static String getTradeTypeName(String tradeType) {
        // "3" is index 2, so the result is TRADE_TYPES[2]. For 1 to 4 this is the reverse of
        // parseCategory.
        int i = code(tradeType, 0, -1, "1", "2", "3", "4");
        return i < 0 ? "" : TRADE_TYPES[i];
    }
}
