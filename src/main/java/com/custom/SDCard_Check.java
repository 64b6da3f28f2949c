/*
 * Static storage checks: whether external storage reports MEDIA_MOUNTED, and whether the
 * filesystem at a given path has more than 10 MB free.
 */
package com.custom;

import android.os.Environment;
import android.os.StatFs;

public class SDCard_Check
{
	 public static boolean isFreeSpace(String path)
	  {
	    final StatFs stat = new StatFs(path);
	    final double availableBlocks = stat.getAvailableBlocks();
	    final double blockSize = stat.getBlockSize();

	    // Dividing by 1048576 converts bytes to MB. For example, 5000 free blocks of 4096 bytes
	    // give about 19.5 MB, which passes.
	    double mbAvailable = availableBlocks * blockSize / 1048576;
	    if (mbAvailable > 10) 
	    {
	      return true;
	    }
	    return false;
	  }
	 
	 public static boolean isSDCardMounted()
		{
			if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED))
				return true;
			else
				return false;
		}
}
