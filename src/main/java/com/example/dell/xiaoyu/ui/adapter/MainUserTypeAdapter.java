/*
 * Lists companies and families as selectable rows, each with a logo and name, and marks the row
 * whose code matches the current code with a color, bold text and a visible extra image. setData()
 * stores the list and code, and update() redraws; onBindViewHolder decides per row whether it is a
 * company or a family and whether it is selected. Taps are passed to one listener with the row
 * position.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MainUserTypeAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and null until setData() runs, so setData() must come before the view asks
     * for the item count.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private Context context;
    private MyItemClickListener myItemClickListener;
    private String code;

    public MainUserTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy and does not redraw; call update()
     * afterwards.
     */
    public void setData(ArrayList<HashMap<String, Object>> listItem,String code){
        this.listItem = listItem;
        this.code = code;
    }

    public void update(){
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pop, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // A row counts as a company whenever company_name is non-null; any other row is read as a
        // family and must carry family_name and family_code.
        if (listItem.get(position).get("company_name")!=null) {
            //企业
            viewHolder.mTextView.setText(listItem.get(position).get("company_name").toString());
            // Memory and disk caching are both off, so the logo is fetched again on every bind;
            // the company placeholder shows while loading and on error.
            Glide.with(context)
                    .load(listItem.get(position).get("logo"))
                    .apply(RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.item_scence_company)
                            .error(R.drawable.item_scence_company))
                    .into(viewHolder.imageView);

            // company_code must be non-null; a null code never matches, so then no row is marked.
            if(listItem.get(position).get("company_code").toString().equals(code)){
                viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.green_9E));
                viewHolder.mTextView.getPaint().setFakeBoldText(true);
                viewHolder.gou.setVisibility(View.VISIBLE);
            }else {
                // Each branch sets color, bold flag and image visibility, so a recycled row that
                // was selected does not stay marked.
                viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.textcolor));
                viewHolder.mTextView.getPaint().setFakeBoldText(false);
                viewHolder.gou.setVisibility(View.GONE);
            }

        }else {
            //家庭
            viewHolder.mTextView.setText(listItem.get(position).get("family_name").toString());
            Glide.with(context)
                    .load(listItem.get(position).get("logo"))
                    .apply(RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.item_scence)
                            .error(R.drawable.item_scence))
                    .into(viewHolder.imageView);

            if(listItem.get(position).get("family_code").toString().equals(code)){
                viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.green_9E));
                viewHolder.mTextView.getPaint().setFakeBoldText(true);
                viewHolder.gou.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.textcolor));
                viewHolder.mTextView.getPaint().setFakeBoldText(false);
                viewHolder.gou.setVisibility(View.GONE);
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemClickListener != null) {
                    // position is the value from bind time; update() rebinds every row, which
                    // keeps it current after the list changes.
                    myItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item_pop_root;
        private TextView mTextView;
        private ImageView imageView;
        private ImageView gou;


        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_name);
            imageView = itemView.findViewById(R.id.iv_scence);
            gou = itemView.findViewById(R.id.iv_scence_gou);

        }


    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }
}
