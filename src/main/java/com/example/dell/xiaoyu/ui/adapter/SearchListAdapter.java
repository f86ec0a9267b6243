/*
 * Shows search results that mix two kinds of rows in one list: lock entries (SearchLock) and
 * stored items (Article). setData replaces the list and refreshes everything. getItemViewType then
 * picks type 1 for SearchLock entries and type 2 for anything else. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills the row by checking which holder class it
 * received. Images are loaded with Glide, and each row's click is forwarded with its position to
 * the listener set through setOnItemClickListener.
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
import com.example.dell.xiaoyu.bean.SearchLock;
import com.example.dell.xiaoyu.bean.Searchable;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.RoundedCornersTransform;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter {

    /**
     * View type returned for SearchLock entries; ITEM_TYEP_2 covers every other entry, which
     * onBindViewHolder then treats as an Article.
     */
    public static final int ITEM_TYEP_1 = 1;
    public static final int ITEM_TYEP_2 = 2;
    /**
     * Backing list, null until setData is first called, which getItemCount treats as empty; the
     * adapter keeps the caller's list reference as given.
     */
    private List<Searchable> listItem;
    private Context mContext;
    private MyItemClickListener myItemClickListener;
    private RoundedCornersTransform transform;

    public SearchListAdapter(Context mContext) {
        this.mContext = mContext;
        // One shared rounded-corner transform for article images, with the 10dp radius converted
        // to pixels for this device; only the corners flagged by setNeedCorner are rounded.
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(mContext, 10));
        transform.setNeedCorner(true,false,true,false);
    }

    public void setData(List<Searchable> data){
        this.listItem=data;
        // The whole list is redrawn because the new data may differ from the old in size and in
        // item types.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so type 1 always means a SearchLock row.
        if(viewType == ITEM_TYEP_1){
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list, parent, false));

        }else{
            return new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_normal, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            // The cast holds because a ViewHolder is only created for type 1, which
            // getItemViewType returns only for SearchLock entries.
            SearchLock searchLock= (SearchLock) listItem.get(position);
            ViewHolder holder1=(ViewHolder)holder;
            holder1.mTextView.setText(searchLock.getDevice_name());
            // Shows the company name when one is set, otherwise falls back to the family name.
            if(searchLock.getCompany_name()!=null){
                holder1.tv_place.setText(searchLock.getCompany_name());
            }else{
                holder1.tv_place.setText(searchLock.getFamily_name());
            }
            String url=searchLock.getLogo();
            // Each known model shows the server logo unless its URL contains "default", in which
            // case a bundled image for that model is used; for example a Y02B lock with a default
            // URL gets img_new_lock3.
            if(searchLock.getModelName().equals("Y03B")){
                if(!url.contains("default")){
                    loadImg(holder1,url);
                }else{
                    // Clearing first cancels any Glide load still pending for this recycled view,
                    // so that load cannot later replace the local drawable set next.
                    Glide.with(mContext).clear(holder1.mImageView);
                    holder1.mImageView.setImageResource(R.drawable.img_new_lock2);
                }

            }else if(searchLock.getModelName().equals("Y02B")){

                if(!url.contains("default")){
                    loadImg(holder1,url);
                }else{
                    Glide.with(mContext).clear(holder1.mImageView);
                    holder1.mImageView.setImageResource(R.drawable.img_new_lock3);
                }

            }else if(searchLock.getModelName().equals("Y04L")||searchLock.getModelName().equals("Y04B")){

                if(!url.contains("default")){
                    loadImg(holder1,url);
                }else{
                    Glide.with(mContext).clear(holder1.mImageView);
                    holder1.mImageView.setImageResource(R.drawable.img_new_lock4);
                }

            }else if(searchLock.getModelName().equals("Y05")||searchLock.getModelName().equals("Y05A")){

                if(!url.contains("default")){
                    loadImg(holder1,url);
                }else{
                    Glide.with(mContext).clear(holder1.mImageView);
                    holder1.mImageView.setImageResource(R.drawable.img_new_lock5);
                }

            }else{
                // Unknown model names get an empty image, with any earlier Glide request cleared
                // so a logo from a recycled row does not reappear.
                Glide.with(mContext).clear(holder1.mImageView);
                holder1.mImageView.setImageDrawable(null);
            }
        }else{
            // Any entry that is not a SearchLock is cast to Article here.
            Article article= (Article) listItem.get(position);
            ViewHolder2 holder2= (ViewHolder2) holder;
            if(article.getImage_url()!=null){
                // Article images use both the memory and disk caches, are center-cropped and then
                // rounded by the shared transform, and show the default item image while loading
                // or on error.
                Glide.with(mContext)
                        .load(article.getImage_url())
                        .apply(RequestOptions.skipMemoryCacheOf(false)
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iv_article_default_grid_item)
                                .error(R.drawable.iv_article_default_grid_item)
                                .transform(transform)
                        )
                        .into(holder2.iv);
            }else{
                // Without an image URL the pending request is cleared so a recycled row does not
                // keep another article's picture.
                Glide.with(mContext).clear(holder2.iv);
                holder2.iv.setImageResource(R.drawable.iv_article_default_grid_item);
            }
            holder2.tv.setText(article.getContent());
            // Values longer than 10 characters are passed through DateUtils.parseDateToYMH for
            // display; a value of 10 characters or fewer is shown as stored.
            if(article.getAdd_time().length()>10){
                holder2.tv_time.setText(DateUtils.parseDateToYMH(article.getAdd_time()));
            }else {
                holder2.tv_time.setText(article.getAdd_time());
            }
            holder2.tv_time.setVisibility(View.VISIBLE);

            if(article.getUnit()!=null){
                // With a unit, the number and unit are joined without a space, so num 3 and unit 个
                // give 数量：3个.
                holder2.tv_num.setText(String.format("数量：%s%s",article.getNum(),article.getUnit()));
            }else {
                holder2.tv_num.setText(String.format("数量：%s",article.getNum()));
            }
            if(article.getLocationContent()!=null){
                holder2.tv_location.setText(String.format("位置：%s", article.getLocationContent()));
            }else{
                // A missing location shows the fixed default-location label.
                holder2.tv_location.setText("位置：默认位置");
            }
            holder2.tv_location.setVisibility(View.VISIBLE);
            // Only articles with an overdue date show the warning text: a negative day count is
            // drawn in orange, otherwise in the normal text color. The progress view stays hidden
            // in every branch.
            if (article.getOverdue_date() != null) {
                int overDays = article.getOverDaysNum();
                holder2.tv_over.setText(article.getWarnStr());
                if (overDays < 0) {
                    holder2.tv_over.setTextColor(mContext.getResources().getColor(R.color.orange_3A));
                    holder2.tv_process.setVisibility(View.GONE);
                } else {
                    holder2.tv_over.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    holder2.tv_process.setVisibility(View.GONE);
                }
                holder2.tv_over.setVisibility(View.VISIBLE);
            } else {
                holder2.tv_over.setVisibility(View.GONE);
                holder2.tv_process.setVisibility(View.GONE);
            }

            holder2.tv_place.setText(article.getAlias());
            holder2.tv_place.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Loads a lock logo without animation, using both memory and disk caches; unlike article
     * images, no transform or placeholder is applied.
     */
    private void loadImg(ViewHolder holder1, String url) {
        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions.skipMemoryCacheOf(false)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .dontAnimate())
                .into(holder1.mImageView);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData has supplied a list.
        return listItem==null?0:listItem.size();
    }



    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the entry is a SearchLock.
        if(listItem.get(position) instanceof SearchLock){
            return ITEM_TYEP_1;
        }else{
            return ITEM_TYEP_2;
        }
    }

    /**
     * The listener is read at click time, so it may be set after the holders already exist.
     */
    public void setOnItemClickListener (MyItemClickListener listener){
        this.myItemClickListener=listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;
        TextView tv_place;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_name);
            mImageView = (ImageView) view.findViewById(R.id.iv_search_lock);
            tv_place = view.findViewById(R.id.tv_place);

            // Reports the holder's position as read at click time, not the position it was bound
            // with.
            view.setOnClickListener((v) -> {
                if (myItemClickListener != null) {
                    myItemClickListener.onItemClick(v, getPosition());
                }
            });
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView tv, tv_time,tv_num,tv_location,tv_over;
        ImageView iv;
        TextView tv_process,tv_place;

        public ViewHolder2(View view) {
            super(view);
            iv = view.findViewById(R.id.item_normal_article_img);
            tv = view.findViewById(R.id.item_normal_article_txt);
            tv_time = view.findViewById(R.id.item_normal_article_time);
            tv_num=view.findViewById(R.id.item_normal_article_num);
            tv_location=view.findViewById(R.id.item_normal_article_location);
            tv_over=view.findViewById(R.id.item_normal_article_overdue);
            tv_process=view.findViewById(R.id.item_normal_article_process);
            tv_place=view.findViewById(R.id.item_normal_article_place);

            // Same click forwarding as the lock row: nothing happens while no listener is set.
            itemView.setOnClickListener((v) -> {
                if (myItemClickListener != null) {
                    myItemClickListener.onItemClick(v, getPosition());
                }
            });

        }
    }
}
