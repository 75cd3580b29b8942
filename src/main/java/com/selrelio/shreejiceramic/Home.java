package com.selrelio.shreejiceramic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import calrevex.BaseActivity;
import calrevex.SessionManager;

/**
 * Main menu. It asks for registration while none is stored, and announces the new designs that
 * the last sync brought.
 */
public class Home extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);

		int[] buttons = { R.id.btnabout, R.id.btncollection, R.id.btntilesguide,
				R.id.btntiles, R.id.btnaddcart, R.id.btncontact };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		if (new SessionManager(getApplicationContext()).getUserDetails().get("name") == null) {
			startActivity(new Intent(this, Registration.class));
		}
		if (Splash.newProductFlag) {
			NotificationNewProducts(this, Splash.class, getString(R.string.app_name), "New designs have arrived.");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btnabout:
			intent = new Intent(this, AboutUs.class);
			break;
		case R.id.btncollection:
		case R.id.btntiles:
			intent = new Intent(this, Size.class);
			break;
		case R.id.btntilesguide:
			intent = new Intent(this, TilesGuide.class);
			break;
		case R.id.btnaddcart:
			intent = new Intent(this, ListOrder.class);
			break;
		case R.id.btncontact:
			intent = new Intent(this, ContectUs.class);
			break;
		}
		if (intent != null)
			startActivity(intent);
	}
}
