/*
 * A one-method callback; AdsTest shows it runs at most once per startVideoAdBK call.
 */
package com.custom;

/**
 * Implemented by callers of MyActivity.startVideoAdBK that act once a rewarded video was watched.
 */
public interface onVideoSeenSuccess {

	public void afterSuccess();
}
