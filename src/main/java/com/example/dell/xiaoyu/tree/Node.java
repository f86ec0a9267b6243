/*
 * A generic tree node whose parent and children links are filled in by a builder; level, root and
 * leaf status are recomputed from those links on each call, and collapsing a node collapses its
 * whole subtree.
 */
package com.example.dell.xiaoyu.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点：id、父id、名称和附带的数据（部门树里是人数）。
 */
public class Node<T, B> {
    private T id;
    private T pId;
    private String name;
    private B bean;
    private boolean isExpand = false;
    private int icon = -1;
    /**
     * Null until setParent is called, so a node counts as root and level 0 until it is linked.
     */
    private Node parent;
    private List<Node> children = new ArrayList<>();
    /**
     * 新加入的节点，TreeHelper按默认展开层级决定是否展开
     */
    public boolean isNewAdd = true;

    public Node(T id, T pId, String name, B bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    public T getId() {
        return id;
    }

    public T getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public B getBean() {
        return bean;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * 根节点为0级
     */
    public int getLevel() {
        // Walks up one parent per call: a root gives 0, its child 1, a grandchild 0+1+1 = 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时子节点一并收起
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            // Recursion closes every descendant, so reopening a node later shows only its direct
            // children.
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    /**
     * 父节点是否展开
     */
    public boolean isParentExpand() {
        return parent != null && parent.isExpand();
    }
}
