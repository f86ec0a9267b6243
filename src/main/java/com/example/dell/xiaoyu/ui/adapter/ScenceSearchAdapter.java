/*
 * Lists Scence search results, with each row showing a name, the creator's mobile phone, a logo
 * and a join control. Company records show the company name and others show the family name, both
 * with the same company placeholder. addData appends and clean empties, and each refreshes at
 * once, so a new result set is shown by calling clean and then addData. Only the join view is
 * clickable: it sends the row's position to the constructor's listener unless that listener is
 * null.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.example.dell.xiaoyu.bean.Scence;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScenceSearchAdapter extends RecyclerView.Adapter<ScenceSearchAdapter.SimpleViewHolder> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    public static class SimpleViewHolder extends RecyclerView.ViewHolder  {
        private TextView name,join,mobile;
        private ImageView iv;
        SimpleViewHolder( View view ) {
            super( view );
            name = view.findViewById(R.id.item_scence_name);
            join = view.findViewById(R.id.item_scence_join);
            mobile = view.findViewById(R.id.item_scence_mobile);
            iv = view.findViewById(R.id.item_scence_iv);
        }
    }
    private List<Scence> mList = new ArrayList<>();

    private MyItemClickListener myItemClickListener;

    public ScenceSearchAdapter(Context context, OnItemClickListener listener){
        this.mContext = context;
        this.onItemClickListener =listener;
    }

    public void addData(List<Scence> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Notifies the view immediately, so the list goes blank before new results arrive.
     */
    public void clean(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public @NonNull
    SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scence_search, parent,false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, final int position) {
        if(mList.size() > 0){
            // A non-null company name, even an empty one, takes this branch. The phone line is
            // built the same way in both branches.
            if(mList.get(position).getCompany_name() != null){
                holder.name.setText(mList.get(position).getCompany_name());
                // Example: a phone value of 123 renders as "123创建". A null value renders as
                // "null创建", since %s prints null as the text null.
                holder.mobile.setText(String.format("%s创建", mList.get(position).getMobile_phone()));
            }else{
                holder.name.setText(mList.get(position).getFamily_name());
                holder.mobile.setText(String.format("%s创建", mList.get(position).getMobile_phone()));
            }
            // Caches are skipped, so the logo is fetched on each bind. The placeholder covers both
            // loading and failure.
            RequestOptions requestOptions =
                    RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.item_scence_company)
                            .error(R.drawable.item_scence_company);
            Glide.with(mContext)
                    .load(mList.get(position).getLogo())
                    .apply(requestOptions)
                    .into(holder.iv);
            // No listener is set on the rest of the row here. position is the value captured at
            // bind time.
            holder.join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.click(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //为view设置触发事件对外的接口
    public void setOnItemClickListener(MyItemClickListener listener){
        myItemClickListener = listener;
    }


    /**
     * Receives the adapter position of the row whose join view was tapped.
     */
    public interface OnItemClickListener{
        void click(int position);
    }
}
