/*
 * Shows articles in a RecyclerView with an optional multi-select edit mode. The constructor fills
 * the list, then update and search replace it, add appends to it and clear empties it, and each of
 * these redraws everything. Edit mode is the flag field plus isSelected, a map from row position
 * to selected state. edit, unEdit, checked and checkedAll change them and notify with payload "1",
 * so the payload bind redraws only the check mark, while a full bind redraws the whole row. Taps,
 * long presses and the process label reach the two listener interfaces as positions.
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
import com.example.dell.xiaoyu.bean.Article;
import com.example.dell.xiaoyu.bean.ArticleListBean;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.DeviceUtils;
import com.example.dell.xiaoyu.ui.other.CornerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.MyViewHolder> {
    /**
     * Adapter-owned copy of the rows; isSelected keys are indexes into this list.
     */
    private List<Article> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private MyItemLongClickListener myItemLongClickListener;
    /**
     * Selection keyed by row position and shown only while flag is true. edit and checkedAll
     * rebuild it; update, search, add and clear leave it as it is.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    /**
     * One rounded-corner transform, built in the constructor and applied to every image load.
     */
    private CornerTransform transformation;
    /**
     * True while edit mode shows the check marks.
     */
    private boolean flag = false;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        TextView tv_time;
        TextView tv_num;
        TextView tv_process;
        TextView tv_location;
        TextView tv_over;
        LinearLayout ll;
        ImageView iv_gou;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_article_txt);
            iv = itemView.findViewById(R.id.item_article_img);
            tv_time = itemView.findViewById(R.id.item_article_time);
            ll = itemView.findViewById(R.id.item_article_ll);
            iv_gou = itemView.findViewById(R.id.img_item_article_gou);
            tv_num = itemView.findViewById(R.id.item_article_num);
            tv_location = itemView.findViewById(R.id.item_article_location);
            tv_over = itemView.findViewById(R.id.item_article_overdue);
            tv_process = itemView.findViewById(R.id.item_article_process);
        }
    }

    public ArticleAdapter(Context context, List<Article> datas, OnItemClickLitener onItemClickLitener, MyItemLongClickListener myItemLongClickListener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas.addAll(datas);
        this.mOnItemClickLitener = onItemClickLitener;
        this.myItemLongClickListener = myItemLongClickListener;
        // The corner radius is 10 dp converted to pixels for this context.
        transformation = new CornerTransform(context, DensityUtils.dp2px(context, 10));
        //只是绘制上面2个圆角
        transformation.setExceptCorner(false, false, true, true);
    }

    /**
     * Receives the position of a tapped row.
     */
    public interface OnItemClickLitener {
        void onItemClick2(int position);
    }

    /**
     * Receives long presses and taps on the process label, both as row positions.
     */
    public interface MyItemLongClickListener {
        void onItemLongClick2(int position);
        void onProcessClick2(int position);
    }

    /**
     * Replaces all rows with the bean's data. It behaves like search, but takes the list from the
     * bean.
     */
    public void update(ArticleListBean articleListBean) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(articleListBean.getData());
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows. Rows added during edit mode get no isSelected entry until they are
     * toggled or select-all runs.
     */
    public void add(ArticleListBean articleListBean) {
        mDatas.addAll(articleListBean.getData());
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void search(ArrayList<Article> articlelist) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(articlelist);
        notifyDataSetChanged();
    }

    /**
     * Enters edit mode with only the given row selected. For example, edit(2) on five rows stores
     * false, false, true, false, false, and a position outside the list leaves every row
     * unselected. The payload "1" limits the refresh to the check mark.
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

    /**
     * Leaves edit mode. The selection map is kept, only hidden.
     */
    public void unEdit() {
        flag = false;
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }

    /**
     * Toggles one row. A position with no entry yet, such as a row added in edit mode, counts as
     * unselected.
     */
    public void checked(int position) {
        if (!Boolean.TRUE.equals(isSelected.get(position))) {
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }
    /**
     * Marks every current row as selected.
     */
    public void checkedAll() {
        isSelected.clear();
        for(int i = 0; i < mDatas.size(); i++) {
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
    public void onBindViewHolder(ArticleAdapter.MyViewHolder holder, int position, List payloads) {
        // RecyclerView passes an empty payload list for a full rebind, so the whole row is drawn.
        // Any payload at all is treated as a check-mark refresh, whatever its value.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The check mark is visible only in edit mode, showing the checked or unchecked image
            // according to isSelected.
            if(flag) {
                holder.iv_gou.setVisibility(View.VISIBLE);
                if (isSelected != null) {
                    if (isSelected.get(position)) {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                    } else {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                    }
                }
            }else {
                holder.iv_gou.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Sets the image width to half of (screen size minus padding plus margin), passed through
        // dp2px. For example, a first screen-size value of 360 gives (360 - 28 + 15) / 2, about
        // 173.
        ViewGroup.LayoutParams params = holder.iv.getLayoutParams();
        int margin = 15;
        int padding = 28;
        float width = (DeviceUtils.getScreenSize(mContext)[0] - padding + margin) / 2;
        params.width = DensityUtils.dp2px(mContext, width);
        // Rows without an image URL get the local default picture, which may be cached in memory
        // and on disk. Network images skip both caches and use the default as placeholder and
        // error image. All loads use the top-corner transform.
        if (mDatas.get(position).getImage_url() == null) {
            //加载默认图片
            Glide.with(mContext)
                    .load(R.drawable.iv_article_default_grid_top_corner_item2)
                    .apply(RequestOptions.skipMemoryCacheOf(false)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .dontAnimate()
                            .centerCrop()
                            .transform(transformation))
                    .into(holder.iv);
        } else {
            //加载网络图片
            Glide.with(mContext)
                    .load(mDatas.get(position).getImage_url())
                    .apply(RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.iv_article_default_grid_top_corner_item2)
                            .error(R.drawable.iv_article_default_grid_top_corner_item2)
                            .transform(transformation))
                    .into(holder.iv);
        }

        // Falls back to the content text when the name is null.
        if(mDatas.get(position).getName() == null) {
            holder.tv.setText(mDatas.get(position).getContent());
        }else {
            holder.tv.setText(mDatas.get(position).getName());
        }
        holder.tv_time.setText(DateUtils.parseDateToYMH(mDatas.get(position).getAdd_time()));
        // Appends the unit only when it is present; for example, 3 and 箱 give 数量：3箱.
        if (mDatas.get(position).getUnit() != null) {
            holder.tv_num.setText(String.format("数量：%s%s", mDatas.get(position).getNum(), mDatas.get(position).getUnit()));
        } else {
            holder.tv_num.setText(String.format("数量：%s", mDatas.get(position).getNum()));
        }
        if (mDatas.get(position).getLocationContent() != null) {
            holder.tv_location.setText(String.format("位置：%s", mDatas.get(position).getLocationContent()));
        } else {
            holder.tv_location.setText("位置：默认");
        }
        // Rows with an overdue date show the warning text. A negative day count turns it orange
        // and shows the process label. Every branch sets both views because rows are recycled.
        if(mDatas.get(position).getOverdue_date() != null) {
            holder.tv_over.setVisibility(View.VISIBLE);
            int days = mDatas.get(position).getOverDaysNum();
            holder.tv_over.setText(mDatas.get(position).getWarnStr());
            if(days < 0) {
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.orange_3A));
                holder.tv_process.setVisibility(View.VISIBLE);
            } else {
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                holder.tv_process.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_over.setVisibility(View.INVISIBLE);
            holder.tv_over.setText("");
            holder.tv_process.setVisibility(View.INVISIBLE);
        }
        // The listeners capture the position of this bind; any change that redraws all rows
        // refreshes it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick2(position);
                }
            }
        });
        // Returning true consumes the long press, so no tap follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (myItemLongClickListener != null) {
                    myItemLongClickListener.onItemLongClick2(position);
                }
                return true;
            }
        });

        // The process label reports through the long-click listener interface, not the tap
        // listener.
        holder.tv_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemLongClickListener != null) {
                    myItemLongClickListener.onProcessClick2(position);
                }
            }
        });

        // Uses the same check-mark logic as the payload bind, but here a position with no entry
        // counts as unselected.
        if (flag) {
            holder.iv_gou.setVisibility(View.VISIBLE);
            if (isSelected != null) {
                if (Boolean.TRUE.equals(isSelected.get(position))) {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                } else {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                }
            }
        } else {
            holder.iv_gou.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_article, parent, false);
        ArticleAdapter.MyViewHolder myViewHolder = new ArticleAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Uses the row position as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
