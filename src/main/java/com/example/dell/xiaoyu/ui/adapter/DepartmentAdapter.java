/*
 * Shows Node rows as an indented tree, with an icon offset by level and a count column. isSelected
 * maps each row position to how many entries in a DepartmentUsertCode list share that row's id.
 * addData and the two-argument updateNum fill this map when the rows change, the one-argument
 * updateNum recounts it for the current rows, and clearNum zeroes it. A full bind reads isSelected
 * for its position, so rows must be loaded through one of the methods that fill it. A bind with a
 * payload redraws only the count text and the icon margin, and takes the count from the payload
 * itself.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tree.Node;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.SimpleViewHolder> {

    private List<Node> mList = new ArrayList<>();//适配器显示数据
    private Context mContext;
    private LayoutInflater inflater;
    private MyItemClickListener myItemClickListener;
    private OnItemClickListener onItemClickListener;
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Keyed by row position, not by id, so it has to be recounted whenever the rows are replaced
     * or reordered.
     */
    private HashMap<Integer, Integer> isSelected = new HashMap<Integer, Integer>();

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_tag;
        private TextView title;
        private TextView nums;
        private View line;//bottom

        SimpleViewHolder(View view) {
            super(view);
            iv_tag = (ImageView) view.findViewById(R.id.iv_department_tag);
            title = (TextView) view.findViewById(R.id.iv_department_name);
            nums = (TextView) view.findViewById(R.id.iv_department_num);
            line = view.findViewById(R.id.item_department_line);
        }
    }

    public DepartmentAdapter(Context context, OnItemClickListener onItemClickListener) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * For each row i it counts the entries of value whose id equals the row's id and stores that
     * count under i. For example, a row whose id occurs twice in value gets 2 and is shown as
     * "2/total". The loop makes size2 × size1 comparisons.
     */
    public void addData(List<Node> data, List<DepartmentUsertCode> value) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(data);

        int size1 = value.size();
        int size2 = data.size();
        for (int i = 0; i < size2; i++) {
            int a=0;
            for (int j = 0; j < size1; j++) {
                if (data.get(i).getId().equals(value.get(j).getId())) {
                    a++;
                }
            }
            // Every index of data gets an entry, including 0 for no match, so the full bind finds
            // a value for each position.
            isSelected.put(i,a);
        }


        notifyDataSetChanged();
    }

    /**
     * Replaces the rows and recounts picks per position, storing them in isSelected.
     */
    public void updateNum(List<Node> data, List<DepartmentUsertCode> value) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(data);
        int size1 = value.size();
        int size2 = mList.size();
        for (int i = 0; i < size2; i++) {
            int a=0;
            for (int j = 0; j < size1; j++) {
                if (value.get(j).getId().equals(mList.get(i).getId().toString())) {
                    a++;
                }
            }
            isSelected.put(i,a);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the current rows and recounts only the picks, for when the picked list changes but the
     * tree does not.
     */
    public void updateNum(List<DepartmentUsertCode> value) {
        int size1 = value.size();
        int size2 = mList.size();
        for (int i = 0; i < size2; i++) {
            int a=0;
            for (int j = 0; j < size1; j++) {
                // Compares each value id with the string form of the row id.
                if (value.get(j).getId().equals(mList.get(i).getId().toString())) {
                    a++;
                }
            }
            isSelected.put(i,a);
        }
        notifyDataSetChanged();
    }

    /**
     * With every count at 0, each row falls back to the plain total text on its next bind.
     */
    public void clearNum() {
        int size2 = mList.size();
        for (int i = 0; i < size2; i++) {
            isSelected.put(i, 0);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.get(0).toString().equals("0")) {
                holder.nums.setText(String.format("%s人",mList.get(position).getBean()));
                holder.nums.setTextColor(mContext.getResources().getColor(R.color.tab_tv_normal));
            } else {
                holder.nums.setText(String.format("%s/%s",payloads.get(0), mList.get(position).getBean()));
                holder.nums.setTextColor(mContext.getResources().getColor(R.color.green_9E));
            }
            // The margins are set on the shared template, and each icon gets its own copy of it.
            layoutParams.setMargins(DensityUtils.dp2px(mContext, 24) + mList.get(position).getLevel() * 30, 0, 0, 0);
            holder.iv_tag.setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
        }
    }

    @NonNull
    @Override
    public DepartmentAdapter.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_department, parent, false);
        return new DepartmentAdapter.SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final DepartmentAdapter.SimpleViewHolder holder, int position) {
        if (mList.size() > 0) {
            final Node node = mList.get(position);
            holder.title.setText(node.getName());
            // With no picks, row 0 is shown as 共N人 and other rows as N人 in the normal color. With
            // picks, the text becomes "picks/total" in green.
            if (isSelected.get(position)==0) {
                if (position == 0) {
                    holder.nums.setText(String.format("共%s人",node.getBean()));
                } else {
                    holder.nums.setText(String.format("%s人",node.getBean()));
                }
                holder.nums.setTextColor(mContext.getResources().getColor(R.color.tab_tv_normal));
            } else {
                holder.nums.setText(String.format("%s/%s",isSelected.get(position), mList.get(position).getBean()));
                holder.nums.setTextColor(mContext.getResources().getColor(R.color.green_9E));
            }
            // Rows whose getpId() is not "0" get the connection icon and a grey title; rows with
            // "0" get the architecture drawable and a green title.
            if (!node.getpId().equals("0")){
                holder.iv_tag.setBackgroundResource(R.mipmap.connection);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.grey_66));
            }else {
                holder.iv_tag.setBackgroundResource(R.drawable.architecture);
                holder.title.setTextColor(mContext.getResources().getColor(R.color.green_9E));
            }
            // The icon's left margin grows with depth; for example, level 2 gives
            // DensityUtils.dp2px(mContext, 24) + 60 px.
            layoutParams.setMargins(DensityUtils.dp2px(mContext, 24) + node.getLevel() * 30, 0, 0, 0);
            holder.iv_tag.setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.click(node);
                    }
                }
            });

            // The bottom line is hidden only on the last row, and set visible again on other rows
            // because holders are recycled.
            if (position==mList.size()-1){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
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

    public interface OnItemClickListener {
        void click(Node node);
    }
}
