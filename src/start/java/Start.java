/*
 * main passes its arguments to a JUnit run of the one test method through a system property, then
 * exits with 0 or 1 depending on the result. The test launches the app, then prints flMain's
 * children and any showing dialog, first after launch and again after each call. It also prints
 * the latest toast when a call raised one. Calls that open a screen or dialog idle the main looper
 * and answer it before printing. An unknown word fails the run.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.custom.LAYER;
import com.custom.OnPurchaseSucess;
import com.custom.onVideoSeenSuccess;
import com.cyreto.MyActivity;
import com.ralvovik.MyPurchaseHelper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not a test): launches AppActivity under Robolectric as Android's launcher would and
 * prints what its screen holds. Each argument names a call the game makes next, in order; the
 * screens the app starts (store, login) and the Twitter sign-in are answered as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: the calls reach it as a property.
        System.setProperty("start.calls", String.join(" ", args));
        // JUnitCore runs Start as a test class, which gives run the Robolectric environment that
        // main itself lacks.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Failures print their traces to stderr first; an unknown call, for example, ends with
        // status 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppActivity app = Device.launch();
        print("start", app);
        // A missing property reads as empty. Trimming keeps split from producing a leading empty
        // word, and splitting "" still yields one empty word, which the next check skips.
        for (String call : System.getProperty("start.calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            // The count before the call, so only toasts this call raised are reported.
            int toasts = ShadowToast.shownToastCount();
            switch (call) {
                case "chartboost": MyActivity.showChartboostInterstitial(); break;
                case "applovin": MyActivity.showApplovinInterstitial(); break;
                case "moreapps": app.showMoreApps(); break;
                case "removeads": MyActivity.removeAds(); break;
                // The layer is forced to MAIN_MENU, the path on which back finishes, so print then
                // reports finishing.
                case "back": app.setChkLayer(LAYER.MAIN_MENU); app.onBackPressed(); break;
                case "video":
                    app.startVideoAdBK(new onVideoSeenSuccess() {
                        @Override
                        public void afterSuccess() {
                            System.out.println("  video callback ran");
                        }
                    });
                    break;
                case "purchase":
                    app.setUpInAppPurchase(MyPurchaseHelper.SKU_REMOVE_ADS, new OnPurchaseSucess() {
                        @Override
                        public void afterSuccess() {
                            System.out.println("  purchase callback ran");
                        }
                    });
                    // Idling lets setup and the inventory query run and the store screen start, so
                    // answer has a screen to reply to.
                    Device.idle();
                    Device.answer(app, true);
                    break;
                // Idling lets the login screen start; answering it as OK completes login, and the
                // post follows.
                case "facebook": app.sharePromote(0); Device.idle(); Device.answer(app, true); break;
                case "twitter":
                    app.sharePromote(1);
                    Device.idle();
                    // The Twitter sign-in comes up as an alert dialog, and its positive button is
                    // clicked as a user would.
                    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    break;
                case "achievement": app.unlochAchieve("achievement_first_hunt"); break;
                default: throw new IllegalArgumentException("unknown call: " + call);
            }
            // Idling after every call lets posted work and dialogs settle before printing.
            Device.idle();
            print(call, app);
            if (ShadowToast.shownToastCount() > toasts) {
                // Only the latest toast's text is printed, along with how many toasts this call
                // raised.
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast()
                        + " (" + (ShadowToast.shownToastCount() - toasts) + " shown)");
            }
        }
    }

    /**
     * Prints flMain's children in order, adding the text of any TextView and marking any child
     * that is not VISIBLE, whether GONE or INVISIBLE, as hidden.
     */
    private static void print(String call, AppActivity app) {
        System.out.println("after " + call + ": " + app.getClass().getName()
                + (app.isFinishing() ? " finishing" : " running") + ", flMain holds:");
        for (int i = 0; i < AppActivity.flMain.getChildCount(); i++) {
            View view = AppActivity.flMain.getChildAt(i);
            System.out.println("  " + view.getClass().getName()
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
        // Only the latest dialog is printed, and only while it is showing, so a dialog closed by
        // back is left out.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }
}
