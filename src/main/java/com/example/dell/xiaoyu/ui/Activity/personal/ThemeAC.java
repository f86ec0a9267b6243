/*
 * Lets the user preview one of five theme drawables and save the choice. init restores the saved
 * index from the "gestures" preferences under "theme_id", defaulting to 0. It then shows that
 * drawable and builds a horizontal gallery. The adapter reports taps through onSelect, which only
 * updates the preview and the in-memory index; nothing is persisted until the save button is
 * clicked.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.GalleryAdapter;

public class ThemeAC extends BaseActivity implements GalleryAdapter.OnSelectedListener {

    @BindView(R.id.theme_titleBar)
    Titlebar titlebar;
    @BindView(R.id.theme_gallery_viewpager)
    RecyclerView mRecyclerView;
    @BindView(R.id.theme_img)
    ImageView themeImg;
    @BindView(R.id.theme_btn)
    Button themeBtn;
    /**
     * Index into mList of the theme being previewed; it must stay within 0 to 4 because it is used
     * directly as an array index.
     */
    private int themeId;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private GalleryAdapter mAdapter;
    private int[] mList = {R.drawable.theme01, R.drawable.theme02, R.drawable.theme03, R.drawable.theme04, R.drawable.theme05};

    @Override
    protected int getLayout() {
        return R.layout.activity_theme;
    }

    @Override
    protected void init() {
        titlebar.setActivity(this);
        titlebar.setTvTitle("主题壁纸");
        titlebar.setDefaultBackground();
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // A stored value outside 0..4 would make the next line throw
        // ArrayIndexOutOfBoundsException.
        themeId = sharedPreferencesHelper.getintSharedPreference("theme_id", 0);
        themeImg.setImageResource(mList[themeId]);
        Log.v("themeId1",themeId+"");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The activity passes itself as the selection listener, so gallery taps come back to
        // onSelect.
        mAdapter = new GalleryAdapter(this, this, themeId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void unInit() {

    }

    /**
     * For example, tapping position 2 shows theme03 and sets themeId to 2, but leaving without
     * saving keeps the old stored index.
     */
    @Override
    public void onSelect(int position) {
        themeImg.setImageResource(mList[position]);
        themeId = position;
        Log.v("themeId2",themeId+"");
    }

    @OnClick(R.id.theme_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.theme_btn:
                // Persists the previewed index, so the next init restores that same drawable.
                sharedPreferencesHelper.put("theme_id", themeId);
                ToastUtils.show(this, "设置成功", Toast.LENGTH_SHORT);
                break;
        }
    }
}
