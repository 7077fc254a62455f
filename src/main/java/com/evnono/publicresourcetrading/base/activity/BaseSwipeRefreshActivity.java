package com.evnono.publicresourcetrading.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

import com.evnono.publicresourcetrading.R;

import java.lang.ref.WeakReference;

public abstract class BaseSwipeRefreshActivity extends NewBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	public Handler handler;
	public SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Holds the activity only weakly, so pending posts do not keep it strongly reachable through
	 * this handler.
	 */
	private static class WeakHandler extends Handler {
		private WeakReference<Activity> activityRef;

		public WeakHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}
	}

	/**
	 * Does nothing when the layout has no swiperefreshlayout, or before initViews has run.
	 */
	public void setLoading(boolean loading){
		if(swipeRefreshLayout != null){
			if(loading){
				if(!swipeRefreshLayout.isRefreshing()){
					// Turning the spinner on is posted through the handler and runs after the
					// current message. Turning it off happens immediately and drops that post.
					handler.post(new Runnable() {
						@Override
						public void run() {
							swipeRefreshLayout.setRefreshing(true);
						}
					});
				}
			}else{
				// A start still waiting in the handler would turn the spinner back on.
				handler.removeCallbacksAndMessages(null);
				swipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Created in onCreate on the main thread, so posted runnables run on the main thread.
		handler = new WeakHandler(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setOnRefreshListener(this);
			swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		}
	}
}
