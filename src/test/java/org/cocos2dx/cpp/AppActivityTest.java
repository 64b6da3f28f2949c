/*
 * Launches AppActivity through Device.launch at the top of every test. It then checks the statics
 * the start sets, the view tree, what SharedPrefManager keeps, the per-character high score, the
 * AppLovin game-over counter and Internet_Check against Robolectric's connectivity shadow.
 * Robolectric gives each test a fresh application, so settings start at their defaults.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.custom.Internet_Check;
import com.custom.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start, the stored settings and the network checks. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSetsTheStaticsAndTheScreen() {
        AppActivity app = Device.launch();
        assertSame(app, AppActivity.app);
        // flMain must be the content frame's first child, that is, the view the activity set as
        // its content.
        assertSame(AppActivity.flMain, ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(2, AppActivity.flMain.getChildCount());
        // The progress bar must sit before the banner, or these index checks break, and it starts
        // hidden as GONE.
        ProgressBar progress = (ProgressBar) AppActivity.flMain.getChildAt(0);
        assertEquals(View.GONE, progress.getVisibility());
        assertSame(AppActivity.adView, AppActivity.flMain.getChildAt(1));
        assertTrue(AppActivity.cb.isSessionStarted());
        assertNotNull(AppActivity.sharedPrefManager);
    }

    @Test
    public void settingsKeepTheirValuesAndDefaults() {
        Device.launch();
        SharedPrefManager prefs = AppActivity.sharedPrefManager;
        assertTrue(prefs.isSound());
        assertEquals(0, prefs.getSelCharIndex());
        prefs.setSound(false);
        prefs.setSelCharIndex(SharedPrefManager.SUPER_CHAR_INDEX);
        prefs.setSelTHEMEIndex(2);
        prefs.setInAppThemeALL(true);
        prefs.setRate(true);
        prefs.setWatchCountAd(1);

        // A second instance on the same context must see every value the first one set, so the
        // values outlive the object.
        SharedPrefManager reread = new SharedPrefManager(AppActivity.app);
        assertFalse(reread.isSound());
        assertEquals(SharedPrefManager.SUPER_CHAR_INDEX, reread.getSelCharIndex());
        assertEquals(2, reread.getSelThemeIndex());
        assertTrue(reread.isInAppThemeALL() && reread.getInAppThemeALL());
        assertTrue(reread.isRated());
        assertFalse(reread.isRatedNo() || reread.isInAppRemoveAds() || reread.isInAppCharFatstick());
        assertEquals(1, reread.getWatchCountAd());
    }

    @Test
    public void highScoreIsKeptPerCharacter() {
        Device.launch();
        SharedPrefManager prefs = AppActivity.sharedPrefManager;
        // Only a strictly higher score counts: 50 beats the empty record, but a second 50 and a 10
        // do not.
        assertTrue(prefs.setHighscore(50));
        assertFalse(prefs.setHighscore(50));
        assertFalse(prefs.setHighscore(10));
        prefs.setSelCharIndex(SharedPrefManager.FAT_CHAR_INDEX);
        assertTrue(prefs.setHighscore(20));
        // Index 7 must see the 50 kept before FAT was picked, so it reads the same record as
        // character 0, while FAT kept its own record and took 20.
        prefs.setSelCharIndex(7);
        assertFalse(prefs.setHighscore(50));
        assertTrue(prefs.setHighscore(51));
    }

    @Test
    public void applovinIsDueOnEveryFifthGameOver() {
        Device.launch();
        for (int round = 0; round < 2; round++) {
            // Each call counts one game over: four calls give false and the fifth true, and the
            // second round shows the count restarting after a true.
            for (int i = 0; i < 4; i++) {
                assertFalse(AppActivity.sharedPrefManager.isNeedToShowApplovin());
            }
            assertTrue(AppActivity.sharedPrefManager.isNeedToShowApplovin());
        }
    }

    @Test
    public void networkChecksFollowTheDevice() {
        Context app = Device.launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected mobile network as the active one and Wi-Fi
        // disconnected, hence true and then false.
        assertTrue(Internet_Check.checkInternetConnection(app));
        assertFalse(Internet_Check.checkWiFi(app));
        // checkWiFi must follow the Wi-Fi entry, since the active network is still the mobile one.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Internet_Check.checkWiFi(app));
        // An active network that is present but disconnected must count as offline, and so must
        // none at all.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Internet_Check.checkInternetConnection(app));
        Device.offline();
        assertFalse(Internet_Check.checkInternetConnection(app));
    }
}
