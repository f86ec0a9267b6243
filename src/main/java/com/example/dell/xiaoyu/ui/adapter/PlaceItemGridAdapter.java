/*
 * Shows stored items as grid cards and manages a multi-select edit mode over them. The cards come
 * from mDatas, selection marks sit in isSelected keyed by adapter position, and flag says whether
 * edit mode is on. edit, unEdit, checked and checkedAll change that state and then notify with the
 * payload "1". That payload routes RecyclerView into the three-argument bind, which redraws only
 * the checkmark. A full bind fills the image, the texts and the overdue label and attaches
 * listeners, which report the bound position to OnItemClickLitener or MyItemLongClickListener.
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
import com.example.dell.xiaoyu.bean.PlaceItem;
import com.example.dell.xiaoyu.bean.PlaceItemListBean;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.DeviceUtils;
import com.example.dell.xiaoyu.ui.other.CornerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaceItemGridAdapter extends RecyclerView.Adapter<PlaceItemGridAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter keeps its own list: the constructor, update and search copy the caller's
     * elements into it, so later changes to the caller's list show only after one of these is
     * called again.
     */
    private List<PlaceItem> mDatas = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private MyItemLongClickListener myItemLongClickListener;
    /**
     * Keys are adapter positions, not items; update, search and clear leave this map alone, so
     * after the data is replaced an old key marks whatever item now sits at that position.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();
    /**
     * True while in edit mode; both bind paths show iv_gou only when this is set.
     */
    private boolean flag = false;
    private CornerTransform transformation;

    /**
     * Receives long presses on a card and taps on its process label, both as adapter positions.
     */
    public interface MyItemLongClickListener {
        void onProcessClick2(int position);

        void onItemLongClick2(int position);
    }

    public interface OnItemClickLitener {
        void onItemClick2(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView iv;
        TextView tv_time, tv_num, tv_location, tv_over, tv_process;
        LinearLayout ll;
        ImageView iv_gou; //勾选的图片

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_article_txt);
            iv = (ImageView) itemView.findViewById(R.id.item_article_img);
            tv_time = (TextView) itemView.findViewById(R.id.item_article_time);
            ll = (LinearLayout) itemView.findViewById(R.id.item_article_ll);
            iv_gou = (ImageView) itemView.findViewById(R.id.img_item_article_gou);
            tv_num = itemView.findViewById(R.id.item_article_num);
            tv_location = itemView.findViewById(R.id.item_article_location);
            tv_over = itemView.findViewById(R.id.item_article_overdue);
            tv_process = itemView.findViewById(R.id.item_article_process);
        }
    }

    /**
     * Either callback may be null, because every click handler checks before calling it.
     */
    public PlaceItemGridAdapter(Context context, List<PlaceItem> datats, OnItemClickLitener onItemClickLitener, MyItemLongClickListener myItemLongClickListener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas.addAll(datats);
        this.mOnItemClickLitener = onItemClickLitener;
        this.myItemLongClickListener = myItemLongClickListener;
        transformation = new CornerTransform(mContext, DensityUtils.dp2px(mContext, 10));
        //只是绘制左上角和右上角圆角
        transformation.setExceptCorner(false, false, true, true);
    }

    //初始化数据
    public void init() {
        // Only positions present now get a false entry; rows added later get entries through add()
        // in edit mode, or through edit() or checkedAll().
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, false);
        }
    }

    //更新
    public void update(PlaceItemListBean bean) {
        // The size check only skips clearing an empty list; the result is the same either way.
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(bean.getData());
        notifyDataSetChanged();
    }

    //更新
    public void update(List<PlaceItem> list) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    //添加数据
    public void add(PlaceItemListBean bean) {
        // Appended rows take positions from the old size up to the new size minus one, e.g. 10
        // rows plus 5 new gives keys 10 to 14 set to false; this runs only in edit mode so the
        // checkmark bind finds an entry for them.
        mDatas.addAll(bean.getData());
        if (flag) {
            int add_num = bean.getData().size();
            for (int i = mDatas.size() - add_num; i < mDatas.size(); i++) {
                isSelected.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    //清空
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    //显示搜索结果
    public void search(ArrayList<PlaceItem> placeItems) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(placeItems);
        notifyDataSetChanged();
    }

    //进入编辑状态并选中某一项
    public void edit(int position) {
        // Every selection is reset so only the pressed card is checked, e.g. edit(2) with 4 items
        // gives {0:false, 1:false, 2:true, 3:false}.
        flag = true;
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if (position == i) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        // A non-null payload makes RecyclerView call the payload overload of onBindViewHolder, so
        // only the checkmark is redrawn and the image is not loaded again.
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }

    //退出编辑状态
    public void unEdit() {
        // The selection map is kept; a later edit() overwrites it anyway.
        flag = false;
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }

    //切换某一项的选中状态
    public void checked(int position) {
        // A position with no entry in isSelected yet counts as unselected.
        if (!Boolean.TRUE.equals(isSelected.get(position))) {
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }

    //全选
    public void checkedAll() {
        // Afterwards every current position maps to true.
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
        View itemView = mInflater.inflate(R.layout.item_article, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position, List payloads) {
        // An empty payload list means a full rebind; any non-empty payload, whatever its value,
        // refreshes only the checkmark.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //一次选中或全选
            if (flag) {
                holder.iv_gou.setVisibility(View.VISIBLE);
                if (isSelected != null) {
                    // The Boolean is unboxed here, so the position needs an entry from init, add,
                    // edit or checkedAll before this runs.
                    if (isSelected.get(position)) {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                    } else {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                    }
                }
            } else {
                holder.iv_gou.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //双列显示,动态修改ImageView的宽度
        ViewGroup.LayoutParams params = holder.iv.getLayoutParams();
        // The arithmetic is all int, so the halving truncates before the float conversion, e.g.
        // 360 gives (332 + 15) / 2 = 173, which is then passed through DensityUtils.dp2px.
        int screenWigth = DeviceUtils.getScreenSize(mContext)[0];
        float width = ((screenWigth - 28) + 15) / 2;
        params.width = DensityUtils.dp2px(mContext, width);

        //当获取的itemimage为null时使用本地占位图
        if (mDatas.get(position).getItemImage() == null) {
            // With no item image, the local drawable loads with the memory cache allowed and full
            // disk caching, center-cropped before the corner transform.
            Glide.with(mContext)
                    .load(R.drawable.iv_article_default_grid_top_corner_item2)
                    .apply((RequestOptions.skipMemoryCacheOf(false)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .dontAnimate()
                            .centerCrop())
                            .transform(transformation))
                    .into(holder.iv);
        } else {
            // A real image skips both the memory cache and the disk cache, so each full bind
            // fetches it again; the same drawable serves as placeholder and error image.
            Glide.with(mContext).load(mDatas.get(position).getItemImage())
                    .apply(RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.iv_article_default_grid_top_corner_item2)//占位图
                            .error(R.drawable.iv_article_default_grid_top_corner_item2)//出错后显示的图片
                            .transform(transformation))
                    .into(holder.iv);
        }
        holder.tv.setText(mDatas.get(position).getName());
        holder.tv_time.setText(mDatas.get(position).getAddTime());
        // Without a unit only the number follows the label.
        if (mDatas.get(position).getUnit() != null) {
            holder.tv_num.setText(String.format("数量：%s%s", mDatas.get(position).getNum(), mDatas.
                    get(position).getUnit()));
        } else {
            holder.tv_num.setText(String.format("数量：%s", mDatas.get(position).getNum()));
        }
        if (mDatas.get(position).getLocationName() != null) {
            holder.tv_location.setText(String.format("位置：%s", mDatas.get(position).getLocationName()));
        } else {
            //没有地址的显示为默认
            holder.tv_location.setText("位置：默认");
        }
        // The label appears only when an overdue date exists; its text, not the date, decides the
        // colour and whether the process label shows.
        if (mDatas.get(position).getOverdueDate() != null) {
            holder.tv_over.setVisibility(View.VISIBLE);
            holder.tv_over.setText(mDatas.get(position).getWarnStr());
            if ((mDatas.get(position).getWarnStr()).contains("已过期")) {
                //已过期的显示为橙色字体
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.orange_3A));
                holder.tv_process.setVisibility(View.VISIBLE);
            } else {
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                // INVISIBLE rather than GONE keeps the label's space in the card layout.
                holder.tv_process.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tv_over.setVisibility(View.INVISIBLE);
            holder.tv_process.setVisibility(View.INVISIBLE);
        }
        //为ItemView设置监听器
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at the last full bind; payload-only rebinds do
                // not replace these listeners.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick2(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (myItemLongClickListener != null) {
                    myItemLongClickListener.onItemLongClick2(position);
                }
                // Returning true consumes the long press, so the click listener does not fire for
                // the same touch.
                return true;
            }
        });

        //点击处理过期物品
        holder.tv_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemLongClickListener != null) {
                    myItemLongClickListener.onProcessClick2(position);
                }
            }
        });

        // Unlike the payload path, Boolean.TRUE.equals treats a position with no entry as
        // unchecked instead of unboxing null.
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

}
