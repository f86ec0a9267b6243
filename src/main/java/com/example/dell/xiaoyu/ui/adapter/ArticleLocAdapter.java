/*
 * Shows storage locations in a RecyclerView with two independent modes, each refreshed by partial
 * rebinds. flag is edit mode: edit, unEdit, checked and checkedAll keep isSelected, a map from row
 * position to selection, and notify with payload "1", which redraws the check marks and the
 * current-location highlight. flag2 is set by update and unUpdate with payload "2" and shows the
 * update label. Only rows with a device code get a check mark or an update label. location_id
 * picks the highlighted row, and the list is fixed at construction.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ArticleLoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleLocAdapter extends RecyclerView.Adapter<ArticleLocAdapter.MyViewHolder> {
    /**
     * Copy of the constructor's list; nothing else in this class changes it.
     */
    private List<ArticleLoc> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Maps row position to selected state; edit and checkedAll fill it.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private boolean flag = false;
    private boolean flag2 = false;
    /**
     * Id of the current location. The row whose id equals it is highlighted, and null highlights
     * no row.
     */
    private String location_id;


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_article_loc_name)
        TextView tv;
        @BindView(R.id.item_article_loc_update)
        TextView tv_update;
        @BindView(R.id.img_item_article_loc_gou)
        ImageView iv_gou;
        @BindView(R.id.item_article_loc_ll)
        LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ArticleLocAdapter(Context context, List<ArticleLoc> datas, OnItemClickLitener onItemClickLitener, String location_id) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas.addAll(datas);
        this.mOnItemClickLitener = onItemClickLitener;
        this.location_id = location_id;
    }

    /**
     * Both callbacks receive the row position, and the long press is consumed.
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    /**
     * Enters edit mode with only the given row selected; for example, edit(1) on three rows stores
     * false, true, false.
     */
    public void edit(int position) {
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

    public void unEdit() {
        flag = false;
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }
    /**
     * Turns the update labels on; only the label visibility is redrawn.
     */
    public void update() {
        flag2 = true;
        notifyItemRangeChanged(0, mDatas.size(), "2");
    }
    public void unUpdate() {
        flag2 = false;
        notifyItemRangeChanged(0, mDatas.size(), "2");
    }

    /**
     * Toggles one row. It expects an existing entry, which edit or checkedAll gives to every row
     * present at the time.
     */
    public void checked(int position) {
        if (!isSelected.get(position)) {
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }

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

    /**
     * 刷新item RecyclerView
     */
    @Override
    public void onBindViewHolder(ArticleLocAdapter.MyViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind. Otherwise only the first payload is examined:
        // "1" redraws the edit state, and any other value redraws the update label.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.get(0).toString().equals("1")) {
                if (flag) {
                    // Entering edit mode returns the highlighted current row to the plain style,
                    // matching what changeStyle does while flag is true.
                    if(location_id != null && location_id.equals(mDatas.get(position).getId())) {
                        holder.ll.setBackgroundResource(R.drawable.corners_bg);
                        holder.tv.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        holder.tv_update.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    }
                    // Rows without a device code cannot be selected and show no check mark.
                    if (!TextUtils.isEmpty(mDatas.get(position).getDeviceCode())) {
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
                    // Leaving edit mode restores the highlight before the check mark is hidden.
                    changeStyle(holder, position);
                    holder.iv_gou.setVisibility(View.GONE);
                }
            } else {
                if (flag2) {
                    if (!TextUtils.isEmpty(mDatas.get(position).getDeviceCode())) {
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
        // Shows the content when it is non-empty, otherwise the location name.
        if (!TextUtils.isEmpty(mDatas.get(position).getContent())) {
            holder.tv.setText(mDatas.get(position).getContent());
        } else {
            holder.tv.setText(mDatas.get(position).getLocation_name());
        }

        // The listeners capture the position of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
        // Returning true consumes the long press, so no tap follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(position);
                }
                return true;
            }
        });
        // Follows the same check-mark rule as the payload bind.
        if (flag) {
            if (!TextUtils.isEmpty(mDatas.get(position).getDeviceCode())) {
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
        // A full bind shows the update label on rows with a device code while flag2 is set.
        if (flag2 && !TextUtils.isEmpty(mDatas.get(position).getDeviceCode())) {
            holder.tv_update.setVisibility(View.VISIBLE);
        } else {
            holder.tv_update.setVisibility(View.GONE);
        }
        // A full bind applies the current-location highlight; edit mode draws it plain.
        changeStyle(holder, position);
    }

    /**
     * Outside edit mode the current location gets a green background with white text, and every
     * other row the default background and text color. Both branches set all three, because rows
     * are recycled.
     */
    private void changeStyle(ArticleLocAdapter.MyViewHolder holder, int position) {
        if(!flag && location_id != null && location_id.equals(mDatas.get(position).getId())) {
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_article_loc, parent, false);
        ArticleLocAdapter.MyViewHolder myViewHolder = new ArticleLocAdapter.MyViewHolder(view);
        return myViewHolder;
    }

}
