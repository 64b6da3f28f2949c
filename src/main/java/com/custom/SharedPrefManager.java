/*
 * Keeps sound and rating flags, in-app purchase flags, the selected character and theme, an ad
 * watch count, per-character high scores and a game-over counter in the app's default
 * SharedPreferences. Each setter writes through commit(), which is synchronous, so the value is
 * stored before the call returns. High scores are keyed by the stored character selection, so
 * setSelCharIndex decides which score setHighscore compares against. isNeedToShowApplovin both
 * reads and advances the game-over counter on every call.
 */
package com.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefManager 
{
	/**
	 * These character indices double as high-score slots in getKeyForHighScore. A character
	 * selection that has never been saved reads as 0, the regular slot.
	 */
	public static final int REGULAR_CHAR_INDEX=0;
	public static final int FAT_CHAR_INDEX=1;
	public static final int SUPER_CHAR_INDEX=2;
	public static final int REGULAR_THEME_INDEX =0;
	
	
	/**
	 * Preference key names. Changing any string leaves values saved under the old key unread.
	 */
	private final String IS_INAPP_REMOVE_ADDS = "is_inapp_remove_adds";
	private final String IS_INAPP_CHAR_FATSTICK = "is_inapp_char_fatstick";
	private final String IS_INAPP_CHAR_SUPERSTICK = "is_inapp_char_superstick";
	private final String IS_INAPP_THEME_ALL = "is_inapp_theme_all";
	
	private final String IS_INAPP_THEME_1 = "is_inapp_theme_1";
	private final String IS_INAPP_THEME_2 = "is_inapp_theme_2";
	private final String IS_INAPP_THEME_3 = "is_inapp_theme_3";
	private final String IS_SOUND = "is_sound";
	private final String SEL_CHAR_INDEX = "sel_char_index";
	private final String SEL_THEME_INDEX = "sel_theme_index";
	private final String WATCH_COUNT = "watch_count";

	private final String HIGHSCORE_REGULAR = "highscore_regular";
	private final String HIGHSCORE_FAT = "highscore_fat";
	private final String HIGHSCORE_SUPER = "highscore_super";
	private final String COUNT_GAME_OVER = "count_game_over";
	private final String RATE_APP = "rate_app";
	private final String RATE_NO = "rate_no";

	private SharedPreferences mPref;
	
	public SharedPrefManager(Context context) 
	{
		mPref = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isRated() 
	{
		return mPref.getBoolean(RATE_APP, false);
	}
	public void setRate(boolean value)
	{
		mPref.edit().putBoolean(RATE_APP, value).commit();	
	
	}
	public boolean isRatedNo() 
	{
		return mPref.getBoolean(RATE_NO, false);
	}
	public void setRateNo(boolean value)
	{
		mPref.edit().putBoolean(RATE_NO, value).commit();	
	
	}

	
	public boolean isSound() 
	{
		// Sound defaults to on. Every other boolean flag in this class defaults to false.
		return mPref.getBoolean(IS_SOUND, true);
	}
	public void setSound(boolean value)
	{
		mPref.edit().putBoolean(IS_SOUND, value).commit();	
	
	}
	
	public boolean isInAppRemoveAds() 
	{
		return mPref.getBoolean(IS_INAPP_REMOVE_ADDS, false);
	}
	
	public void setInAppRemoveAds(boolean value)
	{
		mPref.edit().putBoolean(IS_INAPP_REMOVE_ADDS, value).commit();	
	
	}

	public boolean isInAppCharFatstick() 
	{
		return mPref.getBoolean(IS_INAPP_CHAR_FATSTICK, false);
	}
	public void setInAppCharFatstick(boolean value)
	{
		mPref.edit().putBoolean(IS_INAPP_CHAR_FATSTICK, value).commit();	
	
	}
	
	public boolean isInAppCharSuperstick() 
	{
		return mPref.getBoolean(IS_INAPP_CHAR_SUPERSTICK, false);
	}
	public void setInAppCharSuperstick(boolean value)
	{
		mPref.edit().putBoolean(IS_INAPP_CHAR_SUPERSTICK, value).commit();	
	
	}
	
	
	public boolean isInAppThemeALL() 
	{
		return mPref.getBoolean(IS_INAPP_THEME_ALL, false);
	}
	/**
	 * Reads the same key as isInAppThemeALL, so the two always return the same value.
	 */
	public boolean getInAppThemeALL() 
	{
		return mPref.getBoolean(IS_INAPP_THEME_ALL, false);
	}
	
	public void setInAppThemeALL(boolean value)
	{
		mPref.edit().putBoolean(IS_INAPP_THEME_ALL, value).commit();	
	
	}
	public boolean isInAppTheme1() 
	{
		return mPref.getBoolean(IS_INAPP_THEME_1, false);
	}
	public void setInAppTheme1(boolean value)
	{
		mPref.edit().putBoolean(IS_INAPP_THEME_1, value).commit();	
	
	}
	public boolean isInAppTheme2() 
	{
		return mPref.getBoolean(IS_INAPP_THEME_2, false);
	}
	public void setInAppTheme2(boolean value)
	{
		mPref.edit().putBoolean(IS_INAPP_THEME_2, value).commit();	
	
	}
	public boolean isInAppTheme3() 
	{
		return mPref.getBoolean(IS_INAPP_THEME_3, false);
	}
	public void setInAppTheme3(boolean value)
	{
		mPref.edit().putBoolean(IS_INAPP_THEME_3, value).commit();	
	
	}
	
	
	public int getSelCharIndex()
	{
		return mPref.getInt(SEL_CHAR_INDEX,0);
	}
	
	public int getSelThemeIndex()
	{
		return mPref.getInt(SEL_THEME_INDEX,0);
	}
	
	public int getWatchCountAd()
	{
		return mPref.getInt(WATCH_COUNT,0);
	}
	
	public void setSelCharIndex(int index)
	{
		mPref.edit().putInt(SEL_CHAR_INDEX,index).commit();	
		
	}
	
	public void setSelTHEMEIndex(int index)
	{
		mPref.edit().putInt(SEL_THEME_INDEX,index).commit();	
		
	}
	
	/**
	 * Stores the count exactly as given; any incrementing is left to the caller.
	 */
	public void setWatchCountAd(int index)	
	{
		mPref.edit().putInt(WATCH_COUNT,index).commit();	
		
	}
	
	/**
	 * Any index other than 1 or 2, including negatives, falls back to the regular key, so unknown
	 * characters share the regular high score.
	 */
	private String getKeyForHighScore(int index)
	{
		
		switch (index) 
			{
				case REGULAR_CHAR_INDEX: return HIGHSCORE_REGULAR;
							
				case FAT_CHAR_INDEX: return HIGHSCORE_FAT;
				
				case SUPER_CHAR_INDEX: return HIGHSCORE_SUPER;

				default: return HIGHSCORE_REGULAR;
						
			}
				
	}
	
	private long getHighscore(String Key)
	{
		return mPref.getLong(Key,0);
	}
	
	
	/**
	 * Saves value only when it beats the stored score for the selected character and returns true
	 * for a new record; an equal score is not saved. With 120 stored, 150 is saved and returns
	 * true, while 120 returns false. Because the default is 0, the first positive score always
	 * counts as a record.
	 */
	public boolean setHighscore(long value)
	{
		
		String key=getKeyForHighScore(getSelCharIndex());
		long prevValue=getHighscore(key);
		
		if(value>prevValue)
		{
			mPref.edit().putLong(key,value).commit();	
			return true;
		}
		else 
			return false;
		
	}
	
	/**
	 * Returns true on every fifth call. The first four calls move the counter from 0 to 4 and
	 * return false; the fifth call sees 4, resets it to 0 and returns true.
	 */
	public boolean isNeedToShowApplovin()
	{
		int count=mPref.getInt(COUNT_GAME_OVER, 0);
		if(count>=4)
		{
			
			mPref.edit().putInt(COUNT_GAME_OVER,0).commit();
			return true;
		}
		count++;
		mPref.edit().putInt(COUNT_GAME_OVER,count).commit();
		return false;
		
		
	}
	
}
