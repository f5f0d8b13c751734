/*
 * Opens a single URL in an in-app WebView. startHtmlActivity puts the address in the intent.
 * initData reads it back and loads it into the WebView that initView found. Back steps through the
 * page history before it closes the screen.
 */
package com.dalsaria.standard.live.activity.html;

import com.torletro.utils.http.HostSetting;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.activity.BaseActivity;

/**
 * Shows one web page (the user protocol, the privacy policy) given by its URL.
 */
public class HtmlActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";

    public WebView webView;

    public static void startHtmlActivity(Context context, String url) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.activity_html_web_view);
        // With a plain WebViewClient set, links followed in the page load inside this WebView
        // instead of being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without the extra nothing is loaded and the page stays blank. The address goes through
        // HostSetting.apply before it is loaded.
        if (url != null) {
            webView.loadUrl(HostSetting.apply(url));
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only when there is none left does the screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
