/*
 * Holds one tree item. Its fields carry the TreeNode annotations, so tree code finds the id,
 * parent id, item id, check state and label by annotation rather than by field name.
 */
package com.evnono.publicresourcetrading.tree.bean;

import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodeId;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodeIsCheck;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodeItemId;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodeLabel;
import com.evnono.publicresourcetrading.tree.tree.bean.TreeNodePid;

/**
 * One purchase item for the tree. TreeHelper reads its annotated fields in any order.
 */
public class FileBean {
    @TreeNodeId
    private int id;
    @TreeNodePid
    private int pid;
    @TreeNodeItemId
    private String itemId;
    @TreeNodeIsCheck
    private boolean isCheck;
    @TreeNodeLabel
    private String label;

    /**
     * The argument order differs from the field order: label comes before itemId, so take care
     * when adding arguments.
     */
    public FileBean(int id, int pid, String label, String itemId, boolean isCheck) {
        this.id = id;
        this.pid = pid;
        this.label = label;
        this.itemId = itemId;
        this.isCheck = isCheck;
    }
}
