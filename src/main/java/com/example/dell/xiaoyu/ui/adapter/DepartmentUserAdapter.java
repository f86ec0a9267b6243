/*
 * Backs a person picker built on two per-position flag maps: isSelected marks rows that show a
 * tick, and unSelected marks rows that are greyed out and ignore taps. addData resets both maps
 * and disables every row whose user_id appears in the value list, plus the first role code 1 row
 * when isLeaderSelect is set. A tap does not change the tick itself; it reports the row to the
 * listener with 1 if the row is unticked and 2 if it is ticked, and the listener is expected to
 * call checked or checked2. Those methods and update2 use the payload "1" so that only the tick
 * image is redrawn.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartmentUserAdapter extends RecyclerView.Adapter<DepartmentUserAdapter.SimpleViewHolder> {

    private List<DepartmentUsertCode> mList = new ArrayList<>();//适配器显示数据
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Public so that callers can read which positions are ticked; the keys are row indexes into
     * mList.
     */
    public HashMap<Integer, Boolean> isSelected = new HashMap<>();
    public HashMap<Integer, Boolean> unSelected = new HashMap<>();

    /**
     * Only addData sets this, and only to true, when num is 5. In that mode checked does not
     * untick other rows.
     */
    private boolean isMulti = false;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView title2;
        private ImageView iv_avatar;
        private ImageView iv_gou;

        SimpleViewHolder(View view) {
            super(view);
            iv_avatar = view.findViewById(R.id.img_user_select_head);
            title = view.findViewById(R.id.tv_user_select_name);
            title2 = view.findViewById(R.id.tv_user_select_department);
            iv_gou = view.findViewById(R.id.img_user_select_gou);
        }
    }

    public DepartmentUserAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Gives each index from 0 to size−1 a false entry in both maps, so bind and checked find a
     * value for every row.
     */
    private void init() {
        isSelected.clear();
        unSelected.clear();

        for (int i = 0; i < mList.size(); i++) {
            isSelected.put(i, false);
        }

        for (int i = 0; i < mList.size(); i++) {
            unSelected.put(i, false);
        }

    }

    public void addData(List<DepartmentUsertCode> data, List<DepartmentUsertCode> value, boolean isLeaderSelect, int num) {
        // Copies data, so later changes to the caller's list do not affect the rows.
        mList = new ArrayList<>(data);
        init();

        if (num == 5) {
            isMulti = true;
        }

        if (value.size() > 0) {
            int size1 = value.size();
            int size2 = mList.size();
            for (int i = 0; i < size1; i++) {
                for (int j = 0; j < size2; j++) {
                    // Rows whose user_id matches any entry in value become disabled. For example,
                    // if value holds the user of row 3, that row is drawn grey and its taps are
                    // ignored.
                    if (value.get(i).getUser_id().equals(mList.get(j).getUser_id())) {
                        unSelected.put(j, true);
                    }
                }
            }
        }

        // The break means only the first row with role code 1 is disabled.
        if (isLeaderSelect) {
            int size3 = mList.size();
            for (int j = 0; j < size3; j++) {
                if (mList.get(j).getRole_code() == 1) {
                    unSelected.put(j, true);
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Replaces the list reference without resetting either map, so each position in the new list
     * needs an entry left by an earlier addData.
     */
    public void update(List<DepartmentUsertCode> data) {

        mList = data;

        notifyDataSetChanged();

    }

    /**
     * Unticks every row whose user_id matches an id in s. If a user appears in several rows, each
     * of those rows is unticked and redrawn.
     */
    public void update2(String[] s) {
        int size1 = s.length;
        int size2 = mList.size();
        for (int i = 0; i < size1; i++) {
            for (int j = 0; j < size2; j++) {
                if (s[i].equals(mList.get(j).getUser_id())) {
                    isSelected.put(j, false);
                    notifyItemChanged(j, "1");
                }
            }
        }
    }


    /**
     * Single-select mode: before ticking this row, it unticks the first other ticked row it finds,
     * so at most one row stays ticked. For example, with row 2 ticked, checked(5) unticks row 2
     * and ticks row 5. Calling it on a ticked row just unticks that row.
     */
    public void checked(int position) {
        if (!isSelected.get(position)) {
            if (!isMulti) {
                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    if (isSelected.get(i)) {
                        isSelected.put(i, false);
                        notifyItemChanged(i, "1");
                        break;
                    }
                }
            }
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }

    /**
     * Toggles the tick whatever the isMulti setting.
     */
    public void checked2(int position) {
        if (!isSelected.get(position)) {
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }


    /**
     * Any non-empty payload, including "2", takes the partial bind, which redraws only the tick.
     * The grey title and the blocked tap therefore appear on the next full bind.
     */
    public void unSelected(int position) {
        unSelected.put(position, true);
        notifyItemChanged(position, "2");
    }

    @NonNull
    @Override
    public DepartmentUserAdapter.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_department_user_select, parent, false);
        return new DepartmentUserAdapter.SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full bind. Otherwise only the tick image is refreshed,
        // from isSelected.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (isSelected != null) {
                if (isSelected.get(position)) {
                    holder.iv_gou.setBackgroundResource(R.drawable.main_gou);
                } else {
                    holder.iv_gou.setBackgroundResource(R.drawable.main_empty);
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final DepartmentUserAdapter.SimpleViewHolder holder, final int position) {
        if (mList.size() > 0) {
            holder.title.setText(mList.get(position).getTrue_name());
            holder.title2.setText(mList.get(position).getDepartment_name());
            Glide.with(mContext)
                    .load(mList.get(position).getUser_head_img())
                    .apply(
                            RequestOptions.skipMemoryCacheOf(true)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .placeholder(R.drawable.ic_default_avatar))
                    .into(holder.iv_avatar);

            if (isSelected != null) {
                if (isSelected.get(position)) {
                    holder.iv_gou.setBackgroundResource(R.drawable.main_gou);
                } else {
                    holder.iv_gou.setBackgroundResource(R.drawable.main_empty);
                }
            }

            // Disabled rows get a listener that does nothing. It replaces whatever listener a
            // recycled holder still had, so tapping the row has no effect.
            if (unSelected.get(position)) {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.btn_gray_unpress));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        return;
                    }
                });


            } else {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // The flag is read when the tap happens, so it reflects any checked
                            // calls made since the bind.
                            if (isSelected.get(position)) {
                                onItemClickListener.click(mList.get(position), position, 2);
                            } else {
                                onItemClickListener.click(mList.get(position), position, 1);
                            }
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public interface OnItemClickListener {
        void click(DepartmentUsertCode node, int position, int num);
    }
}
