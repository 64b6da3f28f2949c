/*
 * Stand-in for the AppLovin interstitial ad (the ad service is not rebuilt): show() puts a
 * placeholder interstitial dialog over the activity, on its thread.
 */
package com.applovin.adview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class AppLovinInterstitialAd {

	public static void show(final Context context) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle("AppLovin").setMessage("AppLovin interstitial").show();
			}
		});
	}
}
