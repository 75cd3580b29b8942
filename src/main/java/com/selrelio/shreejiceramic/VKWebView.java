/*
 * Shows the page named by the required "url" extra in a WebView, with the same footer panel and
 * navigation buttons as the other screens. MyWebViewClient loads every followed link in this
 * WebView instead of handing it to another app. The back icon just finishes the activity.
 */
package com.selrelio.shreejiceramic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import calrevex.BaseActivity;

public class VKWebView extends BaseActivity implements View.OnClickListener{
	
	RelativeLayout rl_footer, Toplayout2;
	/**
	 * True while the footer panel is slid down, toggled by the info button.
	 */
	boolean slider = false;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);		
		rl_footer = (RelativeLayout) findViewById(R.id.rl_footer);
		Toplayout2 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		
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
		
		ImageView btnback = (ImageView) findViewById(R.id.btnback);
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new MyWebViewClient());
		openURL();
	}
	
	/**
	 * The same footer ids lead to different screens than in TilesGuide: btnaddcart opens AboutUs,
	 * btntiles opens ListOrder, and btncontact opens Size.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.btninfo:
			  if(slider == true){
				  SlideToAbove(rl_footer); 
				  slider = false;
			  }else{
				  rl_footer.setVisibility(View.VISIBLE);  
				  SlideToDown(rl_footer, Toplayout2.getHeight());
				  slider = true;
				  webView.scrollTo(webView.getScrollX()+1,webView.getScrollY()+1);
			  }
			  showPopup(this);
			break;
		case R.id.btnhome:
			intent = new Intent(getApplicationContext(),Home.class);
			break;
		case R.id.btnaddcart:
			intent = new Intent(getApplicationContext(),AboutUs.class);
			break;
		case R.id.btntiles:
			intent = new Intent(getApplicationContext(),ListOrder.class);
			break;
		case R.id.btncontact:
			intent = new Intent(getApplicationContext(),Size.class);
			break;
		}
		if(intent != null){
			startActivity(intent);
		}
	}
	
	/**
	 * getExtras() is null when the intent has no extras, so launching without "url" throws here.
	 * Requesting focus lets the page take key input.
	 */
	private void openURL() {
		webView.loadUrl(getIntent().getExtras().getString("url"));
		webView.requestFocus();
	}

	private class MyWebViewClient extends WebViewClient {

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        // Returning true after loading url in this same view keeps link navigation inside the
	        // app's WebView.
	        view.loadUrl(url);
	        return true;
	    }
	}
}
