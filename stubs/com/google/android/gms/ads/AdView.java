/*
 * Stand-in for the banner ad view (the ad service is not rebuilt): a plain blue strip with the word
 * "Ad" that keeps whether it is destroyed. It loads and refreshes nothing, so pause and resume have
 * nothing to stop.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(21, 101, 192));
		setMinHeight(50);
	}

	/**
	 * Empty here; the Mobile Ads AdView pauses its ad refresh.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		destroyed = true;
	}

	public boolean isDestroyed() {
		return destroyed;
	}
}
