/*
 * Lists downloadable data files, paging through getDataDownload and also searching the same source
 * by keyword. Tapping a row starts DownloadService for the attachment or, if FileUtil reports a
 * file under that name already exists, opens it; both paths go through requestPermission first. A
 * region pop-up hands the chosen item to RegionChangeUtil, and an RxBus subscription made in
 * initData relabels the region button and reloads the list on each RegionChangeEvent. initData
 * builds the adapter and the pop-up before super.initData(). subscribeRegionChange uses
 * mSelectRegion, so the view must already be bound when initData runs.
 */
package com.evnono.publicresourcetrading.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.fragment.BaseRecycleFragment;
import com.evnono.publicresourcetrading.base.model.ApiListResponseBase;
import com.evnono.publicresourcetrading.download.DownloadService;
import com.evnono.publicresourcetrading.event.RegionChangeEvent;
import com.evnono.publicresourcetrading.model.DataDownload;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.adapter.DataDownloadAdapter;
import com.evnono.publicresourcetrading.ui.widget.RegionPopWindow;
import com.evnono.publicresourcetrading.util.AreaCodeUtil;
import com.evnono.publicresourcetrading.util.Constants;
import com.evnono.publicresourcetrading.util.FileUtil;
import com.evnono.publicresourcetrading.util.MPermissionUtils;
import com.evnono.publicresourcetrading.util.OpenFileUtil;
import com.evnono.publicresourcetrading.util.RegionChangeUtil;
import com.evnono.publicresourcetrading.util.RxBus;
import com.evnono.publicresourcetrading.util.ToastUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import rx.functions.Action1;

public class DataDownloadFragment extends BaseRecycleFragment<DataDownload> {

    /**
     * Created in initData() and returned by createAdapter().
     */
    private CommonBaseAdapter<DataDownload> downloadAdapter;
    @Bind(R.id.tv_select_region)
    TextView mSelectRegion;
    /**
     * Created in initData(); clickRegion expects it to exist.
     */
    private RegionPopWindow regionPopWindow;

    /**
     * A non-empty q runs a single search for page 1 and leaves page alone. Otherwise the page in
     * the page field is fetched, and page advances only when data is shown.
     */
    private void loadDownloads(String q) {
        if (ValidateUtil.isNotEmpty(q)) {
            addSubscription(RetrofitService.getInstance().getDataDownload(new BaseSubscriber<ApiListResponseBase<DataDownload>>() {
                @Override
                public void onNext(ApiListResponseBase<DataDownload> base) {
                    showSearchResults(base.data.list);
                }

                @Override
                public void onError(Throwable e) {
                    onLoadEmpty();
                }

            }, 1, q));
        } else {
            addSubscription(RetrofitService.getInstance().getDataDownload(new BaseSubscriber<ApiListResponseBase<DataDownload>>() {
                @Override
                public void onNext(ApiListResponseBase<DataDownload> base) {
                    // Example: with pages = 2, pages 1 and 2 are shown and page becomes 3. The
                    // next call sees 2 >= 3 as false and goes to onLoadComplete, as does any empty
                    // list.
                    if (ValidateUtil.isNotEmpty(base.data.list) && base.data.pages >= page) {
                        showData(base.data.list);
                        page++;
                    } else {
                        onLoadComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onLoadEmpty();
                }
            }, page, null));
        }
    }

    /**
     * No arguments bundle is set on this fragment.
     */
    public static DataDownloadFragment newInstance() {
        DataDownloadFragment pubFragment = new DataDownloadFragment();

        return pubFragment;

    }

    /*
    *订阅切换区域事件
     */
    private void subscribeRegionChange() {
        // The label is set from AreaCodeUtil before subscribing, so it shows the current area even
        // if no event ever arrives.
        mSelectRegion.setText(AreaCodeUtil.getCurrentAreaName());
        // The bus delivers every posted object; only RegionChangeEvent is acted on and anything
        // else is ignored.
        addSubscription(RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof RegionChangeEvent) {
                    mSelectRegion.setText(((RegionChangeEvent) o).textRes);
                    // The region is not passed here; getDataDownload is called with only a page
                    // and a query.
                    refresh();
                }
            }
        }));
    }

    private void initRegionPopWindow() {
        regionPopWindow = new RegionPopWindow(getActivity());
        regionPopWindow.setOnItemClickListener(new RegionPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View selectedItem) {
                // The list reloads for a new region in subscribeRegionChange, when a
                // RegionChangeEvent arrives, not in this handler.
                RegionChangeUtil.changeRegion(selectedItem, mSelectRegion);
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * 打开附件文件
     */
    public void openDownloadedFile(final Context context, final String fileName) {
        // The file is opened only after requestPermission reports it was granted; on denial a
        // toast is the only effect.
        requestPermission(new MPermissionUtils.MPermissionsCallBack() {
            @Override
            public void onGranted() {
                OpenFileUtil.openFile(context, fileName);
            }

            @Override
            public void onDenied() {
                ToastUtil.show("权限拒绝,操作失败！");
            }
        });
    }

    @Override
    public void onSearch(String query) {
        loadDownloads(query);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_download;
    }

    @Override
    protected void initData() {
        downloadAdapter = new DataDownloadAdapter(getActivity(), true);
        downloadAdapter.setOnItemClickListener(new OnItemClickListener<DataDownload>() {
            @Override
            public void onItemClick(ViewHolder holder, DataDownload dataDownload, int position) {
                // Search focus is cleared before the tap is acted on.
                clearSearchFocus();
                // The check is given only the attachment file name, so any file already stored
                // under that name is opened instead of downloaded.
                if (!FileUtil.fileExists(dataDownload.attachmentFileName)) {
                    downloadFile(dataDownload.attachmentId, dataDownload.id, dataDownload.attachmentFileName);
                } else {
                    openDownloadedFile(holder.getContext(), dataDownload.attachmentFileName);
                }
            }
        });

        initRegionPopWindow();

        super.initData();

        subscribeRegionChange();
    }

    @OnClick(R.id.tv_select_region)
    public void clickRegion(View v) {
        // Shows the region list as a drop-down anchored to the tapped view.
        regionPopWindow.showAsDropDown(v);
    }

    @Override
    protected void loadData() {
        loadDownloads(null);
    }

    /**
     * @param attachmentId       附件id
     * @param id                 下载的id
     * @param attachmentFileName 附件文件名
     */
    public void downloadFile(final String attachmentId, final int id, final String attachmentFileName) {
        requestPermission(new MPermissionUtils.MPermissionsCallBack() {
            @Override
            public void onGranted() {
                // The download URL is the configured base with the attachment id appended
                // directly.
                String fileLoadUrl = Constants.attachmentDownloadUrl + attachmentId;
                // The download runs in DownloadService, so this fragment gets no completion
                // callback; the row opens the file on a later tap, once FileUtil finds it.
                getActivity().startService(DownloadService.createIntent(getActivity(), fileLoadUrl, id, attachmentFileName));
            }

            @Override
            public void onDenied() {
                ToastUtil.show("权限拒绝,操作失败！");
            }
        });

    }

    @Override
    protected CommonBaseAdapter createAdapter() {
        return downloadAdapter;
    }
}
