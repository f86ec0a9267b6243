/*
 * Holds the views of one list row, looked up once by id in the constructor so binding code
 * elsewhere in the package can set them without repeated lookups.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

class MyViewHolder extends RecyclerView.ViewHolder {
    TextView tv;
    LinearLayout show_item;
    ImageView show;
    TextView type;
    TextView department;
    LinearLayout single_right;
    LinearLayout multi_right;
    TextView l1;
    TextView l2;
    TextView l3;
    TextView tv_master;


    /**
     * Each lookup runs against the row view passed in, so its layout must contain these ids; a
     * missing one leaves its field null.
     */
    public MyViewHolder(View v) {
        super(v);
        tv = (TextView) v.findViewById(R.id.id_tv);
        show_item = (LinearLayout) v.findViewById(R.id.show_item);
        show = (ImageView) v.findViewById(R.id.show);
        type = (TextView) v.findViewById(R.id.Itemtext);
        department = (TextView) v.findViewById(R.id.id_department_tv);//部门

        single_right = (LinearLayout) v.findViewById(R.id.item_single_right);
        multi_right = (LinearLayout) v.findViewById(R.id.item_multi_right);
        l1 = (TextView) v.findViewById(R.id.line_one);
        l2 = (TextView) v.findViewById(R.id.line_two);
        l3 = (TextView) v.findViewById(R.id.line_three);

        tv_master = (TextView) v.findViewById(R.id.id_master);
    }
}
