/*
 * Shows a selectable list of PlaceItem entries, each with a requested quantity, plus and minus
 * buttons and an error message. Two maps keyed by row position hold the state: isSelected holds
 * the tick, which defaults to ticked, and isError holds the message text. update and search
 * replace the list and clear errors, batchSelect reapplies ticks by id, error attaches messages by
 * id, and each of these redraws. checked toggles one row with a payload so only its tick is
 * redrawn. getNum and getIsSelected expose the selection, while quantity changes are left to the
 * listener through onAddMinusClick.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ErrorMes;
import com.example.dell.xiaoyu.bean.PlaceItem;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.ui.other.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuppliesSearchAdapter extends RecyclerView.Adapter<SuppliesSearchAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private List<PlaceItem> mDatas = new ArrayList<>();
    private Context mContext;
    private RoundedCornersTransform transform;
    /**
     * Maps position to tick state. Each position below the list size needs an entry before binding
     * or calling checked or getNum, because they unbox the value.
     */
    private HashMap<Integer, Boolean> isSelected;
    /**
     * Maps position to the error text taken from ErrorMes.getType(); a position without an entry
     * shows no error.
     */
    private HashMap<Integer, String> isError;


    public SuppliesSearchAdapter(Context context, OnItemClickLitener mOnItemClickLitener, List<PlaceItem> data) {
        isError = new HashMap<>();
        isSelected = new HashMap<>();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnItemClickLitener = mOnItemClickLitener;
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 10));
        transform.setNeedCorner(true, false, true, false);

        mDatas.addAll(data);
        init();
    }

    //  初始化
    public void init(){
        // Marks every current position as ticked, so a fresh list starts fully selected; keys
        // beyond the list size are left as they are.
        for (int i=0;i<mDatas.size();i++) {
            isSelected.put(i,true);
        }
    }

    //刷新适配器中的data
    public void update(List<PlaceItem> data) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        this.mDatas.addAll(data);
        // Rebuilds selection as all selected. Errors from the old list are dropped.
        isError.clear();
        init();
        this.notifyDataSetChanged();
    }

    //更新adapter data
    public void search(List<PlaceItem> data) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        // init() is not called here. The existing selection map is kept and stays keyed by
        // position, not by item. New positions start selected.
        mDatas.addAll(data);
        isError.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if (!isSelected.containsKey(i)) {
                isSelected.put(i, true);
            }
        }
        this.notifyDataSetChanged();
    }

    //点击时选中和取消选中
    public void checked(int position) {
        // Requires an entry for position. The payload "1" routes the redraw to the three-argument
        // onBindViewHolder, so only the tick icon changes.
        if (!isSelected.get(position)) {
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }

    public void batchSelect(List<PlaceItem> data) {
        init();
        for (int i=0;i<mDatas.size();i++) {
            // Only the given items stay selected.
            isSelected.put(i,false);
            // Example: rows with ids [4, 6, 8] and data ids [6] give {0:false, 1:true, 2:false};
            // ids in data that match no row have no effect.
            for (int j=0;j<data.size();j++){
                if (data.get(j).getId() == mDatas.get(i).getId()){
                    isSelected.put(i,true);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        // Returns the field itself rather than a copy, so changes made through it show on the next
        // bind.
        return isSelected;
    }

    //获取selected中true的个数
    public int getNum() {
        int resultNum = 0;
        // Walks keys 0..size-1 of the list and assumes they are contiguous from 0. E.g. {0:true, 1:false,
        // 2:true} gives 2. Leftover keys beyond the list are ignored.
        for (int i = 0; i < mDatas.size(); i++) {
            if (isSelected.get(i)) {
                resultNum += 1;
            }
        }
        return resultNum;
    }

    //显示错误信息
    public void error(List<ErrorMes> errorMes){
        // Adds messages without clearing earlier ones, so older errors stay until update or search
        // is called. When several messages share an id, the last one in errorMes wins. For
        // example, row 2 with id 6 and messages for ids 6 and 9 gives {2: text of the id-6
        // message}.
        for (int i=0;i<mDatas.size();i++) {
            for (int j = 0; j < errorMes.size(); j++) {
                if (errorMes.get(j).getId() == mDatas.get(i).getId()) {
                    isError.put(i, errorMes.get(j).getType());
                }
            }
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView iv_gou;
        TextView tv, add, minus;
        public TextView num;
        TextView error;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.item_search_txt);
            iv = (ImageView) view.findViewById(R.id.item_search_img);
            iv_gou = (ImageView) view.findViewById(R.id.img_item_search_gou);
            add = (TextView) view.findViewById(R.id.tv_item_search_num_add);
            minus = (TextView) view.findViewById(R.id.tv_item_search_num_minus);
            num = (TextView) view.findViewById(R.id.tv_item_search_num_detail);
            error = (TextView) view.findViewById(R.id.item_error_txt);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.item_supplies_search, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A non-null image skips memory and disk caching and shows the default drawable while
        // loading or on failure. A null image sets that drawable directly.
        if (mDatas.get(position).getItemImage() != null) {
            Glide.with(mContext)
                    .load(mDatas.get(position).getItemImage())
                    .apply(new RequestOptions()
                            .skipMemoryCacheOf(true)
                            .apply(new RequestOptions().diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.iv_article_default_grid_item)
                            .error(R.drawable.iv_article_default_grid_item)
                            .transform(transform))
                    .into(holder.iv);
        } else {
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }
        holder.tv.setText(mDatas.get(position).getName());
        // Shows the requested quantity as text. It changes on a rebind or through the public num
        // field of the holder passed to onAddMinusClick.
        holder.num.setText(String.valueOf(mDatas.get(position).getApplyNum()));
        if (isSelected != null) {
            if (isSelected.get(position)) {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
            } else {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
            }
        }
        // The error view is set on every bind, because a recycled holder may still carry another
        // row's message.
        if (isError.get(position) != null) {
            holder.error.setVisibility(View.VISIBLE);
            holder.error.setText(isError.get(position));
        } else {
            holder.error.setVisibility(View.GONE);
        }
        // 如果设置了回调，则设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
        // 设置点击事件
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // Type 1 marks the plus button and 0 the minus button below. The holder is
                    // passed so the listener can update this row's num view directly.
                    mOnItemClickLitener.onAddMinusClick(position, 1, holder);
                }
            }
        });
        // 设置点击事件
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onAddMinusClick(position, 0, holder);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind; the "1" payload from checked refreshes
            // only the tick.
            onBindViewHolder(holder, position);
        } else {
            // payloads作用：让item局部刷新
            if (isSelected != null) {
                if (isSelected.get(position)) {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                } else {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                }
            }
        }
    }

    /**
     * 内部点击监听接口
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);

        /**
         * type is 1 for plus and 0 for minus; holder is the row whose button was clicked.
         */
        void onAddMinusClick(int position, int type, MyViewHolder holder);
    }

    private OnItemClickLitener mOnItemClickLitener;
}
