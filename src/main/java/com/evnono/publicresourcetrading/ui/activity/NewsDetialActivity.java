/*
 * Shows one item in a WebView, with a download link when attachments exist. createIntent packs the
 * attachment code, type code, item id and useId flag into extras. initViews reads them back,
 * appends type and id to the page address and settles the link's visibility. initData loads
 * pageUrl as it stands, so it must run after initViews for the query string to be part of the
 * address. Tapping the link opens DownloadListDialog with whatever attachment data is known at
 * that moment.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.model.Attachment;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.widget.DownloadListDialog;
import com.evnono.publicresourcetrading.ui.widget.EmptyView;
import com.evnono.publicresourcetrading.util.Constants;
import com.evnono.publicresourcetrading.util.JsonUtil;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;

import java.util.List;

/**
 * 描述：新闻详情页
 */
public class NewsDetialActivity extends NewBaseActivity {

   @Bind(R.id.view_emptyview)
   EmptyView mEmptyView;
   @Bind(R.id.webview)
   WebView mWebView;
   @Bind(R.id.tv_attachment_download)
   TextView mAttachmentDownload;
   private String attachmentCode;
   private String id;
   private String typeCode;
   private boolean useId;

   /**
    * Set only by the lookup by id in loadAttachments; on every other path it stays null.
    */
   private List<Attachment> attachments = null;
   /**
    * Base page address; initViews appends the type and id query once.
    */
   private String pageUrl = Constants.baseUrl + "PublicServer/public/mobileDetailView/mobileDetailView.html";

   /**
    * attachmentCode is stored under key_attachment, typecode under key_type, and useId under
    * key_is_use_id.
    */
   public static Intent createIntent(Context context, String attachmentCode, String typecode, String id, boolean useId) {
      // id is stored under key_id. initViews reads all four extras back under the same keys.
      Intent intent = new Intent(context, NewsDetialActivity.class);
      intent.putExtra("key_attachment", attachmentCode);
      intent.putExtra("key_type", typecode);
      intent.putExtra("key_id", id);
      intent.putExtra("key_is_use_id", useId);
      return intent;
   }

   /**
    * 获取附件列表
    */
   private void loadAttachments(String id) {
      // Fetches the item's attachments as a raw string and parses it with JsonUtil. The link is
      // shown only when the parsed list is not empty, and it is hidden when the call fails.
      addSubscription(RetrofitService.getInstance().getAttachmentById(new BaseSubscriber<String>() {
         @Override
         public void onResponse(String response) {
            LogUtil.logDebug("StringRespon",response);
            attachments = JsonUtil.parseAttachmentList(response);
            if (ValidateUtil.isNotEmpty(attachments)) {
               mAttachmentDownload.setVisibility(View.VISIBLE);
            } else {
               mAttachmentDownload.setVisibility(View.GONE);
            }
         }

         @Override
         public void onError(Throwable e) {
            mAttachmentDownload.setVisibility(View.GONE);
         }
      }, id));

   }

   @Override
   protected int getLayoutId() {
      return R.layout.news_detial_activity;
   }

   @Override
   protected void initData() {

      mEmptyView.success();
      // JavaScript is turned on before loadUrl, so the page's scripts run on the first load. The
      // zoom and wide-viewport settings let the user scale the page.
      mWebView.getSettings().setJavaScriptEnabled(true);
      mWebView.getSettings().setSupportZoom(true);
      mWebView.getSettings().setBuiltInZoomControls(true);
      mWebView.getSettings().setUseWideViewPort(true);
      mWebView.loadUrl(pageUrl);

   }

   @Override
   protected void initViews(Bundle savedInstanceState) {

      attachmentCode = getIntent().getStringExtra("key_attachment");
      typeCode = getIntent().getStringExtra("key_type");
      id = getIntent().getStringExtra("key_id");
      useId = getIntent().getBooleanExtra("key_is_use_id", false);
      // With typeCode "zcfg" and id "42" the address ends in ?type=zcfg&id=42. A missing extra
      // appears as the text null, because Java string concatenation writes null that way.
      pageUrl = pageUrl + "?type=" + typeCode + "&id=" + id;
      LogUtil.logDebug("NewsDetialActivity", "WEB_URL" + "  "+pageUrl);
      // The link is settled one of three ways. With useId, the list is fetched by id and the link
      // waits for the reply. Otherwise, an attachment code that is not empty shows the link at
      // once. If neither applies, the link is hidden.
      if (useId) {
         LogUtil.logDebug("StringRespon","" +
                 " use id");
         loadAttachments(id);
      } else if (ValidateUtil.isNotEmpty(attachmentCode)) {
         mAttachmentDownload.setVisibility(View.VISIBLE);
      } else {
         mAttachmentDownload.setVisibility(View.GONE);
      }

      mAttachmentDownload.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // attachments is still null unless the lookup by id has returned. In the code-only
            // path the dialog gets attachmentCode and id with no list.
            v.getContext().startActivity(DownloadListDialog.getIntent(v.getContext(),attachmentCode,id,attachments));
         }
      });
   }

   @Override
   protected void onDestroy() {
      if (mWebView != null) {
         // The page is blanked and its history cleared before the view is taken out of its parent
         // and destroyed; the field is then set to null.
         mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
         mWebView.clearHistory();

         ((ViewGroup) mWebView.getParent()).removeView(mWebView);
         mWebView.destroy();
         mWebView = null;
      }
      super.onDestroy();

   }
}
