/*
 * Row-click callback; SimpleTreeAdapter passes the row's node and its list position.
 */
package com.example.dell.xiaoyu.tree;

public interface TreeItemClickListener {
    void OnClick(Node node, int position);
}
