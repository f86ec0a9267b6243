/*
 * Lists the department users passed in by the calling screen and lets the user remove them one by
 * one. init reads the "selecteds" list from the intent, shows its size in the title and hands the
 * same list to a UserSelectedAdapter. A tap from the adapter arrives through click and opens a
 * confirm dialog. Confirming removes that user from the list and records the id in sb. Leaving
 * through the back button or the back key returns RESULT_OK with the trimmed list and the removed
 * ids.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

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
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.UserSelectedAdapter;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;

import java.io.Serializable;
import java.util.List;

public class DepartmentUserSelectDetailAC extends BaseActivity implements UserSelectedAdapter.OnItemClickListener {

    @BindView(R.id.user_department_select_detail_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.user_department_select_detail_back)
    ImageButton back;

    @BindView(R.id.user_department_select_detail_title)
    TextView title;

    private UserSelectedAdapter adapter;

    /**
     * The same list is shown by the adapter, changed in place on removal and sent back as the
     * result.
     */
    private List<DepartmentUsertCode> selecteds;
    @BindView(R.id.user_department_select_detail_bg)
    LinearLayout ll;

    /**
     * Collects removed user ids, each followed by a comma; removing "12" then "7" gives "12,7,",
     * which is returned under "indexs".
     */
    private StringBuilder sb = new StringBuilder();

    @Override
    protected int getLayout() {
        return R.layout.department_user_select_detail_ac;
    }

    @Override
    protected void init() {
        // The extra must be present; if it is null, the size call on the next line throws.
        selecteds = (List<DepartmentUsertCode>) getIntent().getSerializableExtra("selecteds");
        title.setText(String.format("已选%s人", selecteds.size()));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        GridItemDecoration decoration = new GridItemDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(decoration);
        // The activity is passed as the listener, so item taps come back through click.
        adapter = new UserSelectedAdapter(this, selecteds, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void unInit() {

    }


    @OnClick({R.id.user_department_select_detail_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_department_select_detail_back:
                // Builds the same result as the back-key path so both exits return identical data.
                Intent i = new Intent();
                i.putExtra("selecteds", (Serializable) selecteds);
                i.putExtra("indexs", sb.toString());
                DepartmentUserSelectDetailAC.this.setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    @Override
    public void click(final int pos, final String uid) {
        FingerDialog frog = new FingerDialog(DepartmentUserSelectDetailAC.this, "提示", "确定移除当前人员吗？", false) {
            @Override
            public void ok() {

                // Stops at the first user whose id equals uid, so only one entry is removed even
                // if ids repeat.
                for (int i = 0; i < selecteds.size(); i++) {
                    if (selecteds.get(i).getUser_id().equals(uid)) {
                        selecteds.remove(i);
                        break;
                    }
                }
                adapter.update(selecteds);

                // The id is recorded whether or not a match was found in the loop.
                sb.append(uid).append(",");
                title.setText(String.format("已选%s人", selecteds.size()));

                // Once the last user is removed, the list area is hidden.
                if (selecteds.size() == 0) {
                    ll.setVisibility(View.GONE);
                }

                this.dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
                this.dismiss();
            }
        };
        frog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before finish so the caller receives it; the key event is still passed
        // on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.putExtra("selecteds", (Serializable) selecteds);
            i.putExtra("indexs", sb.toString());
            DepartmentUserSelectDetailAC.this.setResult(RESULT_OK, i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
