/*
 * Shows five fixed theme background images, each with a check box, and allows a single choice. map
 * holds the checked state per position and starts with only checkedPosition set. Checking a box
 * clears the map, marks that position, tells the listener and redraws every row. onBind suppresses
 * the redraw while binding sets the check box state.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.example.dell.xiaoyu.R;

import java.util.HashMap;
import java.util.Map;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private int[] mList = new int[]{
            R.drawable.theme_bg1,
            R.drawable.theme_bg2,
            R.drawable.theme_bg3,
            R.drawable.theme_bg4,
            R.drawable.theme_bg5,
    };
    /**
     * Keys are 0 to 4, one per image; every position has an entry after initMap.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private OnSelectedListener mListener;
    private int checkedPosition;
    private boolean onBind;


    public GalleryAdapter( Context context, OnSelectedListener listener, int checkedPosition ) {
        mInflater = LayoutInflater.from( context );
        mListener = listener;
        this.checkedPosition = checkedPosition;
        initMap();
    }

    /**
     * A checkedPosition outside 0 to 4 leaves every entry false.
     */
    private void initMap() {
        for (int i = 0; i < mList.length; i++) {
            if (i == checkedPosition) {
                map.put( i, true );
            } else {
                map.put( i, false );
            }
        }
    }

    private void clearMap() {
        for (int i = 0; i < mList.length; i++) {
            map.put( i, false );
        }
    }

    @Override
    public int getItemCount() {
        return mList.length;
    }


    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // Inflating with a null parent means the item root's layout params are not applied.
        return new ViewHolder( LayoutInflater.from( parent.getContext() ).inflate( R.layout.activity_recycler_item, null ) );
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position ) {// 点击Item时选择数据
        // Replaced at every bind so the listener captures this row's position. It is set before
        // setChecked, so setChecked below can fire it.
        holder.checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                if (isChecked) {
                    checkedPosition = position;
                    clearMap();
                    map.put( checkedPosition, true );
                    mListener.onSelect( position );
                } else {
                    map.put( position, false );
                }
                // While onBind is true the map update and callback still run, but the full refresh
                // is skipped. This keeps notifyDataSetChanged from being called while the
                // RecyclerView is binding.
                if (!onBind) {
                    notifyDataSetChanged();
                }
            }
        } );
        onBind = true;
        // Example: binding position 2 when map has {2: true} checks the box. If the recycled box
        // was unchecked, the listener fires with isChecked true and reports position 2 again
        // without a refresh.
        holder.checkBox.setChecked( map.get( position ) );
        holder.mImg.setImageResource( mList[position] );
        onBind = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder( View view ) {
            super( view );
            checkBox = view.findViewById( R.id.gallery_check );
            mImg = view.findViewById( R.id.gallery_image );
        }

        CheckBox checkBox;
        ImageView mImg;
    }

    public interface OnSelectedListener {
        void onSelect( int position );
    }
}
