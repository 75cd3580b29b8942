/*
 * Shows one of four tiles-guide pages chosen by the "number" extra: "1", "2" or "3", or the index
 * page when the extra is absent. Taps on the header, menu, topic and footer buttons all go through
 * one onClick switch. The index's three topic buttons restart this same activity with a number, so
 * each topic opens as a new instance on top of the guide. The info button toggles the footer panel
 * using BaseActivity's slide helpers, and slider records whether the panel is down.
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

public class TilesGuide extends BaseActivity implements View.OnClickListener{

	RelativeLayout rl_footer, Toplayout2, btnmenu;
	LinearLayout btnview;
	ScrollView scroll;
	/**
	 * True after SlideToDown has shown the footer panel, false after SlideToAbove has hidden it.
	 */
	boolean slider = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Callers must pass "1", "2" or "3"; any other value sets no content view, and the
		// findViewById calls below then find nothing.
		if(getIntent().hasExtra("number")){
			if(getIntent().getExtras().get("number").equals("1")){
				setContentView(R.layout.tiles_guide1);
			}else if(getIntent().getExtras().get("number").equals("2")){
				setContentView(R.layout.tiles_guide2);
				Typeface font = Typeface.createFromAsset(getAssets(), "heculsh.TTF");
				TextView txt = (TextView) findViewById(R.id.TextView02);
				txt.setTypeface(font);
				txt = (TextView) findViewById(R.id.textView2);
				txt.setTypeface(font);
			}else if(getIntent().getExtras().get("number").equals("3")){
				setContentView(R.layout.tiles_guide3);
				Typeface font = Typeface.createFromAsset(getAssets(), "heculsh.TTF");
				TextView txt = (TextView) findViewById(R.id.TextView06);
				txt.setTypeface(font);
				txt = (TextView) findViewById(R.id.textView2);
				txt.setTypeface(font);
				txt = (TextView) findViewById(R.id.TextView04);
				txt.setTypeface(font);
			}
		}else{
			setContentView(R.layout.tiles_guide);
		}
		// These lookups run for every variant, so all four layouts must define each of these ids.
		rl_footer = (RelativeLayout) findViewById(R.id.rl_footer);
		Toplayout2 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		scroll=(ScrollView)findViewById(R.id.scrollView1);
			
		TextView txt = (TextView) findViewById(R.id.titlefont);
		Typeface font = Typeface.createFromAsset(getAssets(), "heculsh.TTF");
		txt.setTypeface(font);
		btnmenu = (RelativeLayout) findViewById(R.id.btnmenu);
		btnmenu.setOnClickListener(this);
		btnview = (LinearLayout) findViewById(R.id.header_menu);
		RelativeLayout btnselecttiles = (RelativeLayout) findViewById(R.id.btnselecttiles);
		btnselecttiles.setOnClickListener(this);
		RelativeLayout btnhowmanytiles = (RelativeLayout) findViewById(R.id.btnhowmanytiles);
		btnhowmanytiles.setOnClickListener(this);
		RelativeLayout btnfixing = (RelativeLayout) findViewById(R.id.btnfixing);
		btnfixing.setOnClickListener(this);
		
		ImageView btnback = (ImageView) findViewById(R.id.btnback);
		btnback.setOnClickListener(this);
		
		Button btnpopup = (Button) findViewById(R.id.btninfo);
		btnpopup.setOnClickListener(this);
		
		RelativeLayout btnhome_footer = (RelativeLayout) findViewById(R.id.btnhome);
		btnhome_footer.setOnClickListener(this);
		RelativeLayout btntiles_footer = (RelativeLayout) findViewById(R.id.btntiles);
		btntiles_footer.setOnClickListener(this);
		RelativeLayout btncart_footer = (RelativeLayout) findViewById(R.id.btnaddcart);
		btncart_footer.setOnClickListener(this);
		RelativeLayout btncontact_footer = (RelativeLayout) findViewById(R.id.btncontact);
		btncontact_footer.setOnClickListener(this);
		
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.btnhome:
			intent = new Intent(getApplicationContext(),Home.class);
			break;
		case R.id.btnaddcart:
			intent = new Intent(getApplicationContext(),ListOrder.class);
			break;
		case R.id.btntiles:
			intent = new Intent(getApplicationContext(),Size.class);
			break;
		case R.id.btncontact:
			intent = new Intent(getApplicationContext(),TileCalculator.class);
			break;
		case R.id.btninfo:
			  // The first tap makes the panel visible and slides it down to sit under the header,
			  // using Toplayout2's height; the next tap slides it back above.
			  if(slider == true){
				  SlideToAbove(rl_footer); 
				  slider = false;
			  }else{
				  rl_footer.setVisibility(View.VISIBLE);  
				  SlideToDown(rl_footer, Toplayout2.getHeight());
				  slider = true;
				  scroll.scrollTo(scroll.getScrollX()+1,scroll.getScrollY()+1);
			  }
			  // Runs on both opening and closing taps, re-wiring the panel icons each time.
			  showPopup(this);
			break;
		case R.id.btnback:
			finish();
			break;
		case R.id.btnmenu:
			// The dropdown menu and the button background swap together, so the background shows
			// whether the menu is open.
			if(btnview.getVisibility() == View.GONE){
				btnview.setVisibility(View.VISIBLE);
				btnmenu.setBackgroundResource(R.drawable.tiles_guide_menu_btn_05);
			}else{
				btnview.setVisibility(View.GONE);
				btnmenu.setBackgroundResource(R.drawable.color_about_menubtn);
			}
			break;
		case R.id.btnselecttiles:
			intent = new Intent(this,TilesGuide.class);
			intent.putExtra("number", "1");
			break;
		case R.id.btnhowmanytiles:
			intent = new Intent(this,TilesGuide.class);
			intent.putExtra("number", "2");
			break;
		case R.id.btnfixing:
			intent = new Intent(this,TilesGuide.class);
			intent.putExtra("number", "3");
			break;
		}
		// Cases that act in place (info, back, menu) leave intent null, so nothing is started for
		// them.
		if(intent != null){
			startActivity(intent);
		}
	}

}
