/*
 * Lists the names of files kept in a folder on external storage and opens a file when it is
 * tapped. initViews sets up the vertical list and its adapter, so it has to run before initData.
 * initData reads the folder, hands the names to the adapter and adds a load-end footer. Any
 * exception while listing shows the no-data text instead.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.ui.adapter.DownloadFileListAdapter;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.OpenFileUtil;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.base.CommonBaseAdapter;
import com.othershe.baseadapter.interfaces.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileListActivity extends NewBaseActivity {


    private CommonBaseAdapter<String> adapter;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_no_data)
    TextView mNoData;

    public static Intent newIntent(Context context) {
        return new Intent(context, DownloadFileListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_file_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here and not in initData, because initData's setNewData needs it
        // to exist.
        adapter = new DownloadFileListAdapter(this, true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewHolder holder, String t, int position) {
                // Only the bare file name is handed to OpenFileUtil, not the full path.
                OpenFileUtil.openFile(holder.getContext(), t);
            }
        });
    }


    @Override
    protected void initData() {
        try {
            List list = listLocalFiles();
            adapter.setNewData(list);
            // The load-end footer is set only after a listing succeeds.
            adapter.setLoadEndView(R.layout.load_end_layout);
        } catch (Exception e) {
            // This also covers a folder that is missing or cannot be read: listFiles then returns
            // null, the loop throws, and the no-data view becomes visible.
            e.printStackTrace();
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    // Names of the files in the "publicsource" folder on external storage
    private List<String> listLocalFiles() {
        List<String> list = new ArrayList();
        LogUtil.logDebug("DownloadFileListActivity", "in search file");
        // Built as the external storage root, then the platform separator, then the folder name.
        String path = Environment.getExternalStorageDirectory() + File.separator + "publicsource";
        File f = new File(path);
        File[] files = f.listFiles();
        for (File file : files) {
            list.add(file.getName());

        }
        return list;
    }
}
