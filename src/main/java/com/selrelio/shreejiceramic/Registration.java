package com.selrelio.shreejiceramic;

import Util.CommonUtilities;
import Util.ConstValue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import vk.gcm.AlertDialogManager;
import vk.gcm.ConnectionDetector;

import calrevex.BaseActivity;
import calrevex.SessionManager;

public class Registration extends BaseActivity{
	TextView txtName;
	TextView txtEmail;
	TextView txtContectNo;
	TextView txtCity;
	TextView txtCountry;
	TextView txtCompany;
	TextView txtZip;
	SQLiteDatabase db1;
	String name;
	String email;
	 // Internet detector
    ConnectionDetector cd;
    

    // Alert dialog manager
    AlertDialogManager alert = new AlertDialogManager();
	
	/**
	 * Sends only name, email, phone and city as form fields. Only a 200 response that carries a
	 * body counts as success. It runs on a worker thread and reports on the UI thread.
	 */
	public void postData() {

		// Create a new HttpClient and Post Header
		final HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(ConstValue.REG_URL);

		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("name", txtName.getText()
					.toString()));
			nameValuePairs.add(new BasicNameValuePair("email", txtEmail
					.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("phone", txtContectNo
					.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("city", txtCity.getText()
					.toString()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			final HttpResponse response = httpclient.execute(httppost);
			runOnUiThread(new Runnable() {
				public void run() {
					if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
						Toast.makeText(Registration.this, "Registration Success...",
								Toast.LENGTH_LONG).show();
						homeActivity();
					} else {
						Toast.makeText(Registration.this,
								"Registration Fail. Could Not Connect To Internet.",
								Toast.LENGTH_LONG).show();
						finish();
					}
				}
			});

		} catch (IOException e) {
			// A network failure, a malformed reply among them, closes only this screen. The
			// session data was already stored in onClick.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Registration.this,
							"Registration Fail. Could Not Connect To Internet.",
							Toast.LENGTH_LONG).show();
					finish();
				}
			});
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * name and email are set in onClick just before postData, so by this point they hold the
	 * submitted values.
	 */
	public void homeActivity() {
		Intent intent = new Intent(this, Home.class);
		intent.putExtra("name", name);
		intent.putExtra("email", email);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The thread policy is relaxed before super.onCreate, so that newer platforms do not reject
		// network access on the main thread for the rest of the process.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration);

		TextView txt = (TextView) findViewById(R.id.titlefont);
		Typeface font = Typeface.createFromAsset(getAssets(), "home_font.ttf");
		txt.setTypeface(font);
		
		// Internet Connection Detector setup
		cd = new ConnectionDetector(getApplicationContext());

		// Check for internet connection
		if (!cd.isConnectingToInternet()) {
			// YOU NEED INTERNET TO USE THIS APP
			alert.showAlertDialog(Registration.this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);
			// Returning here leaves the fields unbound and the submit button without a listener,
			// so the form can never be sent.
			return;
		}

		// Server URL and sender id must be configured
		if (CommonUtilities.SERVER_URL == null
				|| CommonUtilities.SENDER_ID == null
				|| CommonUtilities.SERVER_URL
						.length() == 0
				|| CommonUtilities.SENDER_ID
						.length() == 0) {

			// Sender Id or server URL is empty
			alert.showAlertDialog(Registration.this,
					"Configuration Error!",
					"Please set your Server URL and GCM Sender ID",
					false);

			return;
		}

		// These fields are bound only after both early returns have been passed, and postData
		// reads them.
		txtName = (TextView) findViewById(R.id.txtname);
		txtEmail = (TextView) findViewById(R.id.txtemail);
		txtContectNo = (TextView) findViewById(R.id.txtcontect);
		txtCity = (TextView) findViewById(R.id.txtcity);
		LinearLayout btnsubmit = (LinearLayout) findViewById(R.id.btnsend);

		btnsubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetworkAvailable(Registration.this)) {

					// Only an exactly empty field is rejected; input made of spaces alone passes.
					if (txtName.getText().toString().equalsIgnoreCase("")
							|| txtEmail.getText().toString()
									.equalsIgnoreCase("")
							|| txtContectNo.getText().toString()
									.equalsIgnoreCase("")
							|| txtCity.getText().toString()
									.equalsIgnoreCase("")) {
								Toast.makeText(getApplicationContext(),
										"Please fillup all detail correctly.",
										Toast.LENGTH_SHORT).show();
					} else {

						// The session is saved before the post, so the details persist even when
						// the registration request fails.
						if (isValidEmail(txtEmail.getText().toString())) {
							name = txtName.getText().toString();
							email = txtEmail.getText().toString();
							SessionManager session = new SessionManager(getApplicationContext());  
							session.setRegistration(txtName.getText().toString(), 
									txtEmail.getText().toString(), 
									txtContectNo.getText().toString(), 
									txtCity.getText().toString());
							new Thread(new Runnable() {
								public void run() {
									postData();
								}
							}).start();
						} else {
							txtEmail.setError("Wrong Entry");
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Could not Connect to internet.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
