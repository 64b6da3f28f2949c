/*
 * Asks the system ConnectivityManager about network state. One check looks at whichever network is
 * active and the other looks only at Wi-Fi. Both return false when the relevant NetworkInfo is
 * null.
 */
package com.custom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet_Check
{
	
	 public static boolean checkInternetConnection(Context context)
		{
			ConnectivityManager conMgr =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        // A null active network means no connection. getActiveNetworkInfo is queried again for
	        // each of the three conditions.
	        if (conMgr.getActiveNetworkInfo() != null
	                && conMgr.getActiveNetworkInfo().isAvailable()
	                && conMgr.getActiveNetworkInfo().isConnected()) 
	        {
	                return true;
	        } 
	        else 
	        {
	                return false;
	        }
		}
	 public static boolean checkWiFi(Context context) {
		    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    if (mWifi != null && mWifi.isConnected()) {
		        return true;
		    }
		    return false;
		}
	
}
