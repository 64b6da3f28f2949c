/*
 * Writes a bitmap to external storage as a PNG on a background thread, with a progress dialog
 * shown from onPreExecute until onPostExecute. doInBackground checks that storage is mounted and
 * has space, picks a folder and file name by SAVE_TYPE, writes the file and returns a status code.
 * onPostExecute turns each error code into a toast. Gallery saves are also passed to a media
 * scanner. The target file is kept in the protected savedFile field.
 */
package com.custom.share;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.custom.SDCard_Check;
import com.wellarex.turkeyhunterlite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SdCardPath")
public class SaveBitmapTask extends AsyncTask<Bitmap, Void, Integer> 
{


	/**
	 * Status codes passed from doInBackground to onPostExecute. Only the three error codes produce
	 * a toast.
	 */
	public static final int RESULT_SUCESS = 555;
	public static final int ERROR_NO_SD_CARD = 404;
	public static final int ERROR_NO_SPACE = 405;
	public static final int ERROR_TRY_AGAIN = 406;

	protected File savedFile;
	private Context mContext;
	private SAVE_TYPE mSaveType; 
	private String progressMsg="Saving Image...";
	private ProgressDialog progressDialog;

	/**
	 * A null or empty msg keeps the default "Saving Image..." text.
	 */
	public SaveBitmapTask(Context context,SAVE_TYPE saveType,String msg) 
	{
		this.mContext = context;
		mSaveType = saveType;
		
		if(msg!=null && !msg.equals(""))
		this.progressMsg=msg;
		
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so the dialog stays up for the whole save.
		progressDialog = ProgressDialog.show(mContext, "", progressMsg);
		progressDialog.setCanceledOnTouchOutside(false);
	
	}
	
	@Override
	@SuppressLint("SimpleDateFormat")
	protected Integer doInBackground(Bitmap... params) 
	{
		
		if (SDCard_Check.isSDCardMounted()) 
		{
			// Free space is measured at a fixed path; 10 MB or less ends the save with
			// ERROR_NO_SPACE.
			if (SDCard_Check.isFreeSpace("/mnt/sdcard")) 
			{
					
				File folderPath = new File("");
				
				switch (mSaveType) 
				{
					case SAVE_IN_GALLERY : 
						// Gallery saves go in a folder named after the app at the root of external
						// storage. mkdir creates only that last folder if it is missing.
						folderPath = new File(Environment.getExternalStorageDirectory(),mContext.getString(R.string.app_name)); 
						if (!folderPath.isDirectory()) 
						{
							folderPath.mkdir();
						}
					break;
					case SAVE_FOR_SHARE: 
							folderPath = mContext.getExternalCacheDir(); 
						
					break;
					case SAVE_FOR_BACKUP: 
							mContext.getExternalCacheDir();
							// Backup saves go in an app-named folder under the package's data
							// directory, built from a literal path.
							String folderPathStr = "/mnt/sdcard/Android/data/"+mContext.getPackageName();
							folderPath = new File(folderPathStr,mContext.getString(R.string.app_name));
							if (!folderPath.isDirectory()) {
								folderPath.mkdir();
							}
							
					break;

				default:
					break;
				}
				
				// Shares overwrite the single file share.png each time. Other save types get a
				// name built from the current time in the form yyyy_MM_dd_hh_mm_ss.png, where hh
				// is the 12-hour clock.
				if(mSaveType == SAVE_TYPE.SAVE_FOR_SHARE)
				{
					savedFile = new File(folderPath,"share.png");	
				}
				else
				{
					Date date = new Date();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss");
					savedFile = new File(folderPath, formatter.format(date) + ".png");
				}
				

				// Only the first bitmap passed to execute is saved. A null bitmap returns
				// ERROR_TRY_AGAIN.
				if (savedFile != null && (params[0] != null)) 
				{
					Log.e("log_tag", "savedFile: " + savedFile.getAbsolutePath());
					try 
					{
						
						if (savedFile.isFile()) 
						{
							savedFile.createNewFile();
						} 
						
						 // FileOutputStream creates or truncates the file. PNG is lossless, so the
						 // quality argument of 100 has no effect.
						 FileOutputStream fos = new FileOutputStream(savedFile.getAbsoluteFile());
						 params[0].compress(Bitmap.CompressFormat.PNG, 100, fos);
						 fos.flush();
						 fos.close();
						 
						
						 // Only gallery saves are registered with the media store. The scanner
						 // connects on construction and disconnects itself once its scan
						 // completes.
						 if (mSaveType == SAVE_TYPE.SAVE_IN_GALLERY) 
						 {
							 new SingleMediaScanner(mContext, savedFile);
						 }
						
						 return RESULT_SUCESS;
					} 
					catch (Exception e) 
					{
						Log.e("log_tag", "Error at save image....see log cat...");
						e.printStackTrace();
						return ERROR_TRY_AGAIN;
					}
				} 
				else {
					return ERROR_TRY_AGAIN;
				}
			} 
			else
				return ERROR_NO_SPACE;
		} 
		else 
		{
			return ERROR_NO_SD_CARD;

		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Dismissing is wrapped so that an exception there cannot prevent the result toast below.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {}
		
		switch (result) 
		{
		case ERROR_NO_SD_CARD:
			Toast.makeText(mContext, "Please mount SD card.",Toast.LENGTH_SHORT).show();
			break;
		case ERROR_NO_SPACE:
			Toast.makeText(mContext, "Please free up some space on SD card.",Toast.LENGTH_SHORT).show();
			break;
		case ERROR_TRY_AGAIN:
			Toast.makeText(mContext, "Please try again.",Toast.LENGTH_SHORT).show();
			break;
		case RESULT_SUCESS:
			break;

		default:
			break;
		}
	}

	/**
	 * Scans one file: connect() in the constructor leads to onMediaScannerConnected, which scans
	 * the path, and onScanCompleted disconnects. The null MIME type lets the scanner infer the
	 * type from the .png extension.
	 */
	public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

		private MediaScannerConnection mMs;
		private File mFile;

		public SingleMediaScanner(Context context, File f) {
			mFile = f;
			mMs = new MediaScannerConnection(context, this);
			mMs.connect();
		}

		@Override
		public void onMediaScannerConnected() {
			mMs.scanFile(mFile.getAbsolutePath(), null);
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			mMs.disconnect();
		}
	}

	/**
	 * Selects both the target folder and the naming rule in doInBackground.
	 */
	public enum SAVE_TYPE
	{
		SAVE_IN_GALLERY,SAVE_FOR_SHARE,SAVE_FOR_BACKUP;
	}
	
}
