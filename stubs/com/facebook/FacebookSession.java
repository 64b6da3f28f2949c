/*
 * Stand-in for Facebook sign-in and posting (not rebuilt). The login screen (LoginActivity) is
 * started for result; its answer opens the session, kept on the device. Posts are kept here.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class FacebookSession {
	static final String EXTRA_TOKEN = "access_token";
	private static final String PREFS = "facebook_session";
	private static final List<Post> posts = new ArrayList<Post>();

	public static class Post {
		public final String message;
		public final String description;
		public final byte[] picture;

		Post(String message, String description, byte[] picture) {
			this.message = message;
			this.description = description;
			this.picture = picture;
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isOpen(Context context) {
		return prefs(context).getString(EXTRA_TOKEN, null) != null;
	}

	public static void openForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
	}

	/** Opens the session from the login screen's answer; false when the login was cancelled. */
	public static boolean onLoginResult(Context context, int resultCode, Intent data) {
		String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
		if (resultCode != Activity.RESULT_OK || token == null) {
			return false;
		}
		prefs(context).edit().putString(EXTRA_TOKEN, token).commit();
		return true;
	}

	/** Posts a picture with its message; false without a session or a picture. */
	public static boolean postPhoto(Context context, String message, String description, byte[] picture) {
		if (!isOpen(context) || picture == null || picture.length == 0) {
			return false;
		}
		posts.add(new Post(message, description, picture));
		return true;
	}

	public static List<Post> posts() {
		return posts;
	}
}
