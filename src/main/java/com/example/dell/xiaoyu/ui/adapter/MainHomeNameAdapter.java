/*
 * Shows each map's ItemTitle in an item_home_type row, with one selected position shown bold at
 * text size 18 and all other rows plain at size 14. The adapter is built empty, so setData has to
 * run before the RecyclerView asks for the item count. setData and clearSelection only store their
 * values; update also calls notifyDataSetChanged, so the first two need a later refresh before the
 * rows change. Taps report the holder's current position to the listener field.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MainHomeNameAdapter extends RecyclerView.Adapter {

    private ArrayList<HashMap<String, Object>> listItem;
    private Context context;
    private MyItemClickListener myItemClickListener;
    //选择的Item位置
    private int selectedPosition = 0;
    public MainHomeNameAdapter() {

    }

    /**
     * Does not notify, so it is meant to run before the adapter is attached or before a later
     * refresh.
     */
    public void setData(ArrayList<HashMap<String, Object>> list, Context context) {
        this.listItem = list;
        this.context = context;
    }

    /**
     * 刷新数据
     *
     * @param listItem
     */
    public void update(ArrayList<HashMap<String, Object>> listItem) {
        this.listItem = listItem;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the layout's root are dropped and the
        // LayoutManager supplies default layout params.
        ViewHolder homeViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type, null));
        return homeViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // toString throws if a map has no ItemTitle entry.
        viewHolder.mTextView.setText(listItem.get(position).get("ItemTitle").toString());
        // Both branches set weight and size, because a recycled holder may carry the emphasis of
        // the row it showed before; setTextSize with one argument is in scaled pixels.
        if(selectedPosition == position){
            viewHolder.mTextView.getPaint().setFakeBoldText(true); //加粗
            viewHolder.mTextView.setTextSize(18);
        }else{
            viewHolder.mTextView.getPaint().setFakeBoldText(false);//不加粗
            viewHolder.mTextView.setTextSize(14);
        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_home_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(myItemClickListener != null){
                        myItemClickListener.onItemClick( view , getPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener){
        this.myItemClickListener = listener;
    }
    /**
     * Only stores the new position, so the old and new rows change style after the adapter is
     * notified; for example, clearSelection(2) then update(list) makes row 2 bold.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }
}
