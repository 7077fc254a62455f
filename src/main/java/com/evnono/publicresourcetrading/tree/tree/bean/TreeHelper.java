/*
 * Turns objects whose fields carry the TreeNode annotations into linked Nodes and lays them out
 * for a list. sortNodes converts the objects, links parents and children by id, then walks each
 * root depth-first and marks nodes expanded up to a level. getVisibleNodes filters that ordered
 * list down to the rows to show and refreshes their icons.
 */
package com.evnono.publicresourcetrading.tree.tree.bean;

import com.evnono.publicresourcetrading.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

    /**
     * 根据pid创建节点，返回排序好的节点集合，并按默认层级设置展开状态
     * @param nodes 数据集合
     * @param expndLevel 默认展开层级
     * @param <T> 数据泛型
     */
    public static <T> List<Node> sortNodes(List<T> nodes, int expndLevel)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> sortedNodes = new ArrayList<>();
        List<Node> rootNodes = getRootNodes(convertToNodes(nodes));

        for (Node node : rootNodes) {
            // The walk is pre-order: each parent is followed by its whole subtree, with roots and
            // children in input order.
            addChildNodes(sortedNodes, node, expndLevel, 1);
        }

        return sortedNodes;
    }

    /**
     * 返回用户需要展示的节点，根据node的isExpanded 判断
     * @param sortedNodes 排序好的节点集合
     */
    public static List<Node> getVisibleNodes(List<Node> sortedNodes) {
        List<Node> nodes = new ArrayList<>();

        for (Node node : sortedNodes) {
            // Only the direct parent is checked; that is enough because collapsing a node
            // collapses its whole subtree.
            if (node.isRoot() || node.isParentExpanded()) {
                setNodeIcon(node);
                nodes.add(node);
            }
        }

        return nodes;
    }

    /**
     * 完成排序操作和节点展开
     * @param list 排序好的节点集合
     * @param node 当前加入的节点
     * @param expndLevel 展开层级
     * @param currentLevel 当前层级
     */
    private static void addChildNodes(List<Node> list, Node node, int expndLevel, int currentLevel) {
        list.add(node);

        // With expndLevel 1, only roots open, so roots and their children show. With 0, only roots
        // show.
        if (expndLevel >= currentLevel) {
            node.setExpanded(true);
        }

        if (node.isLeaf()) return;

        for (int i = 0; i < node.getChildren().size(); ++i) {
            addChildNodes(list, node.getChildren().get(i), expndLevel, currentLevel + 1);
        }

    }


    private static <T> List<Node> convertToNodes(List<T> data)
            throws IllegalArgumentException, IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : data) {
            int id = -1;
            int pid = -1;
            String label = null;
            String itemId ="";
            boolean isCheck = false;

            // Only fields declared on the object's own class are seen, so inherited annotated
            // fields are ignored.
            Field[] fields = t.getClass().getDeclaredFields();


            for (Field field : fields) {
                if(field.getAnnotation(TreeNodeId.class) != null) {
                    field.setAccessible(true);
                    // getInt throws IllegalArgumentException unless the field's type fits in an
                    // int, and sortNodes passes that on.
                    id = field.getInt(t);
                }

                if(field.getAnnotation(TreeNodePid.class) != null) {
                    field.setAccessible(true);
                    pid = field.getInt(t);
                }

                if(field.getAnnotation(TreeNodeLabel.class) != null) {
                    field.setAccessible(true);
                    label = (String) field.get(t);
                }

                if(field.getAnnotation(TreeNodeIsCheck.class) != null) {
                    field.setAccessible(true);
                    isCheck = (boolean) field.get(t);
                }

                if(field.getAnnotation(TreeNodeItemId.class) != null) {
                    field.setAccessible(true);
                    itemId = (String) field.get(t);
                }
            }
            Node node = new Node(id, pid, label);
            node.setChecked(isCheck);
            node.setItemId(itemId);
            nodes.add(node);
        }


        // Each pair is compared once, linking in whichever direction the ids match. A node whose
        // pid matches no id keeps a null parent and becomes a root.
        for (int i = 0; i < nodes.size(); ++i) {
            Node n = nodes.get(i);

            for (int j = i + 1; j < nodes.size(); ++j) {
                Node m = nodes.get(j);
                if (m.getPid() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                } else if (m.getId() == n.getPid()) {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }

        for (Node node : nodes) {
            // Nothing is expanded yet, so parents get the collapsed icon here; getVisibleNodes
            // sets the icons again.
            setNodeIcon(node);
        }

        return nodes;
    }

    /**
     * 使节点根据展开的状态的不同而设置不同的icon
     * @param n
     */
    private static void setNodeIcon(Node n) {
        if (n.getChildren().size() > 0 && n.isExpanded()) {
            n.setIcon(R.drawable.tree_ex);
        } else if (n.getChildren().size() > 0 && !n.isExpanded()) {
            n.setIcon(R.drawable.tree_ec);
        } else {
            n.setIcon(-1);
        }
    }

    /**
     * 从节点集合中过滤出顶级节点集合
     * @param nodes
     */
    private static List<Node> getRootNodes(List<Node> nodes) {
        List<Node> root = new ArrayList<>();

        for (Node node : nodes) {
            if (node.isRoot()) {
                root.add(node);
            }
        }

        return root;
    }

}
