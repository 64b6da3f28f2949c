/*
 * buy launches the app, calls setUpInAppPurchase and idles, so setup, the inventory query and the
 * store screen all run before the test answers that screen. The store remembers purchases, so each
 * test buys a different SKU.
 */
package com.ralvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.InAppBillingService;
import com.custom.OnPurchaseSucess;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** setUpInAppPurchase as the game calls it; each test buys its own SKU, as the store keeps what was bought. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * JUnit makes a new instance for each test, so this count starts at 0.
     */
    private int callbacks;
    private final OnPurchaseSucess countCallback = new OnPurchaseSucess() {
        @Override
        public void afterSuccess() {
            callbacks++;
        }
    };

    private AppActivity buy(String sku) {
        AppActivity app = Device.launch();
        app.setUpInAppPurchase(sku, countCallback);
        Device.idle();
        return app;
    }

    @Test
    public void paidPurchaseReachesTheCallback() throws Exception {
        // Marks the next store answer as paid, so an OK answer delivers a Purchase and the
        // callback runs once.
        InAppBillingService.payNextForTest();
        Device.answer(buy(MyPurchaseHelper.SKU_UNLOCK_RIFLE), true);
        assertEquals(1, callbacks);
    }

    @Test
    public void ownedSkuIsAlreadyPurchased() {
        // The inventory query finds the owned SKU, so the callback runs and a toast says so,
        // without any store screen starting.
        InAppBillingService.ownForTest(MyPurchaseHelper.SKU_REMOVE_ADS);
        AppActivity app = buy(MyPurchaseHelper.SKU_REMOVE_ADS);
        assertEquals(1, callbacks);
        assertEquals("You have already purchased this!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unpaidPurchaseOnlyToasts() throws Exception {
        // Without payNextForTest the OK answer is unpaid: only the failure toast appears, and the
        // callback never runs.
        Device.answer(buy(MyPurchaseHelper.SKU_THEME_ALL), true);
        assertEquals(0, callbacks);
        assertEquals("Purchase was not paid.", ShadowToast.getTextOfLatestToast());
    }
}
