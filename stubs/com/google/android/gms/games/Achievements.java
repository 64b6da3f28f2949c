/*
 * Stand-in for the game services' achievements (sign-in and the service are not rebuilt): keeps the
 * player's unlocked ids on the device and shows a toast the first time one is unlocked.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public final class Achievements {
	private static final String PREFS = "games_achievements";

	public static void unlock(final Activity activity, String id) {
		SharedPreferences unlocked = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (unlocked.getBoolean(id, false)) {
			return;
		}
		unlocked.edit().putBoolean(id, true).commit();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "Achievement unlocked", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static boolean isUnlocked(Context context, String id) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(id, false);
	}
}
