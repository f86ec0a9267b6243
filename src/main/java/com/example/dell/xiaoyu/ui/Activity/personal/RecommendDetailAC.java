/*
 * Shows a recommended web page passed in through the Intent extras link, imageUrl, title and des,
 * and lets the user share it to WeChat or copy its link. init reads the extras, configures and
 * loads the WebView, then creates and registers the WeChat API object that shareToWeiXin later
 * uses. The share button builds one bottom dialog on first use; its buttons call shareToWeiXin
 * with 0 for a chat or 1 for the timeline, or copy the link. A load error on the main page swaps
 * the WebView for a placeholder image and hides the share button.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class RecommendDetailAC extends BaseActivity {
    @BindView(R.id.tv_recommend_title)
    TextView tvRecommendTitle;

    @BindView(R.id.recommend_web_view)
    WebView web_view;
    /**
     * Placeholder image that replaces the WebView after a main-frame load error.
     */
    @BindView(R.id.ly_null_web)
    ImageView web_view_gone;
    @BindView(R.id.tv_recommend_share)
    ImageView tvRecommendShare;

    //微信 AppID
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created and registered in init, so shareToWeiXin depends on init having run first.
     */
    private IWXAPI api;
    /**
     * Edge length in pixels of the square thumbnail attached to a share.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * The four values below come straight from the Intent extras and stay null if the caller did
     * not supply them.
     */
    private String mLink;
    private String mImageUrl;
    private String mTitle;
    private String mDes;
    /**
     * Built on the first share tap and reused for every later tap.
     */
    private Dialog mShareDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_recommand_activity;
    }

    @Override
    protected void init() {

        //获取传入的链接、图片、标题和简介
        mLink = getIntent().getStringExtra("link");
        mImageUrl = getIntent().getStringExtra("imageUrl");
        mTitle = getIntent().getStringExtra("title");
        mDes = getIntent().getStringExtra("des");
        initWebView();
        //微信分享
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    protected void unInit() {

    }

    /**
     * Applies the settings and the client before calling loadUrl, so the first page load already
     * uses JavaScript, no cache and the error handling below.
     */
    private void initWebView() {
        WebSettings settings = web_view.getSettings();
        // 支持自适应
        settings.setUseWideViewPort(true);
        // 支持概览模式
        settings.setLoadWithOverviewMode(true);
        // 允许手势缩放
        settings.setSupportZoom(true);

        // 启用内置缩放触控
        settings.setBuiltInZoomControls(true);
        // 隐藏 webview 缩放工具
        settings.setDisplayZoomControls(false);

        // 设置文字大小
        settings.setTextZoom(100);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许访问文件
        settings.setAllowFileAccess(true);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开始加载时显示网页
                web_view.setVisibility(View.VISIBLE);
            }

            //API < 23
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and up the newer overload's super call forwards main-frame errors to
                // this method, so returning here leaves the handling to that overload and keeps it
                // from running twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                web_view.setVisibility(View.GONE);
                web_view_gone.setVisibility(View.VISIBLE);
                tvRecommendShare.setVisibility(View.GONE);
            }

            //API >= 23
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or iframes are ignored; only a failed
                // main document swaps in the placeholder.
                if (request.isForMainFrame()) {  //仅对主页面处理
                    web_view.setVisibility(View.GONE);
                    web_view_gone.setVisibility(View.VISIBLE);
                    tvRecommendShare.setVisibility(View.GONE);
                }
            }

            // Posting defers the call until after this callback returns; the page must define
            // callJsFunction, which receives the inherited user_id as a quoted string, e.g.
            // callJsFunction('42').
            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完成的回调
                //调用前端js注入方法
                web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        web_view.loadUrl("javascript:callJsFunction(" + "'" + user_id + "')");
                    }
                });
            }

            // Returning true cancels every navigation the page starts itself, and nothing else
            // opens the URL, so tapped links do nothing; the loadUrl calls in this class are not
            // affected.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截所有跳转，不在本页加载
                return true;
            }
        });
        web_view.loadUrl(mLink);
    }

    /**
     * The back icon closes the activity and the share icon opens the share dialog; other ids fall
     * through unhandled.
     */
    @OnClick({R.id.img_recommend_back, R.id.tv_recommend_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_recommend_back:
                finish();
                break;
            case R.id.tv_recommend_share:
                showDialog();
                break;
            default:
                break;
        }
    }


    /**
     * The dialog is created lazily, once, so its listeners and layout are set up only on first
     * use.
     */
    private void showDialog() {
        if (mShareDialog == null) {
            initShareDialog();
        }
        mShareDialog.show();
    }

    private void initShareDialog() {
        // dialog_bottom_full and share_animation are styles from the app's resources; the window
        // is pinned to the bottom and later stretched to full width.
        mShareDialog = new Dialog(RecommendDetailAC.this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);  //添加动画
        View view = View.inflate(this, R.layout.lay_share, null);
        view.findViewById(R.id.tv_share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWeiXin(0);
            }
        });
        view.findViewById(R.id.tv_share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWeiXin(1);
            }
        });
        view.findViewById(R.id.tv_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 复制链接
                copy(mLink, RecommendDetailAC.this);
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss only if the dialog exists and is showing; a tap while it is already
                // closing does nothing.
                if (mShareDialog != null && mShareDialog.isShowing())
                    mShareDialog.dismiss();
            }
        });
        window.setContentView(view);
        // setLayout comes after setContentView so the dialog spans the screen width while its
        // height wraps the share panel.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Checks for the WeChat client on the calling thread, then builds and sends the request on a
     * new thread because the Glide get call blocks and must not run on the main thread.
     */
    private void shareToWeiXin(final int flag) {

        if (!api.isWXAppInstalled()) {
            ToastUtils.show(RecommendDetailAC.this, "你还未安装微信客户端");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = mLink;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    //标题
                    msg.title = mTitle;
                    //简介
                    msg.description = mDes;
                    // The thumbnail has its own try so a failed image download still sends the
                    // share, just without thumbData.
                    try {
                        Bitmap thumb = Glide.with(RecommendDetailAC.this)
                                .asBitmap()
                                .load(mImageUrl)
                                .submit(60, 60)
                                .get();
                        // The 60×60 download is scaled up to THUMB_SIZE (150×150); bmpToByteArray
                        // recycles this scaled copy after compressing it.
                        Bitmap bb = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                        byte[] thumbByte = bmpToByteArray(bb, true);
                        msg.thumbData = thumbByte;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the transaction string that
                    // identifies this request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // flag 0 targets a single chat; any other value, including 1 from the dialog,
                    // targets the timeline.
                    if (flag == 0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into memory and returns the bytes; when
     * needRecycle is true the bitmap is recycled afterwards, so the caller must not use it again.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 复制文本到剪贴板
    private void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Leading and trailing whitespace is trimmed before the link is placed on the clipboard,
        // and a toast confirms the copy.
        cmb.setText(content.trim());
        ToastUtils.show(context, "已复制");
    }
}
