/*
 * Shows application entries, each a map with text keys plus numeric "id" and "status", inside a
 * left-swipe menu row with delete, through and refused actions. type is fixed at construction.
 * Type 1 hides all three actions, type 3 shows only delete, and any other type picks actions and
 * background from the entry's status 1, 2 or 3. Tapping delete reports the entry's id, and tapping
 * the row body reports its current adapter position, both through the onSwipeListener set with
 * setOnDelListener.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 多条目删除
 */

public class FullDelAdapter extends RecyclerView.Adapter<FullDelAdapter.FullDelDemoVH> {
    /**
     * The text keys must hold Strings, since they are cast directly. "id" and "status" are parsed
     * from toString, so a non-numeric value throws NumberFormatException.
     */
    private List<HashMap<String, Object>> list;
    private onSwipeListener mOnSwipeListener;
    private LayoutInflater mInfalter;
    private Context context;
    private Context mContext;
    private int Tag;
    private int type;
    /**
     * Overwritten at every bind; holds the status of the row bound last.
     */
    private int banckground;

    public FullDelAdapter(Context mContext, List<HashMap<String, Object>> list, int type) {
        mInfalter = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public FullDelDemoVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The applyitem root must be a SwipeMenuLayout, because onBindViewHolder casts itemView to
        // it.
        return new FullDelDemoVH(mInfalter.inflate(R.layout.applyitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FullDelDemoVH holder, int position) {
        // 每次绑定时设置侧滑属性：非iOS阻塞式，向左滑
        ((SwipeMenuLayout) holder.itemView).setIos(false)
                .setLeftSwipe(true);


        holder.apply_name.setText((String) list.get(position).get("trueName"));
        holder.apply_nickname.setText((String) list.get(position).get("userName"));
        holder.apply_note.setText((String) list.get(position).get("note"));
        holder.apply_account.setText((String) list.get(position).get("mobilePhone"));
        holder.apply_time.setText((String) list.get(position).get("applyTime"));
        // Stored on the holder so the delete listener reports the id of the entry currently bound
        // to this view.
        holder.id = Integer.parseInt(list.get(position).get("id").toString());

        banckground = Integer.parseInt(list.get(position).get("status").toString());


        // Example: type 2 with status 2 shows only delete, on the through background. Type 1 or 3
        // ignores status.
        if (type == 1) {
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvThrough.setVisibility(View.GONE);
            holder.tvRefused.setVisibility(View.GONE);
            holder.linearLayout.setBackgroundResource(R.mipmap.apply_background);
        } else if (type == 3) {
            holder.tvThrough.setVisibility(View.GONE);
            holder.tvRefused.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.linearLayout.setBackgroundResource(R.mipmap.apply_background);
        } else {
            // A status other than 1, 2 or 3 changes nothing, so the row keeps the visibility and
            // background left on the recycled holder.
            if (banckground == 1) {
                holder.tvDelete.setVisibility(View.GONE);
                holder.tvThrough.setVisibility(View.GONE);
                holder.tvRefused.setVisibility(View.GONE);
                holder.linearLayout.setBackgroundResource(R.mipmap.processed);
            } else if (banckground == 2) {

                holder.tvThrough.setVisibility(View.GONE);
                holder.tvRefused.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.VISIBLE);
                holder.linearLayout.setBackgroundResource(R.mipmap.through);

            } else if (banckground == 3) {
                holder.tvThrough.setVisibility(View.GONE);
                holder.tvRefused.setVisibility(View.GONE);
                holder.tvDelete.setVisibility(View.VISIBLE);
                holder.linearLayout.setBackgroundResource(R.mipmap.refused);

            }

        }


        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping delete does nothing.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(holder.id);
                }
            }
        });

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The position is read at click time, not captured at bind, so it is current even
                // after rows have shifted. It can be RecyclerView.NO_POSITION (-1) while the row
                // is being removed.
                mOnSwipeListener.onTop(holder.getAdapterPosition());
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FullDelDemoVH extends RecyclerView.ViewHolder {
        TextView tvDelete;
        TextView tvThrough;
        TextView tvRefused;


        private TextView apply_name, apply_nickname, apply_note, apply_account, apply_time;
        private LinearLayout linearLayout;
        private int id;


        public FullDelDemoVH(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            tvThrough = (TextView) view.findViewById(R.id.tv_through);
            tvRefused = (TextView) view.findViewById(R.id.tv_refused);
            apply_name = (TextView) view.findViewById(R.id.apply_name);
            apply_nickname = (TextView) view.findViewById(R.id.apply_nickname);
            apply_note = (TextView) view.findViewById(R.id.apply_note);
            apply_account = (TextView) view.findViewById(R.id.apply_account);
            apply_time = (TextView) view.findViewById(R.id.apply_time);
        }
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * onDel gets the entry's parsed "id" value; onTop gets the tapped row's adapter position.
     */
    public interface onSwipeListener {
        void onDel(int id);

        void onTop(int position);
    }
}
