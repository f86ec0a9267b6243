/*
 * Lists ImageCognitonBeam results in a RecyclerView, showing each result's keyword in an
 * item_result row. The list is held by reference, so the caller must notify the adapter after
 * changing it. The click listener is attached once per holder when the holder is created. It reads
 * the row's position at click time, so a listener set after the rows exist still receives taps.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ImageCognitonBeam;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.List;

public class ItemResultAdapter extends RecyclerView.Adapter {
    private List<ImageCognitonBeam> listItem;
    private Context context;
    private MyItemClickListener myItemClickListener;

    public ItemResultAdapter (List<ImageCognitonBeam> listItem, Context context){
        this.listItem = listItem;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder listViewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false));
        return listViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder)holder).mTextView.setText(listItem.get(position).getKeyword());
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    /**
     * A non-static inner class, so the click handler can read the adapter's current
     * myItemClickListener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_result_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(myItemClickListener != null){
                        // getPosition is read at tap time rather than captured at bind, so
                        // recycled holders report the row they currently show.
                        myItemClickListener.onItemClick( view , getPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener){
        this.myItemClickListener = listener;
    }
}
