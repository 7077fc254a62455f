/*
 * Lists the attachments of one item and starts a file download when one is picked. The list comes
 * from the launching Intent if that holds a non-empty attachment list; otherwise it is fetched by
 * attachment code, and with neither it stays empty. A DownloadFileEvent on RxBus calls
 * downLoadFile, which asks for read/write permission and starts DownloadService with a URL built
 * from the attachment id. The screen then finishes.
 */
package com.evnono.publicresourcetrading.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.download.DownloadService;
import com.evnono.publicresourcetrading.event.DownloadFileEvent;
import com.evnono.publicresourcetrading.model.Attachment;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.adapter.DownloadListAdapter;
import com.evnono.publicresourcetrading.util.Constants;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.MPermissionUtils;
import com.evnono.publicresourcetrading.util.RxBus;
import com.evnono.publicresourcetrading.util.ToastUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

public class DownloadListDialog extends NewBaseActivity {

    /**
     * Intent extra keys shared by getIntent and initData; both must use the same strings.
     */
    private static final String KEY_ATTACHMENT = "key_attachment";
    private static final String KEY_ID = "key_id";
    private static final String KEY_ATTACHMENT_LIST = "key_attachment_list";
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private CommonBaseAdapter<Attachment> mAdapter;
    private String mAttachmentCode;
    private List<Attachment> mAttachmentList;
    private String mId;

    /**
     * On success the adapter's data is replaced by the response list; on failure the list is left
     * unchanged and a toast is shown.
     */
    private void getDataByAttachmentCode(String attachmentCode) {
        addSubscription(RetrofitService.getInstance().getComprehensiveAttachment(new BaseSubscriber<ApiResponseBase<List<Attachment>>>() {

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("DownloadListDialog", e.toString());
                ToastUtil.showToast("附件加载失败");
            }

            @Override
            public void onNext(ApiResponseBase<List<Attachment>> listApiResponseBase) {
                LogUtil.logDebug("DownloadListDialog", listApiResponseBase.toString());
                mAdapter.setNewData(listApiResponseBase.data);
            }
        }, attachmentCode));
    }

    /**
     * Builds the launch Intent. The list is put as a Serializable, so its runtime class must
     * implement Serializable or the cast throws ClassCastException. This static method overloads
     * Activity.getIntent(); initData calls the no-argument one.
     */
    public static Intent getIntent(Context context, String attachmentCode, String id, List<Attachment> attachmentList) {
        Intent intent = new Intent(context, DownloadListDialog.class);
        intent.putExtra(KEY_ATTACHMENT, attachmentCode);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_ATTACHMENT_LIST, (Serializable) attachmentList);
        return intent;
    }

    private void rxBusObservers() {
        // Any bus object reaches this action; only DownloadFileEvent is handled, and
        // Constants.mode is passed as docId.
        addSubscription(RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof DownloadFileEvent) {
                    DownloadFileEvent downloadFileEvent = (DownloadFileEvent) o;
                    downLoadFile(downloadFileEvent.attachmentId, Constants.mode, downloadFileEvent.attachmentFileName);
                    // Closes this screen once the download has been requested.
                    finish();
                }
            }
        }));
    }

    public void downLoadFile(final String attachmentId, final int docId, final String attachmentFileName) {
        requestRWPermissionsCallback(new MPermissionUtils.MPermissionsCallBack() {

            @Override
            public void onGranted() {
                // The id is appended to the base URL as is; for example, id "42" gives
                // Constants.attachmentDownloadUrl followed by 42.
                final String downloadUrl = Constants.attachmentDownloadUrl + attachmentId;
                LogUtil.logDebug("DownloadListDialog", downloadUrl);
                // DownloadService does the download itself; docId and the file name are passed
                // along with the URL.
                startService(DownloadService.createIntent(DownloadListDialog.this, downloadUrl, docId, attachmentFileName));
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast("权限拒绝,操作失败！");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_list_dialog;
    }

    @Override
    protected void initData() {
        // Extras are read back with the same keys getIntent wrote; a supplied non-empty list wins
        // over the attachment code.
        mAttachmentCode = getIntent().getStringExtra(KEY_ATTACHMENT);
        mId = getIntent().getStringExtra(KEY_ID);
        mAttachmentList = (List<Attachment>) getIntent().getSerializableExtra(KEY_ATTACHMENT_LIST);
        if (ValidateUtil.isNotEmptyList(mAttachmentList)) {
            // mAdapter is created in initViews, so this relies on initViews having run first.
            mAdapter.setNewData(mAttachmentList);
        } else if (ValidateUtil.isNotEmpty(mAttachmentCode)) {
            getDataByAttachmentCode(mAttachmentCode);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter must exist before initData fills it or a bus event arrives, so it is set up
        // before rxBusObservers subscribes.
        mAdapter = new DownloadListAdapter(this, false);
        mRecyclerView.setAdapter(mAdapter);
        rxBusObservers();
    }
}
