/*
 * Lists messages in a RecyclerView, binding ItemTime and ItemName from each map into a
 * message_list_item row. The message_list_item layout uses the view ids tv_lock_time and
 * tv_lock_user. The map list is held by reference, so the caller notifies the adapter after
 * changing it. Each holder attaches its click listener once, when it is created, and reports its
 * position at tap time.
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

public class MSGAdapter extends RecyclerView.Adapter {
   private ArrayList<HashMap<String, Object>> record_itme;
    private LayoutInflater inflater;
    /**
     * Read only when a row is tapped, and stays null unless assigned, in which case taps do
     * nothing.
     */
    private MyItemClickListener myItemClickListener;

    public MSGAdapter(Context context, ArrayList<HashMap<String, Object>> record_itme) {
        inflater = LayoutInflater.from(context);
        this.record_itme = record_itme;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Viewholder viewholder = new Viewholder(inflater.inflate(R.layout.message_list_item, parent, false));
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Viewholder viewholder = (Viewholder) holder;
        // The values are cast to String, so a map entry holding any other type throws a
        // ClassCastException when the row is bound.
        viewholder.getTitle().setText((String) record_itme.get(position).get("ItemTime"));
        viewholder.getText().setText((String) record_itme.get(position).get("ItemName"));
    }

    @Override
    public int getItemCount() {
        return record_itme.size();
    }
    /**
     * Non-static, so the click handler can read the adapter's myItemClickListener field.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        private TextView ItemTime;
        private TextView ItemName;

        public Viewholder(View itemView) {
            super(itemView);
            ItemTime = (TextView) itemView.findViewById(R.id.tv_lock_time);
            ItemName = (TextView) itemView.findViewById(R.id.tv_lock_user);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(myItemClickListener != null){
                        // getPosition is read when tapped, so recycled holders report the row they
                        // currently display.
                        myItemClickListener.onItemClick( view , getPosition());
                    }
                }
            });
        }

        /**
         * Returns the view that bind fills from ItemTime.
         */
        public TextView getTitle() {
            return ItemTime;
        }

        /**
         * Returns the view that bind fills from ItemName.
         */
        public TextView getText() {
            return ItemName;
        }



    }
}
