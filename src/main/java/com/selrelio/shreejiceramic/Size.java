/*
 * Lists the rows of the local products table, one row each, and lets the user open one of them or
 * a "latest" entry. onCreate reads every row into tiles, a list of maps. The inner adapter draws
 * each map as a type_select row in the heculsh font. Tapping a row opens SizeSub with that row's
 * ID and title and forwards the "latest" flag this screen received. Unless that flag is "yes", an
 * extra footer row is added that opens LoginAccess with the flag set to "yes". One click handler
 * serves the footer bar buttons, the back button and the info panel toggle.
 */
package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import imgLoader.ImageLazyLoader;

import java.util.ArrayList;
import java.util.HashMap;

import calrevex.BaseActivity;

public class Size extends BaseActivity implements View.OnClickListener {
	
	
	  Typeface font;
	  Bundle bundle;
	  RelativeLayout rl_footer;
	  RelativeLayout Toplayout2;
	  /**
	   * Each map holds ID, TITLE, ALIAS and DES, taken from columns 0 to 3 in the order the query
	   * returns the rows; a row's index here is its list position, which the item click listener
	   * relies on.
	   */
	  ArrayList<HashMap<String, String>> tiles = new ArrayList<HashMap<String, String>>();
	  /**
	   * Stays "" unless the launching intent has a "latest" extra; only the exact value "yes"
	   * hides the footer row, and the value is passed on unchanged to SizeSub.
	   */
	  public String isLatest = "";
	  SQLiteDatabase db;
	  ListView listview;
	  ProductsAdapter adapter;
	  /**
	   * True while rl_footer is slid down; each tap on the info button flips it and picks the
	   * slide direction.
	   */
	  boolean slider = false;
	  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.size_sub);

		bundle = getIntent().getExtras();
		// hasExtra returning true means extras exist, so bundle is non-null whenever this branch
		// reads it.
		if(getIntent().hasExtra("latest")){
			isLatest  = bundle.getString("latest").toString();
		}
		
		TextView txt = (TextView) findViewById(R.id.titlefont);
	 
		font = Typeface.createFromAsset(getAssets(), "heculsh.TTF");
		txt.setTypeface(font);
		 rl_footer = (RelativeLayout)findViewById(R.id.rl_footer);
		 Toplayout2 = (RelativeLayout)findViewById(R.id.RelativeLayout01);
		ImageView btnback = (ImageView) findViewById(R.id.btnback);
		 Button btnpopup = (Button) findViewById(R.id.btninfo);
		btnback.setOnClickListener(this);
		btnpopup.setOnClickListener(this);
		
		

		RelativeLayout btnhome_footer = (RelativeLayout) findViewById(R.id.btnhome);
        btnhome_footer.setOnClickListener(this);

        RelativeLayout btntiles_footer = (RelativeLayout) findViewById(R.id.btntiles);
        btntiles_footer.setOnClickListener(this);

        RelativeLayout btncart_footer = (RelativeLayout) findViewById(R.id.btnaddcart);
        btncart_footer.setOnClickListener(this);

        RelativeLayout btncontact_footer = (RelativeLayout) findViewById(R.id.btncontact);
        btncontact_footer.setOnClickListener(this);

		// The database is opened, read in full into tiles and closed here, so the adapter only
		// works from memory. If an SQLException is thrown, the toast shows and the list keeps
		// whatever rows were added before the failure.
		try {
			db = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL, null,
					SQLiteDatabase.CREATE_IF_NECESSARY);
			Cursor cr = db.rawQuery("select * from `products`", null);
			if (cr != null) {
				if (cr.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();

						map.put("ID", cr.getString(0));
						map.put("TITLE", cr.getString(1));
						map.put("ALIAS", cr.getString(2));
						map.put("DES", cr.getString(3));
						tiles.add(map);

					} while (cr.moveToNext());
				}
			}

			cr.close();
			db.close();
		} catch (SQLException s) {
			if (db != null)
				db.close();
			Toast.makeText(getApplicationContext(), "Data not found please reload application", Toast.LENGTH_SHORT).show();
		}
		adapter = new ProductsAdapter(this, tiles);
		listview = (ListView) findViewById(R.id.listView1);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer reuses the row layout but is not part of the adapter's data, so its text
		// views keep the layout's own text and only get the font.
		final View footerView = inflater.inflate( R.layout.type_select, null, false );
		footerView.setBackgroundResource(R.drawable.xml_about_menu3);
		TextView txtview = (TextView)footerView.findViewById(R.id.TextView06);
		TextView txtview1 = (TextView)footerView.findViewById(R.id.TextView05);
		TextView txtview2 = (TextView)footerView.findViewById(R.id.TextView04);
		
		txtview.setTypeface(font);		
		txtview1.setTypeface(font);
		txtview2.setTypeface(font);
		// Only a value of exactly "yes" hides the footer; an empty flag, as when Size is opened
		// from the footer bar, shows it.
		if(!isLatest.equals("yes")){
		listview.addFooterView(footerView);
		}
		
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			
				// The footer's position equals tiles.size(), so it is matched by view identity
				// first; otherwise tiles.get would be called with an index past the end.
				if(v.equals(footerView)){
					getNavigationlatest();
				}
				else{
				HashMap<String, String> map = tiles.get(position);
				getNavigation(map.get("ID"), map.get("TITLE"));
				}
			}
		});

	}

	/**
	 * Draws tiles into type_select rows and reuses convertView when one is given; getItem returns
	 * the position itself, not the map.
	 */
	public class ProductsAdapter extends BaseAdapter {

		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;
		public ImageLazyLoader imageLoader;

		public ProductsAdapter(Activity a,
				ArrayList<HashMap<String, String>> dataItems) {
			activity = a;
			data = dataItems;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLazyLoader(activity.getApplicationContext());
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;

			if (convertView == null)
				vi = inflater.inflate(R.layout.type_select, null);
			// Rows are striped by ID parity, not by position. ID 4 gives 5 % 2 = 1, which selects
			// menu2; ID 3 gives 4 % 2 = 0, which clears it as the layout has none, also on a
			// recycled row. ID must parse as an int or this throws.
			if((Integer.parseInt(data.get(position).get("ID")) + 1)%2!=0){
				vi.setBackgroundResource(R.drawable.xml_about_menu2);
				Log.d("position", ""+position);
			}
			else
				vi.setBackgroundResource(0);
			// Text and font are set on every call, recycled rows included, so a reused view never
			// keeps the previous row's text.
			TextView txtview = (TextView)vi.findViewById(R.id.TextView06);
			txtview.setText(data.get(position).get("TITLE"));
			TextView txtview1 = (TextView)vi.findViewById(R.id.TextView05);
			txtview1.setText(data.get(position).get("ALIAS"));
			TextView txtview2 = (TextView)vi.findViewById(R.id.TextView04);
			txtview2.setText(data.get(position).get("DES"));
			// font is the activity field set in onCreate before the adapter is built, so it is
			// non-null here.
			txtview.setTypeface(font);		
			txtview1.setTypeface(font);
			txtview2.setTypeface(font);
			
			return vi;
		}

	}

	/**
	 * SizeSub reads ID to find the product's sizes and shows TITLE as its header.
	 */
	public void getNavigation(String id, String title) {
		Intent intnt = new Intent(Size.this, SizeSub.class);
		intnt.putExtra("ID", id);
		intnt.putExtra("TITLE", title);
		intnt.putExtra("latest", isLatest);
		startActivity(intnt);
	}

	/**
	 * Opens LoginAccess with an empty category and size and "latest" set to "yes"; catId is put as
	 * the int 0 here.
	 */
	public void getNavigationlatest() {
		Intent intnt = new Intent(Size.this, LoginAccess.class);
		intnt.putExtra("catId",0);
		intnt.putExtra("Category", "");
		intnt.putExtra("Size","");
		intnt.putExtra("latest","yes");
		startActivity(intnt);
	}
	
	/**
	 * Navigation cases only choose an intent, which is started once at the end; btnback finishes,
	 * and btninfo toggles the panel and opens the popup on every tap.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.btnhome:

			intent = new Intent(getApplicationContext(), Home.class);
			break;

		case R.id.btnaddcart:

			intent = new Intent(getApplicationContext(), ListOrder.class);
			break;

		case R.id.btntiles:

			// Opens a new Size with no extras, so isLatest stays "" there and its footer row is
			// shown.
			intent = new Intent(getApplicationContext(), Size.class);

			break;
		case R.id.btncontact:
			intent = new Intent(getApplicationContext(), ContectUs.class);
			break;
		case R.id.btninfo:
			if(slider){
				SlideToAbove(rl_footer);
				slider = false;
			}
			else{
				rl_footer.setVisibility(View.VISIBLE);
				// The panel is offset by the top bar's current height, which is 0 if that bar has
				// not been laid out yet.
				SlideToDown(rl_footer,Toplayout2.getHeight());
				slider = true;
				listview.scrollTo(listview.getScrollX()+1, listview.getScrollY()+1);
			}
			showPopup(Size.this);
			break;

		case R.id.btnback:
			finish();
			break;

		}
		if(intent!=null)
			startActivity(intent);
	}
}
