/*
 * Stand-in for the store's in-app billing service (billing is not rebuilt). It supports in-app
 * items, owns nothing and leaves every purchase unpaid: only a test's own call may make an SKU owned
 * or the next purchase paid. Its purchase screen is StoreActivity.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class InAppBillingService {
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = 6;
	static final String EXTRA_SKU = "sku";
	static final String EXTRA_PAYLOAD = "payload";

	private static final Set<String> owned = new LinkedHashSet<String>();
	private static boolean payNext;

	public static boolean isBillingSupported(String itemType) {
		// Only in-app items count as supported here; Play billing also supports subscriptions.
		return "inapp".equals(itemType);
	}

	/** The owned items, as purchase data. */
	public static List<String> getPurchases(String itemType) {
		List<String> purchases = new ArrayList<String>();
		// The item type is ignored here, while Play returns only purchases of the type asked for.
		for (String sku : owned) {
			purchases.add(purchaseData(sku, ""));
		}
		return purchases;
	}

	/** The intent of the store's purchase screen for the SKU, to be started for result. */
	public static Intent getBuyIntent(Context context, String sku, String itemType, String payload) {
		return new Intent(context, StoreActivity.class).putExtra(EXTRA_SKU, sku).putExtra(EXTRA_PAYLOAD, payload);
	}

	/** For tests only: the SKU counts as bought before. */
	public static void ownForTest(String sku) {
		owned.add(sku);
	}

	/** For tests only: the next purchase is paid. */
	public static void payNextForTest() {
		payNext = true;
	}

	/** The store's answer to one purchase: paid only when a test asked for it. */
	static Intent purchase(String sku, String payload) {
		Intent answer = new Intent();
		if (payNext) {
			payNext = false;
			owned.add(sku);
			return answer.putExtra(RESPONSE_CODE, RESULT_OK).putExtra(INAPP_PURCHASE_DATA, purchaseData(sku, payload));
		}
		return answer.putExtra(RESPONSE_CODE, RESULT_ERROR);
	}

	private static String purchaseData(String sku, String payload) {
		try {
			return new JSONObject().put("productId", sku).put("purchaseState", 0)
					.put("developerPayload", payload).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
