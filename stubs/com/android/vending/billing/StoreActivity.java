/*
 * Stand-in for the store's purchase screen (billing is not rebuilt): it answers at once with the
 * billing stand-in's answer for the SKU it was started with, unpaid unless a test asked otherwise.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.os.Bundle;

public class StoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Answers at once; Play's purchase screen waits for the user.
		setResult(RESULT_OK, InAppBillingService.purchase(getIntent().getStringExtra(InAppBillingService.EXTRA_SKU),
				getIntent().getStringExtra(InAppBillingService.EXTRA_PAYLOAD)));
		finish();
	}
}
