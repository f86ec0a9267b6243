/*
 * Shows a list of Node rows in a RecyclerView, each with its name and getBean() value followed by
 * 人. addData replaces the rows. Each bind makes one of three tag layouts visible: rl for rows
 * whose getpId() is "0", rl2 with an indented line for other rows, and rl3 for the last row
 * whatever its pId. Tapping a row passes its Node to the OnItemClickListener given to the
 * constructor.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tree.Node;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Department2Adapter extends RecyclerView.Adapter<Department2Adapter.SimpleViewHolder> {

    private List<Node> mList = new ArrayList<>();//适配器显示数据
    private Context mContext;
    private LayoutInflater inflater;
    private MyItemClickListener myItemClickListener;
    private OnItemClickListener onItemClickListener;
    /**
     * One LayoutParams instance serves as a template; each bind overwrites its width and
     * height and then sets a copy of it on view0.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private HashMap<Integer, Integer> isSelected = new HashMap<Integer, Integer>();

    /**
     * Caches the row's views once per inflated item. Each bind leaves exactly one of rl, rl2 and
     * rl3 visible; view0 is the indented line and view is the bottom divider.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl,rl2,rl3;//rl=首页 rl2=二级 rl3=最后
        private TextView title;
        private TextView nums;
        private View view,view1,view0;

        SimpleViewHolder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl_org_tag);
            rl2 = view.findViewById(R.id.ll_org_tag2);
            rl3 = view.findViewById(R.id.ll_org_tag3);
            title = view.findViewById(R.id.iv_org_name);
            nums = view.findViewById(R.id.iv_org_num);
            view0 = view.findViewById(R.id.ll_org_tag2_line0);
            this.view = view.findViewById(R.id.bottom_view);
            view1 = view.findViewById(R.id.ll_org_tag2_line1);
        }
    }

    public Department2Adapter(Context context, OnItemClickListener onItemClickListener) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears the current rows and then copies the elements of data into mList, so the adapter
     * keeps its own list rather than the caller's list object.
     */
    public void addData(List<Node> data) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(data);
        // Every row is redrawn, because the new list may differ from the old one at every
        // position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Department2Adapter.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false makes the item take layout params from the
        // RecyclerView without being attached, since the RecyclerView attaches it itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_department2, parent, false);
        return new Department2Adapter.SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Department2Adapter.SimpleViewHolder holder, int position) {
        // Binds nothing while the list is empty.
        if (mList.size() > 0) {
            final Node node = mList.get(position);
            holder.title.setText(node.getName());
            holder.nums.setText(String.format("%s人", node.getBean()));

            // Every view set in one branch is also set in the other, because a recycled holder may
            // still show the state of a row from the other branch.
            if (!node.getpId().equals("0")){
                holder.rl3.setVisibility(View.GONE);
                holder.rl.setVisibility(View.GONE);
                holder.rl2.setVisibility(View.VISIBLE);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                holder.view0.setVisibility(View.VISIBLE);
                // The line grows with depth; for example, level 3 gives
                // DensityUtils.dp2px(mContext, 24) + 90 px, with a fixed height of 2 px.
                layoutParams.width = (DensityUtils.dp2px(mContext,24) + node.getLevel() * 30);
                layoutParams.height = 2;
                // A fresh copy is needed because the next bind changes the template's width;
                // setting the template itself would let that change resize lines already bound.
                holder.view0.setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
            }else {
                holder.rl3.setVisibility(View.GONE);
                holder.rl.setVisibility(View.VISIBLE);
                holder.rl2.setVisibility(View.GONE);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.green_9E));
                holder.view0.setVisibility(View.GONE);
            }
            // Applied after the pId choice so that it overrides it: the last row always shows rl3
            // and drops the bottom divider.
            if (position==mList.size()-1){
                holder.rl.setVisibility(View.GONE);
                holder.rl2.setVisibility(View.GONE);
                holder.rl3.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.GONE);
            }else {
                // This must set VISIBLE again because the holder may be a recycled former last
                // row.
                holder.view.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind so that a recycled holder reports the Node it
            // now shows, not the earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.click(node);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //item的点击事件
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    /**
     * Receives the Node of the tapped row.
     */
    public interface OnItemClickListener {
        void click(Node node);
    }
}
