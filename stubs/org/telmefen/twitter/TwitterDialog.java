/*
 * Stand-in for the Twitter login-and-post dialog library (a sign-in service, not rebuilt). It shows
 * its sign-in dialog on Global.myActivityObj and reports Global.Status's statuses; once signed in it
 * posts a message with the picture at a path. Posts are kept here.
 */
package org.telmefen.twitter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TwitterDialog {
	private static final List<Object[]> posts = new ArrayList<Object[]>();
	private boolean loggedIn;

	public interface Listener {
		void onStatus(String status);
	}

	public void login(final Listener listener) {
		new AlertDialog.Builder(Global.myActivityObj).setTitle("Twitter").setMessage("Sign in to post")
				.setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loggedIn = true;
						listener.onStatus(Global.Status.LOGIN_SUCESS);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onStatus(Global.Status.LOGIN_ABORT_ERROR);
					}
				})
				.setCancelable(false).show();
	}

	/** Posts the message with the picture; false when not signed in or the picture can't be read. */
	public boolean post(String message, String picturePath) {
		if (!loggedIn) {
			return false;
		}
		try {
			posts.add(new Object[] {message, Files.readAllBytes(new File(picturePath).toPath())});
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** What was posted: each entry is the message and the picture's bytes. */
	public static List<Object[]> posts() {
		return posts;
	}
}
