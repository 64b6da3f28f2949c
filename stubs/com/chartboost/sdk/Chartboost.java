/*
 * Stand-in for the Chartboost ad service (not rebuilt): once its session is started it shows its
 * interstitial or more-apps page as a placeholder dialog over the activity it was started on, and
 * the back key closes what is open.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public class Chartboost {
	private Activity activity;
	private boolean sessionStarted;
	private AlertDialog shown;

	public Chartboost(Activity activity) {
		this.activity = activity;
	}

	public void startSession() {
		sessionStarted = true;
	}

	public boolean isSessionStarted() {
		return sessionStarted;
	}

	public void showInterstitial() {
		show("Chartboost interstitial");
	}

	public void showMoreApps() {
		show("More apps");
	}

	private void show(final String page) {
		if (!sessionStarted) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				close();
				shown = new AlertDialog.Builder(activity).setTitle("Chartboost").setMessage(page)
						.setCancelable(false).show();
			}
		});
	}

	/** True when it closed an open ad; the activity then leaves the back key alone. */
	public boolean onBackPressed() {
		return close();
	}

	private boolean close() {
		if (shown != null && shown.isShowing()) {
			shown.dismiss();
			shown = null;
			return true;
		}
		return false;
	}

	public void onStart(Activity activity) {
		this.activity = activity;
	}

	/** An ad open on a stopped activity is closed with it. */
	public void onStop(Activity activity) {
		if (activity == this.activity) {
			close();
		}
	}
}
