/*
 * Shows the user's information subscriptions and lets them add or delete entries. initViews builds
 * the list and starts listening on RxBus. initData wires the select button to the subscription
 * picker screen and loads the list. An AddInfoSubscribeEvent reloads the whole list. A
 * DeleteInfoSubscribeEvent sends a delete request and, if it succeeds, removes that row locally.
 * The deleting flag, the shared progressDialog and the Handler work together so that one delete
 * runs at a time and the dialog closes when it finishes.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.event.AddInfoSubscribeEvent;
import com.evnono.publicresourcetrading.event.DeleteInfoSubscribeEvent;
import com.evnono.publicresourcetrading.model.InfoSubscribe;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.tree.tree_view.SelectInfoSubscribeActivity;
import com.evnono.publicresourcetrading.ui.adapter.InfoSubscribeAdapter;
import com.evnono.publicresourcetrading.ui.widget.EmptyView;
import com.evnono.publicresourcetrading.util.DialogUtil;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.RxBus;
import com.evnono.publicresourcetrading.util.ToastUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;
import com.othershe.baseadapter.base.CommonBaseAdapter;

import java.util.List;

import rx.functions.Action1;

public class InfoSubscribeActivity extends NewBaseActivity {


    private CommonBaseAdapter<InfoSubscribe> adapter;
    private AlertDialog progressDialog;
    /**
     * Created in initViews and bound to the looper of the thread that runs it. After a successful
     * delete, it closes the progress dialog following a short delay.
     */
    private Handler handler;

    @Bind(R.id.tv_select)
    Button mSelectBtn;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.emptyview)
    EmptyView mEmptyView;

    public static Intent newIntent(Context context) {
        return new Intent(context, InfoSubscribeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_subscribe;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        handler = new Handler();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new InfoSubscribeAdapter(this, false);
        mRecyclerView.setAdapter(adapter);
        // The subscription starts here, before initData's first load, so add or delete events
        // posted after this point are handled.
        subscribeEvents();
    }

    @Override
    protected void initData() {
        mSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(SelectInfoSubscribeActivity.newIntent(v.getContext()));
            }
        });
        loadSubscriptions();
    }

    private void subscribeEvents() {
        addSubscription(RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof AddInfoSubscribeEvent) {
                    // An add event triggers a full reload from the server rather than inserting a
                    // single row.
                    InfoSubscribeActivity.this.loadSubscriptions();
                } else if (event instanceof DeleteInfoSubscribeEvent) {
                    DeleteInfoSubscribeEvent deleteInfoSubscribeEvent = (DeleteInfoSubscribeEvent) event;
                    // Delete events that arrive while a delete is in flight are dropped, not
                    // queued.
                    if (!deleting)
                        deleteSubscription(deleteInfoSubscribeEvent.itemsId, deleteInfoSubscribeEvent.position);
                }

            }
        }));
    }

    /**
     * Set true when a delete request starts and set false again when that request returns with
     * either a response or an error.
     */
    private boolean deleting = false;

    private void deleteSubscription(String itemsId, final int position) {
        // The dialog is shown before the request so it covers the whole round trip. Every outcome
        // closes it: success after a delay, an unsuccessful response at once, and an error at
        // once.
        progressDialog = DialogUtil.showLoadingDialog(this, null);
        deleting = true;
        RetrofitService.getInstance().postDeleteSubscription(new BaseSubscriber<ApiResponseBase<String>>() {

            @Override
            public void onNext(ApiResponseBase<String> response) {
                LogUtil.logDebug("InfoSubscribeAdapter", response.toString());
                deleting = false;
                if (response.success) {
                    ToastUtil.show(response.mgs);
                    // position comes from the delete event. The row is removed locally only after
                    // the server reports success.
                    removeItemAt(position);
                    // On success the dialog stays up for 500 ms after the row is removed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                        }
                    }, 500);
                } else {
                    progressDialog.cancel();
                    ToastUtil.show(response.mgs);
                }
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.cancel();
                deleting = false;
            }
        }, itemsId);

    }

    private void loadSubscriptions() {
        // The empty view shows loading until the response arrives. A non-empty list replaces the
        // adapter data and shows success; null or empty data, or an error, shows the empty state.
        mEmptyView.loading();
        addSubscription(RetrofitService.getInstance().getSelectSubscription(new BaseSubscriber<ApiResponseBase<List<InfoSubscribe>>>() {

            @Override
            public void onNext(ApiResponseBase<List<InfoSubscribe>> response) {
                LogUtil.logDebug("InfoSubscribeActivity", response.toString());
                if (ValidateUtil.isNotEmpty(response.data)) {
                    adapter.setNewData(response.data);
                    mEmptyView.success();
                } else {
                    mEmptyView.empty();
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mEmptyView.empty();
            }
        }));
    }

    /**
     * Notifies the removal, removes the item at position from the list that getData() returns,
     * then asks for a full redraw. Removing position 2 of 5 leaves 4 rows, and the later rows move
     * up one place. A position outside the list makes remove() throw.
     */
    public void removeItemAt(int position) {
        adapter.notifyItemRemoved(position);
        this.adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }
}
