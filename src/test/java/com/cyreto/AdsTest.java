/*
 * The tests drive MyActivity's static ad calls and AppActivity's views as the game does, reading
 * each shown ad or message as an alert dialog through Device.dialogMessage. is_in_game_scene and
 * the remove-ads flag change what appears, and both are static or stored, so tests set them
 * explicitly. The @After reset keeps one test's game scene from reaching the next.
 */
package com.cyreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.custom.LAYER;
import com.custom.onVideoSeenSuccess;
import com.google.android.gms.ads.AdView;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Banner, interstitials, more apps, the back key and the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit makes a new instance for each test, so this count starts at 0 in every test.
     */
    private int callbacks;
    private final onVideoSeenSuccess countCallback = new onVideoSeenSuccess() {
        @Override
        public void afterSuccess() {
            callbacks++;
        }
    };

    @After
    public void leaveGameScene() {
        AppActivity.is_in_game_scene = false;
    }

    @Test
    public void bannerShowsUntilAdsAreRemoved() {
        AppActivity app = Device.launch();
        AdView banner = AppActivity.adView;
        MyActivity.removeAds();
        assertNull(AppActivity.adView);
        // Removing ads destroys the banner, detaches it from flMain and clears the static.
        assertTrue(banner.isDestroyed());
        assertEquals(-1, AppActivity.flMain.indexOfChild(banner));
        // A second removal finds no banner and leaves the one remaining child alone.
        MyActivity.removeAds();
        assertEquals(1, AppActivity.flMain.getChildCount());

        AppActivity.sharedPrefManager.setInAppRemoveAds(true);
        // With remove-ads recorded, a fresh launch never creates a banner.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertNull(AppActivity.adView);
        assertEquals(1, AppActivity.flMain.getChildCount());
    }

    @Test
    public void interstitialsShowUnlessAdsAreRemoved() {
        Device.launch();
        MyActivity.showChartboostInterstitial();
        assertEquals("Chartboost interstitial", Device.dialogMessage());
        MyActivity.showApplovinInterstitial();
        assertEquals("AppLovin interstitial", Device.dialogMessage());

        AppActivity.is_in_game_scene = true;
        // Clearing the earlier dialog lets the null check prove that AppLovin showed nothing
        // during the game scene.
        ShadowAlertDialog.reset();
        MyActivity.showApplovinInterstitial();
        assertNull(Device.dialogMessage());

        AppActivity.is_in_game_scene = false;
        // Once remove-ads is recorded, neither interstitial shows, even outside the game scene.
        AppActivity.sharedPrefManager.setInAppRemoveAds(true);
        MyActivity.showApplovinInterstitial();
        MyActivity.showChartboostInterstitial();
        assertNull(Device.dialogMessage());
    }

    @Test
    public void moreAppsShowsItsPage() {
        Device.launch().showMoreApps();
        assertEquals("More apps", Device.dialogMessage());
    }

    @Test
    public void backKeyClosesAnAdThenFollowsTheLayer() {
        AppActivity app = Device.launch();
        app.setChkLayer(LAYER.MAIN_MENU);
        app.showMoreApps();
        // The more-apps page is a dialog; back closes it first, and the activity keeps running.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        app.onBackPressed();
        assertFalse(ad.isShowing());
        assertFalse(app.isFinishing());

        // SPLASH and GAME_PLAY ignore back; only MAIN_MENU finishes the activity.
        app.setChkLayer(LAYER.SPLASH);
        app.onBackPressed();
        app.setChkLayer(LAYER.GAME_PLAY);
        app.onBackPressed();
        assertFalse(app.isFinishing());
        app.setChkLayer(LAYER.MAIN_MENU);
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }

    @Test
    public void rewardedVideoRewardsAndCountsWatches() {
        MyActivity app = Device.launch();
        // Starting from 1, the first reward raises the count to 2 and asks for one more watch; the
        // next reward raises it to 3 and unlocks all themes.
        AppActivity.sharedPrefManager.setWatchCountAd(1);
        // A finished ad lets the next startVideoAdBK run the callback once and add 10 to
        // total_amount.
        app.onAdColonyAdAttemptFinished(new AdColonyV4VCAd("zone"));
        app.startVideoAdBK(countCallback);
        assertEquals(1, callbacks);
        assertEquals(10, app.total_amount);
        assertEquals(2, AppActivity.sharedPrefManager.getWatchCountAd());
        assertEquals("Great! Watch one more video to unlock all themes!", Device.dialogMessage());
        // After the video, flMain's first child is hidden.
        assertEquals(View.GONE, AppActivity.flMain.getChildAt(0).getVisibility());
        // A finished ad with no startVideoAdBK call neither runs the callback nor changes the
        // count.
        app.onAdColonyAdAttemptFinished(new AdColonyV4VCAd("zone"));
        assertEquals(1, callbacks);
        assertEquals(2, AppActivity.sharedPrefManager.getWatchCountAd());

        app.startVideoAdBK(countCallback);
        assertEquals(2, callbacks);
        // total_amount grows by 10 for each reward: 10, then 20.
        assertEquals(20, app.total_amount);
        assertEquals(3, AppActivity.sharedPrefManager.getWatchCountAd());
        assertEquals("Nice! You've unlocked all themes! Enjoy!", Device.dialogMessage());
    }

    @Test
    public void rewardedVideoWithoutInternetOrViewsShowsWhy() {
        AppActivity app = Device.launch();
        // After AdColony is reconfigured, no video is available: the sorry dialog shows, and
        // flMain's first child is still hidden.
        AdColony.configure(app, "", "app");
        app.startVideoAdBK(countCallback);
        assertEquals("Sorry no video available, please try again later.", Device.dialogMessage());
        assertEquals(View.GONE, AppActivity.flMain.getChildAt(0).getVisibility());

        // Offline, the no-internet dialog shows instead, and the callback has not run in either
        // case.
        Device.offline();
        app.startVideoAdBK(countCallback);
        assertEquals("Please check your internet connection.", Device.dialogMessage());
        assertEquals(0, callbacks);
    }
}
