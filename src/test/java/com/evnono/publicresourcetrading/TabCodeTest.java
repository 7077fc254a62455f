/*
 * Checks that each list layout's tab labels map to the codes Util gives for them. codes inflates a
 * layout with the app theme, reads the text of each given tab in order and passes it through the
 * Util function under test. For example, the six purchase tabs must give 14 to 19 in order. The
 * last assertion feeds each mapping the unknown label 全部 to check its fallback code.
 */
package com.evnono.publicresourcetrading;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnono.publicresourcetrading.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The tab labels of the list layouts and Util's label -> code mapping agree, tab by tab. */
@RunWith(AppTestRunner.class)
public class TabCodeTest {

    /**
     * The theme wrapper is needed because these layouts use theme attributes, which the bare
     * application context may not resolve.
     */
    private static List<Integer> codes(int layout, Function<String, Integer> code, int... tabs) {
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(layout, null);
        List<Integer> codes = new ArrayList<>();
        for (int tab : tabs) {
            // Labels come from the inflated layout rather than from literals, so a changed label
            // string without a matching Util change fails here.
            codes.add(code.apply(((TextView) root.findViewById(tab)).getText().toString()));
        }
        return codes;
    }

    @Test
    public void tabLabelsGiveTheirCodes() {
        assertEquals(asList(14, 15, 16, 17, 18, 19), codes(R.layout.fragment_government_purchase_recycle,
                Util::getPurchaseAnnouncementType, R.id.tv_require_notice, R.id.tv_prepare_tender,
                R.id.tv_purchase_notice, R.id.tv_clarify_notice, R.id.tv_winning_bid_notice, R.id.tv_fail_notice));
        assertEquals(asList(20, 21, 22, 23, 24), codes(R.layout.fragment_construction_project_recycle,
                Util::getConstructionAnnouncementType, R.id.tv_require_notice, R.id.tv_invited_info_public,
                R.id.tv_winning_bid_notice, R.id.tv_common_problem, R.id.tv_careful_matter));
        assertEquals(asList(30, 31, 32, 33), codes(R.layout.fragment_property_trade_recycle, Util::getAnnouncementType,
                R.id.tv_listed_notice, R.id.tv_tender_notice, R.id.tv_listed_result_notice, R.id.tv_tender_result_notice));
        assertEquals(asList(40, 41, 42), codes(R.layout.fragment_minesoil_trade_recycle, Util::getCodeByTitle,
                R.id.tv_trade_info, R.id.tv_result_public, R.id.tv_other_notice));
        // Work focus codes start at 1, because 0 stands for all categories, as the fallback below
        // shows.
        assertEquals(asList(1, 2, 3, 4), codes(R.layout.fragment_work_focus_news_recycle, Util::parseCategory,
                R.id.tv_government_purchase, R.id.tv_construction_project, R.id.tv_property_trading, R.id.tv_soil_trading));

        // an unknown label gives the first tab's code; for work focus, 0 (all)
        assertEquals(asList(14, 20, 30, 40, 0), asList(Util.getPurchaseAnnouncementType("全部"),
                Util.getConstructionAnnouncementType("全部"),
                Util.getAnnouncementType("全部"), Util.getCodeByTitle("全部"), Util.parseCategory("全部")));
    }
}
