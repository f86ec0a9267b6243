/*
 * Binds ApplyItemDetail records, grouped by department, to item_dep_statistics rows that show an
 * image, a name, a department, an issued count and a total price. The list is expected in
 * department order. Binding compares each row's department with its neighbours to decide whether
 * the row opens a group card, closes one or sits inside one, and chooses the department header,
 * rounded background and divider from that. update replaces the whole list and rebinds everything.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ApplyItemDetail;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.ui.other.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDepAdapter extends RecyclerView.Adapter<StatisticsDepAdapter.MyViewHolder> {

    private List<ApplyItemDetail> mDatas = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private RoundedCornersTransform transform;

    public StatisticsDepAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 5.0F));
        transform.setNeedCorner(true, true, true, true);
    }

    /**
     * Copies the items into the adapter's own list; the caller's list is not kept.
     */
    public void update(List<ApplyItemDetail> data) {
        if (mDatas.size() > 0)
            mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dep_statistics, parent,
                false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mDatas.get(position).getItemImage() != null) {
            Glide.with(mContext)
                    .load(mDatas.get(position).getItemImage())
                    .apply(RequestOptions
                            .skipMemoryCacheOf(false)
                            .apply(RequestOptions
                                    .diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.iv_article_default_grid_item)
                            .error(R.drawable.iv_article_default_grid_item)
                            .transform(transform))
                    .into(holder.iv);
        } else {
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }
        holder.tv.setText(mDatas.get(position).getItemName());
        holder.dep.setText(mDatas.get(position).getDep());
        holder.tv11.setText(String.format("领用：%s", mDatas.get(position).getNum()));
        // No Locale is given, so the decimal separator follows the device's default locale.
        holder.tv21.setText(String.format("金额：¥%.2f",mDatas.get(position).getItemTotalPrice()));
        // A size of 0 shows only the department header, with the item card and the divider hidden.
        if (mDatas.get(position).getSize() == 0) {
            holder.dep.setVisibility(View.VISIBLE);
            holder.ll.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.ll.setVisibility(View.VISIBLE);
            // The first row always opens a group. A one-item group gets a fully rounded card and
            // no divider; larger groups get top-only corners and a divider.
            if (position == 0) {
                holder.dep.setVisibility(View.VISIBLE);
                if (mDatas.get(position).getSize() == 1) {
                    holder.ll.setBackgroundResource(R.drawable.corner_white_bg_5);
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.ll.setBackgroundResource(R.drawable.corner_bg_top5);
                    holder.line.setVisibility(View.VISIBLE);
                }
            } else if (position == getItemCount() - 1) {
                holder.line.setVisibility(View.GONE);
                if (mDatas.get(position).getSize() == 1) {
                    holder.dep.setVisibility(View.VISIBLE);
                    holder.ll.setBackgroundResource(R.drawable.corner_white_bg_5);
                } else {
                    holder.dep.setVisibility(View.GONE);
                    holder.ll.setBackgroundResource(R.drawable.corner_bg_bottom5);
                }
            } else {
                // For inner rows, a department change from the previous row opens a new group, a
                // change before the next row closes one, and any other row is a plain white middle
                // segment. Example with departments A, A, B and sizes 2, 2, 1: row 0 opens A with
                // top corners; row 1 sees B next and gets bottom corners with no header and no
                // divider; row 2 is last with size 1 and is drawn as a full card with its header.
                // getDep must not be null, since equals is called on it.
                if (!mDatas.get(position).getDep().equals(mDatas.get(position - 1).getDep())) {
                    holder.dep.setVisibility(View.VISIBLE);
                    if (mDatas.get(position).getSize() == 1) {
                        holder.ll.setBackgroundResource(R.drawable.corner_white_bg_5);
                        holder.line.setVisibility(View.GONE);
                    } else {
                        holder.ll.setBackgroundResource(R.drawable.corner_bg_top5);
                        holder.line.setVisibility(View.VISIBLE);
                    }
                } else if (!mDatas.get(position).getDep().equals(mDatas.get(position + 1).getDep())) {
                    holder.line.setVisibility(View.GONE);
                    holder.dep.setVisibility(View.GONE);
                    if (mDatas.get(position).getSize() == 1)
                        holder.ll.setBackgroundResource(R.drawable.corner_white_bg_5);
                    else
                        holder.ll.setBackgroundResource(R.drawable.corner_bg_bottom5);
                } else {
                    holder.dep.setVisibility(View.GONE);
                    holder.ll.setBackgroundResource(R.color.white);
                    holder.line.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Ids equal positions, so an id does not stay with an item across updates.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv, tv11, tv21,dep;
        View line;
        LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item_statistics_img);
            tv = itemView.findViewById(R.id.item_statistics_txt);
            tv11 = itemView.findViewById(R.id.item_statistics_t11);
            tv21 = itemView.findViewById(R.id.item_statistics_t21);
            line = itemView.findViewById(R.id.statistics_line);
            dep = itemView.findViewById(R.id.item_statistics_dep);
            ll = itemView.findViewById(R.id.item_statistics_ll);
        }
    }
}
