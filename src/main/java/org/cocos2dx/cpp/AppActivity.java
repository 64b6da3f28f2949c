/*
 * onCreate fills public statics that MyActivity, the game and the tests read, so every launch
 * overwrites the previous instance's values. flMain becomes the content view, the banner is added
 * at its bottom edge, and the Chartboost session and video setup run once both exist.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.custom.SharedPrefManager;
import com.cyreto.MyActivity;
import com.google.android.gms.ads.AdView;

/**
 * The launcher activity that the C++ game runs in (the game engine's own activity is not rebuilt
 * here). It sets the statics MyActivity and the game read, puts the banner into flMain unless
 * remove-ads is recorded, starts the Chartboost session and configures AdColony.
 */
public class AppActivity extends MyActivity {
    public static AppActivity app;
    public static FrameLayout flMain;
    public static AdView adView;
    public static Chartboost cb;
    public static SharedPrefManager sharedPrefManager;
    /** Set by the game while its game scene is shown. */
    public static boolean is_in_game_scene = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so these statics already point at this instance while
        // MyActivity's onCreate runs.
        app = this;
        sharedPrefManager = new SharedPrefManager(this);
        flMain = new FrameLayout(this);
        super.onCreate(savedInstanceState);
        // setContentView replaces any content view set during super.onCreate.
        setContentView(flMain);

        // Cleared first, so a banner from an earlier instance is not kept when remove-ads is
        // recorded; AdsTest relaunches to check this.
        adView = null;
        if (!sharedPrefManager.isInAppRemoveAds()) {
            adView = new AdView(this);
            // Added after any child already placed in flMain, so it draws above them, stretched
            // across the width and held to the bottom.
            flMain.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        cb = new Chartboost(this);
        cb.startSession();
        // Runs last, after the statics and the banner exist.
        initVideoBK();
    }
}
