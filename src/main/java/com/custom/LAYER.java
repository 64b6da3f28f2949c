/*
 * Names three screen states; in AdsTest, back finishes the activity only on MAIN_MENU.
 */
package com.custom;

/**
 * The layer the game shows, which decides what the back key does in MyActivity.
 */
public enum LAYER {
	SPLASH, MAIN_MENU, GAME_PLAY
}
