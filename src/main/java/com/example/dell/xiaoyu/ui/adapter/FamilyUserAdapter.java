/*
 * Shows members in a list with a check icon per row, and keeps two maps keyed by list position for
 * which rows are checked and which are greyed out and not clickable. addData replaces the rows and
 * resets both maps to false. It then marks rows whose user id matches the second list as
 * unclickable, and rows matching the check list as checked. A row tap does not change any state;
 * it reports code 1 or 2 to the listener. State changes go through checked, checked2, update2 and
 * unSelected, which redraw single rows with a payload so only the check icon is refreshed.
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
import com.example.dell.xiaoyu.bean.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyUserAdapter extends RecyclerView.Adapter<FamilyUserAdapter.SimpleViewHolder> {
    private List<Member> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Keys are positions 0 to size-1 filled by init. Values are unboxed on read, so every bound
     * position needs an entry or the lookup throws NullPointerException.
     */
    public HashMap<Integer, Boolean> isSelected;// 用来记录是否被选中
    /**
     * True means the row is drawn grey and gets a click listener that does nothing.
     */
    public HashMap<Integer, Boolean> unSelected;// 用来记录是否不可选
    private boolean flag;

    public FamilyUserAdapter(Context mContext, OnItemClickListener onItemClickListener) {
        this.flag = false;
        this.mList = new ArrayList<>();
        this.isSelected = new HashMap<>();
        this.unSelected = new HashMap<>();
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
    }

    public void setPhoneEnable() {
        this.flag = true;
    }

    /**
     * Gives each current position an entry of false in both maps. It must run after mList holds
     * the new rows, as addData does, so the later id matching and binding find an entry for every
     * row.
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

    /**
     * Matching is by user id with nested loops, and every row with a matching id is marked.
     * Example: rows with ids A, B, C, mList3 [B] and mCheckList [C, A] give unSelected {1: true}
     * and isSelected {0: true, 2: true}. mList3 may be null, but mCheckList's size is read
     * unguarded, so it must not be null.
     */
    public void addData(List<Member> list, List<Member> mList3, List<Member> mCheckList) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        init();
        // A null or empty second list leaves every row selectable.
        if (mList3 != null && mList3.size() > 0) {
            int mList3Size = mList3.size();
            int mList2Size = mList.size();
            for (int i = 0; i < mList3Size; i++) {
                for (int j = 0; j < mList2Size; j++) {
                    if (mList3.get(i).getUser_id().equals(mList.get(j).getUser_id())) {
                        unSelected.put(j, true);
                    }
                }
            }
        }
        if (mCheckList.size() > 0) {
            int size = mCheckList.size();
            int listSize = mList.size();
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < listSize; j++) {
                    if (mCheckList.get(i).getUser_id().equals(mList.get(j).getUser_id())) {
                        isSelected.put(j, true);
                    }
                }
            }
        }
        // Full refresh, because both the rows and both maps have changed.
        notifyDataSetChanged();
    }

    /**
     * Holds the given list by reference and leaves both maps as they are.
     */
    public void update(List<Member> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Unchecks each row whose user id appears in ids. Payload "1" makes the bind redraw only the
     * check icon. Ids that match no row are ignored.
     */
    public void update2(String[] ids) {
        int size = ids.length;
        int listSize = mList.size();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < listSize; j++) {
                if (ids[i].equals(mList.get(j).getUser_id())) {
                    isSelected.put(j, false);
                    notifyItemChanged(j, "1");
                }
            }
        }
    }

    /**
     * Single-choice toggle. Example: rows 0 to 3 with row 1 checked; checked(3) unchecks row 1 and
     * checks row 3, and calling checked(3) again leaves no row checked.
     */
    public void checked(int position) {
        if (!isSelected.get(position)) {
            int listSize = mList.size();
            for (int j = 0; j < listSize; j++) {
                // The break stops after the first checked row found.
                if (isSelected.get(j)) {
                    isSelected.put(j, false);
                    notifyItemChanged(j, "1");
                    break;
                }
            }
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }

    /**
     * Multi-choice toggle; other rows keep their state.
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
     * Payload "2" takes the payload branch of onBindViewHolder, which redraws only the check icon.
     * The grey text and the inert click listener appear at the row's next full bind.
     */
    public void unSelected(int position) {
        unSelected.put(position, true);
        notifyItemChanged(position, "2");
    }


    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_department_user_select, parent, false);
        return new SimpleViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, final int position, @NonNull List payloads) {
        // An empty payload list means a full bind. Any payload ("1" or "2") redraws only the check
        // icon and skips the text, the avatar reload and the listeners.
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
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, final int position) {
        if (mList.size() > 0) {
            holder.title.setText(mList.get(position).getUsername());
            holder.title2.setVisibility(View.GONE);
            // Memory and disk caching are both off, so each bind fetches the avatar again, with
            // the default avatar shown until it arrives.
            Glide.with(mContext).load(mList.get(position).getUser_head_img())
                    .apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.ic_default_avatar))
                    .into(holder.iv_avatar);
            // Role code 1 shows the tag view and any other value hides it. Rows are recycled, so
            // both branches are needed.
            if (mList.get(position).getRole_code() == 1) {
                holder.tag.setVisibility(View.VISIBLE);
            } else {
                holder.tag.setVisibility(View.GONE);
            }
            if (isSelected != null) {
                if (isSelected.get(position)) {
                    holder.iv_gou.setBackgroundResource(R.drawable.main_gou);
                } else {
                    holder.iv_gou.setBackgroundResource(R.drawable.main_empty);
                }
            }


            // Each branch sets both the text colour and the listener, so a recycled row never
            // keeps the state of the member it showed before.
            if (unSelected.get(position)) {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.btn_gray_unpress));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Reports 2 if the row is checked now and 1 otherwise. The position is
                            // the one captured at this bind.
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

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private TextView title;
        private TextView tag;
        private TextView title2;
        private TextView phone;
        private ImageView iv_gou;

        SimpleViewHolder(View view) {
            super(view);
            iv_avatar = view.findViewById(R.id.img_user_select_head);
            title = view.findViewById(R.id.tv_user_select_name);
            title2 = view.findViewById(R.id.tv_user_select_department);
            iv_gou = view.findViewById(R.id.img_user_select_gou);
            phone = view.findViewById(R.id.tv_user_select_phone);
            tag = view.findViewById(R.id.tv_user_select_master);
        }
    }

    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        /**
         * tag is 1 for a row that was unchecked when tapped and 2 for one that was checked.
         */
        void click(Member user, int position, int tag);
    }
}
