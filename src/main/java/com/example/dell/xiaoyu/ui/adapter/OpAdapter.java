/*
 * Shows operation records as rows with an icon, title and time, and hands a tapped record to an
 * OnItemClickLitener as a map of strings. setData() replaces the list and addData() appends to it,
 * each redrawing all rows. The icon is chosen from messageType and, for lock records, from the
 * Type text.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpAdapter extends RecyclerView.Adapter<OpAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HashMap<String, Object>> mDatas = new ArrayList<>();

    private OnItemClickLitener mOnItemClickLitener;

    //define interface
    public interface OnItemClickLitener {
        void onItemClick(HashMap<String, String> map);

    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public OpAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the records and redraws; addData() instead appends a further page.
     */
    public void setData(List<HashMap<String, Object>> data) {
        if (mDatas.size() > 0) mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<HashMap<String, Object>> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // ItemName, Type, ItemTime2 and messageType must be present and non-null in every entry,
        // since toString is called on each.
        String title = mDatas.get(position).get("ItemName").toString();
        String type = mDatas.get(position).get("Type").toString();
        String ItemTime = mDatas.get(position).get("ItemTime2").toString();
        String message_type = mDatas.get(position).get("messageType").toString();


        // messageType 1 picks the closed or open lock icon by what the Type text contains; 2 gets
        // the device icon, and any other value the warning icon.
        if (message_type.equals("1")) {
            if (type.contains("关锁")) {
                holder.type.setImageResource(R.drawable.lock_off_icon);
            } else if (type.contains("开锁")) {
                holder.type.setImageResource(R.drawable.lock_on_icon);

            }
        } else if (message_type.equals("2")) {
            holder.type.setImageResource(R.drawable.device_message_icon);
        } else {
            holder.type.setImageResource(R.drawable.warn_message_icon);
        }
        holder.title.setText(title);
        holder.record_date.setText(ItemTime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the one from bind, so the record
                // matches the row even after items move; NO_POSITION, reported while the row has
                // no current position, is ignored.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickLitener == null || pos == RecyclerView.NO_POSITION) return;
                HashMap<String, String> map = new HashMap<>();
                // Copies the record into a new map of strings, keeping null values as null, so
                // changes the listener makes to the map do not reach the adapter's list.
                for (Map.Entry<String, Object> e : mDatas.get(pos).entrySet()) {
                    map.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
                }
                mOnItemClickLitener.onItemClick(map);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.item_op_record, parent, false);

        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView type;
        TextView record_date;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.op_title);
            type = (ImageView) view.findViewById(R.id.op_type_iv);
            record_date = view.findViewById(R.id.item_record_date);

        }
    }
}
