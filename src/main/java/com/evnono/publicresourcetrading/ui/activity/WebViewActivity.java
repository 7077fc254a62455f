/*
 * Shows the page whose address arrives in the launching Intent inside a WebView, and drives an
 * EmptyView from the page callbacks: it switches to loading when a page starts and to success when
 * it finishes. Links clicked in the page load in the same view. The back key first steps back
 * through the WebView's own history. onDestroy blanks, detaches and destroys the view before the
 * base class tears the activity down. Title, share and the other share-related extras are read
 * into fields at start-up.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.ui.widget.EmptyView;

public class WebViewActivity extends NewBaseActivity {
    private String url;
    private WebView webView;
    private String title;
    private boolean share = false;
    private EmptyView emptyView;
    private String imageUrl;
    private String description;
    private String typeId;
    private String shareLink;
    private String shareTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.web_view_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Extras are read by their exact keys, so a caller must use the same spelling, including
        // "RUL" for the page address.
        url = getIntent().getStringExtra("RUL");
        title = getIntent().getStringExtra("Title");
        // When the "share" extra is absent, share stays false.
        share = getIntent().getBooleanExtra("share", false);
        imageUrl = getIntent().getStringExtra("imageurl");
        description = getIntent().getStringExtra("description");
        typeId = getIntent().getStringExtra("typeID");
        shareLink = getIntent().getStringExtra("shareLink");
        shareTitle = getIntent().getStringExtra("shareTitle");
        webView = (WebView) findViewById(R.id.webview);
        emptyView = (EmptyView) findViewById(R.id.emptyview);
        //加载需要显示的网页

        webView.loadUrl(url);
        //设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true tells the WebView that the host has
                // handled the navigation, so the link opens in this view.
                view.loadUrl(url);
                return true;
            }

            //结束加载
            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("开始加载了");
                emptyView.success();
            }

            //开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                emptyView.loading();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked and its history cleared before the view is taken out of its
            // parent. destroy is called only after the view has left the view tree.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Setting the field to null makes a repeated pass through onDestroy skip this block.
            webView = null;
        }
        super.onDestroy();
    }

    //设置返回键动作


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves within the WebView only while it has history. On the first page the key falls
        // through to the base handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;   //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

}
