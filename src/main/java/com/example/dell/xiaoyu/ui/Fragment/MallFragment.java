/*
 * Builds the shop tab as a WebView with JavaScript and DOM storage enabled and loads
 * NetField.MALL. Web links stay inside the view; every other scheme is handed to an installed app.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.other.Constant;

/**
 * 商城: the shop page at NetField.MALL in a WebView.
 */
public class MallFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_fragment, container, false);
        WebView webView = (WebView) view.findViewById(R.id.mall_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches both http and https. Returning false lets the WebView load the page
                // itself.
                if (url.startsWith("http")) {
                    return false;
                }
                // 支付等链接交给对应的应用；回到首页时不重新加载设备页
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    Constant.isPayRefresh = true;
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(getActivity(), "未安装相应的应用");
                }
                // Returns true in both outcomes, so the WebView never tries to load a non-web link
                // itself, even when no app could open it.
                return true;
            }
        });
        webView.loadUrl(NetField.MALL);
        return view;
    }
}
