/*
 * Drives Robolectric for the tests through static helpers on the one shared application. launch
 * prepares AsyncTask execution and storage before it builds AppActivity, so it comes first, and
 * the other helpers change the device afterwards. answer needs a screen the app started for result
 * and ends with idle.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Plays Android and the user for runs and tests: launches AppActivity as the launcher does, sets
 * the device's storage, network and installed apps through Robolectric's shadows, and answers the
 * screens the app starts for result.
 */
public final class Device {

    /** Launches the app from its launcher intent, with the SD card mounted and 100 MB free. */
    public static AppActivity launch() {
        Application context = RuntimeEnvironment.getApplication();
        // AsyncTask background work then runs at once on the calling thread instead of on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freeSpaceMb(100);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // statics are set once this returns.
        return Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
    }

    public static void freeSpaceMb(int mb) {
        // ShadowStatFs uses 4096-byte blocks, so 262,144 blocks make a 1 GiB card, and
        // freeSpaceMb(100) gives 25,600 free blocks, which is 104,857,600 bytes.
        ShadowStatFs.registerStats("/mnt/sdcard", 256 * 1024, mb * 256, mb * 256);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no network at all, unlike one that is present but
        // disconnected.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Runs the screen the app started for result (the store's purchase screen or the login
     * screen), presses its button (android.R.id.button1) or, when press is false, the back key,
     * and hands its answer back to the app as Android does.
     */
    public static void answer(Activity app, boolean press) throws ClassNotFoundException {
        // Takes and consumes the oldest start-for-result; with none left it is null and .intent
        // throws.
        Intent started = shadowOf(app).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        // A screen that finished in onCreate already holds its answer, so nothing is pressed.
        if (!screen.isFinishing()) {
            if (press) {
                screen.findViewById(android.R.id.button1).performClick();
            } else {
                // A plain Activity then finishes with RESULT_CANCELED and no data.
                screen.onBackPressed();
            }
        }
        ShadowActivity shadow = shadowOf(screen);
        // Delivers onActivityResult with the request code the app used for that intent.
        shadowOf(app).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    public static String dialogMessage() {
        // A dialog without a message gives the string "null", not null.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
