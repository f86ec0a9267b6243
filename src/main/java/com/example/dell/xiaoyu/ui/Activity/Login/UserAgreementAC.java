/*
 * Shows one web page in a WebView, picked by the integer in the intent's "TAG" string extra, and
 * sets a matching title. For TAG 6 and 7 it offers a skip button while a flag in the "gestures"
 * preferences is still true. Pressing skip clears the flag, returns RESULT_OK and closes. TAG 9
 * loads the URL passed in "content". InsideWebChromeClient lays fullscreen video views over the
 * window, InsideWebViewClient keeps navigation inside the WebView, and the lifecycle overrides
 * pass pause, resume and destroy on to the WebView.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class UserAgreementAC extends BaseActivity {
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.no_network)
    ImageView no_network;

    /**
     * Looked up by hand in init rather than bound in UserAgreementAC_ViewBinding.
     */
    Titlebar titlebar;
    private InsideWebChromeClient mInsideWebChromeClient;

    /**
     * Page selector from 1 to 9. Any other value sets no title and loads nothing.
     */
    private int TAG;
    /**
     * isFirst1 gates the TAG 7 skip button (key "is_first_add_pwd") and isFirst2 gates TAG 6 (key
     * "is_first_add_pwd2"). Both default to true when the key was never written.
     */
    private boolean isFirst1;
    private boolean isFirst2;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        isFirst1 = sharedPreferencesHelper.getbooleanSharedPreference("is_first_add_pwd", true);
        isFirst2 = sharedPreferencesHelper.getbooleanSharedPreference("is_first_add_pwd2", true);

        Intent intent = getIntent();
        // Integer.parseInt throws NumberFormatException when the extra is missing or not a number,
        // so callers must pass "TAG" as a numeric string.
        TAG = Integer.parseInt(intent.getStringExtra("TAG"));

        //设置标题
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);

        WebSettings webSettings = web_view.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        // With a wide viewport and overview mode, pages built for a wider screen are scaled to fit
        // the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        mInsideWebChromeClient = new InsideWebChromeClient();
        InsideWebViewClient webViewClient = new InsideWebViewClient();
        web_view.setWebChromeClient(mInsideWebChromeClient);
        web_view.setWebViewClient(webViewClient);

//        设置动态标题……
        if (TAG == 1) {
            titlebar.setTvTitle("云帆隐私政策");
            web_view.loadUrl("https://www.vendor.example/app/app_test/registProtocol.html");
        } else if (TAG == 2) {
            titlebar.setTvTitle("操作指引");
            web_view.loadUrl("http://wwwtest.vendor-test.example:8080/factWifi");
        } else if (TAG == 3) {
            titlebar.setTvTitle("使用手册");
            web_view.loadUrl("http://wwwtest.vendor-test.example:8080/factTag");
        } else if (TAG == 4) {
            titlebar.setTvTitle("云帆用户协议");
            web_view.loadUrl("https://www.vendor.example/app/app_test/userProtocol.html");
        } else if (TAG == 5) {
            titlebar.setTvTitle("用户注销协议");
            web_view.loadUrl("https://www.vendor.example/app/app_test/logout.html");
        } else if (TAG == 6) {
            titlebar.setTvTitle("操作说明");
            // The skip button is offered only while the flag is true, and once pressed it never
            // appears again for that key.
            if (isFirst2) {
                titlebar.setBtnText("跳过", Titlebar.POSITON.RIGHT);
                titlebar.setTextListener(new Titlebar.OnBtnTextClickListener() {
                    @Override
                    public void OnRightTextClick() {
                        sharedPreferencesHelper.put("is_first_add_pwd2", false);
                        // RESULT_OK lets the caller tell a skip apart from leaving with back,
                        // which gives the default RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
            web_view.loadUrl("https://www.vendor.example/app/app_test/y05/password/password.html");
        } else if (TAG == 7) {
            titlebar.setTvTitle("操作说明");
            if (isFirst1) {
                titlebar.setBtnText("跳过", Titlebar.POSITON.RIGHT);
                titlebar.setTextListener(new Titlebar.OnBtnTextClickListener() {
                    @Override
                    public void OnRightTextClick() {
                        sharedPreferencesHelper.put("is_first_add_pwd", false);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
            web_view.loadUrl("https://www.vendor.example/app/app_test/y05/lockscreen/lockscreen.html");
        } else if (TAG == 8) {
            titlebar.setTvTitle("操作说明");
            web_view.loadUrl("https://www.vendor.example/app/app_test/y05/Y05Description.html");
        } else if (TAG == 9) {
            // With a null or empty "content" nothing loads and the title stays unset.
            String content = intent.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                titlebar.setTvTitle("操作说明");
                web_view.loadUrl(content);
            }
        }

        titlebar.setDefaultBackground();
        // Tapping the no-network image runs init again, which re-reads the flags and intent,
        // reapplies the settings and reloads the page.
        no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init();
            }
        });
    }

    /**
     * Tracks at most one custom (fullscreen) view at a time, in mCustomView, along with the
     * callback needed to dismiss it.
     */
    private class InsideWebChromeClient extends WebChromeClient {
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        private View mCustomView;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // The superclass is notified first, and a second view offered while one is already
            // shown is then ignored.
            if (this.mCustomView != null) {
                return;
            }
            this.mCustomView = view;
            this.mCustomViewCallback = callback;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The decor view is a FrameLayout, so the custom view can be added on top of the whole
            // window with full-size params.
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.addView(this.mCustomView, params);
            //设置全屏
            UserAgreementAC.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide navigation bar
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no custom view is shown, which also makes repeated hide calls
            // harmless.
            if (this.mCustomView == null) {
                return;
            }
            //退出全屏
            UserAgreementAC.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            // Sets these two flags regardless of what the window used before entering fullscreen.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            decor.removeView(this.mCustomView);
            this.mCustomView = null;
            if (this.mCustomViewCallback != null) {
                // Tells the WebView the view is gone so playback can return to the page.
                this.mCustomViewCallback.onCustomViewHidden();
            }
            super.onHideCustomView();
        }
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL, redirects included, is loaded back into the same WebView, and returning
            // true marks it as handled so no outside app is opened.
            view.loadUrl(url);//当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管 webview 并加载新的页面,在这里进行操作
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
            /*判断切换后的方向*/
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity, and onResume below restarts it.
        web_view.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        web_view.onResume();
    }

    @Override
    public void onBackPressed() {
        //判断是否能回退
        if (web_view.canGoBack()) {
            //返回上一页面
            web_view.goBack();
        } else {
            // Only when the WebView has no history left does back close the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        //告知系统释放资源
        web_view.destroy();
        // The WebView is destroyed before the superclass teardown and must not be used afterwards.
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.user_agreement_ac;
    }

    @Override
    protected void unInit() {
    }
}
