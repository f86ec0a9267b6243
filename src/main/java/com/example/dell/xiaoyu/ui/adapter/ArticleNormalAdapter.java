/*
 * Shows a list of Article rows, each with a rounded image, name, time, quantity, location and
 * expiry warning, and adds a multi-select edit mode. The hosting screen replaces or extends the
 * rows through update, add, search and clear, and each of these ends in a full refresh. Edit state
 * is held in flag together with the isSelected map from position to checked. edit, unEdit, checked
 * and checkedAll change that state and then notify with payload "1", so the payload bind redraws
 * only the checkmark. Row clicks, long clicks and the process button report the bound position to
 * the two listener interfaces.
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
import com.example.dell.xiaoyu.bean.Article;
import com.example.dell.xiaoyu.bean.ArticleListBean;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.ui.other.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一般页面流布局
 */
public class ArticleNormalAdapter extends RecyclerView.Adapter<ArticleNormalAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter. The constructor and the update methods copy elements into it, so later
     * changes to a caller's list are not seen until one of those methods is called again.
     */
    private List<Article> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Keyed by row index, not by article, so an entry applies to whatever row currently sits at
     * that index.
     */
    private HashMap<Integer,Boolean> isSelected = new HashMap<>();
    private boolean flag = false; //是否编辑状态
    private MyItemLongClickListener myItemLongClickListener;

    /**
     * Shared by every image load in this adapter, with a corner radius of 10dp converted to
     * pixels.
     */
    private RoundedCornersTransform transform;

    public ArticleNormalAdapter(Context context, List<Article> datas, OnItemClickLitener onItemClickLitener,MyItemLongClickListener myItemLongClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas.addAll(datas);
        this.mOnItemClickLitener = onItemClickLitener;
        this.myItemLongClickListener = myItemLongClickListener;
        // 加圆角
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 10.0F));
        transform.setNeedCorner(true,false,true,false);

    }

    //刷新
    public void update(ArticleListBean articleListBean){
        // Replaces the whole list with the bean's data. The size check only skips clearing a list
        // that is already empty.
        if(mDatas.size()>0){
            mDatas.clear();
        }
        mDatas.addAll(articleListBean.getData());
        notifyDataSetChanged();
    }

    //加载更多
    public void add(ArticleListBean articleListBean){
        // Appends the next page after the current rows. notifyDataSetChanged rebinds every row,
        // not only the new ones.
        mDatas.addAll(articleListBean.getData());
        notifyDataSetChanged();
    }

    //清空
    public void clear(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    //搜索
    public void search(ArrayList<Article> date){
        if(mDatas.size()>0){
            mDatas.clear();
        }
        // Replaces the rows with the search results. The given list is copied into mDatas, not
        // kept.
        mDatas.addAll(date);
        notifyDataSetChanged();
    }

    //编辑
    public void edit(int index){
        // Entering edit mode preselects only the row at index. For 3 rows, edit(1) stores
        // {0:false, 1:true, 2:false}. An index outside 0..size-1 leaves every row unchecked.
        flag = true;
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if(index == i){
                isSelected.put(i,true);
            }else {
                isSelected.put(i,false);
            }
        }
        // Payload "1" makes RecyclerView call the payload bind, which redraws only the checkmark
        // instead of reloading the image and text.
        notifyItemRangeChanged(0, mDatas.size(),"1");
    }

    //取消编辑
    public void unEdit(){
        // Leaves isSelected as it is; only the checkmarks are hidden.
        flag = false;
        notifyItemRangeChanged(0, mDatas.size(),"1");
    }

    //选择
    public void checked(int position){
        // Toggles the row; a position with no entry yet counts as unselected.
        if(!Boolean.TRUE.equals(isSelected.get(position))){
            isSelected.put(position,true);
        }else if(isSelected.get(position)){
            isSelected.put(position,false);
        }
        // Refreshes just this row's checkmark through the payload bind.
        notifyItemChanged(position,"1");
    }

    //全选
    public void checkedAll(){
        // Marks every current row checked but does not set flag, so the checkmarks appear only if
        // edit mode is already on.
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
                isSelected.put(i,true);
        }
        notifyItemRangeChanged(0, mDatas.size(),"1");
    }

    /**
     * Row tap callback, given the position captured at the last full bind of that row.
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    /**
     * Long press on a row, and tap on its process button. Both callbacks receive the bound
     * position.
     */
    public interface MyItemLongClickListener {
        void onItemLongClick(int position);
        void onProcessClick(int position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position,List<Object> payloads) {
        // RecyclerView passes an empty list when it has no partial update to apply, so the full
        // bind runs instead.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            if(flag){
                holder.iv_gou.setVisibility(View.VISIBLE);
                if(isSelected != null) {
                    // The entry is unboxed here, so every position needs an entry. edit and
                    // checkedAll store one for each row present when they run.
                    if (isSelected.get(position)) {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                    }else {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                    }
                }
            }else{
                holder.iv_gou.setVisibility(View.GONE);
            }
            }
        }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Images use both the memory and disk caches, are cropped to fill, skip the fade-in and
        // get the rounded corners. The same default drawable covers both loading and errors.
        if (mDatas.get(position).getImage_url() != null) {
            //设置图
            Glide.with(mContext)
                    .load(mDatas.get(position).getImage_url())
                    .apply(RequestOptions
                            .skipMemoryCacheOf(false)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.iv_article_default_grid_item)
                            .error(R.drawable.iv_article_default_grid_item)
                            .transform(transform))
                    .into(holder.iv);

        } else {
            // Cancels any Glide request still pending on this reused ImageView, so an earlier
            // row's image cannot arrive later, and then shows the default picture.
            Glide.with(mContext).clear(holder.iv);
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }

        // Falls back to the content text when the article has no name.
        if(mDatas.get(position).getName() == null){
            holder.tv.setText(mDatas.get(position).getContent());
        }else{
            holder.tv.setText(mDatas.get(position).getName());
        }

        //时间
        holder.tv_time.setText(mDatas.get(position).getAdd_time().substring(0,16));

        //数量
        if(mDatas.get(position).getUnit() != null){
            // The unit is appended directly to the number, so num 3 with unit "kg" shows 数量：3kg.
            // With no unit, only the number is shown.
            holder.tv_num.setText(String.format("数量：%s%s",mDatas.get(position).getNum(),mDatas.get(position).getUnit()));
        }else{
            holder.tv_num.setText(String.format("数量：%s",mDatas.get(position).getNum()));
        }

        //位置
        if(mDatas.get(position).getLocationContent() != null){
            holder.tv_location.setText(String.format("位置：%s",mDatas.get(position).getLocationContent()));
        }else{
            // Fixed text used when the article has no location.
            holder.tv_location.setText("位置：默认位置");
        }

        //是否过期
        if(mDatas.get(position).getOverdue_date() != null){
            mDatas.get(position).getOverDaysNum();
            holder.tv_over.setText(mDatas.get(position).getWarnStr());
            // The expired state is decided by the warning text containing 已过期. When it matches,
            // the text turns orange and the process button is shown.
            if(mDatas.get(position).getWarnStr().contains("已过期")){
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.orange_3A));
                holder.tv_process.setVisibility(View.VISIBLE);
            }else{
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                holder.tv_process.setVisibility(View.GONE);
            }
            holder.tv_over.setVisibility(View.VISIBLE);

        }else{
            // INVISIBLE keeps the label's space in the row, and the text is cleared. Every branch
            // sets tv_process visibility because holders are reused across rows.
            holder.tv_over.setVisibility(View.INVISIBLE);
            holder.tv_over.setText("");
            holder.tv_process.setVisibility(View.GONE);
        }



        // Listeners are set only on a full bind and capture that bind's position. The payload
        // updates from edit or checked do not replace them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (myItemLongClickListener != null) {
                    myItemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        holder.tv_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemLongClickListener != null) {
                    myItemLongClickListener.onProcessClick(position);
                }
            }
        });

        if(flag){
            holder.iv_gou.setVisibility(View.VISIBLE);
            if(isSelected != null) {
                // Here a missing entry counts as unchecked, so rows bound before edit has filled
                // the map show an empty box.
                if (Boolean.TRUE.equals(isSelected.get(position))) {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                }else {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                }
            }
        }else{
            holder.iv_gou.setVisibility(View.GONE);
        }

    }

    /**
     * The id is just the position, so it changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;

        // Inflated with attachToRoot set to false because RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_article_normal, parent, false);
        holder = new MyViewHolder(view);


        return holder;
    }

    /**
     * Looks up the row's views once, so each bind reuses them instead of searching the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        TextView tv_time;
        ImageView iv_gou;
        TextView tv_num;
        TextView tv_location;
        TextView tv_over;
        TextView tv_process; //处理
        public MyViewHolder(View view) {
            super(view);

            tv = (TextView) view.findViewById(R.id.item_normal_article_txt);
            iv = (ImageView) view.findViewById(R.id.item_normal_article_img);
            tv_time = (TextView) view.findViewById(R.id.item_normal_article_time);
            iv_gou = (ImageView) view.findViewById(R.id.img_item_normal_article_gou);
            tv_num = (TextView) view.findViewById(R.id.item_normal_article_num);
            tv_location = (TextView) view.findViewById(R.id.item_normal_article_location);
            tv_over = (TextView) view.findViewById(R.id.item_normal_article_overdue);
            tv_process = (TextView) view.findViewById(R.id.item_normal_article_process);

        }
    }


}
