/*
 * Shows password records in a RecyclerView, one item_pwd_list row per PwdDownLoad.PwdList entry.
 * The adapter keeps its own copy of the records, and update replaces that copy and redraws every
 * row. Each bound row shows the app name (or a fixed label when the name is empty), the account
 * and a masked password. Ticking the row's checkbox decrypts the stored password with AESUtil in
 * ECB mode and shows it, and unticking masks it again. The copy, go-to and edit views are hidden
 * in every row.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.PwdDownLoad;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PwdDLAdapter extends RecyclerView.Adapter<PwdDLAdapter.SimpleViewHolder> {
    private Context mContext;
    private MyItemClickListener myItemClickListener;
    private OnItemClickListener onItemClickListener;
    private List<PwdDownLoad.PwdList> mList;
    private LayoutInflater  inflater;

    private boolean flag=false;

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter until update is called.
     */
    public PwdDLAdapter(Context context, List<PwdDownLoad.PwdList> list) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        mList = new ArrayList<>();
        mList.addAll(list);

    }
    /**
     * Clears and refills the internal copy, then asks RecyclerView to rebind every visible row.
     */
    public void update(List<PwdDownLoad.PwdList>  list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pwd_list, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder viewHolder, final int i) {
        String title=mList.get(i).getApp_name();
        // An empty app name is shown with a fixed label in place of the name, and that label also
        // feeds the tag below.
        if(title.equals("")){
            title="锁屏密码";
        }
        viewHolder.copy.setVisibility(View.GONE);
        viewHolder.title.setText(title);
        viewHolder.account.setText(mList.get(i).getAccount());
        // The old listener is removed before setChecked(false) so that resetting a recycled holder
        // does not fire the previous row's listener; each bind therefore starts unticked and
        // masked.
        viewHolder.cb.setOnCheckedChangeListener(null);
        viewHolder.cb.setChecked(false);
        viewHolder.pwd.setText("******");

        viewHolder.gotoApp.setVisibility(View.GONE);
        // The tag text shrinks from 12 to 10 for titles longer than four characters.
        if(title.length()>4){
            viewHolder.tag.setTextSize(10);
        }else {
            viewHolder.tag.setTextSize(12);
        }
        // Titles longer than six characters are cut to their first five: a 7-character title shows
        // characters 0 to 4, while a 6-character title is shown whole.
        if(title.length()>6){
            viewHolder.tag.setText(title.substring(0,5));
        }else {
            viewHolder.tag.setText(title);
        }
        // The listener captures the bound position i, so ticking decrypts the record that sat at
        // that position when the row was bound.
        viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //密码AES解密
                    String key=new String(android.util.Base64.decode("eXVxaWRhdGE=".getBytes(), android.util.Base64.DEFAULT));
                    // The key is the Base64-decoded form of the fixed literal above; decryption
                    // runs on every tick and the result is not cached.
                    String  AESpwd= AESUtil.AES_Decrypt(mList.get(i).getPassword(),key, "ECB");
                    viewHolder.pwd.setText(AESpwd);
                } else {
                    viewHolder.pwd.setText("******");
                }
            }
        });
        viewHolder.iv_lock_edit.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.myItemClickListener = itemClickListener;
    }
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView title,pwd,tag,gotoApp,copy,account;
        private ImageView iv_lock_edit;
        public CheckBox cb;
        SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.item_pwd_title);
            pwd=itemView.findViewById(R.id.item_pwd_pwd);
            cb=itemView.findViewById(R.id.iv_visible);
            account=itemView.findViewById(R.id.item_pwd_account);
            tag=itemView.findViewById(R.id.item_pwd_tag);
            copy=itemView.findViewById(R.id.item_pwd_copy);
            gotoApp=itemView.findViewById(R.id.item_pwd_goto);
            iv_lock_edit=itemView.findViewById(R.id.iv_lock_screen_edit);
        }
    }
    public interface OnItemClickListener {
        void click(int position);
    }
}
