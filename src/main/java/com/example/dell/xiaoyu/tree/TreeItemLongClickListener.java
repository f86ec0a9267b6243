/*
 * Long-press callback that hands back the pressed tree node.
 */
package com.example.dell.xiaoyu.tree;

public interface TreeItemLongClickListener {
    void OnLongClick(Node node);
}
