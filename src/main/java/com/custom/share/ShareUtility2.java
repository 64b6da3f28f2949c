/*
 * Shares a saved image with a message through Twitter, Instagram, WhatsApp, email, Google+ or
 * Facebook on behalf of the game activity. shareImage first requires a network connection. It then
 * sends an ACTION_SEND intent straight to the target app when that app is installed; otherwise
 * Facebook and Twitter fall back to in-app login-then-post flows, and Instagram and WhatsApp show
 * a toast. Twitter shares and successful Facebook posts unlock achievements on the activity. The
 * Facebook helper is created only when a Facebook share falls back to it, so the forwarded
 * lifecycle and result calls reach it only after that.
 */
package com.custom.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cyreto.MyActivity;
import com.custom.Internet_Check;
import com.custom.LogM;
import com.google.android.gms.plus.PlusShare;
import com.wellarex.turkeyhunterlite.R;

import org.telmefen.twitter.Global;
import org.telmefen.twitter.TwitterDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareUtility2 {

	private FacebookHelper fbHelper;

	/**
	 * Static, so each new instance replaces the activity seen by every instance.
	 */
	public static MyActivity mActivity;

	private String shareMsg = "";

	private String appName;

	public ShareUtility2(MyActivity act) {
		mActivity = act;
		// The second argument is a format argument. It changes the result only if app_name
		// contains format specifiers.
		appName = mActivity.getResources().getString(
				R.string.app_name,
				act.getResources().getString(R.string.app_name));


	}

	public enum SHARE_TYPE {
		FACEBOOK, TWITTER, INSTAGRAM, WHATS_UP, EMAIL,GOOGLE_PLUS
	};

	
	
	/**
	 * Does nothing when imageUri is null. The message is stored in shareMsg because the Facebook
	 * listener posts it later, after an asynchronous login.
	 */
	public void shareImage(SHARE_TYPE type, String msg,Uri imageUri) 
	{
		if(imageUri!=null)
		{
			
			shareMsg = msg;

			if (!Internet_Check.checkInternetConnection(mActivity)) 
			{
				Show_InternetAlert();
				return;
			}
			
			LogM.d("URI : " + imageUri.toString());
			String packageNm = "";
			
			switch (type) 
			{
			// Facebook sets no package name. Its only handling is the shareOnFacebook call in the
			// fallback switch below.
			case FACEBOOK:
				 break;
				 

			case TWITTER:
				packageNm = "com.twitter.android";
				break;

			case INSTAGRAM:
				packageNm = "com.instagram.android";
				break;

			case WHATS_UP:
				packageNm = "com.whatsapp";
				break;

			// Email and Google+ return here and skip the installed-app logic below.
			case EMAIL:
				shareViaEmail(imageUri);
				 return;
				
			case GOOGLE_PLUS:
				promotingOnGooglePlus(imageUri);
				 return;
				
				
			}

			
			// Setting the package sends the intent directly to that app instead of showing a
			// chooser.
			if (appInstalledOrNot(packageNm)) 
			{
				try {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/jpeg");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
					sendIntent.setPackage(packageNm);
					sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
					sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					mActivity.startActivity(sendIntent);
					
					// The tweet achievement is unlocked as soon as the Twitter app is started; no
					// post result is seen here.
					if(type==SHARE_TYPE.TWITTER)
					{
						mActivity.unlochAchieve(mActivity.getString(R.string.achieve_tweeted_id));
					}
				} catch (Exception e) {
					Log.e("log_tag", "Error: " + e);
				}
				
			} 
			else
			{
				
				switch (type) 
				{
				case FACEBOOK:
					shareOnFacebook(imageUri);
					break;

				case TWITTER:
					// Passes only the URI's path, which is a filesystem path only for file URIs.
					shareOnTwitterByDialog(imageUri.getPath(), shareMsg);
					break;
				case INSTAGRAM:
					Toast.makeText(mActivity,"Instagram is not installed on your phone!",Toast.LENGTH_SHORT).show();
					break;
				case WHATS_UP:
					Toast.makeText(mActivity,"WhatsApp is not installed on your phone!",Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	}
	
	
	
	/**
	 * Builds the share intent with the Play services PlusShare builder, but only when the Google+
	 * app is installed. A failure to start the intent is only printed.
	 */
	protected void promotingOnGooglePlus(Uri imageUri) 
	{
		if(appInstalledOrNot("com.google.android.apps.plus"))	
		{
			try {
				
				Intent shareIntent = new PlusShare.Builder(mActivity)
			    .setType("image/png")
			    .setText(shareMsg)
			    .setStream(imageUri)
			    .getIntent();

				mActivity.startActivity(shareIntent);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			Toast.makeText(mActivity, "Google plus not installed.", Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Each call creates a new helper that replaces any earlier one. The listener is set before
	 * login so that a LOGIN_SUCCESS status can trigger the post. When already logged in, the
	 * picture is posted at once; otherwise login(false) starts and the callback posts it later.
	 */
	private void shareOnFacebook(Uri imageUri) 
	{
		fbHelper = new FacebookHelper(mActivity);
		fbHelper.setFBHelperListerner(new FacebookHelper.FacebookHelperListerner() 
		{

			@Override
			public void onComplete(String stataus, int totalMerge) 
			{

				if (stataus != null)
				{
					// Statuses are compared against FacebookHelper constants and literal post
					// results. An unrecognised non-null status shows nothing, while null shows a
					// retry toast.
					if (stataus.equals(FacebookHelper.LOGIN_ABORT_ERROR)) 
					{
						showToast("Login Canceled!");
					} 
					else if (stataus.equals(FacebookHelper.FRIENDLIST_ABORT_ERROR)) 
					{
						showToast("Import Canceled!");
					}
					
					else if (stataus.equals(FacebookHelper.LOGIN_SUCCESS))
					{
						showToast("Login Success!");
						fbHelper.postPictureAndStatus(shareMsg, "", BitmapToByteArray(imageUri));
					} 
					
					else if (stataus.equals(FacebookHelper.LOGOUT_SUCCESS)) 
					{
						// logout shows no message
					} 
					
					else if (stataus.equals(FacebookHelper.FRIENDLIST_SUCCESS)) 
					{
						showToast("Imported Successfully.");
					}
					
					else if (stataus.equals("post_fail")) 
					{
						showToast("Unable to post.");
					} 
					else if (stataus.equals("post_login_notfound")) 
					{
						showToast("Login not Found.");
					} else if (stataus.equals("post_sucess")) 
					{
						showToast("Posted Successfully.");
						mActivity.unlochAchieve(mActivity.getString(R.string.achieve_facebook_id));

					}
				} else {
					showToast("Please try again!");
				}
			}
		});

		if (fbHelper.isLogin())
		{
			fbHelper.postPictureAndStatus(shareMsg, "", BitmapToByteArray(imageUri));
		} 
		else
		{
			fbHelper.login(false);
		}
	}
	
	protected void showToast(String string) 
	{
		Toast.makeText(mActivity, string, Toast.LENGTH_SHORT).show();
		 
	}
	/**
	 * Decodes the file at the URI's path and re-encodes it as PNG bytes for the Facebook upload. A
	 * file that cannot be decoded leaves bitmap null, so compress throws a NullPointerException.
	 */
	public static byte[] BitmapToByteArray(Uri uri) 
	{
		
		Bitmap bitmap =  BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath());
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	/**
	 * The second setType replaces the first, so the intent carries image/jpg. The chooser lists
	 * every app that accepts that type.
	 */
	public void shareViaEmail(Uri uri) 
	{
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
		emailIntent.setType("text/plain");
		emailIntent.setType("image/jpg");
		mActivity.startActivity(Intent.createChooser(emailIntent,"Send Email..."));
	}



	/**
	 * PackageManager throws NameNotFoundException for a package that is not installed, and that
	 * exception is what marks the app as absent.
	 */
	private boolean appInstalledOrNot(String packageName) 
	{
		PackageManager pm = mActivity.getPackageManager();
		boolean app_installed = false;

		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	/**
	 * Login runs first. The post and the achievement happen only inside the LOGIN_SUCCESS
	 * callback. Statuses other than abort and success produce no message.
	 */
	public void shareOnTwitterByDialog(final String fileSavedPath,final String msg)
	{
		Global.myActivityObj = mActivity;
		final TwitterDialog twitterDialog = new TwitterDialog();
		twitterDialog.login(new TwitterDialog.Listener()
		{
			@Override
			public void onStatus(String status)
			{
				if (status.equals(Global.Status.LOGIN_ABORT_ERROR))
				{
					showToast("Login Canceled!");
				}
				else if (status.equals(Global.Status.LOGIN_SUCESS))
				{
					showToast("Login Success!");
					if (twitterDialog.post(msg, fileSavedPath))
					{
						showToast("Posted Successfully.");
						mActivity.unlochAchieve(mActivity.getString(R.string.achieve_tweeted_id));
					}
					else
					{
						showToast("Unable to post.");
					}
				}
			}
		});
	}
	/**
	 * setIcon(0) shows no icon. The Ok button has a null listener, so it simply closes the dialog.
	 */
	private void Show_InternetAlert() 
	{
		
		new AlertDialog.Builder(mActivity)
				.setIcon(0)
				.setTitle(appName)
				.setMessage("Please check your internet connection.")
				.setNeutralButton("Ok", null).show();

	}
	
	

	/**
	 * These lifecycle forwards do nothing until a Facebook share has created fbHelper.
	 */
	public void onStart()
	 {
		if (fbHelper != null)
		{
			fbHelper.onStart();
		}
	 }

	 public void onStop() 
	 {
		if (fbHelper != null) 
		{
				fbHelper.onStop();
		}
	 }
	 
	 public void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
		 if(fbHelper!=null)
		 {
			 fbHelper.onActivityResult(requestCode, resultCode, data);
		 }
	 }
	 
	 public void onSavedInstanceState(Bundle outState) {

			if (fbHelper != null)
				fbHelper.onSavedInstanceState(outState);

		}
	
}
