/*
 * Binds Scence records into a RecyclerView, with each row showing a name, a logo loaded through
 * Glide, and counts of locations, devices and members. A record with a company name uses that name
 * and the company placeholder image; otherwise it shows the family name and the other placeholder.
 * addData appends and refreshes, while clear only empties the list without notifying, so old rows
 * stay on screen until the next refresh. A tap on a row sends its position to the
 * OnItemClickListener passed to the constructor.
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

public class ScenceAdapter extends RecyclerView.Adapter<ScenceAdapter.SimpleViewHolder> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Finds the row's five views once, when the holder is created, so each bind only sets their
     * content.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder  {
        private TextView name,location,device,users;
        private ImageView iv;
        SimpleViewHolder( View view ) {
            super( view );
            name = view.findViewById(R.id.item_scence_name);
            location = view.findViewById(R.id.item_scence_location);
            device = view.findViewById(R.id.item_scence_device);
            users = view.findViewById(R.id.item_scence_users);
            iv = view.findViewById(R.id.item_scence_iv);
        }
    }
    private List<Scence> mList = new ArrayList<>();
    private LayoutInflater inflater;

    private MyItemClickListener myItemClickListener;

    /**
     * The listener may be null; taps are then ignored because onClick checks it first.
     */
    public ScenceAdapter( Context context, OnItemClickListener onItemClickListener ) {
        inflater=LayoutInflater.from( context );
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void addData(List<Scence> list){
        // Appends after the existing rows; to replace the contents, call clear first.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        mList.clear();
    }

    @Override
    public @NonNull
    SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scence_list, parent,false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, final int position) {
        if(mList.size() > 0){
            // Only a null company name selects the family branch; an empty company name still
            // takes this one.
            if(mList.get(position).getCompany_name() != null){
                holder.name.setText(mList.get(position).getCompany_name());
                // Skipping the memory and disk caches makes Glide load the logo again on every
                // bind. The placeholder shows while the logo loads and after a failure.
                RequestOptions requestOptions =
                        RequestOptions.skipMemoryCacheOf(true)
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                .placeholder(R.drawable.item_scence_company)
                                .error(R.drawable.item_scence_company);
                Glide.with(mContext)
                        .load(mList.get(position).getLogo())
                        .apply(requestOptions)
                        .into(holder.iv);
            }else{
                holder.name.setText(mList.get(position).getFamily_name());
                RequestOptions requestOptions =
                        RequestOptions.skipMemoryCacheOf(true)
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                .placeholder(R.drawable.item_scence)
                                .error(R.drawable.item_scence);
                Glide.with(mContext)
                        .load(mList.get(position).getLogo())
                        .apply(requestOptions)
                        .into(holder.iv);
            }
            // Example: a location count of 3 shows as "位置3".
            holder.location.setText("位置"+ String.valueOf(mList.get(position).getLocation_count()));
            holder.device.setText("设备"+ String.valueOf(mList.get(position).getDevice_count()));
            holder.users.setText("成员"+ String.valueOf(mList.get(position).getUser_count()));
            // The listener is set again on every bind, and position is the value captured at bind
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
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


    public interface OnItemClickListener{
        void click(int position);
    }

}
