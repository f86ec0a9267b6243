/*
 * Lists log records, each shown as a date line and a message line in a plain list. Rows only grow
 * through setData, and each bind reads the record at the bound position.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LogItem;

import java.util.ArrayList;
import java.util.List;

public class PlaceItemRecordAdapter extends RecyclerView.Adapter<PlaceItemRecordAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<LogItem> mDatas = new ArrayList<>();// 数据源

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView content;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.item_record_date);
            content = itemView.findViewById(R.id.item_record_content);
        }
    }

    // 构造函数，初始化上下文
    public PlaceItemRecordAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    // 追加数据
    public void setData(List<LogItem> data) {
        // Rows are appended, not replaced, so passing the same list twice shows each record twice;
        // nothing here removes rows.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 获取所绑定数据的条数
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 将控件在这里绑定，然后将相应的数据源传入。
     * 先取出数据源中的数据，然后获取布局文件中的控件，进行相应的显示。
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.date.setText(mDatas.get(position).getAddTime());
        holder.content.setText(mDatas.get(position).getMsg());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_record_list, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

}
