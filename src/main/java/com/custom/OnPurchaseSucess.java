package com.custom;

/**
 * Implemented by callers that act once a purchase goes through.
 */
public interface OnPurchaseSucess {

	/**
	 * will call only for success purchase
	 */
	public void afterSuccess();
}
