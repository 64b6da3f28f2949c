/*
 * Stand-in for the Facebook login screen (sign-in is not rebuilt): one "Log in" button
 * (android.R.id.button1) answers with a new access token; the back key cancels.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.UUID;

public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button login = new Button(this);
		login.setId(android.R.id.button1);
		login.setText("Log in");
		login.setTextColor(Color.WHITE);
		login.setBackgroundColor(Color.rgb(59, 89, 152));
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra(FacebookSession.EXTRA_TOKEN, UUID.randomUUID().toString()));
				finish();
			}
		});
		setContentView(login);
	}
}
