/*
 * Shows item types as selectable chips and has two independent modes: a checkbox edit mode (flag)
 * and an update-label mode (flag2). The type whose id equals typeId is drawn green, but only
 * outside edit mode. Mode changes notify all rows with payload "1" for checkboxes and highlight,
 * or "2" for the update labels. The payload overload then redraws just that part, while a full
 * bind sets the name and listeners and applies both modes and the highlight. Checkboxes and update
 * labels appear only for types with a non-empty place_code.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.PlaceItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaceItemTypeAdapter extends RecyclerView.Adapter<PlaceItemTypeAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PlaceItemType> mDatas = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Keys are adapter positions; only edit() and checkedAll() fill them.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private boolean flag = false;
    private boolean flag2 = false;
    /**
     * Id of the current type; it is compared with each item's getId by equals, and null means no
     * row is highlighted.
     */
    private String typeId;

    public interface OnItemClickLitener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv; //分类名
        LinearLayout ll;
        ImageView iv_gou; //勾选的图片
        TextView tv_update;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_article_type_name);
            tv_update = (TextView) itemView.findViewById(R.id.item_article_type_update);
            iv_gou = (ImageView) itemView.findViewById(R.id.img_item_article_type_gou);
            ll = (LinearLayout) itemView.findViewById(R.id.item_article_ll);
        }
    }

    /**
     * The elements of datats are copied into mDatas; typeId stays fixed for the adapter's
     * lifetime.
     */
    public PlaceItemTypeAdapter(Context context, List<PlaceItemType> datats, OnItemClickLitener onItemClickLitener, String typeId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas.addAll(datats);
        this.mOnItemClickLitener = onItemClickLitener;
        this.typeId = typeId;
    }

    //更新
    public void update(List<PlaceItemType> list) {
        // The size check only skips clearing an empty list; the outcome is identical.
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    //进入编辑状态并选中某一项
    public void edit(int position) {
        // Every entry is reset so only the pressed row starts checked, e.g. edit(1) with 3 types
        // gives {0:false, 1:true, 2:false}.
        flag = true;
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if (position == i) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }

    //退出编辑状态
    public void unEdit() {
        flag = false;
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }

    //显示修改按钮
    public void update() {
        // Payload "2" sends the bind to the branch that changes only tv_update visibility.
        flag2 = true;
        notifyItemRangeChanged(0, mDatas.size(), "2");
    }

    //隐藏修改按钮
    public void unUpdate() {
        flag2 = false;
        notifyItemRangeChanged(0, mDatas.size(), "2");
    }

    //切换某一项的选中状态
    public void checked(int position) {
        // The value is unboxed, so the position needs an entry from edit() or checkedAll() before
        // this is called.
        if (!isSelected.get(position)) {
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }

    //全选
    public void checkedAll() {
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, true);
        }
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_article_type, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    /**
     * 将选中的分类名设置为绿底字白
     */
    private void changeStyle(final MyViewHolder holder, int position) {
        //分类栏选中时的样式改变
        if (!flag && typeId != null && typeId.equals(mDatas.get(position).getId())) {
            // The green style applies only outside edit mode and only to the row whose id matches
            // typeId; every other row is reset to the plain style, which matters for recycled
            // views.
            holder.ll.setBackgroundResource(R.drawable.corner_bg_green);
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_update.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.ll.setBackgroundResource(R.drawable.corners_bg);
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            holder.tv_update.setTextColor(mContext.getResources().getColor(R.color.textcolor));
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position, List payloads) {
        // Only the first payload's string is checked: "1" redraws checkbox and highlight, and any
        // other value redraws the update label.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //一次选中或全选
            if (payloads.get(0).toString().equals("1")) {
                if (this.flag) {
                    //编辑状态下取消当前分类的绿色样式
                    if (typeId != null && typeId.equals(mDatas.get(position).getId())) {
                        // In edit mode the current type loses its green style so it looks like the
                        // others; leaving edit mode restores it through changeStyle.
                        holder.ll.setBackgroundResource(R.drawable.corners_bg);
                        holder.tv.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        holder.tv_update.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    }
                    //如果类型下不为空才会显示出来
                    if (!TextUtils.isEmpty(mDatas.get(position).getPlace_code())) {
                        // Types with an empty place_code never show a checkbox, so they cannot
                        // appear selected even after checkedAll.
                        holder.iv_gou.setVisibility(View.VISIBLE);
                        if (isSelected != null) {
                            if (isSelected.get(position)) {
                                holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                            } else {
                                holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                            }
                        }
                    } else {
                        holder.iv_gou.setVisibility(View.GONE);
                    }
                } else {
                    // When flag is off, changeStyle reinstates the typeId highlight and the
                    // checkbox is hidden.
                    changeStyle(holder, position);
                    holder.iv_gou.setVisibility(View.GONE);
                }
            } else {
                // The update label shows only while flag2 is set and the type has a place_code.
                if (flag2) {
                    if (!TextUtils.isEmpty(mDatas.get(position).getPlace_code())) {
                        holder.tv_update.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_update.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_update.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv.setText(mDatas.get(position).getType_name());

        //为ItemView设置监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // position is the one captured at the last full bind; payload rebinds do not
                    // replace these listeners.
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(position);
                }
                // Returning true consumes the long press so onItemClick is not also fired.
                return true;
            }
        });

        // The full bind repeats both payload branches so a recycled view matches the current
        // flags.
        if (flag) {
            //如果类型下不为空才会显示出来
            if (!TextUtils.isEmpty(mDatas.get(position).getPlace_code())) {
                holder.iv_gou.setVisibility(View.VISIBLE);
                if (isSelected != null) {
                    if (isSelected.get(position)) {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                    } else {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                    }
                }
            } else {
                holder.iv_gou.setVisibility(View.GONE);
            }
        } else {
            holder.iv_gou.setVisibility(View.GONE);
        }

        if (flag2) {
            if (!TextUtils.isEmpty(mDatas.get(position).getPlace_code())) {
                holder.tv_update.setVisibility(View.VISIBLE);
            } else {
                holder.tv_update.setVisibility(View.GONE);
            }
        } else {
            holder.tv_update.setVisibility(View.GONE);
        }

        //改变样式
        changeStyle(holder, position);
    }

}
