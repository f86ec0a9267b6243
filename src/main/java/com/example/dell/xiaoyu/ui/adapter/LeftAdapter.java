/*
 * Shows a list of ListBean names and highlights the selected entries in one of two styles. After
 * setFlag, a selected row shows the gou image. Otherwise a selected row shows a marker view and a
 * grey background. The divider under each row depends on its position and on whether the next
 * entry is selected, and setIsLineVisible keeps the divider shown even above selected rows. The
 * list is held by reference, so selection changes appear only after the caller notifies the
 * adapter; taps go to the OnItemClickListener passed to the constructor.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ListBean;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.List;

public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.SimpleViewHolder> {
    private MyItemClickListener myItemClickListener;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private List<ListBean> mList;
    /**
     * Can only be switched on, never back off; rows already on screen keep the old style until
     * they are rebound.
     */
    private boolean flag = false;
    /**
     * When false, the divider above a selected row is hidden so the divider does not show against
     * the selected row's grey background.
     */
    private boolean line = false;

    public LeftAdapter(Context context, OnItemClickListener onItemClickListener, List<ListBean> list) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
        this.mList = list;
    }
    public void setFlag() {
        flag = true;
    }

    public void setIsLineVisible() {
        line = true;
    }


    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_left_list, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // Bind runs only for positions below getItemCount, which is the list size, so this guard
        // never skips a real row.
        if (mList.size() > 0) {
            holder.authName.setText(mList.get(position).getName());
            // Each branch sets both the shown and hidden state, because a recycled holder may
            // still carry the previous row's highlight; in flag mode the marker view and
            // background are left as the layout inflated them.
            if (mList.get(position).isSelect()) {
                if (flag) {
                    holder.gou.setVisibility(View.VISIBLE);
                } else {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_F2));
                }
            } else {
                if (flag) {
                    holder.gou.setVisibility(View.GONE);
                } else {
                    holder.view.setVisibility(View.INVISIBLE);
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
            }
            if (!line) {
                // The position bound keeps get(position + 1) in range; for example, with rows A, B
                // (selected), C and line false, A's divider is hidden, B's is shown and C's is
                // hidden because C is the last row.
                if (position < mList.size() - 1 && mList.get(position + 1).isSelect()) {
                    holder.line.setVisibility(View.GONE);
                }
            }
            // Decides the divider last: the final row never shows it and every other row shows it,
            // except the row above a selected one while line is false.
            if (position == mList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else if (line || !mList.get(position + 1).isSelect()) {
                holder.line.setVisibility(View.VISIBLE);
            }
            // The position is captured at bind time, so after the list changes the adapter must be
            // notified for taps to report the right index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.click(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void click(int position);
    }

    /**
     * Finds every row view once, when the holder is created, so binding only changes visibility,
     * text and colour.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView authName;
        private View view;
        private LinearLayout ll;
        private ImageView gou;
        private View line;

        SimpleViewHolder(View itemView) {
            super(itemView);
            authName = (TextView) itemView.findViewById(R.id.item_left_name);
            view = itemView.findViewById(R.id.item_left_selected_view);
            ll = (LinearLayout) itemView.findViewById(R.id.item_left_bg);
            gou = (ImageView) itemView.findViewById(R.id.item_left_gou);
            line = itemView.findViewById(R.id.item_left_line);
        }
    }
}
