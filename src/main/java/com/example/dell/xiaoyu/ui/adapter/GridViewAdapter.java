/*
 * Shows a list of image paths in a grid, loading each path with Glide, and can add one extra
 * add-photo cell at the end. getCount decides whether that cell exists: it is added only in edit
 * mode and only while the list holds fewer than three paths. getView inflates a new cell on every
 * call. It binds either an image with its delete button or the add-photo placeholder. Delete taps
 * go to the Det callback registered through delete().
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.dell.xiaoyu.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private boolean mIsEdit = false;  //判断是否可以编辑
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> mList;
    /**
     * Set only through delete() and null until then, so delete taps before registration do
     * nothing.
     */
    private Det det;

    public GridViewAdapter(Context mContext, List<String> mList, boolean mIsEdit) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
        this.mIsEdit = mIsEdit;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 paths plus one slot, so edit mode shows just the placeholder and
        // view mode shows nothing; for example 2 paths in edit mode give 3 cells, while 3 or more
        // paths give exactly the path count.
        int count = mList == null ? 1 : mList.size() + 1;
        if (count > 3) {
            return mList.size();
        }
        if (!mIsEdit) {
            return count - 1;
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored and a fresh holder and view are built each time, which is why the
        // ViewHolder lint warning is suppressed.
        ViewHoder hoder = new ViewHoder();
        View view = inflater.inflate(R.layout.grid_item, viewGroup, false);
        hoder.ivImage = (ImageView) view.findViewById(R.id.pic_iv);
        hoder.ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
        // Only the trailing slot that getCount adds in edit mode reaches the else branch.
        if (mList != null && position < mList.size()) {
            String path = mList.get(position);
            Glide.with(mContext).load(path).into(hoder.ivImage);
            hoder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured when the cell is built, and every getView call
                    // rebuilds the cell, so it matches the current list.
                    if (det !=null)
                        det.del(position);
                }
            });
            // Only hiding is needed, because each freshly inflated cell starts from the layout's
            // own visibility.
            if (!mIsEdit) {
                hoder.ivDelete.setVisibility(View.GONE);
            }
        } else {
            hoder.ivImage.setImageResource(R.drawable.ic_add_photo);
            hoder.ivDelete.setVisibility(View.GONE);
        }

        return view;
    }

    public interface Det {
        void del(int position);
    }

    public void delete(Det det){
        this.det = det;
    }

    /**
     * Held only for the duration of one getView call and never stored on the view.
     */
    private class ViewHoder {
        ImageView ivImage;
        ImageView ivDelete;
    }
}
