/*
 * Home tab that lets the user pick a region, opens one of ten listing screens from its menu rows,
 * and checks the server for a newer app build. initData runs three steps in order: it builds the
 * region pop-up, shows the current area name and listens on RxBus for region changes, then asks
 * for app info. If the server's build number is higher than the installed one, showUpdateDialog
 * offers an update. downloadApk then asks for permission, downloads the APK behind a progress
 * dialog and opens it. Subscriptions go through the base class's addSubscription, and
 * progressDialog is shared by the download callbacks.
 */
package com.evnono.publicresourcetrading.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.fragment.NewBaseFragment;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.event.RegionChangeEvent;
import com.evnono.publicresourcetrading.model.AppInfo;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.activity.BiddingPlanActivity;
import com.evnono.publicresourcetrading.ui.activity.CentralNoticeActivity;
import com.evnono.publicresourcetrading.ui.activity.ConstructionProjectActivity;
import com.evnono.publicresourcetrading.ui.activity.GovernmentPurchaseActivity;
import com.evnono.publicresourcetrading.ui.activity.MineSoilTradeActivity;
import com.evnono.publicresourcetrading.ui.activity.MySubscriptionsActivity;
import com.evnono.publicresourcetrading.ui.activity.PolicyStatuteActivity;
import com.evnono.publicresourcetrading.ui.activity.PolicyUnscrambleActivity;
import com.evnono.publicresourcetrading.ui.activity.PropertyTradeActivity;
import com.evnono.publicresourcetrading.ui.activity.WorkFocusNewsActivity;
import com.evnono.publicresourcetrading.ui.widget.RegionPopWindow;
import com.evnono.publicresourcetrading.util.AreaCodeUtil;
import com.evnono.publicresourcetrading.util.Constants;
import com.evnono.publicresourcetrading.util.DialogUtil;
import com.evnono.publicresourcetrading.util.DownLoadApkUtil;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.MPermissionUtils;
import com.evnono.publicresourcetrading.util.OpenFileUtil;
import com.evnono.publicresourcetrading.util.RegionChangeUtil;
import com.evnono.publicresourcetrading.util.RxBus;
import com.evnono.publicresourcetrading.util.ToastUtil;
import com.evnono.publicresourcetrading.util.Util;
import com.evnono.publicresourcetrading.util.ValidateUtil;

import java.util.List;

import rx.functions.Action1;

public class HomepageFragment extends NewBaseFragment {
    public HomepageFragment() {
    }

    public static HomepageFragment newInstance() {
        HomepageFragment fragment = new HomepageFragment();
        Bundle args = new Bundle();
        // The Bundle holds no entries, and nothing in this class reads arguments.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled by the view binder; it shows the current area name and is the anchor for the region
     * drop-down.
     */
    @Bind(R.id.tv_select_region)
    TextView mSelectRegion;
    /**
     * Stays null until initRegionPopWindow runs from initData, and clickRegion relies on it being
     * set.
     */
    private RegionPopWindow regionPopWindow;
    /**
     * Assigned only when download permission is granted, then shown, updated and dismissed by the
     * download listener's callbacks.
     */
    ProgressDialog progressDialog;

    /**
     * Each menu handler starts its screen from the tapped view's Context rather than going through
     * getActivity().
     */
    @OnClick(R.id.rl_mine_sub)
    public void clickMySubscriptions(View view) {
        view.getContext().startActivity(
                MySubscriptionsActivity.createIntent(view.getContext()));
    }

    @OnClick(R.id.rl_gov_buy)
    public void clickGov(View view) {
        view.getContext().startActivity(
                GovernmentPurchaseActivity.newIntent(view.getContext()));
    }

    @OnClick(R.id.rl_construction_project)
    public void clickProject(View view) {
        view.getContext().startActivity(
                ConstructionProjectActivity.newIntent(view.getContext()));
    }

    @OnClick(R.id.rl_work)
    public void clickWork(View view) {
        view.getContext().startActivity(
                WorkFocusNewsActivity.newIntent(view.getContext()));
    }

    @OnClick(R.id.rl_plan)
    public void clickPlan(View view) {
        view.getContext().startActivity(
                BiddingPlanActivity.newIntent(view.getContext()));
    }

    @OnClick(R.id.rl_land_transaction)
    public void clickLand(View view) {
        view.getContext().startActivity(
                MineSoilTradeActivity.newIntent(view.getContext()));
    }
    @OnClick(R.id.rl_property_transaction)
    public void clickProperty(View view) {
        view.getContext().startActivity(
                PropertyTradeActivity.createIntent(view.getContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void initData() {
        // The pop-up is built first so the region label has something to open. observeRegionChange
        // then sets the label before the network check starts.
        initRegionPopWindow();
        observeRegionChange();
        checkAppVersion();
    }

    private void checkAppVersion() {
        // Only the first AppInfo in the response is compared. The installed version name must
        // parse as a whole number: for example, versionName "12" gives 12, and editNo 13 opens the
        // update dialog, while editNo 12 or less does nothing.
        addSubscription(RetrofitService.getInstance().getAppInfo(
                new BaseSubscriber<ApiResponseBase<List<AppInfo>>>() {


                    @Override
                    public void onNext(ApiResponseBase<List<AppInfo>> listApiResponseBase) {
                        // The response, its success flag and its data list must all pass
                        // ValidateUtil before the first entry is read.
                        if (ValidateUtil.isValid(listApiResponseBase) && ValidateUtil.isValid(listApiResponseBase.success) &&  ValidateUtil.isValid(listApiResponseBase.data)) {
                            AppInfo data = listApiResponseBase.data.get(0);
                            String versionName = Util.getVersionName(getActivity());
                            int currentVersion = Integer.parseInt(versionName);
                            LogUtil.logDebug("HomepageFragment", "versionName"  + currentVersion);
                            if(data.editNo > currentVersion){
                                showUpdateDialog(data.address);
                            }
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        // A failed app-info request is only logged, and the home screen carries on
                        // without an update prompt.
                        LogUtil.logDebug("HomepageFragment", "e" + e.toString());
                    }
                }));
    }

    private void observeRegionChange() {
        // Sets the stored area name at once, so the label is correct before any RxBus event
        // arrives.
        mSelectRegion.setText(AreaCodeUtil.getCurrentAreaName());
        addSubscription(RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // RxBus carries every event type. Anything but RegionChangeEvent is ignored, and a
                // match replaces the label text with the event's textRes.
                if (o instanceof RegionChangeEvent) {
                    mSelectRegion.setText(((RegionChangeEvent) o).textRes);
                }
            }
        }));
    }

    @OnClick(R.id.rl_policy_statute)
    public void showStatute(View view) {
        view.getContext().startActivity(
                PolicyStatuteActivity.createIntent(view.getContext()));
    }

    @OnClick(R.id.rl_dynamic)
    public void showCentralNotice(View view) {
        view.getContext().startActivity(
                CentralNoticeActivity.newIntent(view.getContext()));
    }

    @OnClick(R.id.rl_policy_unscramble)
    public void showUnscramble(View view) {
        view.getContext().startActivity(
                PolicyUnscrambleActivity.createIntent(view.getContext()));
    }

    @OnClick({R.id.tv_select_region})
    public void clickRegion(View view) {
        // Opens the region list directly under the tapped label.
        regionPopWindow.showAsDropDown(view);
    }

    private void initRegionPopWindow() {
        regionPopWindow = new RegionPopWindow(getActivity());
        regionPopWindow.setOnItemClickListener(new RegionPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Passes the chosen item view and the region label to
                // RegionChangeUtil.changeRegion.
                RegionChangeUtil.changeRegion(view, mSelectRegion);
            }
        });
    }

    /**
     * attachmentId comes from AppInfo.address and ends up in the download URL. The negative button
     * has no listener, so it only closes the dialog.
     */
    public void showUpdateDialog(final String attachmentId) {
        new AlertDialog.Builder(getActivity())
                .setTitle("更新").setMessage("检测到有新的版本，是否更新？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The APK is always saved under the same file name, and that name is used
                        // again to open it after download.
                        downloadApk("release.apk", attachmentId);
                    }
                })
                .setNegativeButton("否", null)
                .show();
    }

    public void downloadApk(final String fileName, final String attachmentId) {
        // Nothing is downloaded until requestPermission reports a grant; on denial the user only
        // sees a toast.
        requestPermission(new MPermissionUtils.MPermissionsCallBack() {
            @Override
            public void onGranted() {
                progressDialog = DialogUtil.showProgressDialog(getActivity());

                // The URL is Constants.baseUrl plus the download path, with attachmentId as the
                // query value; for example, attachmentId "abc" makes the URL end in
                // "?attachmentId=abc".
                final String fileUrl = Constants.baseUrl + "doFile/download/?attachmentId=" + attachmentId;
                LogUtil.logDebug("DataDownloadFragment", "fileUrl" + fileUrl);
                DownLoadApkUtil.downloadApk(fileUrl, fileName, new DownLoadApkUtil.OnDownloadListener() {
                    @Override
                    public void onSuccess() {

                        // The progress dialog is dismissed before the installer opens, just as it
                        // is on failure.
                        progressDialog.dismiss();
                        OpenFileUtil.openApkFile(getActivity(), fileName);
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtil.logDebug("MineFragment", "progress" + progress);
                        // Each progress value reported by DownLoadApkUtil is written straight into
                        // the dialog.
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onFailure() {
                        progressDialog.dismiss();
                        ToastUtil.show("下载失败");
                    }
                });
            }

            @Override
            public void onDenied() {
                ToastUtil.show("权限拒绝,操作失败！");
            }
        });

    }
}
