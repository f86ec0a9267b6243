/*
 * Shows a paged message list with a trailing footer row that reads either the layout's loading
 * text or 加载完毕 once a page shorter than 15 entries has arrived. setData() replaces the list for
 * the first page and addData() appends later pages, both updating the isNoMoreData flag the footer
 * reads. Position tests go through getItemCount, so the footer is the last position and exists
 * only while there is data. Each message row picks its icon from the Type and MessageType values
 * and shows the ItemName text and ItemTime2 date.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HashMap<String, Object>> mDatas;

    /**
     * View type of the footer; the two values keep the layouts apart in onCreateViewHolder.
     */
    private final int TYPE_FOOTER_VIEW = 0;
    private final int TYPE_COMMON_VIEW = 1;
    /**
     * Set by a short page and read when the footer is bound.
     */
    private boolean isNoMoreData = false;
    private OnItemClickLitener mOnItemClickLitener;

    public MessageAdapter(Context context) {
        mDatas = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    //define interface
    public interface OnItemClickLitener {
        void onItemClick(HashMap<String, String> map);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setData(List<HashMap<String, Object>> data) {
        if (mDatas.size() > 0) mDatas.clear();
        // Pages hold 15 entries, so a shorter page marks the end; 12 entries sets the flag, for
        // example. A full page sets isNoMoreData back to false.
        isNoMoreData = data.size() < 15;
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<HashMap<String, Object>> data) {
        // Only ever sets the flag: a full page leaves it as it was, so once true it stays true
        // until setData() is called.
        if (data.size() < 15) isNoMoreData = true;
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Five messages give six rows, the sixth being the footer; no messages give no rows at
        // all.
        return mDatas.size() == 0 ? 0 : mDatas.size() + 1;
    }

    private boolean isFooterView(int pos) {
        // With six rows, position 5 is the footer.
        return pos >= getItemCount() - 1;
    }

    public void removeFootView() {
        // Drops the last data entry only when more than one is held, so a single message is kept;
        // the footer is counted by getItemCount and stays while data exists.
        if (mDatas.size() > 1) mDatas.remove(mDatas.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //设置加载更多视图类型
        if (isFooterView(position)) {
            return TYPE_FOOTER_VIEW;
        }

        return TYPE_COMMON_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // ItemName must be non-null, because equals is called on it. An entry matching this
            // value gets an empty row.
            if (!mDatas.get(position).get("ItemName").equals("FsNaZq")) {
                // Type 1 gets the verify icon; otherwise the three listed MessageType texts get
                // the warning icon and any other text the device icon.
                if (mDatas.get(position).get("Type").toString().equals("1")) {
                    ((MyViewHolder) holder).type.setImageResource(R.drawable.verify_icon);
                }else {
                    if (mDatas.get(position).get("MessageType").toString().equals("指纹开锁失败")
                            || mDatas.get(position).get("MessageType").toString().equals("物品过期预警")
                            || mDatas.get(position).get("MessageType").toString().equals("低电量报警")) {
                        ((MyViewHolder) holder).type.setImageResource(R.drawable.warn_message_icon);
                    } else {
                        ((MyViewHolder) holder).type.setImageResource(R.drawable.device_message_icon);
                    }
                }

                String title = mDatas.get(position).get("ItemName").toString();
                // Type 3 shows the full text; other types show the part before the first CRLF, so
                // A\r\nB shows A, and text without one shows whole.
                if (mDatas.get(position).get("Type").toString().equals("3")){
                    ((MyViewHolder) holder).content.setText(title);
                }else {
                    //只显示第一行
                    ((MyViewHolder) holder).content.setText(title.split("\\r\\n")[0]);
                }
                // Type, MessageType where checked, and ItemTime2 must also be non-null in each
                // shown entry.
                String date = mDatas.get(position).get("ItemTime2").toString();
                ((MyViewHolder) holder).date.setText(date);
            } else {
                ((MyViewHolder) holder).type.setImageDrawable(null);
                ((MyViewHolder) holder).content.setText("");
                ((MyViewHolder) holder).date.setText("");
            }
        } else {
            ((LoadingViewHolder) holder).tag.setText(isNoMoreData ? "加载完毕" : ((LoadingViewHolder) holder).defaultTag);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // The type comes from getItemViewType, so the footer layout is inflated only for the last
        // position.
        switch (viewType) {
            case TYPE_FOOTER_VIEW:
                view = mInflater.inflate(R.layout.item_message_load_more, viewGroup, false);
                holder = new LoadingViewHolder(view);
                break;
            case TYPE_COMMON_VIEW:
                view = mInflater.inflate(R.layout.item_message_fragment2, viewGroup, false);
                holder = new MyViewHolder(view);
                break;
            default:
                break;

        }

        return holder;
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        private TextView tag;
        private CharSequence defaultTag;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            tag = (TextView) itemView.findViewById(R.id.loading_view_tv);
            // Keeps the layout's own text so a footer rebound after isNoMoreData returns to false
            // shows it again.
            defaultTag = tag.getText();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView content;
        ImageView type;
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.item_message_date);
            type = (ImageView) view.findViewById(R.id.item_message_icon);
            content = (TextView) view.findViewById(R.id.item_message_content);

        }
    }
}
