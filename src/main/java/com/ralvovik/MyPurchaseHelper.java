/*
 * Wraps an IabHelper to buy one in-app item, whose SKU is given to the constructor. Building the
 * object starts billing setup. When setup succeeds, an inventory query follows. Its result reaches
 * the OnPurchaseListerner as either MSG_ALREADY_PURCHASED or MSG_INITIAL_INVENTORY_FINISH.
 * onPurchaseClick starts the purchase flow, whose result reaches mPurchaseFinishedListener only
 * after the hosting activity forwards onActivityResult through handleActivityResult. Every failure
 * goes through complain, which logs it and calls onFail.
 */
package com.ralvovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class MyPurchaseHelper {
    private IabHelper mHelper;
    private Activity mActivity;
    private String TAG = "log_tag";
    public static final String SKU_UNLOCK_RIFLE = "sku_unlock_rifle_lite";
    public static final String SKU_CHAR_SUPERSTICK = "android.test.purchased";
    public static final String SKU_THEME_ALL = "android.test.purchased";
    public static final String MSG_ALREADY_PURCHASED = "msg_already_purchased";
    public static final String MSG_PURCHASE_FINISH = "msg_purchase_finish";
    public static final String MSG_INITIAL_INVENTORY_FINISH = "msg_intial_inventory_finish";
    public static final String SKU_REMOVE_ADS = "remove_ads";
    private String currSku = "";
    private OnPurchaseListerner onPurchaseListerner;

    /**
     * Setup starts right away inside the constructor, so the listener can get callbacks from then
     * on; complain dereferences it, so it must not be null.
     */
    public MyPurchaseHelper(Activity activity, String inAppId, OnPurchaseListerner onPurchaseListerner) {
        currSku = inAppId;
        this.mActivity = activity;
        this.onPurchaseListerner = onPurchaseListerner;
        init();
    }

    private void init() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"
                .trim();
        Log.d(TAG, "Creating IAB helper.");
        mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);
        Log.d(TAG, "Starting setup...");
        // Setup runs asynchronously, and the inventory query is chained from its callback, so the
        // query never starts before setup has succeeded.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                Log.e("log_tag", "result: " + result);
                // On failure no inventory query is made, so the listener only ever receives onFail
                // for this session.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Billing service unavailable on device");
                    return;
                }
                Log.d(TAG, "Setup successful. Querying inventory.");
                mHelper.queryInventoryAsync(mGotInventoryListener);//Retrieve details of items owned by the user.
            }

        });
    }

    /**
     * Listens to the result of the inventory query started after setup.
     */
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            if (result.isFailure()) {
                try {
                    // Keeps only the text before the first "(", so "Item unavailable (response:
                    // 4)" becomes "Item unavailable"; if the split throws, the catch reports the
                    // full message instead.
                    complain("" + result.getMessage().split("[(]")[0].trim());
                } catch (Exception e) {
                    complain("" + result.getMessage());
                }
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            // Check for currSku purchase.
            Purchase purchase = inventory.getPurchase(currSku);
            if (purchase != null) {
                Log.e("log_tag", "weatherUnderground: " + purchase.toString());
                // The listener is told before consumePurchase runs.
                onPurchaseListerner.onSuccess(MSG_ALREADY_PURCHASED);
                consumePurchase(purchase);
            } else {
                Log.d(TAG, "Initial inventory query finished; enabling main UI.");
                onPurchaseListerner.onSuccess(MSG_INITIAL_INVENTORY_FINISH);
            }

        }
    };

    // Purchases are currently not consumed.
    public void consumePurchase(Purchase purchase) {
    }


    public void onPurchaseClick() {
        // These flags are read straight from IabHelper: the first stops a second flow starting
        // while one is pending, the second stops a launch before setup has finished or after it
        // failed.
        if (mHelper.mAsyncInProgress) {
            complain("Task already running!");
            return;
        }

        if (!mHelper.mSetupDone) {
            complain("Purchase is not ready, Please try again!");
            return;
        }

        String payload = "";
        Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
        // RC_REQUEST must match the requestCode later passed to handleActivityResult, or the
        // result never reaches mPurchaseFinishedListener; "inapp" marks a one-time product rather
        // than a subscription.
        mHelper.launchPurchaseFlow(mActivity, currSku, "inapp", RC_REQUEST, mPurchaseFinishedListener, payload);
    }

    public static void toast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    static final int RC_REQUEST = 10001; // Request code for the purchase flow


    // Callback for when a purchase is finished
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                try {
                    complain("" + result.getMessage().split("[(]")[0].trim());
                } catch (Exception e) {
                    complain("" + result.getMessage());
                }
            } else {
                Log.d(TAG, "Purchase successful.");
                // A successful result for another SKU produces no callback at all, neither success
                // nor failure.
                if (purchase.getSku().equals(currSku)) {
                    Log.d(TAG, "in app purchased.");
                    consumePurchase(purchase);
                    onPurchaseListerner.onSuccess(MSG_PURCHASE_FINISH);
                }
            }
        }
    };

    /**
     * All error paths end here, so onFail is the caller's only failure signal.
     */
    protected void complain(String message) {
        Log.e(TAG, message);
        onPurchaseListerner.onFail(message);
    }

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // The success branch only logs; nothing is provisioned or stored here.
            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");

            } else {
                try {
                    complain("" + result.getMessage().split("[(]")[0].trim());
                } catch (Exception e) {
                    complain("" + result.getMessage());
                }
            }
            Log.d(TAG, "End consumption flow.");
        }
    };


    /**
     * Pass onActivityResult to the billing client for handling
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns IabHelper's answer, which the calling activity can use to decide whether to
        // handle the result itself.
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * onSuccess always receives one of the MSG_ constants, while onFail receives free text from
     * complain.
     */
    public interface OnPurchaseListerner {

        void onFail(String fail);

        void onSuccess(String messageForOutPut);

    }


}
