/*
 * Lists AppPwdBean.AppPwd password records in the item_pwd_list layout and lets the user pick one
 * row, marked by a checked or unchecked image. Selection lives in isSelected, a
 * position-to-Boolean map that init fills with false. checked(position) resets the map, marks one
 * entry, and triggers a payload rebind, so the three-argument onBindViewHolder only swaps tick
 * images instead of rebinding whole rows. Row clicks pass the bound position to
 * OnItemClickListener. Password reveal works through the row checkbox, which decrypts with AESUtil
 * in ECB mode.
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
import com.example.dell.xiaoyu.bean.AppPwdBean;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PwdUpdatePcAdapter extends RecyclerView.Adapter<PwdUpdatePcAdapter.SimpleViewHolder> {
    private Context mContext;
    private MyItemClickListener myItemClickListener;
    private PwdUpdatePcAdapter.OnItemClickListener onItemClickListener;
    List<AppPwdBean.AppPwd> mList = new ArrayList<>();
    private LayoutInflater  inflater;
    private boolean flag=false;
    /**
     * Maps a position to its selected state; a missing key counts as unselected because
     * Boolean.TRUE.equals(null) is false.
     */
    private HashMap<Integer,Boolean> isSelected=new HashMap<>();

    /**
     * Copies the list, then seeds isSelected with false for each of its positions.
     */
    public PwdUpdatePcAdapter(Context context, List<AppPwdBean.AppPwd>list) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        mList.addAll(list);
        init();
    }
    public void setOnItemClickListener(PwdUpdatePcAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Puts false for every index from 0 to size-1, overwriting earlier true values; keys at or
     * beyond the current size are left as they are.
     */
    private void init(){
        for (int i=0;i<mList.size();i++){
            isSelected.put(i,false);//初始一个未选中的效果
        }
    }


    /**
     * Replaces the records and rebinds all rows; isSelected is not reseeded here, so the selection
     * stays keyed by position.
     */
    public void update(List<AppPwdBean.AppPwd>  list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Single selection: with three rows, checked(2) sets entries 0 and 1 to false and entry 2 to
     * true.
     */
    public void checked(int position) {
        init();//让所有的密码都未被选中，然后对点中的positon号密码进行设置
        isSelected.put(position, true);

        // The non-empty payload "1" routes every row through the payload overload, so only tick
        // images change and each row's checkbox and revealed password stay as they are.
        notifyItemRangeChanged(0, mList.size(), "1");
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position, List payloads){
        // An empty payload list means a full bind, which is passed to the two-argument overload.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            if(isSelected!=null) {
                if(Boolean.TRUE.equals(isSelected.get(position))) {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                } else  {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                }
            }
        }
    }


    @NonNull
    @Override
    public PwdUpdatePcAdapter.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pwd_list, viewGroup, false);
        return new PwdUpdatePcAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PwdUpdatePcAdapter.SimpleViewHolder viewHolder, final int i) {
        String title=mList.get(i).getApp_name();
        // An empty app name gets a fixed label in place of the name.
        if(title.equals("")){
            title="电脑登录密码";
        }
        viewHolder.copy.setVisibility(View.GONE);
        viewHolder.title.setText(title);
        viewHolder.account.setText(mList.get(i).getAccount());
        // The listener is detached before resetting the checkbox so the reset does not trigger the
        // previous row's decrypt or mask logic.
        viewHolder.cb.setOnCheckedChangeListener(null);
        viewHolder.cb.setChecked(false);
        viewHolder.pwd.setText("******");

        viewHolder.gotoApp.setVisibility(View.GONE);
        if(title.length()>4){
            viewHolder.tag.setTextSize(10);
        }else {
            viewHolder.tag.setTextSize(12);
        }
        // Same cut as the tag size rule above: titles over six characters keep only characters 0
        // to 4.
        if(title.length()>6){
            viewHolder.tag.setText(title.substring(0,5));
        }else {
            viewHolder.tag.setText(title);
        }
        viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //密码AES解密
                    String key=new String(android.util.Base64.decode("eXVxaWRhdGE=".getBytes(), android.util.Base64.DEFAULT));
                    String  AESpwd= AESUtil.AES_Decrypt(mList.get(i).getPassword(),key, "ECB");
                    viewHolder.pwd.setText(AESpwd);
                } else {
                    viewHolder.pwd.setText("******");
                }
            }
        });
        // Sends the position captured at bind time; onItemClickListener must be set before any row
        // is clicked, because it is called without a null check.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.click(i);
            }
        });
        viewHolder.iv_lock_edit.setVisibility(View.GONE);
        viewHolder.iv_gou.setVisibility(View.VISIBLE);
        // Applies the same tick-image rule as the payload path, so a full rebind keeps the current
        // selection visible.
        if(isSelected!=null) {
            if(Boolean.TRUE.equals(isSelected.get(i))) {
                viewHolder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
            } else  {
                viewHolder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
            }
        }
        viewHolder.flag.setVisibility(View.GONE);//不显示
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.myItemClickListener = itemClickListener;
    }
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView title,pwd,tag,gotoApp,copy,account,flag;
        private ImageView iv_lock_edit,iv_gou;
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
            iv_gou=itemView.findViewById(R.id.img_item_pwd_gou);
            flag=itemView.findViewById(R.id.item_pwd_flag);
        }
    }
    public interface OnItemClickListener {
        void click(int position);
    }
}
