/*
 * Checks an entered email and access code against a list fetched from ConstValue.JSON_ACCESSURL.
 * On an exact match it stores false under "wayaccesstoken" and opens the Size screen, passing on
 * the "latest" extra. The fetch and comparison run inside the send button's click handler; any
 * exception from them shows a connection toast. The info button toggles the footer popup the same
 * way ListProduct does.
 */
package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import imgLoader.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

import calrevex.BaseActivity;

public class LoginAccess extends BaseActivity implements OnClickListener
{
   	/**
   	 * Tracks whether the info footer is slid down, so each btninfo tap toggles it.
   	 */
   	boolean slider=false;
   	final private String PREFS_NAME = "Authorizedperson";
	SharedPreferences settings;
	String websitelink="";
		
	RelativeLayout rl_footer,Toplayout2;
	ScrollView scroll;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.login_access);
		
		ImageView btnback = (ImageView)findViewById(R.id.btnback);
		btnback.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		  
		rl_footer=(RelativeLayout)findViewById(R.id.rl_footer);
	      Toplayout2=(RelativeLayout)findViewById(R.id.RelativeLayout01);
	      scroll=(ScrollView)findViewById(R.id.scrollView1);
	      findViewById(R.id.btninfo).setOnClickListener(this);

	      txtemail = (EditText) findViewById(R.id.editEmail);
	      txtAccesscode = (EditText) findViewById(R.id.editAccessCode);
	      btnSend = (LinearLayout) findViewById(R.id.btnclick);
	      btnSend.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				String emailtxt=txtemail.getText().toString();
				String accessCode=txtAccesscode.getText().toString();
				
				// Both fields must be non-empty before any network request is made.
				if(accessCode.equalsIgnoreCase("") || emailtxt.equalsIgnoreCase(""))
					Toast.makeText(getApplicationContext(), "All Fields Required.", Toast.LENGTH_SHORT).show();
				else
				{
					if(isNetworkAvailable(LoginAccess.this))
					{
					JSONParser jParser=new JSONParser();
					JSONObject json=jParser.getJSONFromUrl(ConstValue.JSON_ACCESSURL);
					try 
	    			{
						// The response is expected to hold an "accode" array of objects, each with
						// "actcode" and "email" strings.
						JSONArray accesslist = json.getJSONArray("accode");
		    			
		    			int count = accesslist.length();
		    	       
		    	        if (count > 0) 
		    	        {
		    	        		int found=0;
			    	        	// Every entry is checked, even after a match has been found.
			    	        	for(int i = 0 ; i < accesslist.length() ; i++)
			    				{
			    					JSONObject c = accesslist.getJSONObject(i);
			    					String key = c.getString("actcode");
			    					int didKey= key.compareTo(accessCode);
			    					String emailId = c.getString("email");
			    					// compareTo is case-sensitive, so "AB@x" does not match
			    					// "ab@x".
			    					int didEmail= emailId.compareTo(emailtxt);
			    					if(didKey==0 && didEmail==0)
			    					{
			    						found=1;
			    					}
			    					
			    				}
			    				
			    			if(found==1)
			    			{
			    				settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			    				// commit writes the preference before the next screen starts.
			    				settings.edit().putBoolean("wayaccesstoken", false).commit();
			    				goProduct();
			    			}
			    			else
			    			{
						worningMessage();
			    			}
							
		    	        }
			                              
								else
								{
									worningMessage();
								}
		    	               
	    			} 						
	    			catch (Exception e)
	    			{
	    				// Any failure while fetching or reading the JSON ends up here.
	    				Toast.makeText(getApplicationContext(),"Could Not Connect To Internet.",Toast.LENGTH_LONG).show(); 
	    			}
					}
					else
					{
						Toast.makeText(getApplicationContext(),"Internet Conncetion Required",Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	EditText txtemail, txtAccesscode;
	LinearLayout btnSend;
	 
	public void goProduct() 
	{
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry a "latest" extra, which is passed on to Size.
		String latest=bundle.getString("latest").toString();
		Intent intnt = new Intent(this, Size.class);
		intnt.putExtra("latest", latest);
		startActivity(intnt);
		// The login screen is finished so Back does not return to it.
		finish();
	}
	
	@Override
	public void worningMessage()
	   {
	  AlertDialog.Builder adb=new AlertDialog.Builder(this);
	  adb.setTitle("You are Not Authorisez person");
	  adb.setMessage("please contact us to be Authorised.");
	   adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	   {
	     public void onClick(DialogInterface dialog, int id) 
	     {
	       }
	   });
	   adb.show();
	   }

	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId()){
		case R.id.btninfo:
		
		if(slider)
		{
			SlideToAbove(rl_footer);
		    slider=false;
		}
		else
		{
		rl_footer.setVisibility(View.VISIBLE);
		SlideToDown(rl_footer,Toplayout2.getHeight());
		slider=true;
		
		// After the footer opens, the scroll view is moved by one pixel on each axis.
		scroll.scrollTo(scroll.getScrollX() + 1, scroll.getScrollY() + 1); 
		  
		}
		
		showPopup(this);
		break;
		}
	}

}
