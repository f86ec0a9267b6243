/*
 * Shows the members passed in under the "selecteds" extra and lets the user remove them one at a
 * time after confirming in a dialog. It then hands the remaining list and the removed ids back to
 * the caller. init reads the list, sets the title count and gives the list to the adapter. Row
 * clicks come back through click(), whose dialog ok() edits the list, the title and sb together.
 * The back button and the hardware back key both build the same RESULT_OK intent, so the caller
 * gets a result either way.
 */
package com.example.dell.xiaoyu.ui.Activity.user;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Member;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.FamilyUserSelectedAdapter;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * 已选人员列表，可逐个移除；返回时带回剩余人员和已移除人员的 id
 */
public class FamilyUserSelectDetailAC extends BaseActivity implements FamilyUserSelectedAdapter.OnItemClickListener {

    @BindView(R.id.user_department_select_detail_back)
    ImageButton back;
    @BindView(R.id.user_department_select_detail_title)
    TextView title;
    @BindView(R.id.user_department_select_detail_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.user_department_select_detail_bg)
    LinearLayout ll;

    /**
     * The list read from the intent and handed to the adapter; ok() removes entries from it, so
     * the "selecteds" extra returned on exit holds only the members that remain.
     */
    private List<Member> selecteds;
    private FamilyUserSelectedAdapter adapter;
    // 已移除人员的 id，以逗号结尾拼接
    private StringBuilder sb = new StringBuilder();

    @Override
    protected int getLayout() {
        return R.layout.department_user_select_detail_ac;
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void init() {

        // The caller must put a List of Member under "selecteds"; without it, the size() call on
        // the next line fails.
        selecteds = (List<Member>) getIntent().getSerializableExtra("selecteds");
        // With 3 members the title reads "已选3人", and ok() rewrites it the same way after each
        // removal.
        title.setText(String.format("已选%s人", selecteds.size()));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        GridItemDecoration decoration = new GridItemDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(decoration);

        // The activity is both the context and the OnItemClickListener, so every row click arrives
        // in click().
        adapter = new FamilyUserSelectedAdapter(this, selecteds, this);
        recyclerView.setAdapter(adapter);

    }

    @OnClick(R.id.user_department_select_detail_back)
    public void onViewClicked(View view) {

        // Only the back button is bound to this method.
        switch (view.getId()) {

            case R.id.user_department_select_detail_back:
                // On return, "selecteds" holds the members left and "indexs" holds the removed
                // ids; it is an empty string if nothing was removed.
                Intent intent = new Intent();
                intent.putExtra("selecteds", (Serializable) selecteds);
                intent.putExtra("indexs",sb.toString());
                setResult(RESULT_OK, intent);
                finish();

        }
    }

    /**
     * position is the adapter row and uid the member id; the list entry is found by uid, while the
     * adapter is told the position.
     */
    @Override
    public void click(final int position, final String uid) {

        FingerDialog dialog = new FingerDialog(this, "提示", "确定移除当前人员", false) {
            @Override
            public void ok() {

                // Linear search that removes only the first member whose user id equals uid and
                // stops. If none matches, the list is unchanged, but the steps below still run.
                for (int i = 0; i < selecteds.size(); i++) {
                    if (selecteds.get(i).getUser_id().equals(uid)) {
                        selecteds.remove(i);
                        break;
                    }
                }

                adapter.update(position);
                // Removing "12" and then "7" leaves sb as "12,7,".
                sb.append(uid).append(",");
                title.setText(String.format("已选%s人", selecteds.size()));
                // Once the last member is gone, the whole container ll is hidden.
                if (selecteds.size()==0) ll.setVisibility(View.GONE);
                dismiss();
            }

            @Override
            public void cancel1() {
                // Cancelling closes the dialog without touching the list, the title or sb.
                super.cancel();
                dismiss();
            }
        };
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result as the back button, so removals are
        // reported whichever way the user leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            intent.putExtra("selecteds", (Serializable) selecteds);
            intent.putExtra("indexs",sb.toString());
            setResult(RESULT_OK, intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
