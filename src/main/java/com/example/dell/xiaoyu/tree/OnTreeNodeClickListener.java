/*
 * Callback that SimpleTreeAdapter fires with the node and position after an expand-button click.
 */
package com.example.dell.xiaoyu.tree;

public interface OnTreeNodeClickListener
{
	void onClick(Node node, int position);
}
