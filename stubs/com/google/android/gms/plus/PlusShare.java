/*
 * Stand-in for Google+ sharing (not served): the Builder makes the share intent for the Google+ app.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds one send intent aimed at the Google+ app package; each setter fills that intent in and
 * getIntent returns it.
 */
public class PlusShare {
	public static final String PLUS_PACKAGE = "com.google.android.apps.plus";

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PLUS_PACKAGE);

		public Builder(Activity launchingActivity) {
		}

		public Builder setType(String mimeType) {
			intent.setType(mimeType);
			return this;
		}

		public Builder setText(CharSequence text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setStream(Uri stream) {
			intent.putExtra(Intent.EXTRA_STREAM, stream);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			return this;
		}

		public Intent getIntent() {
			return intent;
		}
	}
}
