/*
 * Shows families in a RecyclerView from a list the adapter owns. addData replaces that list and
 * deleteItem removes one entry from it. Each row shows the family name and its device count
 * followed by a fixed suffix. A long press reports the row index to the OnRemoveListener, and a
 * tap reports it to the OnItemClickListener. Both listeners are passed to the constructor. A long
 * press only reports the index, and the row is removed only when deleteItem is called.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Family;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.SimpleViewHolder> {
    /**
     * Starts empty, so the list shows no rows until addData is called. Items are copied in from
     * the caller's list.
     */
    private List<Family> mList=new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private LayoutInflater inflater;
    private OnRemoveListener onremoveListenner;
    private MyItemClickListener myItemClickListener;



    public FamilyAdapter(Context mContext, OnRemoveListener onremoveListener, OnItemClickListener onItemClickListener) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext=mContext;
        this.onremoveListenner=onremoveListener;
        this.onItemClickListener=onItemClickListener;
    }

    public interface OnRemoveListener{
        /**
         * Receives the index of the long-pressed row in the adapter's list.
         */
        void delete(int p);
    }
    public interface OnItemClickListener{
        /**
         * Receives the index of the tapped row in the adapter's list.
         */
        void click(int pos);
    }
    @Override
    @NonNull
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.item_family_list,parent,false);
        return new SimpleViewHolder(v);
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView nums;
        SimpleViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.item_family_title);
            nums=(TextView)itemView.findViewById(R.id.item_family_num);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, final int position) {
        if(mList.size()>0){
            Family dto=mList.get(position);
            holder.title.setText(dto.getFamily_name());
            // For example, a device count of 3 shows "3" followed by the suffix text.
            holder.nums.setText(new StringBuffer().append(dto.getDeviceNum()).append("个设备"));
            // Both listeners capture the position from bind time. After deleteItem,
            // notifyDataSetChanged rebinds every row, so each row's captured index matches the
            // list again.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(onremoveListenner!=null){
                        onremoveListenner.delete(position);
                    }
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire for it.
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener!=null){
                        onItemClickListener.click(position);
                    }
                }
            });

        }
    }

    /**
     * Copies dto's items into the adapter's own list, replacing all earlier items, and redraws
     * every row. Later changes to dto are not seen. A null dto throws from addAll.
     */
    public void addData(List<Family> dto){
        if(mList.size()>0){
            mList.clear();
        }
        mList.addAll(dto);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so an index outside 0 to size minus 1 throws IndexOutOfBoundsException.
     * All rows are then rebound.
     */
    public void deleteItem(int i){
        mList.remove(i);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so rows already on screen are not refreshed by this call
     * alone.
     */
    public void clear(){
        mList.clear();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        myItemClickListener = listener;
    }

}
