/*
 * Connects game calls to Android services. It shares the app icon image with a message, shows
 * interstitial and rewarded video ads, runs an in-app purchase and unlocks achievements. It reads
 * and changes static state owned by AppActivity: flMain, adView, cb, sharedPrefManager, app and
 * is_in_game_scene. onCreate needs AppActivity.flMain to be set already. initVideoBK configures
 * AdColony ahead of startVideoAdBK, which stores a callback that the ad listener methods fire
 * later. setUpInAppPurchase creates the helper that onActivityResult checks first.
 */
package com.cyreto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinInterstitialAd;
import com.custom.Internet_Check;
import com.custom.LAYER;
import com.custom.LogM;
import com.custom.OnPurchaseSucess;
import com.custom.onVideoSeenSuccess;
import com.custom.share.SaveBitmapTask;
import com.custom.share.ShareUtility2;
import com.google.android.gms.games.Achievements;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.ralvovik.MyPurchaseHelper;
import com.wellarex.turkeyhunterlite.R;

import java.util.Properties;

import org.cocos2dx.cpp.AppActivity;

public class MyActivity extends Activity implements AdColonyAdListener, AdColonyV4VCListener, AdColonyAdAvailabilityListener {
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String GameCenter = "gamecenterKey";
    public static final String GameCenterHighScore = "gamecenterHighScoreKey";
    SharedPreferences sharedpreferences;
    Properties properties;

    Handler button_text_handler;
    Runnable button_text_runnable;
    /**
     * Set from the reward name by onAdColonyV4VCReward; the amount field beside it adds up every
     * successful reward from zero.
     */
    String vc_name = "credits";
    int total_amount;
    Button video_button;
    AdColonyV4VCAd v4vc_ad;
    static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";

    /**
     * Stored by startVideoAdBK and run by onAdColonyAdAttemptFinished once a video has actually
     * been shown.
     */
    public onVideoSeenSuccess videoSeenSuccess = null;

    private FrameLayout flMain;
    private ProgressBar progressBar;
    private ShareUtility2 shareUtility;
    private final float TRANS_TIME = 0.5F;
    public final String FONT_AramCaps = "AramCapsITCStd.otf";
    public final String FONT_JoyfulJulina = "JoyfulJuliana.ttf";

    /**
     * Moves the share onto the UI thread, where shareOnSocial creates and starts its save task.
     */
    public void sharePromote(final int chk) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                shareOnSocial(chk, "this is share message");

            }
        });
    }

    /**
     * The score is appended to the message text; a score of 120 produces "this is share message
     * score 120".
     */
    public void shareScore(final int chk, final long score) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                shareOnSocial(chk, "this is share message score " + score);

            }
        });
    }

    /**
     * Decodes the icon drawable, lets SaveBitmapTask write it to a file in the background, then
     * shares that file's Uri. A chk of 0 targets Facebook, 1 targets Twitter, and any other value
     * saves the file but shares nothing.
     */
    public void shareOnSocial(final int chk, final String msg) {
        SaveBitmapTask saveBitmapTask = new SaveBitmapTask(MyActivity.this,
                SaveBitmapTask.SAVE_TYPE.SAVE_FOR_SHARE, "Please wait...") {
            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Only a successful save leads to a share; any other result ends silently.
                if (result == RESULT_SUCESS) {
                    // Created lazily, so until the first successful save the lifecycle and result
                    // forwarding below skip it.
                    if (shareUtility == null) {
                        shareUtility = new ShareUtility2(MyActivity.this);
                    }

                    if (chk == 0) {
                        shareUtility.shareImage(ShareUtility2.SHARE_TYPE.FACEBOOK,
                                msg, Uri.fromFile(savedFile));
                    } else if (chk == 1) {
                        shareUtility.shareImage(ShareUtility2.SHARE_TYPE.TWITTER,
                                msg, Uri.fromFile(savedFile));
                    }
                }
            }
        };
        saveBitmapTask.execute(BitmapFactory.decodeResource(getResources(), R.drawable.icon));

    }

    /**
     * Removes the banner from the shared layout, destroys it and nulls the static field, so later
     * pause, resume and destroy calls skip it. Nothing happens unless both the layout and the
     * banner exist.
     */
    public static void removeAds() {
        if (AppActivity.flMain != null && AppActivity.adView != null) {
            AppActivity.flMain.removeView(AppActivity.adView);
            AppActivity.adView.destroy();
            AppActivity.adView = null;
        }

    }

    public void showMoreApps() {
        if (AppActivity.cb != null) {
            AppActivity.cb.showMoreApps();
        }
    }

    public static void showChartboostInterstitial() {
        // Skipped once the remove-ads purchase is recorded in the shared preferences.
        if (!AppActivity.sharedPrefManager.isInAppRemoveAds()) {
            if (AppActivity.cb != null) {
                AppActivity.cb.showInterstitial();
                LogM.e("cb ad called");
            }
        }
    }

    public static void showApplovinInterstitial() {
        // Shown only when ads have not been removed and the game is not in its game scene.
        if (!AppActivity.sharedPrefManager.isInAppRemoveAds() && !AppActivity.is_in_game_scene) {
            AppLovinInterstitialAd.show(AppActivity.app);
            LogM.e("Applovin ad called");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        // The progress bar added below is the spinner that the video methods show and hide.
        super.onCreate(savedInstanceState);
        // AppActivity sets flMain before this runs; the progress bar stays hidden until a video
        // is requested.
        flMain = AppActivity.flMain;
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        flMain.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lifecycle events go to cb and the share helper only when each exists.
        if (AppActivity.cb != null) {
            AppActivity.cb.onStart(this);
        }
        if (shareUtility != null) {
            shareUtility.onStart();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume.
        if (AppActivity.adView != null) {
            AppActivity.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppActivity.adView != null) {
            AppActivity.adView.resume();
        }
    }

    @Override
    public void onStop() {
        if (AppActivity.cb != null) {
            AppActivity.cb.onStop(this);
        }
        if (shareUtility != null) {
            shareUtility.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Nulling the static field lets removeAds and the pause and resume handlers see that the
        // banner is gone.
        if (AppActivity.adView != null) {
            AppActivity.adView.destroy();
            AppActivity.adView = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass on the activity result to the helper for handling
        if (mPurchaseHelper != null && mPurchaseHelper.handleActivityResult(requestCode, resultCode, data)) {
            LogM.d("onActivityResult handled by IABUtil.");
        } else if (shareUtility != null) {
            shareUtility.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (shareUtility != null) {
            shareUtility.onSavedInstanceState(outState);
        }
    }

    private LAYER chkLayer;

    /**
     * Called by the game whenever it shows another layer; onBackPressed acts on it.
     */
    public void setChkLayer(LAYER layer) {
        chkLayer = layer;
    }

    /**
     * Builds the purchase helper for this sku on AppActivity.app and keeps it in mPurchaseHelper,
     * where onActivityResult routes results to it. The listener reports progress as message
     * strings.
     */
    public void setUpInAppPurchase(String sku, final OnPurchaseSucess onPurchaseSucess) {
        AppActivity.app.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });

        mPurchaseHelper = new MyPurchaseHelper(AppActivity.app, sku,
                new MyPurchaseHelper.OnPurchaseListerner() {

                    @Override
                    public void onSuccess(String msg) {
                        AppActivity.app.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                        Log.e("log_tag", "onSuccess: " + msg);
                        // Either of these two messages means the item is owned. The helper is
                        // dropped before the caller's afterSuccess runs, so later activity results
                        // no longer reach it.
                        if (msg.equals("msg_already_purchased") || msg.equals("msg_purchase_finish")) {
                            mPurchaseHelper = null;
                            onPurchaseSucess.afterSuccess();

                            if (msg.equals("msg_already_purchased")) {
                                MyPurchaseHelper.toast(AppActivity.app, "You have already purchased this!");

                            }
                        } else {
                            LogM.e("come here");
                            // Any other success message starts the purchase through the same
                            // helper, which is still stored here.
                            mPurchaseHelper.onPurchaseClick();
                        }


                    }

                    @Override
                    public void onFail(String msg) {
                        AppActivity.app.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                        // Failures are shown to the user only as a toast of the helper's message.
                        MyPurchaseHelper.toast(AppActivity.app, msg);

                    }
                });

    }

    private MyPurchaseHelper mPurchaseHelper;

    public boolean isGamePaused = false;


    @Override
    public void onBackPressed() {
        // cb gets the first chance to consume the back press. On the splash and gameplay layers
        // back does nothing. Only the main menu passes it on to the default handling. Any other
        // layer, or no layer set, also ignores it.
        if (AppActivity.cb != null && AppActivity.cb.onBackPressed()) {
            return;
        } else if (chkLayer == LAYER.SPLASH || chkLayer == LAYER.GAME_PLAY) {

        } else if (chkLayer == LAYER.MAIN_MENU) {

            super.onBackPressed();


        }
    }

    public void unlochAchieve(String acieve_id) {
        // Passes the id unchanged, with this activity as context.
        Achievements.unlock(this, acieve_id);

    }


    private void showInternetAlert() {
        // Built on AppActivity.app rather than on this activity.
        new AlertDialog.Builder(AppActivity.app)
                .setIcon(0)
                .setTitle(getString(R.string.app_name))
                .setMessage("Please check your internet connection.")
                .setNeutralButton("Ok", null)
                .show();
    }


    public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {

        // Only a change to available posts the button-text runnable; losing availability does
        // nothing here.
        if (available)
            button_text_handler.post(button_text_runnable);
    }

    public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
        // A failed reward leaves both the name and the running total unchanged.
        if (reward.success()) {
            vc_name = reward.name();
            total_amount += reward.amount();
        }
    }

    @Override
    public void onAdColonyAdStarted(AdColonyAd ad) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Hides the spinner that startVideoAdBK showed while the video loaded.
                progressBar.setVisibility(View.GONE);
            }
        });
        Log.d("AdColony", "onAdColonyAdStarted");

    }

    /**
     * Advances the watch count one step per video shown: 1 becomes 2 with a prompt for one more
     * video, 2 becomes 3 with the unlock message. Any other count only runs the callback.
     */
    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {

        Log.d("AdColony", "onAdColonyAdAttemptFinished");

        // An attempt that played no video earns nothing.
        if (!ad.shown())
            return;
        // Runs for every shown video, before the watch count is checked, so the callback fires
        // whatever the count is.
        videoSeenSuccess.afterSuccess();

        // The count is read from shared preferences, so the step from 1 to 2 to 3 carries across
        // launches. Once it reaches 3, neither branch matches again.
        if (AppActivity.sharedPrefManager.getWatchCountAd() == 1) {

            AppActivity.sharedPrefManager.setWatchCountAd(2);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyActivity.this);
                    builder.setMessage("Great! Watch one more video to unlock all themes!");

                    DialogInterface.OnClickListener cancelEventAction = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ok only closes the dialog; the count was already advanced before the
                            // dialog opened.
                            dialog.cancel();

                        }
                    };

                    builder.setPositiveButton("Ok", cancelEventAction);

                    AlertDialog dialogWatch = builder.create();
                    dialogWatch.show();
                }
            });


        } else if (AppActivity.sharedPrefManager.getWatchCountAd() == 2) {
            // Reaching 3 is the unlock state, and no later video changes it.
            AppActivity.sharedPrefManager.setWatchCountAd(3);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyActivity.this);
                    builder.setMessage("Nice! You've unlocked all themes! Enjoy!");

                    DialogInterface.OnClickListener cancelEventAction = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    };

                    builder.setPositiveButton("Ok", cancelEventAction);

                    AlertDialog dialogWatch = builder.create();
                    dialogWatch.show();

                }
            });

        }
    }

    public void initVideoBK() {
        // Configures AdColony with the app and zone ids; call this before startVideoAdBK.
        AdColony.configure(this, "version:1.0,store:google", APP_ID, ZONE_ID);
        // Create an ad
        v4vc_ad = new AdColonyV4VCAd(ZONE_ID).withListener(this);


    }

    public void startVideoAdBK(onVideoSeenSuccess onVidSuccess) {
        // Without a connection only the alert appears, and the earlier callback stays stored.
        if (!Internet_Check.checkInternetConnection(getApplicationContext())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInternetAlert();
                }
            });
        } else {

            // Replaces any earlier callback, so only the latest request is notified.
            this.videoSeenSuccess = onVidSuccess;

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });

            // Phones are locked to portrait before the video; tablets keep their orientation.
            if (!AdColony.isTablet())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Registers this activity for reward callbacks on every request.
            AdColony.addV4VCListener(this);
            handlerVideoAd();
        }
    }

    /**
     * Builds a fresh ad for the zone on each call and plays it only when at least one view is
     * available. With 0 views it hides the spinner and shows the no-video dialog instead, and the
     * stored callback is not run.
     */
    public void handlerVideoAd() {
        v4vc_ad = new AdColonyV4VCAd(ZONE_ID).withListener(this);
        String status = "Available views: " + v4vc_ad.getAvailableViews();
        Log.d(getClass().getName(), "getAvailableViews for videos is " + status);

        if (v4vc_ad.getAvailableViews() > 0) {
            v4vc_ad.show();
        } else {
            // The spinner is hidden before the dialog appears, because runnables posted to the UI
            // thread run in the order they are posted.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
            Log.d(getClass().getName(), "no videos");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyActivity.this);
                    builder.setMessage("Sorry no video available, please try again later.");

                    DialogInterface.OnClickListener cancelEventAction = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    };

                    builder.setPositiveButton("Ok", cancelEventAction);

                    AlertDialog dialogWatch = builder.create();
                    dialogWatch.show();
                }
            });
        }
    }
}
