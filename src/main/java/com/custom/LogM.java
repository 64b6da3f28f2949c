/*
 * Static helpers that forward to Log.d and Log.e. Both check BuildConfig.DEBUG, so release builds
 * drop every message, errors included.
 */
package com.custom;

import android.util.Log;

import com.wellarex.turkeyhunterlite.BuildConfig;

/**
 * Logs under one tag, only in debug builds.
 */
public class LogM
{
	private static final String TAG = "log_tag";

	public static void d(String msg)
	{
		if (BuildConfig.DEBUG)
			Log.d(TAG, msg);
	}

	public static void e(String msg)
	{
		if (BuildConfig.DEBUG)
			Log.e(TAG, msg);
	}
}
