/*
 * Stand-in for the AdColony video ad service, which is not rebuilt here. Only what MyActivity calls:
 * configure gives each zone a number of video views, and V4VC listeners get the reward of each video shown.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AdColony {
	/** Views a configured zone has until it runs out. */
	static final int VIEWS_PER_ZONE = 5;
	/** The virtual currency and amount each video of a zone rewards. */
	static final String REWARD_NAME = "credits";
	static final int REWARD_AMOUNT = 10;

	static Activity activity;
	static final Map<String, Integer> views = new HashMap<String, Integer>();
	static final Set<AdColonyV4VCListener> v4vcListeners = new LinkedHashSet<AdColonyV4VCListener>();

	/** Starts a session on the activity; only the given zones have videos. */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		AdColony.activity = activity;
		views.clear();
		v4vcListeners.clear();
		for (String zone : zoneIds) {
			// Every zone gets five views here, whereas AdColony takes a zone's videos and their
			// availability from its server.
			views.put(zone, VIEWS_PER_ZONE);
		}
	}

	public static boolean isTablet() {
		return activity != null && (activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** A listener added twice is kept once, so each reward reaches it once. */
	public static void addV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.add(listener);
	}
}
