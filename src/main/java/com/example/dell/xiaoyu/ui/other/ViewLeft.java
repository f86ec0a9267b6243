package com.example.dell.xiaoyu.ui.other;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Single-column choice panel for an ExpandTabView tab. It starts with no entries (the screens that
 * build it give it no tab); a tapped entry is reported as (its position, its text).
 */
public class ViewLeft extends ListView implements ViewBaseAction {
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void getValue(String distance, String showText);
    }

    public ViewLeft(Context context) {
        super(context);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectListener != null) {
                    onSelectListener.getValue(String.valueOf(position), String.valueOf(parent.getItemAtPosition(position)));
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }
}
