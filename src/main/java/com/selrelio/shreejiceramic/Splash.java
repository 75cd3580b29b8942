/*
 * Runs the app's splash screen: it picks the next screen, then a background task creates the local
 * SQLite catalogue tables and, when a network is available, downloads a JSON catalogue and upserts
 * its products, sizes, categories, settings, designs and concepts. onCreate picks the destination
 * from a first-run preference and an optional "noti" extra, stores it in nextScreen and starts
 * SyncTask. The task's onPostExecute then opens that screen and finishes the splash. The database
 * handle, progress bar and parsed JSON are activity fields shared by the main thread and the task.
 * A full wake lock is held between onResume and onPause so the screen stays on during the sync.
 */
package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import imgLoader.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

import calrevex.BaseActivity;

public class Splash extends BaseActivity {
	SharedPreferences settings;
	// Shared pref file name
	final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Destination picked in onCreate and read only by startActives once the sync task has
	 * finished.
	 */
	Intent nextScreen;
	PowerManager.WakeLock wakeLock;
	JSONObject json;
	JSONParser jParser; 
	/**
	 * Opened in SyncTask.doInBackground and closed there or in onCancelled. One handle serves both
	 * table creation and the data sync.
	 */
	SQLiteDatabase db;
	Dialog dialog;
	/**
	 * Updated during the settings and designs loops, and its maximum is reset for each of the two.
	 */
	ProgressBar proBar;
	/**
	 * Counts settings and then design rows processed. It is reset when the designs begin.
	 */
	public int progressBarStatus = 0;
	/**
	 * Set true when the sync inserts a concept whose latest value is "yes". It is static and reset
	 * in each onCreate, so it reflects only the most recent run.
	 */
	public static Boolean newProductFlag=false;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		newProductFlag=false;
		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		// Created here because onResume, which always follows onCreate, acquires it without a null
		// check.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"Do not screen off");
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// my_first_time defaults to true, so a fresh install or cleared app data takes this
		// branch.
		if (settings.getBoolean("my_first_time", true)) {
			// A first run needs the download. Without a network the app shows a toast and
			// System.exit ends the process, so the flag below is never written and the next launch
			// tries the first run again.
			if (isNetworkAvailable(this)) {
				new SyncTask().execute(false);
			}else{
				Toast.makeText(getApplicationContext(), "Internet Connection required for registration.",
						Toast.LENGTH_SHORT).show();
				System.exit(0);
				finish();
			}

			// Written right after the task is started, not when it completes, so the next launch
			// takes the else branch however this sync ends.
			settings.edit().putBoolean("my_first_time", false).commit();
			// Assigning this after execute() still works, because onPostExecute is posted to the
			// main thread and cannot run until onCreate returns.
			nextScreen = new Intent(this, Home.class);

		}
		else
		{
			// A launch with the "noti" extra goes to ListProduct once "wayaccesstoken" is false.
			// While that flag is still at its default of true, Home is opened with the same
			// extras.
			if(getIntent().hasExtra("noti"))
			{
				boolean firstTime = getSharedPreferences("Authorizedperson", MODE_PRIVATE).getBoolean("wayaccesstoken", true);
				if(firstTime)
					{
					nextScreen = new Intent(this, Home.class);
					}
				else
					nextScreen = new Intent(this, ListProduct.class);
				// These extras are attached to whichever target was picked above.
				nextScreen.putExtra("catId", 0);
				nextScreen.putExtra("Category", "");
				nextScreen.putExtra("Size", "");
				nextScreen.putExtra("latest", "yes");
				
			}else
			nextScreen = new Intent(this, Home.class);
			// Later launches still sync, and the destination is fixed before the task starts.
			new SyncTask().execute(true);
		}
		
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Requests portrait orientation again whenever a configuration change is delivered to this
		// activity.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Called only from onPostExecute. finish() removes the splash, so pressing Back on the next
	 * screen does not return to it.
	 */
	private void startActives() {

		startActivity(nextScreen);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		// Takes the full wake lock each time the splash resumes, to keep the screen on during the
		// sync. onPause releases it.
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the acquire in onResume, releasing the hold taken at the most recent resume.
		wakeLock.release();
	}

	/**
	 * Runs table setup and the catalogue sync off the main thread. onPreExecute and onPostExecute
	 * run on the main thread before and after it.
	 */
	class SyncTask extends AsyncTask<Boolean, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Fetched in onPreExecute, which runs on the main thread before doInBackground starts
			// using the bar.
			proBar = (ProgressBar)findViewById(R.id.progressBar1);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Works in two phases, each with its own transaction: first create any missing tables,
		 * then, if online, download the catalogue and upsert each array into its table.
		 */
		@Override
		protected Void doInBackground(Boolean... params) {
			
			try {
				// CREATE_IF_NECESSARY creates the database file on first use.
				// NO_LOCALIZED_COLLATORS skips setting up the locale collator.
				db = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL, null,
						SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				// Each CREATE TABLE IF NOT EXISTS below does nothing for a table that already
				// exists, so running this on every launch keeps the stored rows.
				db.beginTransaction();
				// create product table
				db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` int(11) NOT NULL,"
						+ "`title` varchar(255) NOT NULL,"
						+ "`alias` varchar(255) NOT NULL,"
						+ "`description` varchar(255) NOT NULL,"
						+ "PRIMARY KEY (`id`))");
				
				//create table order sent
				db.execSQL("CREATE TABLE IF NOT EXISTS `order_sent` (`id` int(11) NOT NULL,"
						+ "`name` varchar(255) NOT NULL,"
						+ "`email` varchar(255) NOT NULL,"
						+ "`phone` varchar(15) NOT NULL,"
						+ "`city` varchar(30) NOT NULL,"
						+ "`inquiry` varchar(255) NOT NULL,"
						+ "`zip` varchar(30) NOT NULL,"
						+ "`order_date` DATETIME,"
						+ "PRIMARY KEY (`id`))");
				
				// create setting table
				db.execSQL("CREATE TABLE IF NOT EXISTS `setting` (`id` int(11) NOT NULL,"
						+ "`tag` varchar(255) NOT NULL,"
						+ "`value` varchar(255) NOT NULL,"
						+ "PRIMARY KEY (`id`))");

				

				// create size table
				db.execSQL("CREATE TABLE IF NOT EXISTS `size` (`id` int(11) NOT NULL,"
						+ "`width` int(11) NOT NULL,"
						+ "`height` int(11) NOT NULL," 
						+ "`unit` varchar(10) NOT NULL,"
						+ "`alias` varchar(60) NOT NULL,"
						+ "`area` double NOT NULL,"
						+ "`pics` int(11) NOT NULL,"
						+ "`boxes` int(11) NOT NULL,"
						+ "`pallet` int(10) NOT NULL,"
						+ "`weight` int(10) NOT NULL,PRIMARY KEY (`id`))");

				// create category table
				db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (" 
						+ "`id` int(11) NOT NULL ," 
						+ "  `product` int(11) NOT NULL,"
						+ "  `size` int(11) NOT NULL," 
						+ "  `title` varchar(100) NOT NULL,"
						+ "  `description` longtext NOT NULL,"
						+ "  `featureimage` varchar(100) NOT NULL,"
						+ "  `image_width`  int(11) NOT NULL,"
						+ "  `image_height` int(11) NOT NULL,  PRIMARY KEY (`id`))");

				// create design table
				db.execSQL("CREATE TABLE IF NOT EXISTS `designs` (`id` int(11) NOT NULL,"
						+ "`product` int(11) NOT NULL," 
						+ "`size` int(11) NOT NULL,"
						+ "`category` int(11) NOT NULL,"
						+ "`designno` varchar(100) NOT NULL,"
						+ "`image` varchar(100) NOT NULL,"
						+ "`view` varchar(100) NOT NULL,"
						+ "`stock` int(11) NOT NULL,"
						+ "`price` int(11) NOT NULL,"
						+ "`description` longtext NOT NULL,"
						+ "`latest` varchar(4) NOT NULL,PRIMARY KEY (`id`)"
						+ ")");

				// create concepts table
				db.execSQL("CREATE TABLE IF NOT EXISTS `concepts` ("
						+"`id` int(11) NOT NULL,"
						+"`product` int(11) NOT NULL," 
						+"`size` int(11) NOT NULL,"
						+"`category` int(11) NOT NULL,"
						+"`concept` longtext NOT NULL,"
						+"`image` varchar(200) NOT NULL,"
						+"`desc` longtext NOT NULL,"
						+"`latest`varchar(4) NOT NULL,"
						+"PRIMARY KEY (`id`))");
				
				// create latest concepts table
				db.execSQL("CREATE TABLE IF NOT EXISTS `latestconcepts` ("
						+"`id` int(11) NOT NULL,"
						+"`product` int(11) NOT NULL," 
						+"`size` int(11) NOT NULL,"
						+"`category` int(11) NOT NULL,"
						+"`concept` longtext NOT NULL,"
						+"`image` varchar(200) NOT NULL,"
						+"`desc` longtext NOT NULL,"
						+"`latest`varchar(4) NOT NULL,"
						+"PRIMARY KEY (`id`))");
				
				// Commits the tables; endTransaction without this call would roll them back.
				db.setTransactionSuccessful();
				db.endTransaction();
			} catch (Exception e) {
				// A failure here skips the sync, but onPostExecute still runs and opens
				// nextScreen.
				return null;
			}

			
			// Checked again here because connectivity may have changed since onCreate, and later
			// launches start the task without any check.
			boolean flagNetAvail = isNetworkAvailable(Splash.this);
			try {
				
				if(flagNetAvail)
				{
					// One transaction covers the whole download, so the rows from all arrays are
					// committed together at the end or not at all.
					db.beginTransaction();
					jParser = new JSONParser();
					
					// getting JSON string from URL
					json = jParser.getJSONFromUrl(ConstValue.JSON_URL);

					
										// Every section follows the same upsert: look the row up
										// by its key, UPDATE it when found, otherwise INSERT it.
										// JSON values are bound as strings, but columns declared
										// int or double get SQLite numeric affinity, so a string
										// such as "600" is stored as the number 600.
										JSONArray products = json.getJSONArray("products");

										// looping through all Products
										if (products != null) {
											// Rows stored locally but absent from the feed are
											// left as they are, because nothing in this sync
											// deletes rows.
											for (int i = 0; i < products.length(); i++) {
												JSONObject c = products.getJSONObject(i);
												// check id is available or not
												Cursor cr = db.rawQuery(
														"select * from `products` where `id`=?",
																new String[] { c.getString("id") });
												// A count above 0 means the id is already stored.
												// Since id is the primary key, the count is at most
												// 1.
												if (cr.getCount() > 0) {
													String dquiery = "UPDATE `products` set title=?"
															+",alias=?"
															+",description=?"
															+" where `id`=?";
													db.execSQL(dquiery, new Object[] {
															c.getString("title"),
															c.getString("alias"),
															c.getString("description"),
															c.getString("id") });
													Log.d("Update", "Size");

												} else {
													String quiery = "Insert into products(id,title,alias,description)values(?,?,?,?)";
													db.execSQL(quiery, new Object[] {
															c.getString("id"),
															c.getString("title"),
															c.getString("alias"),
															c.getString("description") });
													Log.d("Insert", quiery);
												}
												// Closed on every pass so cursors do not build up,
												// one per row, during the loop.
												cr.close();
											}
										}
										JSONArray Sizes = json.getJSONArray("size");
										if (Sizes != null) {
											for (int i = 0; i < Sizes.length(); i++) {
												JSONObject c = Sizes.getJSONObject(i);
												// check id is available or not
												Cursor cr = db.rawQuery(
														"select * from `size` where `id`=?",
																new String[] { c.getString("id") });
												if (cr.getCount() > 0) {
													String dquiery = "UPDATE `size` set width=?"
														+ ",height=?"
														+ ",unit=?"
														+",alias=?"
														+",pics=?"
														+",area=?"
														+",boxes=?"
														+",pallet=?"
														+",weight=?"
														+" where `id`=?";
													// Values are bound in each statement's own order.
													// Here the UPDATE binds pics before area, while the
													// INSERT lists area before pics.
													db.execSQL(dquiery, new Object[] {
														c.getString("width"),
														c.getString("height"),
														c.getString("unit"),
														c.getString("alias"),
														c.getString("pics"),
														c.getString("area"),
														c.getString("boxes"),
														c.getString("pallet"),
														c.getString("weight"),
														c.getString("id") });
													Log.d("Update", "Size");

												} else {
													String quiery = "Insert into size(id,width,height,unit,alias,area,pics,boxes,pallet,weight)values(?,?,?,?,?,?,?,?,?,?)";
													db.execSQL(quiery, new Object[] {
														c.getString("id"),
														c.getString("width"),
														c.getString("height"),
														c.getString("unit"),
														c.getString("alias"),
														c.getString("area"),
														c.getString("pics"),
														c.getString("boxes"),
														c.getString("pallet"),
														c.getString("weight") });
													Log.d("Insert", quiery);
												}
												cr.close();
											}
										}

										
										JSONArray listCategory = json.getJSONArray("categories");
										if (listCategory != null) {
											for (int i = 0; i < listCategory.length(); i++) {
												JSONObject c = listCategory.getJSONObject(i);
												// check id is available or not
												Cursor cr = db.rawQuery(
														"select * from `categories` where `id`=?",
																new String[] { c.getString("id") });
												if (cr.getCount() > 0) {
													String dquiery = "UPDATE `categories` set product=?"
														+ ",size=?"
														+ ",title=?"
														+",image_width=?"
														+",image_height=?"
														+",description=?"
														+",featureimage=?"
														+" where `id`=?";
													// The UPDATE and the INSERT list the category
													// columns in different orders, and each binding list
													// follows its own statement.
													db.execSQL(dquiery, new Object[] {
														c.getString("product"),
														c.getString("size"),
														c.getString("title"),
														c.getString("image_width"),
														c.getString("image_height"),
														c.getString("description"),
														c.getString("featureimage"),
														c.getString("id") });
													Log.d("Update", "Category");

												} else {
													String quiery = "Insert into categories(id,product,size,title,description,featureimage,image_width,image_height)values(?,?,?,?,?,?,?,?)";
													db.execSQL(quiery, new Object[] {
														c.getString("id"),
														c.getString("product"),
														c.getString("size"),
														c.getString("title"),
														c.getString("description"),
														c.getString("featureimage"),
														c.getString("image_width"),
														c.getString("image_height") });
													
													Log.d("Insert", "Category");
												}
												cr.close();
											}
										}
										
										JSONArray listSettings = json.getJSONArray("settings");
										if (listSettings != null) {
											// The bar's maximum is the settings count and is reset
											// for designs below, and so is progressBarStatus.
											proBar.setMax(listSettings.length());
											for (int i = 0; i < listSettings.length(); i++) {
												JSONObject c = listSettings.getJSONObject(i);
												// check tag is available or not
												Cursor cr = db.rawQuery(
														"select * from `setting` where tag=?",
																new String[] { c.getString("tag") });
												// A tag that is already stored has only its value
												// replaced and keeps its id.
												if (cr.getCount() > 0) {
													
													String quiery = "UPDATE `setting` set value=?"
														+ " where `tag`=?";
														
												
													db.execSQL(quiery, new Object[] {
														c.getString("value"),
														c.getString("tag") });
													Log.d("Update", "setting");

												} else {
													// Settings are matched by tag, not id. A new row
													// takes the next id after the highest stored one,
													// so on the first sync the fourth entry gets id 3.
													String quiery = "Insert into setting(id,tag,value)values((select ifnull(max(id),-1)+1 from setting),?,?)";
													db.execSQL(quiery, new Object[] {
														c.getString("tag"),
														c.getString("value") });
													Log.d("Query String", quiery);
												}
												cr.close();
												// Example: with 4 settings the bar moves from 1 of 4
												// to 4 of 4 before the designs section resets it.
												progressBarStatus++;
												proBar.setProgress(progressBarStatus);
											}
										}
										
										JSONArray listDesign = json.getJSONArray("designs");
										if (listDesign != null) 
										{
											// Example: with 10 designs the bar restarts at 0 of 10
											// and reaches 10 of 10 after the last row.
											proBar.setMax(listDesign.length());
											progressBarStatus = 0;
											
											for (int i = 0; i < listDesign.length(); i++) 
											{  
												JSONObject c = listDesign.getJSONObject(i);
												// check id is available or not
												Cursor cr = db.rawQuery(
														"select * from `designs` where `id`=?",
																new String[] { c.getString("id") });
												
												if (cr.getCount() > 0) { // update if exists

													String quiery = "UPDATE `designs` set product=?"
															+ ",category=?"
															+ ",size=?"
															+ ",designno=?"
															+ ",image=?"
															+ ",view=?"
															+ ",stock=?"
															+ ",price=?"
															+ ",description=?"
															+ ",latest=?"
															+ " where `id`=?";
													db.execSQL(quiery, new Object[] {
															c.getString("product"),
															c.getString("category"),
															c.getString("size"),
															c.getString("designno"),
															c.getString("image"),
															c.getString("view"),
															c.getString("stock"),
															c.getString("price"),
															c.getString("description"),
															c.getString("latest"),
															c.getString("id") });
													Log.d("Update", "Design");

												}  else {
													String quiery = "Insert into designs(id,product,category,size,designno,image,view,stock,price,description,latest)values(?,?,?,?,?,?,?,?,?,?,?)";
													
													
													db.execSQL(quiery, new Object[] {
															c.getString("id"),
															c.getString("product"),
															c.getString("category"),
															c.getString("size"),
															c.getString("designno"),
															c.getString("image"),
															c.getString("view"),
															c.getString("stock"),
															c.getString("price"),
															c.getString("description"),
															c.getString("latest") });
													Log.d("Query String", quiery);
												}
												cr.close();
												progressBarStatus++;
												proBar.setProgress(progressBarStatus);
											}
											}
										JSONArray listConcept = json.getJSONArray("concepts");
										if (listConcept != null) {
											for (int i = 0; i < listConcept.length(); i++) {
												JSONObject c = listConcept.getJSONObject(i);
												// check id is available or not
												Cursor cr = db.rawQuery(
														"select * from `concepts` where `id`=?",
																new String[] { c.getString("id") });
												if (cr.getCount() > 0) {
													String quiery = "UPDATE `concepts` set product=?"
															+ ",category=?"
															+ ",size=?"
															+ ",concept=?"
															+ ",image=?"
															+ ",desc=?"
															+ ",latest=?"
															+ " where `id`=?";
													db.execSQL(quiery, new Object[] {
															c.getString("product"),
															c.getString("category"),
															c.getString("size"),
															c.getString("concept"),
															c.getString("image"),
															c.getString("desc"),
															c.getString("latest"),
															c.getString("id") });
													Log.d("Update", "Concept");

												} else {
														String quiery = "Insert into concepts(id,product,category,size,concept,image,desc,latest)values(?,?,?,?,?,?,?,?)";
													db.execSQL(quiery, new Object[] {
														c.getString("id"),
														c.getString("product"),
														c.getString("category"),
														c.getString("size"),
														c.getString("concept"),
														c.getString("image"),
														c.getString("desc"),
														c.getString("latest") });
													
													Log.d("Insert", "Concept");
													// Only inserts can raise the flag. A stored concept
													// that is updated to "yes" leaves newProductFlag
													// unchanged.
													if(c.getString("latest").equals("yes")){
														newProductFlag = true;
														
													}
												}
												cr.close();
											}
											
											}
											// Commit point for all six arrays. An exception
											// anywhere above skips it, and the catch below rolls
											// everything back.
											db.setTransactionSuccessful();
											db.endTransaction();
											 // The handle is closed and the parsed JSON is
											 // released, so the task holds neither once it ends.
											 db.close();
									    	jParser=null;
									    	json=null;
									            
				}
				else
					db.close();
			} catch (Exception e) {
				// Any exception ends the sync here, before the commit: the open transaction is rolled
				// back, so nothing from this run is made permanent and the database is not left locked.
				if (db.inTransaction())
					db.endTransaction();
				db.close();
			}
			return null;}

		@Override
		protected void onPostExecute(Void result) {
			
			// Runs after success, failure and an offline start alike, so the splash always hands
			// over to nextScreen.
			startActives();
		}

		@Override
		protected void onCancelled() {
			// After a cancel, onPostExecute is not called, so the splash stays on screen. This
			// callback only closes the shared database handle.
			db.close();
		}

	}


}
