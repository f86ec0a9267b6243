/*
 * Lists RoomLocationBean locations by name so the user can pick one. Two values are tracked
 * separately. currentLocationId, passed to the constructor, puts a tag on the location the item is
 * in now. currentSelected, set through setChecked, puts a checked image on the picked row. addData
 * replaces the list; row clicks report the bound position to OnItemClickListener, and setChecked
 * redraws every row.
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

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.RoomLocationBean;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoomLocAdapter extends RecyclerView.Adapter<RoomLocAdapter.SimpleViewHolder> {
    private Context mContext;
    private MyItemClickListener myItemClickListener;
    private OnItemClickListener onItemClickListener;

    private List<RoomLocationBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private String currentLocationId;
    /**
     * -1 means nothing is picked yet, so every row starts with the unchecked image.
     */
    private int currentSelected=-1;

    public RoomLocAdapter(Context context, String currentLocationId,OnItemClickListener itemClickListener) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.onItemClickListener = itemClickListener;
        this.currentLocationId = currentLocationId;
    }

    /**
     * Only one row can show as picked, because each row compares its position with this single
     * index; setChecked(2) ticks row 2 and unticks the rest.
     */
    public void setChecked(int index) {
        currentSelected=index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RoomLocAdapter.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_loc_list, viewGroup, false);
        return new RoomLocAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomLocAdapter.SimpleViewHolder viewHolder, final int i) {
        if (mList.size() > 0) {
            // Location ids are compared as text with String.valueOf, so currentLocationId must be
            // non-null and in the same form, such as "12" for id 12.
            final RoomLocationBean bean = mList.get(i);
            //设置标题
            viewHolder.title.setText(bean.getLocation_name());
            //标记当前所在的位置
            if(currentLocationId.equals(String.valueOf(bean.getId()))){
                viewHolder.tag.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tag.setVisibility(View.GONE);
            }
            if(currentSelected==i){
                viewHolder.checkBox.setBackgroundResource(R.drawable.reg_checked);
            }else {
                viewHolder.checkBox.setBackgroundResource(R.drawable.reg_unchecked);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The click only reports the position captured at bind; it does not call
                        // setChecked, so the listener decides whether the row gets ticked.
                        onItemClickListener.click(i);
                    }
                }
            });
        }
    }

    /**
     * Replaces the whole list and redraws; currentSelected is kept, so an earlier pick stays on
     * the same position.
     */
    public void addData(List<RoomLocationBean> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.myItemClickListener = itemClickListener;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkBox;
        private TextView title, tag;

        SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.room_loc_name);
            tag = itemView.findViewById(R.id.room_loc_tag);
            checkBox = itemView.findViewById(R.id.room_loc_checkbox);
        }
    }

    public interface OnItemClickListener {
        void click(int position);
    }
}
