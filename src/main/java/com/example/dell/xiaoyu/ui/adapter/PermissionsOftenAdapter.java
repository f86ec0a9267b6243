/*
 * Lists items stored as HashMaps, showing each map's "date" value as a title and its "ItemText"
 * value on a checkbox, and remembers which boxes are ticked. Tick states live in a
 * SparseBooleanArray keyed by adapter position. Each bind restores a recycled row from it instead
 * of keeping the previous item's state. Taps on a whole row go to an optional MyItemClickListener
 * that is set after construction.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionsOftenAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, Object>> listItem;
    private MyItemClickListener myItemClickListener;
    /**
     * Maps position to ticked state. Positions never stored read as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public PermissionsOftenAdapter(Context context, ArrayList<HashMap<String, Object>> listItem){
        this.inflater= LayoutInflater.from(context);
        // Keeps the caller's list itself, not a copy.
        this.listItem=listItem;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Viewholder holder=new Viewholder(inflater.inflate(R.layout.permissions_often_item,parent,false));
        return  holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Viewholder viewholder= (Viewholder) holder;
        viewholder.Title.setText((String) listItem.get(position).get("date"));
        viewholder.checkBox.setText((String) listItem.get(position).get("ItemText"));
        // The listener is detached before restoring the state, so setChecked() does not write back
        // into checkedStates or trigger the listener of a previous position.
        viewholder.checkBox.setOnCheckedChangeListener(null);
        viewholder.checkBox.setChecked(checkedStates.get(position));
        viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at tap time. NO_POSITION is returned while the holder has
                // no current position, and changes made then are dropped.
                int pos = viewholder.getPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    checkedStates.put(pos, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    /**
     * Inner, not static, so the row click handler reads the adapter's current listener at click
     * time, including one set after the holder was made.
     */
    class Viewholder extends RecyclerView.ViewHolder{

        private TextView Title;
        private CheckBox checkBox;
        public Viewholder(View itemView) {
            super(itemView);
            Title = (TextView) itemView.findViewById(R.id.item_order_tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_cb);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickListener != null) {
                        myItemClickListener.onItemClick(v,getPosition());
                    }
                }
            });
        }
        public TextView getTitle() {return Title;}

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }
    public void setOnItemClickListener(MyItemClickListener mMyItemClickListener){
        this.myItemClickListener=mMyItemClickListener;
    }

}
