/*
 * Shows one help answer. init sets up the title bar, reads the "content" and "title" extras and
 * loads content into the WebView as a URL with JavaScript enabled, so callers must pass an address
 * rather than page text.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.webkit.WebView;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.MyWebViewClient;

public class HelpFeedBackDetailAC extends BaseActivity{

    @BindView(R.id.help_detail_titleBar)
    Titlebar titleBar;
    @BindView(R.id.web_view_feedback)
    WebView web_view;
    private String title;
    private String content;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_feed_detail;
    }

    @Override
    protected void init() {
        titleBar.setActivity(this);
        titleBar.setTvTitle("问题详情");
        titleBar.setDefaultBackground();
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        // Page navigation events go to MyWebViewClient instead of the WebView's default handling.
        web_view.setWebViewClient(new MyWebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        // A null or empty content extra is passed straight to loadUrl.
        web_view.loadUrl(content);
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
