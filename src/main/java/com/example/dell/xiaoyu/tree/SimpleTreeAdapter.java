/*
 * Draws each tree row for a ListView, using TreeListViewAdapter's node list, inflater and expand
 * handling. Per-row state lives in isSelected, keyed by row position. The constructor, clearNum
 * and update write 0 or 1 marks. updateNum writes how many entries of a user list match each node
 * and switches the adapter into user-selected mode for good. exclude stores ids whose rows get
 * another name color, and setGouVisible toggles the mark image. Each state change calls
 * notifyDataSetChanged, so getConvertView rebuilds the count text, colors and marks from that
 * state.
 */
package com.example.dell.xiaoyu.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.ui.other.SwipeLayout;

import java.util.HashMap;
import java.util.List;

public class SimpleTreeAdapter extends TreeListViewAdapter implements SwipeLayout.OnSwipeStateChangeListener {
    private TreeItemClickListener treeItemClickListener;
    private OnTreeNodeClickListener onTreeNodeClickListener;
    private tvThrough mtvThrough;
    private tvDelete mtvDelete;
    /**
     * When jump is 2, getConvertView makes the right image and the count text invisible.
     */
    private int jump;
    private Context context;


    //记录选择的项
    private HashMap<Integer, Integer> isSelected = new HashMap<Integer, Integer>();
    //判断是否是用户界面的树还是任务界面用户的树
    private boolean isUserSelectedMode = false;
    //选择的用户树状态是否支持勾修改
    private boolean isGouMode = false;
    /**
     * Set by exclude; while it is non-null, rows other than the first recolor their names and
     * leave the mark image as it was.
     */
    private List<String> ids;


    /**
     * Seeds one 0 mark per input node, keyed 0 to size-1; update later uses isSelected.size() to
     * know how many keys to reset.
     */
    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> mDatas, int defaultExpandLevel, int jump) {
        super(mTree, context, mDatas, defaultExpandLevel);
        this.jump = jump;
        this.context = context;
        // 初始化记录状态数组
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            isSelected.put(i, 0);
        }

    }

    @Override
    public void setOnTreeNodeClickListener(
            OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    public void setTreeItemClickListener(TreeItemClickListener treeItemClickListener) {
        this.treeItemClickListener = treeItemClickListener;
    }

    /**
     * For each node, counts the list entries whose id equals the node's id string, duplicates
     * included. Example: entries with ids 5, 5 and 7 give the node with id 5 a count of 2 and a
     * node with id 9 a count of 0. The counts replace the marks for positions 0 to
     * mNodes.size()-1.
     */
    public void updateNum(List<DepartmentUsertCode> list) {
        // Once set this stays true; clearNum zeroes the counts but keeps the mode.
        isUserSelectedMode = true;
        int size = list.size();
        int nodesSize = mNodes.size();
        for (int i = 0; i < nodesSize; i++) {
            int number = 0;
            for (int j = 0; j < size; j++) {
                if (list.get(j).getId().equals(mNodes.get(i).getId().toString())) {
                    number++;
                }
            }
            isSelected.put(i, number);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 用户界面勾置零
     */
    public void clearNum() {
        int size = mNodes.size();
        for (int i = 0; i < size; i++) {
            isSelected.put(i, 0);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 提供用户界面一个设置是否勾可见的借口
     */
    public void setGouVisible(boolean isSee) {
        isGouMode = isSee;
    }

    /**
     * Leaves at most one key marked 1 and every other key at 0. Example: with 4 keys and
     * selectIndex 2 the marks become 0,0,1,0; a selectIndex of 4 or more leaves all four at 0.
     */
    public void update(int selectIndex) {
        int size = isSelected.size();
        for (int i = 0; i < size; i++) {
            if (selectIndex == i) {
                isSelected.put(selectIndex, 1);
            } else {
                isSelected.put(i, 0);
            }
        }
        this.notifyDataSetChanged();
    }

    public void exclude(List<String> ids) {
        this.ids = ids;
        this.notifyDataSetChanged();
    }

    @Override
    public View getConvertView(Node node, final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Rows are recycled through the tag, so each property written below overwrites whatever
        // the previous node left on a reused row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_receiver_select_title, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.iv = (ImageButton) convertView.findViewById(R.id.iv_right);
            viewHolder.img_jia = (ImageView) convertView.findViewById(R.id.img_jia);
            viewHolder.line = convertView.findViewById(R.id.tree_line);
            viewHolder.number = (TextView) convertView.findViewById(R.id.number);
            viewHolder.right_iv = (ImageView) convertView.findViewById(R.id.aaa);
            viewHolder.gou = (ImageView) convertView.findViewById(R.id.img_department_select_gou);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.img_jia.setBackgroundResource(R.mipmap.connection);
        // The connector image shows for a node whose pId is not the string "0" and is hidden for a
        // node whose pId is "0".
        if (!node.getpId().equals("0")) {
            viewHolder.img_jia.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_jia.setVisibility(View.GONE);
        }

		/*
         * 添加点击事件回调
		 */

        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加合并与展开
                expandOrCollapse(position);
                // The inherited expandOrCollapse runs first; the listener then receives
                // mNodes.get(position), read after that call.
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(mNodes.get(position),
                            position);
                }

            }
        });
        // A click anywhere else on the row goes to treeItemClickListener with the node this row
        // was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                treeItemClickListener.OnClick(node, position);
            }
        });
        // 设置树节点图标
        if (node.getIcon() == -1) {
            // An icon of -1, which TreeHelper.setNodeIcon gives to leaf nodes, hides the expand
            // button while keeping its space.
            viewHolder.iv.setVisibility(View.INVISIBLE);
            viewHolder.iv.setImageResource(R.drawable.connection_jia);
        } else {
            viewHolder.iv.setVisibility(View.VISIBLE);
            viewHolder.iv.setImageResource(node.getIcon());
        }

        // 设置是否可见
        if (isGouMode) {
            viewHolder.gou.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gou.setVisibility(View.GONE);
        }


        viewHolder.tvName.setText(node.getName());

        // In user-selected mode the count text depends on the mark. A mark of 0 shows the total
        // from getBean; any other value shows marked over total, for example 2/10, in green.
        if (isUserSelectedMode) {
            // Row 0 always gets the architecture icon, replacing the node icon set above.
            if (position == 0) {
                viewHolder.iv.setImageResource(R.drawable.architecture);
                viewHolder.iv.setVisibility(View.VISIBLE);
            }
            Node mnode = mNodes.get(position);
            if (isSelected.get(position) == 0) {
                if (position == 0) {
                    viewHolder.number.setText(String.format("共%s人", mnode.getBean()));
                } else {
                    viewHolder.number.setText(String.format("%s人", mnode.getBean()));
                }
                viewHolder.number.setTextColor(
                        mContext.getResources().getColor(R.color.tab_tv_normal));
            } else {
                viewHolder.number.setText(String.format("%s/%s", isSelected.get(position), mnode.getBean()));
                viewHolder.number.setTextColor(mContext.getResources().getColor(R.color.green_9E));
            }
            // Names of nodes whose pId is "0" are green, and all other names are grey.
            if (node.getpId().equals("0")) {
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.green_9E));
            } else {
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.grey_66));
            }
        } else {
            // Outside user-selected mode, the first row shows the total in the 共%s人 format, a
            // green name, and an empty or ticked mark taken from isSelected.
            if (position == 0) {
                viewHolder.number.setText(String.format("共%s人", node.getBean()));
                viewHolder.iv.setImageResource(R.drawable.architecture);
                viewHolder.iv.setVisibility(View.VISIBLE);
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.green_9E));
                if (isSelected.get(position) == 0) {
                    viewHolder.gou.setBackgroundResource(R.drawable.main_empty);
                } else {
                    viewHolder.gou.setBackgroundResource(R.drawable.main_gou);
                }
            } else {
                viewHolder.number.setText(String.format("%s人", node.getBean()));
                // With an exclude list, the name starts in textcolor and switches to tab_tv_normal
                // if the node's id string is in the list; this branch does not set the mark.
                if (ids != null) {
                    viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    int s = ids.size();
                    for (int i = 0; i < s; i++) {
                        if (ids.get(i).equals(node.getId().toString())) {
                            viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.tab_tv_normal));
                            break;
                        }
                    }
                } else {
                    // Without an exclude list, the mark follows isSelected and the name uses
                    // textcolor.
                    if (isSelected.get(position) == 0) {
                        viewHolder.gou.setBackgroundResource(R.drawable.main_empty);
                    } else {
                        viewHolder.gou.setBackgroundResource(R.drawable.main_gou);
                    }
                    viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                }
            }
        }
        // The divider under the last row in mNodes is hidden.
        if (position == mNodes.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the layout space of the right image and the count in
        // both cases.
        if (jump == 2) {
            viewHolder.right_iv.setVisibility(View.INVISIBLE);
            viewHolder.number.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.right_iv.setVisibility(View.VISIBLE);
            viewHolder.number.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    @Override
    public void onClose(Object o) {
    }

    @Override
    public void onOpen(Object o) {
    }

    /**
     * Caches a row's child views so that a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tvName;
        ImageButton iv;
        ImageView gou;
        ImageView img_jia;
        View line;
        TextView number;
        ImageView right_iv;
    }

    public void setOnItemThroughClickListener(tvThrough tvThrough) {
        mtvThrough = tvThrough;
    }

    public void setOnItemDeleteClickListener(tvDelete tvDelete) {
        mtvDelete = tvDelete;
    }

    public interface tvThrough {
        void onlickThrough(Node node);
    }

    public interface tvDelete {
        void onlickDelete(String id, Node node);
    }
}
