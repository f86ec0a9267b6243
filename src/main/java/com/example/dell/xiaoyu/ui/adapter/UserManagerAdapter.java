/*
 * Renders users from string maps handed in through setData, showing name, avatar, an admin badge,
 * a department and an access description. onBindViewHolder builds that description from user_type,
 * weekly_setup and the begin and end times. Because holders are recycled, each bind sets every
 * view it can toggle back to a known visible or gone state. Two StringBuilder fields are shared
 * across binds, and each is trimmed back after use so the next row starts clean. A tapped row
 * passes its map to the listener registered through setOnItemClickLitener.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserManagerAdapter extends RecyclerView.Adapter<UserManagerAdapter.MyViewHolder> {


    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    private List<HashMap<String, String>> mDatas = new ArrayList<HashMap<String,String>>();
    /**
     * This builder always keeps its fixed two-character prefix, because each weekly bind appends
     * day labels and then deletes back to index 2.
     */
    private StringBuilder sb = new StringBuilder("每周");
    /**
     * This scratch builder holds the time text for one row and is emptied straight after being
     * copied into a view.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    public interface OnItemClickLitener {
        void onItemClick(HashMap<String, String> data);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public UserManagerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not appear until setData runs again; a null argument throws at addAll.
     */
    public void setData(List<HashMap<String, String>> data) {
        if(mDatas.size()>0)
            mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv.setText(mDatas.get(position).get("user_name"));

        // Both caches are skipped, so every bind downloads the avatar again behind the default
        // placeholder.
        Glide.with(mContext).load(mDatas.get(position).get("user_img"))
                .apply(RequestOptions.skipMemoryCacheOf(true)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .placeholder(R.drawable.ic_default_avatar)).into(holder.show);

        // Only "1" dims the avatar to 0.6, and any other value shows it at full opacity; every map
        // must contain expired, or equals is called on null.
        if(mDatas.get(position).get("expired").equals("1"))
            holder.show.setAlpha(0.6f);
        else
            holder.show.setAlpha(1.0f);

        // This layout never shows the multi-line right panel, so the single panel is forced
        // visible on each bind.
        holder.multi_right.setVisibility(View.GONE);
        holder.single_right.setVisibility(View.VISIBLE);

        // An Itemtext equal to the primary-admin label takes precedence over everything else: it
        // shows the badge and the unrestricted text and never reads user_type.
        if (mDatas.get(position).get("Itemtext").equals("主管理员")) {
            holder.tv_master.setVisibility(View.VISIBLE);
            holder.tv_master.setText("管理员");
            holder.l1.setText("无限制");
            holder.l2.setVisibility(View.GONE);
            holder.l3.setVisibility(View.GONE);
        } else {
            // The badge is hidden first so a recycled holder that showed it for an admin does not
            // keep it for an ordinary user.
            holder.tv_master.setVisibility(View.GONE);
            if (mDatas.get(position).get("Itemtext").equals("管理员")) {
                holder.tv_master.setVisibility(View.VISIBLE);
                holder.tv_master.setText("管理员");
            }
            // Types "1" and "11" are unrestricted and hide the schedule lines; "2" is recurring;
            // any other type falls to the temporary branch.
            if (mDatas.get(position).get("user_type").equals("1") || mDatas.get(position).get("user_type").equals("11")) {
                holder.l1.setText("无限制");
                holder.l2.setVisibility(View.GONE);
                holder.l3.setVisibility(View.GONE);
            } else if (mDatas.get(position).get("user_type").equals("2")) {
                holder.l1.setText("经常");
                holder.l2.setVisibility(View.VISIBLE);
                holder.l3.setVisibility(View.VISIBLE);
//                根据周设置设置重复的时间星期，七位
//                长度为7位，第0位是周日，1-6为一，二，三..周六
                String temp = String.format("%07d", Integer.parseInt(mDatas.get(position).get("weekly_setup")));
                // The loop starts at index 1 because Sunday sits at index 0 and is added after
                // Saturday, so the days read Monday to Sunday.
                for (int i = 1; i < temp.length(); i++) {
                    if (temp.charAt(i) == '1') {
                        switch (i) {
                            case 1:
                                sb.append("一、");
                                break;
                            case 2:
                                sb.append("二、");
                                break;
                            case 3:
                                sb.append("三、");
                                break;
                            case 4:
                                sb.append("四、");
                                break;
                            case 5:
                                sb.append("五、");
                                break;
                            case 6:
                                sb.append("六、");
                                break;
                        }
                    }
                }
                if (temp.charAt(0) == '1') {
                    sb.append("日、");
                }
                // Dropping the last character removes the trailing separator; in the "0000101"
                // example the line ends with the labels for Thursday and Saturday.
                holder.l2.setText(sb.toString().substring(0, sb.toString().length() - 1));
                sb.delete(2, sb.toString().length());

                // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" value give "HH:mm", so the line
                // reads as a daily window; shorter strings throw StringIndexOutOfBoundsException.
                stringBuilder.append(mDatas.get(position).get("begin_time").substring(11, 16)).append("-")
                        .append(mDatas.get(position).get("end_time").substring(11, 16));
                holder.l3.setText(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.toString().length());

            } else {
                // For temporary access the first 16 characters keep the date plus hours and
                // minutes of the start and end.
                holder.l1.setText("临时");
                holder.l2.setVisibility(View.VISIBLE);
                holder.l3.setVisibility(View.VISIBLE);
                holder.l2.setText(mDatas.get(position).get("begin_time").substring(0, 16));
                stringBuilder.append("至").append(mDatas.get(position).get("end_time").substring(0, 16));
                holder.l3.setText(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.toString().length());
            }
        }

        // Both outcomes are set explicitly so a recycled row never shows another user's
        // department.
        if( mDatas.get(position).get("departmentName")!=null){
            holder.department.setVisibility(View.VISIBLE);
            holder.department.setText( mDatas.get(position).get("departmentName"));
        }
        else
            holder.department.setVisibility(View.GONE);


        // A listener set after rows are bound only reaches rows bound later, so register it before
        // calling setData.
        if (mOnItemClickLitener != null)
        {
            holder.show_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(mDatas.get(position));
                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_single_textview, parent,
                false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv, type, l1, l2, l3, tv_master, department;
        LinearLayout show_item, single_right, multi_right;
        ImageView show;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.id_tv);
            show_item = (LinearLayout) view.findViewById(R.id.show_item);
            show = (ImageView) view.findViewById(R.id.show);
            type = (TextView) view.findViewById(R.id.Itemtext);
            department = (TextView) view.findViewById(R.id.id_department_tv);
            single_right = (LinearLayout) view.findViewById(R.id.item_single_right);
            multi_right = (LinearLayout) view.findViewById(R.id.item_multi_right);
            l1 = (TextView) view.findViewById(R.id.line_one);
            l2 = (TextView) view.findViewById(R.id.line_two);
            l3 = (TextView) view.findViewById(R.id.line_three);
            tv_master = (TextView) view.findViewById(R.id.id_master);

        }
    }

}
