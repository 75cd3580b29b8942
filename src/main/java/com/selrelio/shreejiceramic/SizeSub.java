/*
 * For the product whose ID arrives in the intent, builds a two-level list of its sizes and
 * categories from the local database. onCreate reads both levels into mSize and mCategory, kept at
 * the same index, and builds a SimpleExpandableListAdapter over them. A group tap toggles that
 * group and its arrow icon. A child tap opens ListProduct with the category's ID, name and size
 * and forwards the "latest" flag. The header can swap its title for a search field, whose Go
 * button opens ListProduct with the typed text.
 */
package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import calrevex.BaseActivity;

/**
 * Groups are the sizes used by the product passed as ID, and children are the product's categories
 * of each size.
 */
public class SizeSub extends BaseActivity implements View.OnClickListener {

	// db Declaration//
	SQLiteDatabase db;
	ExpandableListView listview;
	Button btnSearch;
	Button btnGo;
	Button btnSeachBack;
	TextView txt;
	Bundle bundle;
	EditText txtSearch;
	/**
	 * One map per group: SIZE is column 4 of the size row and is the text shown, and ID is column
	 * 0 of that row.
	 */
	ArrayList<HashMap<String, String>> mSize = new ArrayList<HashMap<String, String>>();
	/**
	 * Index i holds the children of mSize index i; both lists grow in the same loop, so they stay
	 * the same length and can both be read by groupPosition.
	 */
	ArrayList<ArrayList<HashMap<String, String>>> mCategory = new ArrayList<ArrayList<HashMap<String, String>>>();
	private ExpandableListAdapter mAdapter;
	SharedPreferences settings;
	RelativeLayout rl_footer;
	RelativeLayout Toplayout2;
	String isLatest;

	/**
	 * The child click loads this preferences file into settings before it navigates.
	 */
	final String PREFS_NAME = "Authorizedperson";

	String websitelink = "";
	int groupid = 0;
	boolean slider = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.size);

		bundle = getIntent().getExtras();

		// This screen needs extras: if it is opened without any, bundle is null and this line
		// throws; from Size, "latest" is always present, though it may be "".
		isLatest = bundle.getString("latest");

		txt = (TextView) findViewById(R.id.titlefont);

		Typeface font = Typeface.createFromAsset(getAssets(), "heculsh.TTF");
		txt.setTypeface(font);
		// The header shows the product title that Size passed along with ID.
		txt.setText(bundle.getString("TITLE"));
		rl_footer = (RelativeLayout)findViewById(R.id.rl_footer);
		 Toplayout2 = (RelativeLayout)findViewById(R.id.RelativeLayout01);
		 
		 txtSearch = (EditText) findViewById(R.id.textSearch);
		 // The search field, Go and back buttons start hidden; the btnSearch case swaps them in
		 // for the title.
		 txtSearch.setVisibility(View.GONE);
		 
		 btnSearch = (Button) findViewById(R.id.btnSearch);
		 btnSearch.setOnClickListener(this);
		 
		 btnGo = (Button) findViewById(R.id.btnGo);
		 btnGo.setOnClickListener(this);
		 
		 btnSeachBack = (Button) findViewById(R.id.btnSearchBack);
		 btnSeachBack.setOnClickListener(this);
		 
		 btnGo.setVisibility(View.GONE);
		 btnSeachBack.setVisibility(View.GONE);

		ImageView top_btn = (ImageView) findViewById(R.id.btnback);
		 Button btnpopup = (Button) findViewById(R.id.btninfo);
		top_btn.setOnClickListener(this);
		 btnpopup.setOnClickListener(this);


		RelativeLayout btnhome_footer = (RelativeLayout) findViewById(R.id.btnhome);
        btnhome_footer.setOnClickListener(this);

        RelativeLayout btntiles_footer = (RelativeLayout) findViewById(R.id.btntiles);
        btntiles_footer.setOnClickListener(this);

        RelativeLayout btncart_footer = (RelativeLayout) findViewById(R.id.btnaddcart);
        btncart_footer.setOnClickListener(this);

        RelativeLayout btncontact_footer = (RelativeLayout) findViewById(R.id.btncontact);
        btncontact_footer.setOnClickListener(this);

		// For each size row, a nested query loads that size's categories and closes each child
		// cursor before moving to the next group. For example, product 7 used in sizes 2 and 5
		// gives two groups, and the categories with size 2 and product 7 become group 0's
		// children.
		try {
			db = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL, null,
					SQLiteDatabase.CREATE_IF_NECESSARY);
			// The subquery limits groups to sizes that at least one category of this product uses.
			String sql = "select * from `size` where id in (select distinct size from categories where product = ?)";
			Cursor cr = db.rawQuery(sql, new String[] { String.valueOf(bundle.getString("ID")) });
			if (cr != null) {
				if (cr.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();

						map.put("SIZE", cr.getString(4));
						map.put("ID", cr.getString(0));
						mSize.add(map);
						ArrayList<HashMap<String, String>> lst = new ArrayList<HashMap<String, String>>();
						// Children are the categories of this product with this size.
						String sqlCat = "select * from `categories` where `size` = ? and `product` = ?";
						Cursor crCat = db.rawQuery(sqlCat, new String[] { String.valueOf(cr.getString(0)), String.valueOf(bundle.getString("ID")) });
						if (crCat != null) {
							if (crCat.moveToFirst()) {
								do {
									HashMap<String, String> mapCat = new HashMap<String, String>();
									// Column 3 of a category row is the name shown in the child
									// row; column 0 is its ID, which is passed on when the child
									// is tapped.
									mapCat.put("CATEGORY", crCat.getString(3));
									mapCat.put("ID", crCat.getString(0));

									lst.add(mapCat);

								} while (crCat.moveToNext());
							}
						}

						crCat.close();
						// The list is added even when it is empty, which keeps mCategory aligned
						// index by index with mSize.
						mCategory.add(lst);

					} while (cr.moveToNext());
				}
			}
			cr.close();
			db.close();
		} catch (SQLException s) {
		}

		// Group rows bind SIZE to textSize and child rows bind CATEGORY to textCategory, both read
		// from the lists filled above.
		mAdapter = new SimpleExpandableListAdapter(this,

		mSize, R.layout.size_row, new String[] { "SIZE" },
				new int[] { R.id.textSize }, mCategory, R.layout.category_row,
				new String[] { "CATEGORY" }, new int[] { R.id.textCategory });

		listview = (ExpandableListView) findViewById(R.id.expandableListView1);
		listview.setAdapter(mAdapter);

		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The arrow's content description records whether this row is expanded; any value
				// other than "clicked" counts as collapsed. Returning true skips the default
				// toggle, so only these calls expand or collapse the group.
				ImageView imggroup = (ImageView) v
						.findViewById(R.id.imageView1);
				if (imggroup.getContentDescription().equals("clicked") == false) {
					imggroup.setContentDescription("clicked");
					imggroup.setImageResource(R.drawable.size_arrow_hover_08);
					listview.expandGroup(groupPosition);
				} else {
					imggroup.setContentDescription("arrow");
					imggroup.setImageResource(R.drawable.size_arrow_05);
					listview.collapseGroup(groupPosition);
				}
				return true;
			}
		});

		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// groupPosition indexes both mCategory and mSize; childPosition indexes that
				// group's list of categories.
				ArrayList<HashMap<String, String>> catMap = mCategory
						.get(groupPosition);
				HashMap<String, String> map = catMap.get(childPosition);
				HashMap<String, String> sizeMap = mSize.get(groupPosition);
				settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				getNavigation(map.get("ID"),
						map.get("CATEGORY"), sizeMap.get("SIZE"));
				return false;
			}
		});

	}

	public void getLogin(String ID, String Cat, String Size) {
		Intent intent = new Intent(SizeSub.this, LoginAccess.class);
		intent.putExtra("catId", ID);
		intent.putExtra("Category", Cat);
		intent.putExtra("Size", Size);
	}
	/**
	 * ListProduct receives the category ID, its name and the size label; latest is forwarded as it
	 * was received and may be "".
	 */
	public void getNavigation(String ID, String Cat, String Size) {

		Intent intnt = new Intent(SizeSub.this, ListProduct.class);
		intnt.putExtra("catId", ID);
		intnt.putExtra("Category", Cat);
		intnt.putExtra("Size", Size);
		intnt.putExtra("latest", isLatest);
		startActivity(intnt);
	}

	/**
	 * The navigation and search-Go cases set an intent that is started once at the end; the other
	 * cases only change visibility, toggle the panel or finish.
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
				SlideToDown(rl_footer,Toplayout2.getHeight());
				slider = true;
				listview.scrollTo(listview.getScrollX()+1, listview.getScrollY()+1);
			}
			showPopup(SizeSub.this);
			break;

		case R.id.btnback:
			finish();
			break;
		// Hides the title and the search button and shows the field with Go and back, so the
		// header holds either the title or the search controls.
		case R.id.btnSearch:
			
			txt.setVisibility(View.GONE);
			btnSearch.setVisibility(View.GONE);
			txtSearch.setVisibility(View.VISIBLE);
			btnGo.setVisibility(View.VISIBLE);
			btnSeachBack.setVisibility(View.VISIBLE);
			
			
			break;
			
		// Restores the title view; the typed text is kept in the hidden field and appears again on
		// the next search.
		case R.id.btnSearchBack:
			
			txt.setVisibility(View.VISIBLE);
			btnSearch.setVisibility(View.VISIBLE);
			txtSearch.setVisibility(View.GONE);
			btnGo.setVisibility(View.GONE);
			btnSeachBack.setVisibility(View.GONE);
			
			break;
		case R.id.btnGo:
			// started once below
			intent = new Intent(SizeSub.this, ListProduct.class);
			// Only the search text is sent, and it may be empty; this path puts no catId, Category
			// or Size extras.
			intent.putExtra("searchtext", txtSearch.getText().toString());
			
			break;
		}

		if (intent != null)
			startActivity(intent);

	}
}
