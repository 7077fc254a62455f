/*
 * Detail screen for one central notice. The id arrives in the news_id extra written by newIntent;
 * initData reads it, sets the toolbar title and requests the detail. A reply fills the title,
 * release time and releasing unit. The sign-up button asks for confirmation, and confirming only
 * shows a toast; no request is sent.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.model.CentralDetial;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.util.DialogUtil;
import com.evnono.publicresourcetrading.util.ToastUtil;

public class CentralDynamicDetialActivity extends NewBaseActivity {
    /**
     * Read from the intent in initData and sent as the detail request's parameter.
     */
    private int newsId;

    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.tv_time)
    TextView mTime;
    @Bind(R.id.tv_publish_unit)
    TextView mPublishUnit;



    /**
     * The "news_id" key must match the key initData reads.
     */
    public static Intent newIntent(Context context, int newsId) {
        Intent intent = new Intent(context, CentralDynamicDetialActivity.class);
        intent.putExtra("news_id", newsId);
        return intent;
    }


    /**
     * Bound to tv_sign_up by the generated binder. Cancelling the dialog does nothing.
     */
    @OnClick(R.id.tv_sign_up)
    public void click(View v) {
        DialogUtil.showConfirmDialog(v.getContext(), "报名", "是否确定报名？", new DialogUtil.OnConfirmCallback() {
            @Override
            public void onConfirm() {
                ToastUtil.showToast("报名成功");
            }

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_central_dynamic_detial;
    }

    @Override
    protected void initData() {
        // A missing extra gives id 0, which is still sent to the server.
        newsId = getIntent().getIntExtra("news_id",0);
        setToolBarTitle("中心通知");
        // This subscriber is typed, so onNext receives the parsed response directly, without the
        // cast the other screens use.
        addSubscription(RetrofitService.getInstance().getCentralDynamicDetial(new BaseSubscriber<ApiResponseBase<CentralDetial>>() {
            @Override
            public void onNext(ApiResponseBase<CentralDetial> response) {
                mTitle.setText(response.data.title);
                mTime.setText(response.data.releaseTime);
                mPublishUnit.setText(response.data.releaseUnit);
            }

            // Errors are ignored, so the text views keep whatever the layout gave them.
            @Override
            public void onError(Throwable e) {

            }
        }, newsId));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
