/*
 * Lists text entries, each with a delete icon. Tapping the icon calls click(position) on the
 * listener, and tapping the text calls update(position). The list given to the constructor is held
 * by reference, and update clears and refills it in place before redrawing every row.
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
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FingerAdapter extends RecyclerView.Adapter<FingerAdapter.SimpleViewHolder> {

    private List<String> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private MyItemClickListener myItemClickListener;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference and must be non-null, since update clears it and getItemCount
     * reads its size.
     */
    public FingerAdapter(Context mContext, OnItemClickListener onItemClickListener, ArrayList<String> mList) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.mList = mList;
    }

    /**
     * Refilling in place means the caller's list object also holds the new entries. The full
     * redraw rebinds every row so the positions in the listeners match the new contents.
     */
    public void update(ArrayList<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_finger_list, parent, false);
        return new SimpleViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, final int position) {
        if (mList.size() > 0) {
            holder.tv_finger.setText(mList.get(position));
            // The position is captured at bind time; the listener gets the row's index as of the
            // last bind.
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.click(position);
                    }
                }
            });

            holder.tv_finger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.update(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(MyItemClickListener onItemClickListener) {
        this.myItemClickListener = onItemClickListener;
    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_del;
        private TextView tv_finger;

        SimpleViewHolder(View view) {
            super(view);
            iv_del = view.findViewById(R.id.iv_finger_del);
            tv_finger = view.findViewById(R.id.tv_finger);
        }
    }

    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        /**
         * Called when a row's delete icon is tapped.
         */
        void click(int position);

        /**
         * Called when a row's text is tapped.
         */
        void update(int position);

    }
}
