/*
 * Each test launches a fresh AppActivity through Device and shares as the game does. Results are
 * read from toasts, started intents and the post lists that FacebookSession and TwitterDialog
 * keep. Those lists outlive a test, so tests note a list's size first and index from it.
 * Achievements keep their unlocked state, so each test checks its own id.
 */
package com.custom.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.facebook.FacebookSession;
import com.google.android.gms.games.Achievements;
import com.wellarex.turkeyhunterlite.R;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.telmefen.twitter.TwitterDialog;

import java.io.File;
import java.nio.file.Files;

/** Sharing, saving pictures and achievements, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static File shared(AppActivity app) {
        // The picture that sharing writes to the external cache; stream and byte checks compare
        // against this file.
        return new File(app.getExternalCacheDir(), "share.png");
    }

    @Test
    public void facebookShareLogsInPostsAndUnlocks() throws Exception {
        AppActivity app = Device.launch();
        int posts = FacebookSession.posts().size();
        app.sharePromote(0);
        // Idling lets the login screen start; an OK answer yields LOGIN_SUCCESS, and the post runs
        // right after.
        Device.idle();
        Device.answer(app, true);
        assertTrue(ShadowToast.showedToast("Login Success!"));
        assertTrue(ShadowToast.showedToast("Posted Successfully."));
        assertEquals("this is share message", FacebookSession.posts().get(posts).message);
        // A successful Facebook share also unlocks the achievement named by achieve_facebook_id.
        assertTrue(Achievements.isUnlocked(app, app.getString(R.string.achieve_facebook_id)));

        // Already logged in, so the share posts at once without starting a login screen; the score
        // is appended to the message, 10 giving "... score 10".
        app.shareScore(0, 10);
        Device.idle();
        assertNull(shadowOf(app).getNextStartedActivityForResult());
        assertEquals("this is share message score 10", FacebookSession.posts().get(posts + 1).message);
    }

    @Test
    public void cancelledFacebookLoginPostsNothing() throws Exception {
        AppActivity app = Device.launch();
        int posts = FacebookSession.posts().size();
        app.sharePromote(0);
        Device.idle();
        // A cancelled answer maps to LOGIN_ABORT_ERROR, and the post count must not change.
        Device.answer(app, false);
        assertEquals("Login Canceled!", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, FacebookSession.posts().size());
    }

    @Test
    public void twitterAppGetsThePicture() {
        AppActivity app = Device.launch();
        // With the Twitter app installed, the share goes to it as an ACTION_SEND intent carrying
        // the cached picture, instead of through the dialog.
        Device.install("com.twitter.android");
        app.shareScore(1, 10);
        Device.idle();
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals(Uri.fromFile(shared(app)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(Achievements.isUnlocked(app, app.getString(R.string.achieve_tweeted_id)));
    }

    @Test
    public void twitterDialogPostsWithoutTheApp() throws Exception {
        AppActivity app = Device.launch();
        int posts = TwitterDialog.posts().size();
        app.sharePromote(1);
        Device.idle();
        // Without the app, a sign-in dialog appears, and clicking positive posts both the message
        // and the picture.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertTrue(ShadowToast.showedToast("Posted Successfully."));
        Object[] post = TwitterDialog.posts().get(posts);
        assertEquals("this is share message", post[0]);
        // The posted bytes must equal the cached file, so the dialog posts exactly what was saved.
        assertArrayEquals(Files.readAllBytes(shared(app).toPath()), (byte[]) post[1]);
        assertTrue(Achievements.isUnlocked(app, app.getString(R.string.achieve_tweeted_id)));
    }

    @Test
    public void otherSharesUseTheirAppOrSayWhy() {
        AppActivity app = Device.launch();
        ShareUtility2 share = new ShareUtility2(app);
        Uri picture = Uri.fromFile(shared(app));
        // Instagram and Google+ are not installed by default, so each share only shows a toast
        // saying why.
        share.shareImage(ShareUtility2.SHARE_TYPE.INSTAGRAM, "msg", picture);
        assertEquals("Instagram is not installed on your phone!", ShadowToast.getTextOfLatestToast());
        share.shareImage(ShareUtility2.SHARE_TYPE.GOOGLE_PLUS, "msg", picture);
        assertEquals("Google plus not installed.", ShadowToast.getTextOfLatestToast());

        // Email needs no particular app: it opens a chooser that wraps an image/jpg send intent
        // with the picture.
        share.shareImage(ShareUtility2.SHARE_TYPE.EMAIL, "msg", picture);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", email.getType());
        assertEquals(picture, email.getParcelableExtra(Intent.EXTRA_STREAM));

        // Once Google+ is installed, it receives a direct intent with both the text and the
        // picture.
        Device.install("com.google.android.apps.plus");
        share.shareImage(ShareUtility2.SHARE_TYPE.GOOGLE_PLUS, "msg", picture);
        Intent plus = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.apps.plus", plus.getPackage());
        assertEquals("msg", plus.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(picture, plus.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void noInternetAlertsAndNullPictureDoesNothing() {
        AppActivity app = Device.launch();
        Device.offline();
        ShareUtility2 share = new ShareUtility2(app);
        // A null picture returns before any connectivity check, so no dialog appears even while
        // offline.
        share.shareImage(ShareUtility2.SHARE_TYPE.EMAIL, "msg", null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A real picture offline gets the no-internet alert, and no intent is started.
        share.shareImage(ShareUtility2.SHARE_TYPE.EMAIL, "msg", Uri.fromFile(shared(app)));
        assertEquals("Please check your internet connection.", Device.dialogMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void gallerySaveWritesATimestampedPng() {
        AppActivity app = Device.launch();
        new SaveBitmapTask(app, SaveBitmapTask.SAVE_TYPE.SAVE_IN_GALLERY, null)
                .execute(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Device.idle();
        // Gallery saves go into a folder named after the app, directly under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        // The name is six underscore-joined numbers, four digits and then five pairs, followed by
        // .png, and the file must not be empty.
        assertTrue(saved[0].getName().matches("\\d{4}(_\\d\\d){5}\\.png") && saved[0].length() > 0);
    }

    @Test
    public void saveFailuresToastWhy() {
        AppActivity app = Device.launch();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A null bitmap fails with a generic retry toast.
        new SaveBitmapTask(app, SaveBitmapTask.SAVE_TYPE.SAVE_IN_GALLERY, null).execute((Bitmap) null);
        Device.idle();
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
        // With only ten megabytes free, the save is refused for lack of space.
        Device.freeSpaceMb(10);
        new SaveBitmapTask(app, SaveBitmapTask.SAVE_TYPE.SAVE_IN_GALLERY, null).execute(bitmap);
        Device.idle();
        assertEquals("Please free up some space on SD card.", ShadowToast.getTextOfLatestToast());
        // With storage removed, the mount toast appears even though low space is still set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        new SaveBitmapTask(app, SaveBitmapTask.SAVE_TYPE.SAVE_IN_GALLERY, null).execute(bitmap);
        Device.idle();
        assertEquals("Please mount SD card.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlockingAnAchievementKeepsAndShowsIt() {
        AppActivity app = Device.launch();
        // This id has not been unlocked in this run, so it starts locked.
        assertFalse(Achievements.isUnlocked(app, "first_hunt"));
        app.unlochAchieve("first_hunt");
        assertTrue(Achievements.isUnlocked(app, "first_hunt"));
        // Unlocking both records the achievement and shows a toast.
        assertEquals("Achievement unlocked", ShadowToast.getTextOfLatestToast());
    }
}
