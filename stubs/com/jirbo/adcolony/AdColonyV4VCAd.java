/*
 * Stand-in for AdColony's rewarded video ad (the service is not rebuilt). show() plays one of the
 * zone's views on the configured activity's thread: a placeholder video dialog, the listener's
 * started, each V4VC listener's reward, then the listener's attempt finished.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.app.AlertDialog;

public class AdColonyV4VCAd extends AdColonyAd {
	private AdColonyAdListener listener;

	public AdColonyV4VCAd(String zoneId) {
		super(zoneId);
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public int getAvailableViews() {
		Integer left = AdColony.views.get(zoneId);
		return left == null ? 0 : left;
	}

	/** False, showing nothing, when the zone has no views left. */
	public boolean show() {
		final Activity activity = AdColony.activity;
		if (activity == null || getAvailableViews() <= 0) {
			return false;
		}
		AdColony.views.put(zoneId, getAvailableViews() - 1);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog video = new AlertDialog.Builder(activity)
						.setTitle("AdColony").setMessage("Video ad").show();
				if (listener != null) {
					listener.onAdColonyAdStarted(AdColonyV4VCAd.this);
				}
				// The reward is paid as soon as the dialog opens, whereas AdColony plays the video
				// full screen and rewards it after viewing.
				AdColonyV4VCReward reward = new AdColonyV4VCReward(true, AdColony.REWARD_NAME, AdColony.REWARD_AMOUNT);
				for (AdColonyV4VCListener v4vc : AdColony.v4vcListeners) {
					v4vc.onAdColonyV4VCReward(reward);
				}
				video.dismiss();
				shown = true;
				if (listener != null) {
					listener.onAdColonyAdAttemptFinished(AdColonyV4VCAd.this);
				}
			}
		});
		return true;
	}
}
