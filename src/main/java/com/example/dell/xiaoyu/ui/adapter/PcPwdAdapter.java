/*
 * Binds saved password entries to the rows of a RecyclerView. An entry whose app name is empty is
 * drawn as the computer-login entry, with a lock-screen row, an edit icon and a switch; every
 * other entry gets a password row and a copy button. Passwords stay masked until the row's eye
 * checkbox is checked, and then the stored value is decrypted with AESUtil for display. Edit mode
 * (edit()/unEdit()) and the switch state (setCheck()) are adapter-wide flags read on each bind.
 * Mode changes send the payload "1" so that only visibility is refreshed. Data changes rebind rows
 * fully, and user actions go to the constructor's OnItemClickListener.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.AppPwdBean;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PcPwdAdapter extends RecyclerView.Adapter<PcPwdAdapter.SimpleViewHolder> {
    private LayoutInflater inflater;
    private List<AppPwdBean.AppPwd> mList;
    private Context mContext;
    /**
     * Edit mode. While true, each row hides its eye checkbox, copy and go-to buttons and shows the
     * edit and delete icons.
     */
    private boolean flag = false;
    /**
     * Checked state given to every row's lock-screen switch on full bind. It starts on and is
     * flipped by setCheck().
     */
    private boolean check = true;
    private OnItemClickListener onItemClickListener;
    private MyItemClickListener myItemClickListener;

    public PcPwdAdapter(Context context, OnItemClickListener onItemClickListener, List<AppPwdBean.AppPwd> pwdList) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen until update() or addData() is called.
        mList = new ArrayList<>();
        mList.addAll(pwdList);
    }

    public void edit() {
        flag = true;
        // The non-empty payload sends each row to the partial bind. That bind only switches
        // visibility and keeps the row's checkbox state and shown password.
        notifyItemRangeChanged(0, mList.size(), "1");
    }

    public void unEdit() {
        flag = false;
        notifyItemRangeChanged(0, mList.size(), "1");
    }

    /**
     * Replaces all entries and rebinds every row fully, which also masks any revealed password
     * again.
     */
    public void update(List<AppPwdBean.AppPwd> pwdList) {
        mList.clear();
        mList.addAll(pwdList);
        notifyDataSetChanged();
    }
    /**
     * Flips the shared switch state and rebinds all rows fully, so every lock-screen switch shows
     * the new value.
     */
    public void setCheck(){
        check = !check;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View vi = LayoutInflater.from(mContext).inflate(R.layout.item_pwd_list, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(vi);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, final int position) {
        // An empty app name marks the computer-login entry. Its title is replaced by a fixed
        // label, and it shows the lock-screen password row, edit icon and switch instead of the
        // password row and copy button.
        String title = mList.get(position).getApp_name();
        if (title.equals("")) {
            title = "电脑登录";
            holder.title.setText("电脑登录密码");
            holder.copy.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.VISIBLE);
            holder.llScreen.setVisibility(View.VISIBLE);
            holder.llPwd.setVisibility(View.GONE);
            holder.sw.setVisibility(View.VISIBLE);
        } else {
            holder.title.setText(title);
            holder.copy.setVisibility(View.VISIBLE);
            holder.iv_edit.setVisibility(View.GONE);
            holder.llScreen.setVisibility(View.GONE);
            holder.llPwd.setVisibility(View.VISIBLE);
            holder.sw.setVisibility(View.GONE);
        }
        holder.account.setText(mList.get(position).getAccount());
        // The old listener is removed before resetting the checkbox, so the reset on a recycled
        // holder does not fire it. Every full bind therefore masks both passwords again.
        holder.cb.setOnCheckedChangeListener(null);
        holder.cb.setChecked(false);
        holder.cbLock.setOnCheckedChangeListener(null);
        holder.cbLock.setChecked(false);
        holder.pwd.setText("******");
        holder.lockScreenPwd.setText("******");

        if (!TextUtils.isEmpty(mList.get(position).getAndroid_jump())) {
            holder.gotoApp.setVisibility(View.VISIBLE);
        } else {
            holder.gotoApp.setVisibility(View.GONE);
        }

        // Tag sizing goes by title length. A 7-character title gets size 10 and only its first 5
        // characters; a 5- or 6-character title gets size 10 in full; the 4-character
        // computer-login label gets size 12.
        if (title.length() > 4) {
            holder.tag.setTextSize(10f);
        } else {
            holder.tag.setTextSize(12f);
        }
        if (title.length() > 6) {
            holder.tag.setText(title.substring(0, 5));
        } else {
            holder.tag.setText(title);
        }

        // Status 0 labels the entry for fingerprint login, with a computer variant for the
        // computer-login entry. Any other status marks it as a memo.
        if (mList.get(position).getStatus() == 0) {
            if (title.equals("电脑登录")) {
                holder.tip.setText("指纹登录电脑");
            } else {
                holder.tip.setText("指纹登录");
            }
        } else {
            holder.tip.setText("备忘");
        }

        // Edit-mode visibility applied on full bind. It overrides the copy and go-to settings made
        // above, so it must stay after them.
        if (flag) {
            holder.gotoApp.setVisibility(View.GONE);
            holder.cb.setVisibility(View.GONE);
            holder.copy.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.VISIBLE);
            holder.iv_del.setVisibility(View.VISIBLE);
        } else {
            holder.iv_del.setVisibility(View.GONE);
            holder.cb.setVisibility(View.VISIBLE);
        }

        // These listeners report the position captured at this bind. Delete goes to click(), and
        // both edit icons go to update().
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.click(position);
                }
            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.update(position);
                }
            }
        });

        holder.iv_lock_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.update(position);
                }
            }
        });

        // Checking the eye box decrypts the stored password with AESUtil, passing "ECB" as the
        // third argument and a key that is Base64-decoded from the constant and turned into a
        // String. Unchecking masks it again.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String base64_key = "eXVxaWRhdGE=";
                    byte[] key = base64_key.getBytes();
                    //解码，对指定的字节数据进行 BASE64 解码
                    key = Base64.decode(key, Base64.DEFAULT);
                    holder.pwd.setText(AESUtil.AES_Decrypt(mList.get(position).getPassword(), new String(key), "ECB"));
                } else {
                    holder.pwd.setText("******");
                }
            }
        });

        // Same reveal logic for the lock-screen row of the computer-login entry, decrypting the
        // same password field into lockScreenPwd.
        holder.cbLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String base64_key = "eXVxaWRhdGE=";
                    byte[] key = base64_key.getBytes();
                    //解码，对指定的字节数据进行 BASE64 解码
                    key = Base64.decode(key, Base64.DEFAULT);
                    holder.lockScreenPwd.setText(AESUtil.AES_Decrypt(mList.get(position).getPassword(), new String(key), "ECB"));
                } else {
                    holder.lockScreenPwd.setText("******");
                }
            }
        });

        holder.gotoApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the entry's PC title and Android jump target. The button is shown
                    // only outside edit mode and only when that target is non-empty.
                    onItemClickListener.gotoApp(mList.get(position).getPcTitle(), mList.get(position).getAndroid_jump());
                }
            }
        });

        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Hands over the password field as stored, without decrypting it.
                    onItemClickListener.copy(mList.get(position).getPassword());
                }
            }
        });

        // The switch is set before its new listener is attached, so the previous bind's listener
        // may still be attached at that point. The isPressed() check below lets only a user touch
        // call onCheck(), not this programmatic set.
        holder.sw.setChecked(check);
        holder.sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    onItemClickListener.onCheck();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind. Any payload, here the "1" from edit() and
        // unEdit(), refreshes only the mode-dependent views.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (flag == true) {
                holder.gotoApp.setVisibility(View.GONE);
                holder.cb.setVisibility(View.GONE);
                holder.copy.setVisibility(View.GONE);
                holder.iv_edit.setVisibility(View.VISIBLE);
                holder.iv_del.setVisibility(View.VISIBLE);
            } else {
                // Leaving edit mode restores the per-entry views, re-deriving the password text
                // from the checkbox state kept on the holder.
                if (TextUtils.isEmpty(mList.get(position).getAndroid_jump())) {
                    holder.gotoApp.setVisibility(View.GONE);
                } else {
                    holder.gotoApp.setVisibility(View.VISIBLE);
                }
                holder.cb.setVisibility(View.VISIBLE);
                if (holder.cb.isChecked()) {
                    String base64_key = "eXVxaWRhdGE=";
                    byte[] key = base64_key.getBytes();
                    //解码，对指定的字节数据进行 BASE64 解码
                    key = Base64.decode(key, Base64.DEFAULT);
                    holder.pwd.setText(AESUtil.AES_Decrypt(mList.get(position).getPassword(), new String(key), "ECB"));
                } else {
                    holder.pwd.setText("******");
                }
                // The computer-login entry (empty app name) keeps its copy button hidden.
                if(mList.get(position).getApp_name().equals("")){
                    holder.copy.setVisibility(View.GONE);
                }else {
                    holder.copy.setVisibility(View.VISIBLE);
                }
                holder.iv_edit.setVisibility(View.GONE);
                holder.iv_del.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same effect as update(): the clear is skipped on an empty list, then all entries are
     * replaced and rebound.
     */
    public void addData(List<AppPwdBean.AppPwd> pwdList) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(pwdList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Stores a MyItemClickListener separate from the constructor's OnItemClickListener. The row
     * actions in this adapter call the latter.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    /**
     * Callbacks for row actions. The int argument is the adapter position from the last full bind.
     */
    public interface OnItemClickListener {
        void click(int position);

        void update(int position);

        void gotoApp(String title, String android_jump);

        void copy(String pwd);

        void onCheck();
    }

    /**
     * Caches the row's views from item_pwd_list. The lock-screen views serve the computer-login
     * entry, and the pwd views serve app entries.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView pwd;
        public CheckBox cb;
        private ImageView iv_edit;
        private ImageView iv_del;
        private TextView account;
        private TextView tag;
        private TextView gotoApp;
        private TextView copy;
        private TextView tip;
        private TextView lockScreenPwd;
        public CheckBox cbLock;
        private ImageView iv_lock_edit;
        private LinearLayout llScreen;
        private LinearLayout llPwd;
        private Switch sw;

        SimpleViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_pwd_title);
            pwd = (TextView) view.findViewById(R.id.item_pwd_pwd);
            cb = (CheckBox) view.findViewById(R.id.iv_visible);
            iv_edit = (ImageView) view.findViewById(R.id.iv_pwd_edit);
            iv_del = (ImageView) view.findViewById(R.id.iv_pwd_del);
            account = (TextView) view.findViewById(R.id.item_pwd_account);
            tag = (TextView) view.findViewById(R.id.item_pwd_tag);
            copy = view.findViewById(R.id.item_pwd_copy);
            gotoApp = (TextView) view.findViewById(R.id.item_pwd_goto);
            tip = (TextView) view.findViewById(R.id.item_pwd_flag);
            lockScreenPwd = (TextView) view.findViewById(R.id.item_lock_screen_pwd);
            llScreen = (LinearLayout) view.findViewById(R.id.ll_lock_screen);
            llPwd = (LinearLayout) view.findViewById(R.id.ll_pwd);
            cbLock = (CheckBox) view.findViewById(R.id.iv_lock_screen_visible);
            iv_lock_edit = (ImageView) view.findViewById(R.id.iv_lock_screen_edit);
            sw = (Switch) view.findViewById(R.id.item_sw_lockScreen);
        }
    }
}
