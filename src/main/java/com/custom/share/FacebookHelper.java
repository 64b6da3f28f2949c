/*
 * Connects an activity to FacebookSession. Login opens a screen for result and reports later, once
 * the activity routes its answer to onActivityResult. A post runs at once and reports before it
 * returns. Every outcome reaches the listener through complete, so a listener set after a call
 * misses that call's status.
 */
package com.custom.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSession;

/**
 * Logs in to Facebook and posts a picture with a message. The login screen is started for result
 * on the activity, which forwards its answer to onActivityResult; each outcome reaches the
 * listener as a status.
 */
public class FacebookHelper
{
	public static final String LOGIN_SUCCESS = "login_success";
	public static final String LOGIN_ABORT_ERROR = "login_abort_error";
	public static final String LOGOUT_SUCCESS = "logout_success";
	public static final String FRIENDLIST_SUCCESS = "friendlist_success";
	public static final String FRIENDLIST_ABORT_ERROR = "friendlist_abort_error";
	public static final String POST_SUCCESS = "post_sucess";
	public static final String POST_FAIL = "post_fail";
	public static final String POST_LOGIN_NOTFOUND = "post_login_notfound";

	/** Request code of the login screen; apart from the purchase flow's. */
	static final int REQUEST_LOGIN = 64206;

	private final Activity mActivity;
	/**
	 * Null until setFBHelperListerner is called; while it is null, complete drops every status.
	 */
	private FacebookHelperListerner mListener;

	public interface FacebookHelperListerner
	{
		/** totalMerge counts imported friends; 0 for every status this game uses. */
		void onComplete(String status, int totalMerge);
	}

	public FacebookHelper(Activity activity)
	{
		mActivity = activity;
	}

	public void setFBHelperListerner(FacebookHelperListerner listener)
	{
		mListener = listener;
	}

	public boolean isLogin()
	{
		// FacebookSession is asked on each call and nothing is cached here, so a login that
		// finished elsewhere counts at once.
		return FacebookSession.isOpen(mActivity);
	}

	/** Starts the login screen; friend import is not part of this game, so withFriends is unused. */
	public void login(boolean withFriends)
	{
		// Nothing is reported here; the outcome arrives through onActivityResult under
		// REQUEST_LOGIN.
		FacebookSession.openForResult(mActivity, REQUEST_LOGIN);
	}

	public void postPictureAndStatus(String message, String description, byte[] picture)
	{
		// Without an open session no post is tried and login is not started; the caller must log
		// in first and then post again.
		if (!isLogin())
		{
			complete(POST_LOGIN_NOTFOUND);
		}
		else
		{
			// postPhoto's boolean picks POST_SUCCESS or POST_FAIL, and the listener runs on the
			// caller's thread before this method returns.
			complete(FacebookSession.postPhoto(mActivity, message, description, picture) ? POST_SUCCESS : POST_FAIL);
		}
	}

	private void complete(String status)
	{
		if (mListener != null)
		{
			mListener.onComplete(status, 0);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results with other request codes, such as the purchase flow's, are ignored, so the
		// activity can forward every result here.
		if (requestCode == REQUEST_LOGIN)
		{
			// A false from onLoginResult, which includes a user cancel, becomes LOGIN_ABORT_ERROR;
			// ShareTest shows that no post follows.
			complete(FacebookSession.onLoginResult(mActivity, resultCode, data) ? LOGIN_SUCCESS : LOGIN_ABORT_ERROR);
		}
	}

	// The session is kept by the sign-in service, so the helper holds no state across these.
	public void onStart()
	{
	}

	public void onStop()
	{
	}

	public void onSavedInstanceState(Bundle outState)
	{
	}
}
