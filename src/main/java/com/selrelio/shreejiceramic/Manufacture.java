/*
 * Screen that connects its header menu, back, info and footer buttons to a single click handler,
 * which either opens another activity or toggles a footer panel. onCreate looks up the views and
 * registers this activity as the listener for each of them. onClick chooses a target activity by
 * view id and starts it after the switch, so the cases that leave the intent null (info, back,
 * unknown ids) start nothing. The slider flag records whether the footer panel is shown, and it
 * flips on each info tap.
 */
package com.selrelio.shreejiceramic;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import calrevex.BaseActivity;

public class Manufacture extends BaseActivity implements View.OnClickListener{
	
	/**
	 * True while the footer panel is shown; it starts false, so the first info tap shows the
	 * panel.
	 */
	boolean slider = false;
	RelativeLayout Toplayout2,rl_footer;
	ScrollView scroll;
	LinearLayout btnview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manufacture);
		
		rl_footer =(RelativeLayout)findViewById(R.id.rl_footer);
		Toplayout2 = (RelativeLayout)findViewById(R.id.RelativeLayout01);
		scroll = (ScrollView)findViewById(R.id.scrollView1);
		
		
		TextView txt = (TextView)findViewById(R.id.titlefont);
		// Loaded from the app's assets; the same font file is applied to the title in the order
		// form screen.
		Typeface font = Typeface.createFromAsset(getAssets(), "heculsh.TTF");
		txt.setTypeface(font);
		
		btnview = (LinearLayout)findViewById(R.id.header_menu);
		
		RelativeLayout btnceo = (RelativeLayout)findViewById(R.id.btnceo);
		btnceo.setOnClickListener(this);
		RelativeLayout btnmanufacture = (RelativeLayout)findViewById(R.id.btnmanufacture);
		btnmanufacture.setOnClickListener(this);
		RelativeLayout btnhappy = (RelativeLayout)findViewById(R.id.btnhappy);
		btnhappy.setOnClickListener(this);
		
		ImageView btnback = (ImageView)findViewById(R.id.btnback);
		btnback.setOnClickListener(this);
		
		Button btnpopup = (Button)findViewById(R.id.btninfo);
		btnpopup.setOnClickListener(this);
		
		RelativeLayout btnhome_footer = (RelativeLayout)findViewById(R.id.btnhome);
		btnhome_footer.setOnClickListener(this);
		
		RelativeLayout btntiles_footer = (RelativeLayout)findViewById(R.id.btntiles);
		btntiles_footer.setOnClickListener(this);
		
		RelativeLayout btncart_footer = (RelativeLayout)findViewById(R.id.btnaddcart);
		btncart_footer.setOnClickListener(this);
		
		RelativeLayout btncontact_footer = (RelativeLayout)findViewById(R.id.btncontact);
		btncontact_footer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Stays null in the cases that only act on this screen, so the guard after the switch
		// skips startActivity for them.
		Intent i = null;
		switch (v.getId()) {
		case R.id.btnhome:
			 i = new Intent(getApplicationContext(),Home.class);
			break;
		case R.id.btnaddcart:
			i = new Intent(getApplicationContext(),ListOrder.class);
			break;
		case R.id.btntiles:
			i = new Intent(getApplicationContext(),Size.class);
			break;
		case R.id.btncontact:
			i = new Intent(getApplicationContext(),ContectUs.class);
			break;
		case R.id.btnceo:
			 i = new Intent(Manufacture.this, CeoMessage.class);
			break;
		case R.id.btnmanufacture:
			 i = new Intent(Manufacture.this, AboutUs.class);
			break;
		case R.id.btnhappy:
			 i = new Intent(Manufacture.this, HappyClient.class);
			break;
		case R.id.btninfo:
			// When the panel is shown, slide it up and mark it hidden. Otherwise make it visible
			// first so the slide down can be seen, passing the top layout's current height.
			if(slider)
			{
				SlideToAbove(rl_footer);
				slider = false;
			}
			else
			{
				rl_footer.setVisibility(View.VISIBLE);
				SlideToDown(rl_footer,Toplayout2.getHeight());
				slider = true;
				
				// Shifts the scroll view by one pixel on each axis right after the panel is shown.
				scroll.scrollTo(scroll.getScrollX() + 1, scroll.getScrollY() + 1);
			}
			// Runs on every info tap, whichever way the footer toggled.
			showPopup(this);
			break;
		case R.id.btnback:
			finish();
			break;
		default:
			break;
		}
		if(i!=null)
		startActivity(i);
	}
}
