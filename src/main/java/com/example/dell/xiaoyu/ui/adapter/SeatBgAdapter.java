/*
 * Shows a fixed list of five background styles, each with a label, a normal image and a
 * highlighted image, and tracks which ones are checked. The constructor takes the already chosen
 * styles as 1-based number strings, and init turns them into the per-position isSelected map.
 * Clicks are only reported to the caller. The caller toggles a row through checked, which triggers
 * a payload bind that swaps just the check mark and image. clearInit unchecks everything with a
 * full refresh.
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
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.DeviceUtils;
import com.example.dell.xiaoyu.ui.other.CornerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeatBgAdapter  extends RecyclerView.Adapter<SeatBgAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * datas, res and res1 are parallel arrays indexed by position, holding the label, the
     * unchecked image and the checked image.
     */
    private String[] datas = {"敲窗版","跳舞版","喝水版","扭一扭版","跳一跳版"};
    private int[] res = {R.drawable.long_time_bg1,R.drawable.long_time_bg2,R.drawable.long_time_bg3,R.drawable.long_time_bg4,R.drawable.long_time_bg5};
    private int [] res1 = {R.drawable.long_time_bg11,R.drawable.long_time_bg22,R.drawable.long_time_bg33,R.drawable.long_time_bg44,R.drawable.long_time_bg55};

    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    private CornerTransform transformation;
    // 用来控制每一项的选中状况
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private boolean flag = false;
    private List<String> selected=new ArrayList<>();

    @Override
    public long getItemId(int position) {
        // Positions never change, so the position itself serves as a stable id.
        return position;
    }

    public SeatBgAdapter(Context context, List<String> result, OnItemClickLitener onItemClickLitener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mOnItemClickLitener = onItemClickLitener;
        transformation = new CornerTransform(context, DensityUtils.dp2px(context, 10));
        transformation.setExceptCorner(false, false, true, true);
        selected.addAll(result);
        init();
    }

    public void init(){
        for (int i = 0; i <datas.length; i++) {
            // Style numbers are 1-based, so a result of "2" and "5" checks positions 1 and 4.
            if(selected.contains(String.valueOf(i+1))){
                isSelected.put(i, true);
                continue;
            }
            isSelected.put(i, false);
        }
    }

    /**
     * 清空选择
     */
    public void clearInit(){
        for (int i = 0; i <datas.length; i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void checked(int position){
        // Only positions 0 to 4 have entries in isSelected, so position must fall within the five
        // items.
        if (!isSelected.get(position)) {
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        // The non-null payload routes the bind to the partial path, which redraws only the check
        // mark and image.
        notifyItemChanged(position,"1");
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload skips the full bind and only re-applies the selection state.
        if (payloads.isEmpty()) {
            //存放的payloads集合为空时调用
            onBindViewHolder(holder, position);
        } else if(isSelected!=null) {
            if (isSelected.get(position)) {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                holder.iv.setImageResource(res1[position]);
            } else {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                holder.iv.setImageResource(res[position]);
            }
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ViewGroup.LayoutParams imgParams = holder.iv.getLayoutParams();
        int dpWidth=15;
        int paddingLeft=14;
        int screenWidth = DeviceUtils.getScreenSize(mContext)[0] - paddingLeft * 2;
        // Width is the screen width less 28, plus 15, halved. The sum is halved in integer
        // arithmetic before becoming a float, so 360 from getScreenSize gives (332 + 15) / 2 =
        // 173. That value is then converted from dp to pixels.
        float dp = (screenWidth + dpWidth) / 2;
        imgParams.width = DensityUtils.dp2px(mContext, dp);

        holder.iv.setImageResource(res[position]);
        holder.tv.setText(datas[position]);
        // The click reports the position captured at bind time; toggling is left to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
        if(isSelected!=null){
            if (isSelected.get(position)) {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                holder.iv.setImageResource(res1[position]);
            } else {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                holder.iv.setImageResource(res[position]);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_seat_bg, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv,iv_gou;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv =  itemView.findViewById(R.id.item_seat_txt);
            iv = itemView.findViewById(R.id.item_seat_img);
            iv_gou=itemView.findViewById(R.id.img_item_seat_gou);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }
}
