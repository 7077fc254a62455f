/*
 * Checks TreeHelper and SimpleTreeAdapter on one small set of FileBeans. It covers how sortNodes
 * orders the nodes, sets their levels and folds them by the expand level, and which nodes
 * getVisibleNodes keeps. It also checks that annotated fields are read whatever their declaration
 * order, and how the adapter's row count and chosen-item reports follow expand, collapse and
 * checkbox clicks. labels() turns nodes into strings that show both order and folding, so a single
 * list comparison checks both.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.evnono.publicresourcetrading.tree.bean.FileBean;
import com.evnono.publicresourcetrading.tree.tree.bean.Node;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeHelper;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodeId;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodeIsCheck;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodeItemId;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodeLabel;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodePid;
import com.evnono.publicresourcetrading.tree.tree_view.SimpleTreeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The purchase-item tree: order, visible rows, expand and collapse, chosen items. */
@RunWith(AppTestRunner.class)
public class TreeTest {
    /** A child before its parent, a checked grandchild, and an item whose parent is missing. */
    private static final List<FileBean> BEANS = Arrays.asList(
            new FileBean(3, 1, "A-2", "A2", false), new FileBean(1, 0, "A", "A", false),
            new FileBean(4, 3, "A-2-1", "A21", true), new FileBean(2, 1, "A-1", "A1", false),
            new FileBean(5, 9, "orphan", "X", false));

    /** Labels, with "-" for an expanded branch and "+" for a folded one. */
    private static List<String> labels(List<Node> nodes) {
        List<String> l = new ArrayList<>();
        // The expanded icon maps to "-", an icon of -1 (as the leaves here have) to no mark, and
        // any other icon to "+".
        for (Node n : nodes) l.add(n.getLabel() + (n.getIcon() == R.drawable.tree_ex ? "-" : n.getIcon() == -1 ? "" : "+"));
        return l;
    }

    @Test
    public void sortedDepthFirstAndVisibleToExpandLevel() throws Exception {
        // With expand level 1, A shows as open while A-2 is folded, so its child A-2-1 is left out
        // of the visible rows.
        List<Node> sorted = TreeHelper.sortNodes(BEANS, 1);
        assertEquals(Arrays.asList("A-", "A-2+", "A-1", "orphan"), labels(TreeHelper.getVisibleNodes(sorted)));
        // The full order is depth first, with children in input order (A-2 before A-1, as in
        // BEANS); the orphan, whose parent 9 does not exist, comes last as a root.
        assertEquals(Arrays.asList("A-", "A-2+", "A-2-1", "A-1", "orphan"), labels(sorted));
        // A-2-1 sits two steps below the root A, which is level 0.
        assertEquals(2, sorted.get(2).getLevel());
        // Expand level 0 folds A, so only the two roots remain visible.
        assertEquals(Arrays.asList("A+", "orphan"), labels(TreeHelper.getVisibleNodes(TreeHelper.sortNodes(BEANS, 0))));
    }

    /** A data class whose label comes before its checked state and item id. */
    private static class LabelFirst {
        @TreeNodeId
        int id = 1;
        @TreeNodePid
        int pid = 0;
        @TreeNodeLabel
        String label = "A";
        @TreeNodeIsCheck
        boolean isCheck = true;
        @TreeNodeItemId
        String itemId = "A1";
    }

    @Test
    public void fieldsAfterTheLabelAreRead() throws Exception {
        // Checks that isCheck and itemId, declared after the label, still reach the Node.
        Node node = TreeHelper.sortNodes(Arrays.asList(new LabelFirst()), 0).get(0);
        assertTrue(node.isChecked());
        assertEquals("A1", node.getItemId());
    }

    @Test
    public void adapterExpandsCollapsesAndReportsChosenItems() throws Exception {
        ListView listView = new ListView(RuntimeEnvironment.getApplication());
        SimpleTreeAdapter<FileBean> adapter = new SimpleTreeAdapter<>(listView, RuntimeEnvironment.getApplication(), BEANS, 1);
        List<List<Node>> reported = new ArrayList<>();
        adapter.setOnTreeNodeChooseListener(reported::add);
        // The four visible rows are A, A-2, A-1 and the orphan.
        assertEquals(4, adapter.getCount());

        // Position 1 is A-2; expanding it shows A-2-1, making 5 rows.
        adapter.expandOrCollapse(1);
        assertEquals(5, adapter.getCount());
        ((CheckBox) adapter.getView(3, null, listView).findViewById(R.id.checkbox)).performClick();
        // The latest report lists the chosen nodes in tree order: A-2-1, checked from the start,
        // then A-1, the row at position 3 that was just clicked.
        List<String> ids = new ArrayList<>();
        for (Node n : reported.get(reported.size() - 1)) ids.add(n.getItemId());
        assertEquals(Arrays.asList("A21", "A1"), ids);

        // Collapsing A hides its three descendants, leaving A and the orphan.
        adapter.expandOrCollapse(0);
        assertEquals(2, adapter.getCount());
        adapter.expandOrCollapse(0);
        // The count is 4 rather than 5, so A-2 must come back folded after its parent was
        // collapsed.
        assertEquals(4, adapter.getCount());
    }
}
