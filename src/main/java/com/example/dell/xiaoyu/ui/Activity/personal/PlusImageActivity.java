/*
 * Full-screen pager over the picture paths passed in "img_list", opening at "position". Paging,
 * deleting and leaving all work on the same imgList that the adapter shows. A delete removes the
 * current page and refreshes the adapter and counter. Both the back arrow and the hardware back
 * key go through back(), so the caller always receives the list as edited.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ViewPagerAdapter;
import com.example.dell.xiaoyu.ui.other.FingerDialog;

import java.util.ArrayList;

/**
 * 查看图片: pages through the feedback pictures ("img_list", from "position"). Pictures may be
 * deleted unless "isEdit" is set (a sent feedback); leaving returns the list with result code 11.
 */
public class PlusImageActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<String> imgList;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private TextView tvPosition;

    @Override
    protected int getLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void init() {
        imgList = getIntent().getStringArrayListExtra("img_list");
        tvPosition = (TextView) findViewById(R.id.plus_position);
        viewPager = (ViewPager) findViewById(R.id.plus_view_pager);
        adapter = new ViewPagerAdapter(this, imgList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        // onPageSelected does not fire when the item is already current, for example position 0.
        // That is why showPosition is also called directly.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        showPosition();
        findViewById(R.id.plus_back).setOnClickListener(this);
        View delete = findViewById(R.id.plus_delete);
        delete.setOnClickListener(this);
        if (getIntent().getBooleanExtra("isEdit", false)) {
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void unInit() {

    }

    private void showPosition() {
        // Pages count from zero and the label from one: the first of three pictures shows "1/3".
        tvPosition.setText((viewPager.getCurrentItem() + 1) + "/" + imgList.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.plus_back) {
            back();
        } else if (v.getId() == R.id.plus_delete) {
            new FingerDialog(this, "提示", "要删除这张图片吗？", false) {
                @Override
                public void ok() {
                    // Removes whichever page is showing when OK is tapped.
                    imgList.remove(viewPager.getCurrentItem());
                    dismiss();
                    // Deleting the last remaining picture leaves the screen at once and returns
                    // the empty list.
                    if (imgList.size() == 0) {
                        back();
                    } else {
                        adapter.notifyDataSetChanged();
                        showPosition();
                    }
                }

                @Override
                public void cancel1() {
                    super.cancel();
                }
            }.show();
        }
    }

    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", imgList);
        setResult(11, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed after back(), so the default finish cannot return without a
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
