/*
 * Lists Family entries, each with a head image, a name and a check mark on the entry whose family
 * code equals the stored code. setData must run before the RecyclerView asks for items, because
 * listItem starts null and getItemCount reads its size. Codes starting with "CP" use one
 * placeholder image and other codes use another. Images skip both the memory and disk caches, so
 * they are fetched again on every bind. Clicks go to the MyItemClickListener with the holder's
 * position.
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
import com.example.dell.xiaoyu.bean.Family;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.List;

public class CompanyNameAdapter extends RecyclerView.Adapter {
    private List<Family> listItem;
    private Context context;
    /**
     * Family code of the entry to mark, compared with equals against each entry's code.
     */
    private String code;

    /**
     * Sets the list, context and marked code together without notifying; call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setData(List<Family> listItem,Context context,String code) {
        this.listItem = listItem;
        this.context = context;
        this.code = code;
    }
    private MyItemClickListener myItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_pop, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
            // A null entry is skipped entirely, so the recycled row keeps its previous content.
            if (listItem.get(position) != null) {
                // The entry's family code must not be null here. A "CP" prefix chooses
                // item_scence_company as the placeholder and error image; other codes use
                // item_scence.
                if (listItem.get(position).getFamily_code().startsWith("CP")){
                    // skipMemoryCacheOf(true) together with DiskCacheStrategy.NONE loads the image
                    // fresh on each bind, so a changed image at the same URL is shown.
                    Glide.with(context).load(listItem.get(position).getUserHeadImg())
                            .apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .placeholder(R.drawable.item_scence_company)
                                    .error(R.drawable.item_scence_company))
                            .into(viewHolder.iv_scence);
                }else{

                    Glide.with(context).load(listItem.get(position).getUserHeadImg())
                            .apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .placeholder(R.drawable.item_scence)
                                    .error(R.drawable.item_scence))
                            .into(viewHolder.iv_scence);
                }

                viewHolder.mTextView.setText(listItem.get(position).getFamily_name());
                // If code is null, equals returns false for every entry and no row is marked; both
                // visibility branches are needed because rows are recycled.
                if (listItem.get(position).getFamily_code().equals(code)) {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imageView.setVisibility(View.GONE);

                }
            }
        }
    @Override
    public int getItemCount() {
        return listItem.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView imageView;
        public ImageView iv_scence;
        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_name);
            imageView = (ImageView) itemView.findViewById(R.id.iv_scence_gou);
            iv_scence = itemView.findViewById(R.id.iv_scence);
            // The listener field is read at click time, so setting it after holders exist still
            // applies to them.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickListener != null) {//假如点击事件不为空
                        myItemClickListener.onItemClick(v, getPosition());//那么点击事件转向自身
                    }
                   }
               });
          }
      }
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
       this.myItemClickListener = myItemClickListener;

    }
}
