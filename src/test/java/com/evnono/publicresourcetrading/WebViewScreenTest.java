/*
 * Opens WebViewActivity with a detail-page URL in the "RUL" extra and checks that its WebView
 * loads exactly that URL. The WebViewClient callbacks are then called by hand to check that the
 * emptyview is shown while a page loads and hidden when the load ends.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnono.publicresourcetrading.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class WebViewScreenTest {
    @Test
    public void loadsUrlExtraAndEmptyViewFollowsLoading() {
        // If the trading.baseUrl property is not set, string concatenation makes the URL start
        // with "null".
        String url = System.getProperty("trading.baseUrl")
                + "PublicServer/public/mobileDetailView/mobileDetailView.html?type=gzyw&id=701";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("RUL", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        View emptyView = activity.findViewById(R.id.emptyview);
        // Robolectric's WebView records the URL passed to loadUrl without fetching it, so this
        // checks only what the activity asked for.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // The engine reports the page: loading shows while it loads, and goes when it is done.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // No page actually loads here, so the test invokes the callbacks directly on the client
        // the activity installed.
        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, emptyView.getVisibility());
    }
}
