/*
 * Shows a tree in a ListView from two lists that TreeHelper builds: every node in depth-first
 * order and the subset currently visible. A row click toggles that node, rebuilds the visible list
 * and then notifies the listener; subclasses build each row and getView indents it by depth.
 */
package com.example.dell.xiaoyu.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * ListView的树形适配器：mAllNodes是按深度优先排好的全部节点，mNodes是其中当前可见的行。
 */
public abstract class TreeListViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<Node> mNodes;
    protected LayoutInflater mInflater;
    private List<Node> mAllNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeListViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        mContext = context;
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        mInflater = LayoutInflater.from(context);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling runs first, but the listener still gets the clicked node: expanding or
                // collapsing changes only rows below it, so its position is unchanged.
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(mNodes.get(position), position);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * 展开或收起一行，叶子节点不变
     */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (!n.isLeaf()) {
            n.setExpand(!n.isExpand());
            // Visibility is recomputed over all nodes, so the subtree collapse done in
            // Node.setExpand is reflected too.
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows expand or collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // 按层级缩进
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
