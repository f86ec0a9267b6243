/*
 * Shows EnterpriseType entries by name, with a tick image on the entry whose id matches currentId.
 * update(List) replaces the entries, while update(String) only moves the tick, and both redraw
 * every row. Clicking a row passes its id as a string, together with its type name, to the
 * OnItemClickListener given in the constructor.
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
import com.example.dell.xiaoyu.bean.EnterpriseType;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RightAdapter.SimpleViewHolder>{
    private Context mContext;
    private MyItemClickListener myItemClickListener;
    private OnItemClickListener onItemClickListener;

    private List<EnterpriseType> mList = new ArrayList<>();
    private LayoutInflater  inflater;
    /**
     * Holds the ticked entry's id as text; it stays null until update(String) is called, and no
     * row matches null, so no tick shows.
     */
    private String currentId;

    public RightAdapter(Context context,OnItemClickListener itemClickListener,List<EnterpriseType> list) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.onItemClickListener=itemClickListener;
        mList.addAll(list);
    }

    public void update(List<EnterpriseType> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Moves only the tick; the list contents stay the same.
     */
    public void update(String  current) {
        currentId=current;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RightAdapter.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_right_list, viewGroup, false);
        return new RightAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RightAdapter.SimpleViewHolder viewHolder, final int i) {
        if (mList.size()>0){
            viewHolder.authName.setText(mList.get(i).getEnterprise_type_name());
            // Ids are compared as text: getId is turned into a string with String.valueOf, so an
            // id of 7 matches currentId "7".
            if(String.valueOf(mList.get(i).getId()).equals(currentId)){
                viewHolder.gou.setVisibility(View.VISIBLE);
            }else {
                viewHolder.gou.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null) {
                        // The id is sent as a string built by concatenation, which is the same
                        // text form used in the currentId comparison.
                        onItemClickListener.clickDetail(mList.get(i).getId()+"",mList.get(i).getEnterprise_type_name());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.myItemClickListener = itemClickListener;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView authName;
        private ImageView gou;
        SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            authName=itemView.findViewById(R.id.item_right_name);
            gou=itemView.findViewById(R.id.item_right_gou);
        }
    }

    public interface OnItemClickListener {
        void clickDetail(String id,String authName);
    }
}
