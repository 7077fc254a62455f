/*
 * Models one row of an expandable tree: ids, label, item id, checked and expanded flags, an icon,
 * and live links to its parent and children. TreeHelper builds these links, and the adapter reads
 * them.
 */
package com.evnono.publicresourcetrading.tree.tree.bean;

import java.util.ArrayList;
import java.util.List;

public class Node {

    private int id;

    /**
     * 父节点id，默认为0
     */
    private int pid = 0;

    /**
     * 用户显示节点名称
     */
    private String label;
    private String itemId;

    private boolean isChecked=false;

    /**
     * 节点是否展开
     */
    private boolean isExpanded = false;

    private int icon;

    /**
     * Null marks a root, and isRoot, isParentExpanded and getLevel all derive from it.
     */
    private Node parent;

    /**
     * getChildren hands out this list itself, and TreeHelper appends to it directly; an empty list
     * means a leaf.
     */
    private List<Node> children = new ArrayList<>();

    public Node() {

    }

    public Node(int id, int pid, String label) {
        this.id = id;
        this.pid = pid;
        this.label = label;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public void setItemId(String itemId){
        this.itemId = itemId;
    }


    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * 折叠时同时折叠所有子节点
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;

        // Collapsing recurses through every descendant, so reopening a node shows only its direct
        // children.
        if (!expanded) {
            for (Node child:children) {
                child.setExpanded(expanded);
            }
        }
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getLabel() {
        return label;
    }


    public boolean isExpanded() {
        return isExpanded;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpanded() {
        return parent == null ? false : parent.isExpanded();
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    public int getLevel() {
        // Counts parent links: a root is 0, its child 1 and a grandchild 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
