/*
 * Shows scanned Bluetooth devices as rows, looking up each device's model and image in a map keyed
 * by the device name. The device list and the map come from the caller and are held by reference.
 * add appends to that list, while update only redraws after the caller has changed the list or map
 * directly. The model name chooses the row's title and a bundled fallback image; an image URL that
 * does not contain "default" is loaded with Glide instead. Row clicks go to myItemClickListener
 * with the bound position.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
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
import com.example.dell.xiaoyu.bean.Device;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.List;
import java.util.Map;

public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.MySwipeViewHolder>{
    private Context mContext;
    /**
     * The constructor accepts a raw List, so element types are not checked until get(position) is
     * used as a BluetoothDevice.
     */
    private List<BluetoothDevice> list;
    /**
     * Keyed by BluetoothDevice.getName(); every listed device needs an entry, or the lookup during
     * binding returns null and the following getColorImg call throws.
     */
    private Map<String,Device> map;

    public BleDeviceAdapter(Context context, List list,Map<String,Device> map) {
        mContext = context;
        this.list = list;
        this.map = map;
    }

    @Override
    public BleDeviceAdapter.MySwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.ble_device_item, parent, false);
        return new BleDeviceAdapter.MySwipeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BleDeviceAdapter.MySwipeViewHolder holder, final int position) {
        String t = list.get(position).getName();
        // Wraps the name in full-width parentheses after 编号 (number); a device named "ABC" shows
        // "（编号：ABC）".
        holder.tvTitle.setText("（编号：" +t + "）");
        String colorImg = map.get(list.get(position).getName()).getColorImg();
        String modelName = map.get(list.get(position).getName()).getModelName();
        // Four model groups are handled: Y03B, Y02B, Y04L/Y04B and Y05/Y05A, each with its own
        // title and fallback drawable. Any other model sets neither, so a recycled row keeps its
        // earlier title and image.
        if (modelName.equals("Y03B")){
            holder.tvName.setText("示例智能锁Y03B");
            // A colorImg containing "default" means there is no custom image, so the bundled
            // drawable is used. Any other value is loaded by Glide, cached in memory and on disk
            // (DiskCacheStrategy.ALL), and shown without a fade.
            if (!colorImg.contains("default")){
            Glide.with(mContext).load(colorImg)
                .apply(RequestOptions.skipMemoryCacheOf(false).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .dontAnimate())
                .into(holder.ivLock); }else{
                holder.ivLock.setImageResource(R.drawable.img_new_lock2);
            }
        }else if (modelName.equals("Y02B")){
            holder.tvName.setText("示例智能锁Y02B");
            if (!colorImg.contains("default")){
            Glide.with(mContext).load(colorImg)
                .apply(RequestOptions.skipMemoryCacheOf(false).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .dontAnimate())
                .into(holder.ivLock); }else{
                holder.ivLock.setImageResource(R.drawable.img_new_lock3);
            }
        }else if (modelName.equals("Y04L") || modelName.equals("Y04B")){
            // The model name is placed into the title; Y04L gives "示例智能拉杆箱Y04L".
            holder.tvName.setText(String.format("示例智能拉杆箱%s", modelName));
            if (!colorImg.contains("default")){
            Glide.with(mContext).load(colorImg)
                .apply(RequestOptions.skipMemoryCacheOf(false).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .dontAnimate())
                .into(holder.ivLock); }else{
                holder.ivLock.setImageResource(R.drawable.img_new_lock4);
            }
        }else if (modelName.equals("Y05") || modelName.equals("Y05A")){
            holder.tvName.setText("智能指纹密码器");
            if (!colorImg.contains("default")){
            Glide.with(mContext).load(colorImg)
                .apply(RequestOptions.skipMemoryCacheOf(false).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .dontAnimate())
                .into(holder.ivLock); }else{
                holder.ivLock.setImageResource(R.drawable.img_new_lock5);
            }
        }

        //声明事件监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MySwipeViewHolder extends RecyclerView.ViewHolder{
        private TextView tvName;
        private TextView tvTitle;

        private ImageView ivLock;

        public MySwipeViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView)itemView.findViewById(R.id.tv_ble_device_name);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_ble_device_id);

            ivLock = (ImageView)itemView.findViewById(R.id.iv_ble_device);

        }
    }

    /**
     * Only redraws; call it after changing the shared list or map directly.
     */
    public void update(){
        notifyDataSetChanged();
    }

    /**
     * Appends to the caller's list as well, since it is the same object; the device's name must
     * already be in the map before the new row is bound.
     */
    public void add(BluetoothDevice device){
        list.add(device);
        notifyDataSetChanged();
    }
    /**
     * Public field that can also be set through setOnItemClickListener.
     */
    public MyItemClickListener myItemClickListener;
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
