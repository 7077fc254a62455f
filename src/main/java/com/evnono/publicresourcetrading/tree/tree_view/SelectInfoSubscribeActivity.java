/*
 * Shows a checkable tree of purchase items so the user can choose which ones to subscribe to.
 * initViews finds the list and empty view, and initData then loads the items. Each response row
 * becomes a FileBean, and a SimpleTreeAdapter is built only after that data arrives. The adapter's
 * choose callback keeps selectedNodes current. Tapping the add menu item joins the chosen item ids
 * with commas and posts them; on success the screen broadcasts an AddInfoSubscribeEvent and
 * closes.
 */
package com.evnono.publicresourcetrading.tree.tree_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.event.AddInfoSubscribeEvent;
import com.evnono.publicresourcetrading.model.InfoSubscribe;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.tree.bean.FileBean;
import com.evnono.publicresourcetrading.tree.tree.bean.Node;
import com.evnono.publicresourcetrading.ui.widget.EmptyView;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.RxBus;
import com.evnono.publicresourcetrading.util.ToastUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectInfoSubscribeActivity extends NewBaseActivity {
    private ListView listView;
    private SimpleTreeAdapter adapter;
    /**
     * Starts as the items the server sent checked, and the adapter callback replaces it on every
     * checkbox change. It stays null only if the adapter could not be built, and submitSubscribe
     * treats null as nothing chosen.
     */
    private List<Node> selectedNodes;
    private EmptyView emptyView;

    /**
     * Filled by loadPurchaseItems and handed to the adapter, which builds its tree from these
     * beans. Nothing here clears it, so entries are added on top of whatever it already holds.
     */
    private List<FileBean> fileBeans = new ArrayList<>();


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SelectInfoSubscribeActivity.class);
        return intent;
    }

    /**
     * Uses expand level 0 for the tree. The constructor declares checked exceptions, which are
     * only printed. If it throws, the list view is still given whatever the adapter field holds,
     * and selectedNodes keeps its earlier value.
     */
    private void setupAdapter() {
        try {
            adapter = new SimpleTreeAdapter<> (listView, this, fileBeans, 0);
            adapter.setOnTreeNodeChooseListener(new SimpleTreeAdapter.OnTreeNodeChooseListener() {
                @Override
                public void onNodesChosen(List<Node> nodes) {
                    selectedNodes = nodes;
                }
            });
            // Seeds the selection with the nodes already checked from the server's isCheck flags,
            // so submitting without touching a box resends that set.
            selectedNodes = adapter.getChosenNodes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setAdapter(adapter);
    }

    /**
     * Each chosen node adds its item id plus a trailing comma, and the last comma is then cut off.
     * For ids 3 and 7 this gives "3,7," and then "3,7". The empty check above guarantees at least
     * one comma, so the substring call has something to remove.
     */
    private void submitSubscribe() {
        if (ValidateUtil.isEmpty(selectedNodes)) {
            ToastUtil.showToast ("没有选中品目");
        } else {
            String str = "";
            for (Node node : selectedNodes) {//  把选中的Node转为字符串
                str += node.getItemId() + ",";
            }
            String pararsStr = str.substring(0, str.length() - 1);
            LogUtil.logDebug ("SelectInfoSubscribeActivity", "pararsStr" + pararsStr);

            // A successful response shows a toast, posts the event so other RxBus listeners can
            // react, and finishes this screen. An unsuccessful one is only logged and the screen
            // stays open. A transport error shows a failure toast.
            addSubscription(RetrofitService.getInstance().postAddInfoSubscribe(new BaseSubscriber() {
                public void handleResponse(ApiResponseBase<String> apiResponse) {
                    if (apiResponse.success) {
                        ToastUtil.showToast ("修改成功!");
                        RxBus.getInstance().post (new AddInfoSubscribeEvent());
                        finish();
                    }
                    LogUtil.logDebug ("SelectInfoSubscribeActivity", "apiResponse" + apiResponse.toString());
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.logDebug ("SelectInfoSubscribeActivity", "e" + e.toString());
                    ToastUtil.showToast ("修改失败!");
                }

                @Override
                public void onNext(Object o) {
                    // The subscriber is untyped, so each emitted object is cast to ApiResponseBase
                    // before handling.
                    handleResponse((ApiResponseBase) o);
                }
            }, pararsStr));

        }

    }
    /**
     * Shows loading first. onCompleted switches to the content state and onError to the empty
     * state.
     */
    private void loadPurchaseItems() {
        emptyView.loading();
        addSubscription(RetrofitService.getInstance().getPurchaseItem(new BaseSubscriber() {
            public void handleResponse(ApiResponseBase<List<InfoSubscribe>> apiResponse) {
                for (InfoSubscribe subscribe : apiResponse.data) {
                    // Maps the server fields in the order the FileBean constructor takes them, and
                    // passes isCheck through Boolean.valueOf as the initial checked state.
                    fileBeans.add(new FileBean(subscribe.gpItemsId, subscribe.parentId, subscribe.itemsName, subscribe.itemsId, Boolean.valueOf(subscribe.isCheck)));
                }
                // The adapter is built only here, after every row has been added, because it reads
                // fileBeans when it is constructed.
                setupAdapter();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                emptyView.success();
            }

            @Override
            public void onError(Throwable e) {
                emptyView.empty();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponseBase) o);
            }
        }));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_info_subscribe;
    }


    @Override
    protected void initData() {
        loadPurchaseItems();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.id_tree);
        emptyView = (EmptyView) findViewById(R.id.emptyview);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_sub, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Only the add button triggers a submit. Every item, including this one, still goes on
            // to the superclass handler.
            case R.id.btn_add:
                submitSubscribe();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
