/*
 * Displays rooms from a list of string-keyed maps, each holding location_name, num and id, in the
 * item_room_list layout. Ticked state is kept as room id strings in the static
 * RoomManagementAC.arrayList, not in the adapter: binding reads from it, and clicks add or remove
 * ids there. The type given to setData picks the mode: 1 shows a checkbox and toggles selection on
 * click, and any other value shows an image instead. setData must run before the adapter is used,
 * because getItemCount and binding read listItem directly.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.personal.RoomManagementAC;
import com.example.dell.xiaoyu.ui.listener.MyItemLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RoomAdapter  extends RecyclerView.Adapter{

    private ArrayList<HashMap<String,Object>> listItem;
    private int type;
    private Context context;
    private MyItemLongClickListener myItemLongClickListener;
    private int curPos = -1;


    //传入数据
    public void setData(ArrayList<HashMap<String,Object>> listItem,Context context,int type) {
        // Keeps the caller's list by reference, so the caller's later changes show on the next
        // rebind; type must be set before holders are created, because their constructor reads it.
        this.listItem = listItem;
        this.context=context;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder holder1 = (ViewHolder) holder;
        // Each map needs a location_name entry because it is read with toString; an empty name is
        // shown as a fixed label.
        String loc=listItem.get(position).get("location_name").toString();
        if (TextUtils.isEmpty(loc)) {
            holder1.room_name.setText("未分配");
        }else holder1.room_name.setText(listItem.get(position).get("location_name").toString());
        // The device count follows a fixed text prefix, so a num of 3 shows that prefix followed
        // by 3.
        holder1.lock_num.setText("设备"+listItem.get(position).get("num").toString());
        // The checkbox state depends on whether this room's id is in the shared collection, so a
        // recycled row always shows the right state for its new room.
        if(RoomManagementAC.arrayList.contains(listItem.get(position).get("id").toString())){
            holder1.checkbox.setChecked(true);
        }else{
            holder1.checkbox.setChecked(false);
        }
    }

    /**
     * Adds the room's id at pos to the shared collection, then redraws all rows so that room's
     * checkbox shows ticked.
     */
    public void setSelected(int pos){
        curPos = pos;
        RoomManagementAC.arrayList.add(listItem.get(pos).get("id").toString());
        notifyDataSetChanged(); //刷新列表
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }
    public void setOnItemClickListener(MyItemLongClickListener itemClickListener) {
        this.myItemLongClickListener = itemClickListener;
    }
    public void setOnLongItemClickListener(MyItemLongClickListener itemLongClickListener) {
        this.myItemLongClickListener = itemLongClickListener;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView room_name;
        public TextView lock_num;
        public CheckBox checkbox;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            room_name=itemView.findViewById(R.id.room_name);
            lock_num=itemView.findViewById(R.id.lock_num);
            checkbox=itemView.findViewById(R.id.item_checkbox);

            imageView=itemView.findViewById(R.id.lock_type);

            // The listener is set once per holder, so it looks up the current position with
            // getPosition at click time; in mode 1 it flips the checkbox and adds or removes the
            // id to match.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myItemLongClickListener!=null) {
                        // The outside listener runs before the toggle, so it sees the selection as
                        // it was before this click.
                        myItemLongClickListener.onItemClick(v, getPosition());
                    }
                    if(type==1){
                        if(checkbox.isChecked()){
                            checkbox.setChecked(false);
                            RoomManagementAC.arrayList.remove(listItem.get(getPosition()).get("id").toString());
                        }else {
                            checkbox.setChecked(true);
                            RoomManagementAC.arrayList.add(listItem.get(getPosition()).get("id").toString());
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (myItemLongClickListener!=null){
                        myItemLongClickListener.onItemLongClick(v,getPosition());
                    }
                    // Returning true consumes the long press, so no click event follows it.
                    return true;
                }
            });

            // The mode is read once, when the holder is created; calling setData with a different
            // type later leaves holders that already exist in the old mode.
            if (type==1){
                checkbox.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }else {
                checkbox.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }

        }
    }
}
