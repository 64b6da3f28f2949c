/*
 * Wraps InAppBillingService in three flows. Setup and the inventory query are posted to the main
 * looper, and their listeners run there later. The purchase flow stores its request code and
 * listener, then starts the store screen. handleActivityResult matches that code, clears the
 * stored listener and turns the screen's answer into an IabResult and, on success, a Purchase.
 * mAsyncInProgress is shared by the query and the purchase flow and is cleared before either
 * listener runs.
 */
package com.ralvovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

/**
 * Talks to the store's in-app billing service. Setup and the inventory query answer
 * asynchronously through the main looper; the purchase flow starts the store's purchase screen for
 * result, and its answer comes back through handleActivityResult.
 */
public class IabHelper {
    /**
     * Non-negative codes come from the billing service; the negative IABHELPER codes are produced
     * by this helper itself.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";
    private static final String TAG = "IabHelper";

    /**
     * Checked only by logDebug.
     */
    boolean mDebugLog = false;
    /** True once setup succeeded. */
    boolean mSetupDone = false;
    /** True while the inventory query or a purchase flow runs; false again before its listener runs. */
    boolean mAsyncInProgress = false;

    /**
     * Bound to the main looper, so setup and query listeners always run on the UI thread, and only
     * after the calling method has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * handleActivityResult handles only results that carry this code.
     */
    private int mRequestCode;
    /**
     * Non-null only while a purchase flow waits for its answer.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * The public key would check the store's signatures; the billing stand-in signs nothing, so no
     * signature is checked and the key is not kept.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Posted rather than run inline, so the listener never runs before startSetup returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // On this failure mSetupDone stays false and the listener gets response 3.
                if (!InAppBillingService.isBillingSupported(ITEM_TYPE_INAPP)) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device."));
                    return;
                }
                mSetupDone = true;
                logDebug("Setup successful.");
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Set before posting, so callers see the query as running at once.
        mAsyncInProgress = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A fresh inventory each time. If parsing fails partway, SKUs read before the bad
                // entry stay in it, and the listener still receives it along with the failure.
                Inventory inventory = new Inventory();
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                try {
                    // Each string is one purchase's JSON; a later entry with the same SKU replaces
                    // an earlier one in the inventory.
                    for (String data : InAppBillingService.getPurchases(ITEM_TYPE_INAPP)) {
                        inventory.addPurchase(new Purchase(data));
                    }
                } catch (JSONException e) {
                    // The first bad entry ends the loop, and later entries are not read.
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing purchase data.");
                }
                // Cleared on both the success and the parse-error paths, before the listener runs.
                mAsyncInProgress = false;
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        mAsyncInProgress = true;
        // Both must be stored before the screen starts, since its answer returns only through
        // handleActivityResult.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
        // Only starts the screen; nothing is reported here. Launching again before an answer
        // replaces the stored listener, and the earlier one is never called.
        act.startActivityForResult(InAppBillingService.getBuyIntent(act, sku, itemType, extraData), requestCode);
    }

    /**
     * Ends the purchase flow with the store screen's answer. False, handling nothing, for another
     * request code or when no purchase flow runs.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Checking both leaves other request codes, such as login's, to other handlers, and
        // ignores a repeated result after the flow has ended.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // The flow is marked ended before any outcome is reported, so a listener that starts a new
        // purchase finds clean state.
        mPurchaseListener = null;
        mAsyncInProgress = false;

        // Any non-OK result code, or a missing intent, is reported as -1005, the user cancelling.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return true;
        }
        // A missing RESPONSE_CODE extra is read as 0, so an OK answer that carries only purchase
        // data still succeeds.
        int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            // A service code such as 3 is passed through unchanged as the result's response.
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase was not paid."), null);
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase(data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA));
        } catch (JSONException | NullPointerException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            return true;
        }
        // Only this path gives the listener a Purchase; every failure passes null.
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
