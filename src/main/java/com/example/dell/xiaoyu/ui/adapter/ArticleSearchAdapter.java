/*
 * Shows search results as article rows in the same layout as the normal list, but without an edit
 * mode. The list starts empty and is replaced as a whole by update or search, each followed by a
 * full refresh. Each bind fills the image, content, time, quantity, location and expiry warning.
 * It then sends row taps and process-button taps to the single listener interface.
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
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.ui.other.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchAdapter extends RecyclerView.Adapter<ArticleSearchAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Starts empty and is filled only by copying from update or search.
     */
    private List<Article> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;

    // 加圆角
    private RoundedCornersTransform transform;

    public ArticleSearchAdapter(Context context, OnItemClickLitener onItemClickLitener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnItemClickLitener = onItemClickLitener;
        // 加圆角
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 10.0F));
        transform.setNeedCorner(true,false,true,false);

    }

    //刷新
    public void update(ArticleListBean articleListBean){
        // Replaces all rows with the bean's data. The size check only avoids clearing a list that
        // is already empty.
        if(mDatas.size()>0){
            mDatas.clear();
        }
        mDatas.addAll(articleListBean.getData());
        notifyDataSetChanged();
    }

    //搜索
    public void search(List<Article> articles){
        if(mDatas.size()>0){
            mDatas.clear();
        }
        // Copies the given results in, so the caller may reuse its own list.
        mDatas.addAll(articles);
        notifyDataSetChanged();
    }

    /**
     * Tap on a row, and tap on its process button. Both receive the position from the last bind of
     * that row.
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
        void onProcessClick(int position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Images bypass both the memory and disk caches, so each bind loads the image again.
        // Unlike the normal list, there is no centerCrop or dontAnimate here.
        if (mDatas.get(position).getImage_url() != null) {
            //设置图
            Glide.with(mContext)
                    .load(mDatas.get(position).getImage_url())
                    .apply(RequestOptions
                            .skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.iv_article_default_grid_item)
                            .error(R.drawable.iv_article_default_grid_item)
                            .transform(transform))
                    .into(holder.iv);

        } else {
            // Cancels any pending load on this reused view, so an earlier row's image cannot
            // replace the default one.
            Glide.with(mContext).clear(holder.iv);
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }

        //文字内容
        holder.tv.setText(mDatas.get(position).getContent());

        //时间
        holder.tv_time.setText(DateUtils.parseDateToYMH(mDatas.get(position).getAdd_time()));

        //数量
        if(mDatas.get(position).getUnit() != null){
            // Number and unit are joined without a space: num 2 with unit "kg" gives 数量：2kg.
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
            holder.tv_over.setVisibility(View.VISIBLE);
            // The colour depends on the day count from getOverDaysNum, not on the warning text. A
            // negative count, such as -3, turns the label orange and shows the process button.
            int i = mDatas.get(position).getOverDaysNum();
            holder.tv_over.setText(mDatas.get(position).getWarnStr());
            if(i < 0){
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.orange_3A));
                holder.tv_process.setVisibility(View.VISIBLE);
            }else{
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                holder.tv_process.setVisibility(View.GONE);
            }


        }else{
            // With no expiry date, both the label and the button are removed from the layout.
            holder.tv_over.setVisibility(View.GONE);
            holder.tv_process.setVisibility(View.GONE);
        }

        // The shared row layout contains a checkmark, but search has no selection, so it is always
        // hidden.
        holder.iv_gou.setVisibility(View.GONE);

        // Both listeners capture the position given to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });

        holder.tv_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onProcessClick(position);
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;

        // Reuses the normal list's row layout, with attachToRoot set to false because RecyclerView
        // adds the view itself.
        View view =mInflater.inflate(R.layout.item_article_normal, parent, false);
        holder = new MyViewHolder(view);


        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        TextView tv_time;
        ImageView iv_gou;
        TextView tv_num;
        TextView tv_location;
        TextView tv_over;
        TextView tv_process;
        public MyViewHolder(View view) {
            super(view);

            tv = (TextView) view.findViewById(R.id.item_normal_article_txt);
            iv = (ImageView) view.findViewById(R.id.item_normal_article_img);
            tv_time = (TextView) view.findViewById(R.id.item_normal_article_time);
            iv_gou = (ImageView) view.findViewById(R.id.img_item_normal_article_gou);
            tv_num = (TextView) view.findViewById(R.id.item_normal_article_num);
            tv_location = (TextView) view.findViewById(R.id.item_normal_article_location);
            tv_over = (TextView) view.findViewById(R.id.item_normal_article_overdue);
            tv_process = (TextView) view.findViewById(R.id.item_normal_article_process); //处理
        }
    }


}
