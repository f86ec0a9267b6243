/*
 * Read-only contract for a tree item: parent id, own id, title and image resource.
 */
package com.example.dell.xiaoyu.tree;

public interface RvTree {

    long getPid();

    long getNid();

    String getTitle();

    int getImageResId();

}
