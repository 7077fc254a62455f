/*
 * Adds pull-to-refresh to the view setup. initViews finds the SwipeRefreshLayout by id, makes this
 * fragment its refresh listener with four colours, and creates the handler that setRefreshing
 * posts to. Subclasses implement onRefresh and call setRefreshing to show or hide the spinner.
 * Without a layout of that id, both steps do nothing.
 */
package com.evnono.publicresourcetrading.base.fragment;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.evnono.publicresourcetrading.R;

import java.lang.ref.WeakReference;

public abstract class BaseSwipeRefreshFragment extends NewBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout refreshLayout;
    public Handler handler;

    /**
     * Keeps the activity only through a weak reference and overrides nothing, so it just runs
     * posted Runnables on the main thread that created it.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    protected void initViews(View rootView) {
        // Must be created before any setRefreshing call, which posts to it and clears it.
        handler = new ActivityHandler(getActivity());
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeResources(
                    android.R.color.holo_green_light,
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        }
    }

    public void setRefreshing(boolean refresh) {
        if (refreshLayout != null) {
            if (refresh) {
                // Turning refresh on is posted to the handler and skipped if the spinner is
                // already showing; turning it off takes effect at once.
                if (!refreshLayout.isRefreshing()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(true);
                        }
                    });
                }
            } else {
                // A start still waiting in the handler would turn refresh back on.
                handler.removeCallbacksAndMessages(null);
                refreshLayout.setRefreshing(false);
            }
        }
    }

}
