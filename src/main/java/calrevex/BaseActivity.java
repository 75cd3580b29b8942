/*
 * Base activity that TilesGuide and VKWebView extend. It locks screens to portrait and bundles
 * shared helpers: a loading dialog, email and SMS sending, an order log in the local SQLite
 * database, a network check, file downloads, a remote access-code check, map directions, footer
 * slide animations, and a popup of share and link icons. Each database helper opens its own
 * connection at ConstValue.DATABASE_URL and closes it at the end. Subclasses drive the slide
 * helpers and showPopup together from their info button: SlideToDown reveals the footer panel,
 * SlideToAbove hides it, and showPopup wires the panel's icons.
 */
package calrevex;

import Util.ConstValue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsManager;
import android.text.Spanned;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selrelio.shreejiceramic.R;
import com.selrelio.shreejiceramic.VKWebView;

import imgLoader.JSONParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {

	/**
	 * Dialog handles kept between the "open" and "close" calls of LoadingDialogBox; the builder is
	 * rebuilt on every open.
	 */
	AlertDialog.Builder loadingBuilder;
	AlertDialog loadingDialog;
	/**
	 * Subclasses call this before setContentView, which matters because requestWindowFeature must
	 * run before any content is set or the platform throws.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
		
	public void back(){
		finish();
	}

	/**
	 * "open" shows the loading dialog, "close" dismisses it.
	 */
	public void LoadingDialogBox(String state){
		// Any other state string does nothing, and a null state throws because equals is called on
		// it.
		if(state.equals("open")){
			loadingBuilder = new AlertDialog.Builder(this);
			loadingBuilder.setMessage("Loading...");
			loadingBuilder.setCancelable(false);
			loadingDialog = loadingBuilder.show();
		}else if(state.equals("close") && loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	
	
	
	
	public static final boolean isValidEmail(CharSequence target) {
	    return (target == null) ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();
	} 
	
	/**
	 * Runs when a configuration change is delivered to the live activity instead of recreating it,
	 * and re-applies the portrait lock.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);            
	}
	
	/**
	 * Set by saveToMyOrder, which reopens it on each call and closes it at the end, so between
	 * calls it refers to a closed database.
	 */
	SQLiteDatabase db1;
	/**
	 * Reads the recipient from the first setting row tagged SEND_ORDER_MAIL_ID and hands subject
	 * and message to an email chooser. The cart in ConstValue.productToCart is cleared as soon as
	 * the chooser starts, before the user sends anything. With no matching row, only a toast is
	 * shown and the cart is left as it is.
	 */
	public void sendBaseEmail(String subject, Spanned message){
			SQLiteDatabase db = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL, null,
	                 SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			Cursor cr = db.rawQuery("select `value` from `setting` where `tag`='SEND_ORDER_MAIL_ID' ", null);
			if(cr != null){
				if (cr.moveToFirst()) {
					String emailAddress = cr.getString(0);
					Intent email = new Intent(Intent.ACTION_SEND);
				      // The HTML type goes with the Spanned body, so styled text can reach mail
				      // apps that read it.
				      email.setType("text/html");
				      email.putExtra(Intent.EXTRA_EMAIL, new String[] {emailAddress});
				      email.putExtra(Intent.EXTRA_SUBJECT,subject);
				      email.putExtra(Intent.EXTRA_TEXT, message);
				      startActivity(Intent.createChooser(email, "Choose an Email client :"));
					   ConstValue.productToCart.clear();
				  }else{
					  Toast.makeText(this, "No Email Address Found.", Toast.LENGTH_LONG).show();
				  }
			}
	       cr.close();
	       db.close();
	}
	
	public boolean isNetworkAvailable(Context context) {
	   ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
	   NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	   NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	   // Returns true if either network type reports itself available. Available does not mean
	   // currently connected. A device without one of the radios has no info for it.
	   return (wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable());
	}
	
	/**
	 * Dialog with a single button whose handler does nothing, so tapping it only dismisses the
	 * dialog. getAccessNow shows it when the code is not accepted.
	 */
	public void worningMessage(){
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
	    adb.setTitle("You are Not Authorisez person");
		    adb.setMessage("please contact us to be Authorised.");
		    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() { 
		     public void onClick(DialogInterface dialog, int id) {
		     }
		    }); 
		    adb.show();
	}
	
	/**
	 * Saves to the data directory plus ConstValue.PRODUCT_URL plus fileName, and skips the network
	 * when that file already exists. Returns true only when a download was written; an existing
	 * file and any IOException both give false. The whole body is buffered in memory before the
	 * file is opened, so a failed read leaves no partial file behind.
	 */
	public boolean DownloadFromUrl(String DownloadUrl, String fileName) {
		try {
            File root = Environment.getDataDirectory();

            // PRODUCT_URL is joined as a raw string, so it must begin with a path separator to
            // land inside the data directory.
            File dir = new File (root.getAbsolutePath()+ConstValue.PRODUCT_URL);
            // The mkdirs result is not checked; if the folder can't be made, opening the output
            // stream later throws an IOException, which ends up returning false.
            if(dir.exists()==false) {
                 dir.mkdirs();
            }

            URL url = new URL(DownloadUrl);
            File file = new File(dir, fileName);

            //if file doesn't exists, then download it
            if (!file.exists()) {

                 Log.d("DownloadManager", "download begining");
                 Log.d("DownloadManager", "download url:" + url);
                 Log.d("DownloadManager", "downloaded file name:" + fileName);

                 //Open a connection to that URL.
                 URLConnection ucon = url.openConnection();

                 //Define InputStreams to read from the URLConnection.
                 InputStream is = ucon.getInputStream();
                 BufferedInputStream bis = new BufferedInputStream(is);

                 // 5000 is only the starting capacity; the buffer grows as bytes are appended.
                 ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                 int current = 0;
                 try {
                     // Reads one byte per call; the BufferedInputStream keeps this from being one
                     // stream read per byte.
                     while ((current = bis.read()) != -1) {
                             baf.append((byte) current);
                     }
                 } finally {
                     bis.close();
                 }

            	  FileOutputStream fos = new FileOutputStream(file);
                  try {
                      fos.write(baf.toByteArray());
                      fos.flush();
                  } finally {
                      fos.close(); 
                  }

                 return true;
            }
        } catch (IOException e) {
            Log.d("DownloadManager", "Error: " + e);
        }

        return false;
	}
	
	/**
	 * Posts a notification that opens cls with the extra noti=true. It always uses notification id
	 * 0, so each call replaces the notification shown before. The PendingIntent is created from
	 * this activity while the Intent is built from c.
	 */
	public void  NotificationNewProducts(Context c,Class<?> cls,String title,String Content){
		
		Intent intent = new Intent(c, cls);
		// Splash reads it to open the latest designs.
		intent.putExtra("noti", true);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
		// build notification
		Notification noti = new NotificationCompat.Builder(c)
		        .setContentTitle(title)
		        .setContentText(Content)
		        .setSmallIcon(R.drawable.ic_launcher)
		        .setContentIntent(pIntent).build();
		NotificationManager notificationManager = 
		  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Auto-cancel removes the notification once the user taps it.
		noti.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(0, noti); 
	 }  
	
	/**
	 * Appends a row to order_sent. Its id is the current row count plus one: with 3 rows the new
	 * id is 4. The time is formatted with the pattern MMM d, yyyy h:mm a in the default locale.
	 */
	public void saveToMyOrder(String name, String emailtxt, String phoneno, String city, String inquiry,String zip) {
		db1 = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL, null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// The transaction is started before the count query, so the count and the insert run
		// inside the same transaction.
		db1.beginTransaction();
		


			long date = System.currentTimeMillis();
			
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:mm a");
			    			    
			String dateString = sdf.format(date);
			
			Cursor cr = db1.rawQuery("select * from `order_sent`",null);
			int count=cr.getCount();
			cr.close();
			count = count + 1;
			
			try {
				db1.execSQL("Insert into order_sent(id,name,email,phone,city,inquiry,zip,order_date)" +
						"values(?,?,?,?,?,?,?,?)",
						new Object[] {count, name, emailtxt, phoneno, city, inquiry, zip, dateString});
				Log.d("Insert", "order_sent");
				// Marked successful only after execSQL returns. If the insert throws,
				// endTransaction rolls it back, the database is still closed, and the exception
				// passes over the toast.
				db1.setTransactionSuccessful();
			} finally {
				db1.endTransaction();
				db1.close();
			}
	       Toast.makeText(this, "Order saved.", Toast.LENGTH_LONG).show();
	}
	
	 public void sendSms(String smsmessage,String mobileNo) {
             // A message longer than 160 characters after trimming, for example one of 200, goes
             // through sendLongSMS; shorter ones are sent as a single message.
             if(smsmessage.trim().length() > 160){
            	 sendLongSMS(smsmessage, mobileNo);             	 
             }else{
            	   SmsManager smsManager = SmsManager.getDefault();
                   // Sent and delivery intents are null, so the toast only reports that the
                   // request was handed to SmsManager.
                   smsManager.sendTextMessage(mobileNo, null, smsmessage, null, null);
                   Toast.makeText(getApplicationContext(), "Message Sent!", Toast.LENGTH_LONG).show();
             }
   } 
   
    public void sendLongSMS(String smsmessage,String mobileNo){
      SmsManager smsManager = SmsManager.getDefault();
      // divideMessage splits the text into parts sized by the platform, and these are sent
      // together as one multipart message.
      ArrayList<String> parts =  smsManager.divideMessage(smsmessage); 
      smsManager.sendMultipartTextMessage(mobileNo, null, parts, null, null);
      Toast.makeText(getApplicationContext(), "Message Sent!", Toast.LENGTH_LONG).show();
    }   
	
	/**
	 * Fetches ConstValue.JSON_ACCESSURL through JSONParser and returns true when any object in its
	 * "accode" array has an "actcode" equal to accesscode. An empty array or no match shows
	 * worningMessage and returns false. Any exception, such as a missing key or a null JSON
	 * result, shows a connectivity toast and returns false.
	 */
	public boolean getAccessNow(String accesscode){
		try{
			JSONParser jParser = new JSONParser();
			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(ConstValue.JSON_ACCESSURL);
			
			// Getting JSON Array from URL
			JSONArray accesslist = json.getJSONArray("accode");
			int count = accesslist.length();
			
			if(count > 0){
				boolean found = false;
				for(int i = 0; i < accesslist.length(); i++){
					JSONObject c = accesslist.getJSONObject(i);
					// Storing each json item values
					String key = c.getString("actcode");
					// compareTo gives 0 only for identical strings, so the match is
					// case-sensitive; the result for each entry is logged, and the loop keeps
					// scanning after a match.
					int did = key.compareTo(accesscode);
					Log.d("did", did+"");
					if(did==0){
						found = true;
					}
				} 
				if(found){
					return true;
				}else{
					worningMessage();
					return false; 
				}
				
			}else{
				worningMessage();
				return false; 
			}
			
			
		} catch(Exception e){
			Toast.makeText(getApplicationContext(), "Could Not Connect To Internet", Toast.LENGTH_LONG).show();
			return false;
		}
	}
	
	// *** MAP
	/**
	 * Get a Uri of direction.
	 * 
	 * @param destAddr
	 *            the destination address.
	 * @return the direction URI.
	 */
	public static Uri getDirectionUriFrom(String destAddr) {
		StringBuilder mapURLBuilder;
		Uri directionUri;
		if (destAddr == null) {
			directionUri = null;
		} else {
			// The start address is left empty and destAddr is appended as given, with no encoding,
			// so "Main Road" yields a URI ending in daddr=Main Road.
			String mapURL = "http://maps.google.com/maps?saddr=&daddr=";
			mapURLBuilder = new StringBuilder(mapURL);
			mapURLBuilder.append(destAddr);
			directionUri = Uri.parse(mapURLBuilder.toString());
		}
		return directionUri;
	}

	/**
	 * Start navigator and find a location.
	 * 
	 * @param locationlink
	 *            the destination address.
	 */
	public void findLocation(String locationlink) {
		// A null address gives a null Uri, so the ACTION_VIEW intent carries no data.
		Intent locationIntent = new Intent(Intent.ACTION_VIEW, getDirectionUriFrom(locationlink));
		startActivity(locationIntent);
	}
	
	/**
     * Play an animation with a specified type
     * 
     * @param c
     *            : call Context
     * @param view
     *            : View to be animated
     * @param animationRes
     *            : Resource id of the animation
     * @param stateVisible
     *            : State of the view after animation (View.VISIBLE | View.GONE |
     *            View.INVISIBLE)
     */
    public void animateView(Context c, View view, int animationRes,
            int stateVisible) {
       
        // The target visibility is applied right after the animation starts, not in an end
        // listener.
        Animation aniFade = AnimationUtils.loadAnimation(c, animationRes);
        view.startAnimation(aniFade);
        view.setVisibility(stateVisible);
    }
    
    /**
     * Play slide to above animation
     * 
     * @param rl_footer
     *            to animate
     */
    public void SlideToAbove(final RelativeLayout rl_footer) {
        // Moves the view up by its own height (Y from 0 to -1.0 of itself) over 400 ms; fill-after
        // holds the end position until the listener below replaces it with real layout.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        rl_footer.startAnimation(slide);

        // Registered after startAnimation; this still works because the callbacks come during
        // later frames, not inside startAnimation.
        slide.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Clearing first stops the fill-after translation from stacking on the new margin,
                // which would shift the view twice.
                rl_footer.clearAnimation();

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rl_footer.getWidth(),
                		rl_footer.getHeight());
                // A negative top margin equal to the view's height parks it just above its
                // parent's top edge, right-aligned and at its current measured size.
                lp.setMargins(0, -rl_footer.getHeight(),
                        0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rl_footer.setLayoutParams(lp);
            }
        });
    }
    
    public void SlideToDown(final RelativeLayout rl_footer, final int height) {
        // Slides in from one parent-height above (fromY -1.0 relative to the parent) down to its
        // place over 400 ms. It then pins the view with a top margin of height; callers pass the
        // header's height so the panel rests below it.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        rl_footer.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                rl_footer.clearAnimation();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rl_footer.getWidth(),
                		rl_footer.getHeight());
                lp.setMargins(0, height,
                        0, 0);
                 lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
               
                 rl_footer.setLayoutParams(lp);
            }
        });
    }
    
    /**
     * Wires six icons from context's layout: one shares the store listing as plain text, and the
     * other five open VKWebView with a fixed "url" extra. Each lookup expects the id in context's
     * layout, because a null view throws on setOnClickListener. Calling this again replaces the
     * listeners, and the intents are started from this activity.
     */
    public void showPopup(final Activity context) {      
		  
		ImageView share = (ImageView)context.findViewById(R.id.ImageView06_menu);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.selrelio.shreejiceramic");
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}
		});		  

		ImageView blog = (ImageView)context.findViewById(R.id.ImageView05_menu);
		blog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,VKWebView.class);
				intent.putExtra("url","http://tiles-blog.example");
				startActivity(intent);
			}
		});		  

		ImageView facebook = (ImageView)context.findViewById(R.id.ImageView04_menu);
		facebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,VKWebView.class);
				intent.putExtra("url","https://www.facebook.com/exampletiles");
				startActivity(intent);
			}
		});

		ImageView twitter = (ImageView)context.findViewById(R.id.ImageView03_menu);
		twitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,VKWebView.class);
				intent.putExtra("url","https://twitter.com/exampletiles");
				startActivity(intent);
			}
		});

		ImageView google = (ImageView)context.findViewById(R.id.ImageView02_menu);
		google.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,VKWebView.class);
				intent.putExtra("url","https://plus.google.com/+ExampleTiles");
				startActivity(intent);
			}
		});

		ImageView news = (ImageView)context.findViewById(R.id.ImageView01_menu);
		news.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,VKWebView.class);
				intent.putExtra("url","http://tiles-news.example/");
				startActivity(intent);
			}
		});  

    }
}
