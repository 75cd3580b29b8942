/*
 * Order form that pre-fills customer details and summarises the cart; on Send it emails the order,
 * optionally sends an SMS, and records it. onCreate first fills the fields from the stored
 * session, then overrides them with intent extras when those are present. The shared cart list in
 * ConstValue.productToCart becomes an HTML list (str) for the email body and a compact summary
 * (str1) for the enquiry field. The Send listener checks that every field is filled, checks
 * connectivity and the access code, and reads an SMS number from the local settings database
 * before sending and saving, then empties the cart and the form. Fields such as name, subject and
 * message carry the values between the listener, its dialog callbacks and sendMail.
 */
package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import calrevex.BaseActivity;
import calrevex.SessionManager;

public class OrderNow extends BaseActivity implements View.OnClickListener{
	
	EditText txtfullname,txtemail,txtphone,txtcity,txtstate,txtcountry,txtzipcode,txtAccesscode,txtenquiry;
	LinearLayout btnSend,btnClearOrder;
	ImageView btnback;
	/**
	 * str1 must start as an empty string because onCreate appends to it with +=; a null String
	 * would otherwise add the text "null" at the front.
	 */
	String name,emailtxt,phoneno,zip,city,enquiry,subject,accesscode,smsmessage,mobileNo,str = "",str1="";
	 Spanned message;
	Bundle bundle;
	SessionManager getdetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_now);
		
		TextView txt = (TextView)findViewById(R.id.textTitle);
		Typeface font = Typeface.createFromAsset(getAssets(), "heculsh.TTF");
		txt.setTypeface(font);
		
		btnback = (ImageView)findViewById(R.id.btnback);
		btnback.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) { 
		        finish(); 
		    }
		});		

		txtfullname = (EditText)findViewById(R.id.editFullName);
		txtemail = (EditText)findViewById(R.id.editEmail);
		txtphone = (EditText)findViewById(R.id.editPhone);
		txtcity = (EditText)findViewById(R.id.editCity);
		txtzipcode = (EditText)findViewById(R.id.editZip);
		txtenquiry = (EditText)findViewById(R.id.editEnquiry);
		txtAccesscode = (EditText)findViewById(R.id.editAccessCode);

		
		//for autocomplete user details
		getdetail = new SessionManager(getApplicationContext());
        HashMap<String, String> user = getdetail.getUserDetails();        
        txtfullname.setText(user.get("name"));
        txtemail.setText(user.get("email"));
        txtphone.setText(user.get("no"));
        txtcity.setText(user.get("city"));

		//order detail
		str = "--------ORDER LIST-------------<br>";
		// Example: a cart holding A1 with QTY 3 and B2 with QTY 5 gives str1 = "A1--3, B2--5, "
		// (ending in a comma and space), and one bold "No of Boxes" line per item in str.
		for(int i=0;i<ConstValue.productToCart.size();i++)
		{
			HashMap<String, String> item = ConstValue.productToCart.get(i);
			str += "<b>"+item.get("DESIGNNO")+"</b> -> No of Boxes = "+item.get("QTY")+" <br>";
			str1 += item.get("DESIGNNO")+"--"+item.get("QTY")+", ";
		}		
		str += "<br>---------------------------------------------";

		// The enquiry field shows the compact summary, while the HTML list in str is kept for the
		// email body.
		txtenquiry.setText(Html.fromHtml(str1));
		
		// Extras are applied after the session values, so they win; Bundle.getString gives null
		// for any missing key, and INQUIRY replaces the cart summary.
		if(getIntent().getExtras()!=null)
		{
			Bundle bundle = getIntent().getExtras();
			txtfullname.setText(bundle.getString("NAME"));
			txtemail.setText(bundle.getString("EMAIL"));
			txtphone.setText(bundle.getString("PHONE"));
			txtcity.setText(bundle.getString("CITY"));
			txtzipcode.setText(bundle.getString("POSTAL"));
			txtenquiry.setText(bundle.getString("INQUIRY"));
		}
		btnSend = (LinearLayout)findViewById(R.id.btnsend);
		btnSend.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) { 
		    		    	
		    	name = txtfullname.getText().toString();
				emailtxt = txtemail.getText().toString();
				phoneno = txtphone.getText().toString();
				city = txtcity.getText().toString();
				enquiry = txtenquiry.getText().toString();
				zip = txtzipcode.getText().toString();
				accesscode = txtAccesscode.getText().toString();
		    	subject = "Order for Products";
		    	
				// str is built once in onCreate, so the order section reflects the cart as it was
				// when this screen opened.
				String temp = "<br><b>Full Name :</b>"+txtfullname.getText().toString()+"<br><b>Email :</b>"
						+ txtemail.getText().toString()+"<br><b>Phone :</b>"+txtphone.getText().toString()+
						"<br><b>City :</b>"+txtcity.getText().toString()+
						"<br><b>Zip :</b>"+txtzipcode.getText().toString()+
						"<br><br><br><b>Order :</b>"+str+
						"<br>";
				message = Html.fromHtml("<p><b>"+"----------Order For Your Products------------"+"</b></p>"+temp);
				
				// Each field only has to be non-empty; a field containing only spaces still
				// passes.
				if(!name.equalsIgnoreCase("") && !emailtxt.equalsIgnoreCase("") && !phoneno.equalsIgnoreCase("") && !zip.equalsIgnoreCase("")	&& !city.equalsIgnoreCase("") && !enquiry.equalsIgnoreCase("") && !accesscode.equalsIgnoreCase(""))
				{
					// The SMS uses the live field text and includes the enquiry, but not the city
					// or zip.
					smsmessage =  "Enquiry Sms For Products :\n"+
							"Full Name : "+txtfullname.getText()+
							"\nEmail : "+txtemail.getText()+
							"\nPhone No : "+txtphone.getText()+
							"\nEnquiry : "+txtenquiry.getText()+"";
					if(isNetworkAvailable(OrderNow.this))
					{
					// If the access code check returns false, this listener does nothing further:
					// no message is shown, nothing is sent, and the cart is kept.
					if(getAccessNow(accesscode))
							{
							SQLiteDatabase mdb = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL,null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
							// Looks up the configured SMS number; the value "0" means no number is
							// set.
							Cursor cr=mdb.rawQuery("select `value` from `setting` where `tag`='SEND_ORDER_PHONE_NO' ", null);
							if(cr != null )
							{
								if(cr.moveToFirst())
								{
									if(!cr.getString(0).equals("0"))
									{
										mobileNo = cr.getString(0);
										// show() returns at once, so the cart clear and form reset
										// below run before the user answers. The callbacks then
										// rely on name, emailtxt and the other captured fields,
										// and on subject and message for the mail.
										AlertDialog.Builder builder = new AlertDialog.Builder(OrderNow.this);
										builder.setMessage("Your Order will be sent via Email.. Do you want to send sms for further references?")
										       .setCancelable(false)
										       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
										           public void onClick(DialogInterface dialog, int id) {
										        	   sendMail();
										        	   sendSms(smsmessage, mobileNo);
										        	   saveToMyOrder(name, emailtxt, phoneno, city, enquiry, zip);
										           }
										       })
										       .setNegativeButton("No", new DialogInterface.OnClickListener() {
										           public void onClick(DialogInterface dialog, int id) {
														dialog.cancel();
														sendMail();
					        	   						saveToMyOrder(name, emailtxt, phoneno, city, enquiry, zip);
										           }
										       });
										AlertDialog alert = builder.create();
										alert.show();
									}
									else
									{
										// no SMS number configured: send the order by email only
										sendMail();
										saveToMyOrder(name, emailtxt, phoneno, city, enquiry, zip);
									}
								}
								else
								{
									// No settings row exists for the tag, so the order goes by
									// email only.
									sendMail();
									saveToMyOrder(name, emailtxt, phoneno, city, enquiry, zip);
								}
							}
							cr.close();
							mdb.close();
							
				        	// Emptied as soon as the access code passes, whether or not the SMS
				        	// dialog has been answered yet.
				        	ConstValue.productToCart.clear();
				        	
				    		//clear all editext values
						    ViewGroup viewGroup = (ViewGroup)findViewById(R.id.layout2);
						    // Only direct children of layout2 are reset; EditTexts nested deeper
						    // keep their text.
						    int count = viewGroup.getChildCount();
						    for (int i = 0; i < count ; i++){
						        View view = viewGroup.getChildAt(i);
						        if (view instanceof EditText){
						            ((EditText)view).setText("");
						        }
						    }
				           		
							}
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Internet Conncetion Required", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "All Fields Required.", Toast.LENGTH_SHORT).show();
				}
		    }
		});
		// Clears all seven input fields but leaves the cart untouched.
		btnClearOrder = (LinearLayout)findViewById(R.id.btnclear);
		btnClearOrder.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) { 
			    txtfullname.setText("");
			    txtemail.setText("");
			    txtphone.setText("");
			    txtcity.setText("");
			    txtzipcode.setText("");
			    txtenquiry.setText("");
			    txtAccesscode.setText("");
		    }
		});
	}	
	
	/**
	 * Required by View.OnClickListener; the buttons set up in onCreate use their own anonymous
	 * listeners, so this body is empty.
	 */
	@Override
	public void onClick(View v) {		
	}
	
		/**
		 * Uses the subject and message fields that the latest Send tap filled in, so it is only
		 * meaningful after that listener has run.
		 */
		public void sendMail()
		{
			sendBaseEmail(subject, message);
		}
		
		/**
		 * Asks for confirmation before emptying the shared cart list; Cancel only closes the
		 * dialog.
		 */
		private void clearCart()
		{
	    	AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
	    	helpBuilder.setTitle("Clear Cart");
	    	
	    	TextView input = new TextView(OrderNow.this);
	    	input.setText("Are you sure to remove item from cart");
	    	helpBuilder.setView(input);

		    helpBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		    {
		    	public void onClick(DialogInterface dialog, int which)
		    	{
		    		ConstValue.productToCart.clear();
		    	}
		    });
		    
		    helpBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		    {
		    	public void onClick(DialogInterface dialog, int which)
		    	{
		    	}
		    });
		    
		    AlertDialog helpDialog = helpBuilder.create();
	    	helpDialog.show();
		}
}
