/*
 * Lists article types as rows and highlights the one whose id equals the typeId passed in. Two
 * independent modes sit on top of this. flag turns on a selection mode with checkmarks, and flag2
 * shows an update label; each appears only on rows with a non-empty device code. edit, unEdit,
 * checked and checkedAll notify with payload "1", while update and unUpdate use payload "2", and
 * the payload bind redraws only the part that payload names. The row list is fixed at
 * construction, so the positions that edit fills in isSelected cover every row.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ArticleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleTypeAdapter extends RecyclerView.Adapter<ArticleTypeAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Copied from the constructor argument and not changed afterwards.
     */
    private List<ArticleType> mDatas = new ArrayList<>();
    /**
     * Maps position to checked state for selection mode. Entries exist only after edit or
     * checkedAll has run.
     */
    private HashMap<Integer,Boolean> isSelected = new HashMap<>();
    /**
     * True while selection mode is on. It also turns off the highlight on typeId's row.
     */
    private boolean flag = false;
    /**
     * True while update labels are shown on rows that have a device code.
     */
    private boolean flag2 = false;
    /**
     * Id of the type to highlight. A null value highlights no row.
     */
    private String typeId;

    public ArticleTypeAdapter(Context context, List<ArticleType> datas, OnItemClickLitener onItemClickLitener, String typeId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas.addAll(datas);
        this.mOnItemClickLitener = onItemClickLitener;
        this.typeId = typeId;
    }


    public interface OnItemClickLitener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //编辑
    public void edit(int index){
        // Opens selection mode with only index checked. For example, with 4 rows, edit(2) stores
        // {0:false, 1:false, 2:true, 3:false}.
        flag = true;
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if(index == i){
                isSelected.put(i,true);
            }else {
                isSelected.put(i,false);
            }
        }
        // Payload "1" routes to the checkmark branch of the payload bind.
        notifyItemRangeChanged(0, mDatas.size(),"1");
    }

    //取消编辑
    public void unEdit(){
        flag = false;
        notifyItemRangeChanged(0, mDatas.size(),"1");
    }

    //更新
    public void update(){
        // Payload "2" routes to the update-label branch, leaving the checkmarks and highlight
        // untouched.
        flag2 = true;
        notifyItemRangeChanged(0, mDatas.size(),"2");
    }

    //取消更新
    public void unUpdate(){
        flag2 = false;
        notifyItemRangeChanged(0, mDatas.size(),"2");
    }

    //选择
    public void checked(int position){
        // Expects edit or checkedAll to have stored an entry for position first, because the value
        // is unboxed. It then flips that entry.
        if(!isSelected.get(position)){
            isSelected.put(position,true);
        }else if(isSelected.get(position)){
            isSelected.put(position,false);
        }

        notifyItemChanged(position,"1");

    }

    //全选
    public void checkedAll(){
        // Checks every row but does not turn on selection mode by itself.
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
                isSelected.put(i,true);
        }
        notifyItemRangeChanged(0, mDatas.size(),"1");
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position,List<Object> payloads) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);

        }else {
            // Only the first payload is read. Anything other than "1" is handled as the
            // update-label case.
            if(payloads.get(0).toString().equals("1")){
                if(flag){
                    // In selection mode, typeId's row is switched to the plain style. When the
                    // mode ends, the else branch calls changeStyle, which restores the highlight.
                    if (typeId != null && typeId.equals(mDatas.get(position).getId())){
                        holder.ll.setBackgroundResource(R.drawable.corners_bg);
                        holder.tv.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                        holder.tv_update.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                    }
                    // Rows with an empty or null device code get no checkmark.
                    if(!TextUtils.isEmpty(mDatas.get(position).getDeviceCode())){
                        holder.iv_gou.setVisibility(View.VISIBLE);
                        if(isSelected != null) {
                            if (isSelected.get(position)) {
                                holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                            }else {
                                holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                            }
                        }
                    }else{
                        holder.iv_gou.setVisibility(View.GONE);
                    }

                }else{
                    changeStyle(holder, position);
                    holder.iv_gou.setVisibility(View.GONE);
                }
            }else{
                if(flag2){
                    if(!TextUtils.isEmpty(mDatas.get(position).getDeviceCode())){
                        holder.tv_update.setVisibility(View.VISIBLE);
                    }else{
                        holder.tv_update.setVisibility(View.GONE);
                    }

                }else{
                    holder.tv_update.setVisibility(View.GONE);
                }
            }

        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A full bind sets the name and then resets checkmark, update label and style, because
        // holders are reused across rows.
        holder.tv.setText(mDatas.get(position).getContent());


        // Click listeners are set only on a full bind and capture this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });


        if(flag){
            if(!TextUtils.isEmpty(mDatas.get(position).getDeviceCode())){
                holder.iv_gou.setVisibility(View.VISIBLE);
                if(isSelected != null) {
                    // Unboxes the entry, which edit has stored for every row.
                    if (isSelected.get(position)) {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                    }else {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                    }
                }
            }else{
                holder.iv_gou.setVisibility(View.GONE);
            }

        }else{
            holder.iv_gou.setVisibility(View.GONE);
        }

        if(flag2){
            if(!TextUtils.isEmpty(mDatas.get(position).getDeviceCode())){
                holder.tv_update.setVisibility(View.VISIBLE);
            }else{
                holder.tv_update.setVisibility(View.GONE);
            }

        }else{
            holder.tv_update.setVisibility(View.GONE);
        }

        // On a full bind the highlight is applied after the mode checks; edit mode draws it plain.
        changeStyle(holder, position);

    }

    /**
     * Called on every full bind and when selection mode ends through payload "1". It leaves each
     * row either highlighted or plain.
     */
    private void changeStyle(MyViewHolder holder, int position) {
        // A null typeId or edit mode highlights no row; otherwise the row whose id equals typeId
        // gets the green background and white text.
        if (!flag && typeId != null && typeId.equals(mDatas.get(position).getId())){
            holder.ll.setBackgroundResource(R.drawable.corner_bg_green);
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_update.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.ll.setBackgroundResource(R.drawable.corners_bg);
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.textcolor));
            holder.tv_update.setTextColor(mContext.getResources().getColor(R.color.textcolor));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;

        // Inflated with attachToRoot set to false because RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_article_type, parent, false);
        holder = new MyViewHolder(view);


        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView tv_update;
        ImageView iv_gou;
        LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);

            tv = (TextView) view.findViewById(R.id.item_article_type_name);
            tv_update = (TextView) view.findViewById(R.id.item_article_type_update);
            iv_gou = (ImageView) view.findViewById(R.id.img_item_article_type_gou);
            ll = (LinearLayout) view.findViewById(R.id.item_article_ll);

        }
    }


}
