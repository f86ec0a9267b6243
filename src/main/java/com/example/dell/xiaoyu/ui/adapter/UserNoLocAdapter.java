/*
 * Shows devices in a list, each row holding a device name and a check image, with a location
 * heading above the first row of each run of equal location_name values. Selection lives in the
 * static isSelected map keyed by row index. init fills that map with false, and updateAll,
 * updateClear and update rewrite it before redrawing every row. Row taps go to the listener set
 * through setOnItemClickListener, along with the tapped position.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class UserNoLocAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;
	private ArrayList<HashMap<String, Object>>listItem;
	/**
	 * Static, so every instance shares one map, and each constructor call replaces it through
	 * init.
	 */
	public static HashMap<Integer,Boolean> isSelected;

	public UserNoLocAdapter(Context context, ArrayList<HashMap<String, Object>>listItem) {

		this.inflater = LayoutInflater.from(context);

		this.listItem = listItem;
		init();

	}

	/**
	 * Puts one false entry per row present at this moment, so every row starts unselected.
	 */
	public void init() {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i=0;i<listItem.size();i++)
		{
			isSelected.put(i,false);

		}
	 }

    public void updateAll() {

		for (int i=0;i<listItem.size();i++)
		{
			isSelected.put(i,true);

		}
		notifyDataSetChanged();
	}
	 public void updateClear() {
		 for (int i=0;i<listItem.size();i++)
		 {
			 isSelected.put(i,false);

		 }
		 notifyDataSetChanged();
	 }

	/**
	 * devId holds device codes joined by underscores. A row is selected exactly when its
	 * device_code equals one of them, so "A_B" selects the rows coded A or B and clears every
	 * other row.
	 */
	public void update(String devId) {
		String s[] = devId.split("_");
		for (int i=0;i<this.listItem.size();i++)
		{
			Boolean isChange = false;
			for (int j=0;j<s.length;j++){
				if (this.listItem.get(i).get("device_code").equals(s[j])){

					isChange = true;
					break;
				}else{
					isChange = false;
				}
			}
			if (isChange){
				isSelected.put(i,true);
			}else{
				isSelected.put(i,false);
			}


		}
		notifyDataSetChanged();
	}
    class Viewholder extends RecyclerView.ViewHolder {
    	private TextView Title, mainTitle;
    	private CheckBox mCheckBox;
    	private ImageView img_gou;

    	public Viewholder(View view) {
    		super(view);
    		Title = (TextView) view.findViewById(R.id.Itemtitle);
    		mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
    		img_gou = (ImageView)view.findViewById(R.id.img_gou);
    		mainTitle = (TextView)view.findViewById(R.id.item_title);
    		view.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if (myItemClickListener != null) {
    					// getPosition gives the holder's current adapter position, not the
    					// position from the last bind.
    					myItemClickListener.onItemClick(v, getPosition());
                    }
                }
            });
        }

    	public TextView getTitle() {
            return Title;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	return new Viewholder(inflater.inflate(R.layout.user_nolock_item, parent, false));
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
    	Viewholder viewholder = (Viewholder)holder;

		// The heading shows on the first row and wherever location_name differs from the row
		// above. Rows must therefore be grouped by location to get one heading per location.
		if( position == 0) {
			viewholder.mainTitle.setText(listItem.get(position).get("location_name").toString());
			viewholder.mainTitle.setVisibility(View.VISIBLE);
		}else{
				if(!listItem.get(position).get("location_name").equals(listItem.get(position-1).get("location_name"))){
					viewholder.mainTitle.setText(listItem.get(position).get("location_name").toString());
					viewholder.mainTitle.setVisibility(View.VISIBLE);
				}else{
					viewholder.mainTitle.setVisibility(View.GONE);
				}
		}
    	viewholder.Title.setText(listItem.get(position).get("device_name").toString());

    	// The check image and the item view's selected state both follow the same isSelected
    	// entry.
    	if (isSelected.get(position)){
    		viewholder.img_gou.setBackgroundResource(R.drawable.iv_checked);
		}
		else{
			viewholder.img_gou.setBackgroundResource(R.drawable.iv_unchecked);
		}
		viewholder.itemView.setSelected(isSelected.get(position));
    }

    @Override
    public int getItemCount() {
    	return listItem.size();
    }
    private MyItemClickListener myItemClickListener;
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
