/*
 * Works out how many tiles and boxes cover an entered wall area. The product spinner is filled
 * from the products table. Picking a product loads that product's sizes into the size spinner.
 * Picking a size sets the area of one tile and the tiles per box. The button divides the wall area
 * by these values and rounds up. The steps depend on that order, because the size spinner's
 * listener needs the arrays that the product listener fills.
 */
package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import calrevex.BaseActivity;

public class TileCalculator extends BaseActivity implements OnClickListener{

	EditText txtarea;
	Double wallarea;
	/**
	 * Area of one tile, set whenever a size is selected.
	 */
	Double tileArea;
	TextView nooftiles;
	TextView noofboxes;
	Double nooftileperbox;
	Double height;
	Double width;
	Spinner spin;
	SQLiteDatabase db1;
	/**
	 * items, areas and notiles run in parallel and are indexed by size-spinner position, coming
	 * from columns 4, 5 and 6 of the size table.
	 */
	String[] items;
	String[] title;
	/**
	 * Product ids from column 0, in parallel with the names from column 1 that the product spinner
	 * shows.
	 */
	int[] ids;
	String[] areas;
	String[] notiles;
	LinearLayout btn;
	ScrollView scroll;
	
	boolean slider=false; 
	RelativeLayout rl_footer,Toplayout2;
	
	String websitelink="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tile_calculator);
		rl_footer=(RelativeLayout)findViewById(R.id.rl_footer);
		Toplayout2=(RelativeLayout)findViewById(R.id.RelativeLayout01);
		scroll=(ScrollView)findViewById(R.id.scrollView1);
		
		final Button btnpopup = (Button) findViewById(R.id.btninfo);
		btnpopup.setOnClickListener(this);
		
		TextView txt=(TextView)findViewById(R.id.titlefont);
		Typeface font = Typeface.createFromAsset(getAssets(),"heculsh.TTF");
		txt.setTypeface(font);
		txtarea=(EditText)findViewById(R.id.txtarea);
		btn=(LinearLayout)findViewById(R.id.btnlogin);
		nooftiles=(TextView)findViewById(R.id.textNoofTiles);
		noofboxes=(TextView)findViewById(R.id.textNoofBoxes);
		
		try {
		// Opens the database at ConstValue.DATABASE_URL and creates it if it is absent.
		db1 = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL,null,SQLiteDatabase.CREATE_IF_NECESSARY);
		Cursor cr = db1.rawQuery("select * from `products`", null);
		
	      int i = 0;
	    
	      if (cr != null) {
	         ids = new int[cr.getCount()];
	         title = new String[cr.getCount()];
	         items =new String[cr.getCount()];areas =new String[cr.getCount()];
	         notiles =new String[cr.getCount()];
	         if (cr.moveToFirst()) {
	            do {
	            	ids[i] = cr.getInt(0);
	            	title[i] = cr.getString(1);
	  	            i++;
	            } while (cr.moveToNext());
	         } else {
	        	 // With no products, the calculate button is disabled.
	        	 Toast.makeText(TileCalculator.this, "No Any Size available for calculate",
	 					Toast.LENGTH_SHORT).show();
	        	 btn.setEnabled(false);               
	         }
	      }
	      cr.close();
	      db1.close();
		} catch (SQLException e) {
			db1.close();
		}
		
      ImageView btnback=(ImageView)findViewById(R.id.btnback);
      btnback.setOnClickListener(new OnClickListener() {
	
		@Override
		public void onClick(View v) {
			finish();
		}
	});
		Spinner spinProduct = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter arr=new ArrayAdapter(this, android.R.layout.simple_spinner_item, title);
		arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinProduct.setAdapter(arr);
		spin = (Spinner) findViewById(R.id.Spinner01);
		// Android also reports the spinner's first selection, so the first product's sizes load
		// without any user action.
		spinProduct.setOnItemSelectedListener(new OnItemSelectedListener() {

	         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	             
	            try {
					db1 = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL,null,SQLiteDatabase.CREATE_IF_NECESSARY);
					// Selects the sizes whose id appears as the size of any categories row for the
					// chosen product id.
					Cursor cr = db1.rawQuery("select * from `size` where id in (select distinct size from categories where " +
							"product ='"+ids[position]+"')", null);
					
				      int i = 0;
				    
				      if (cr != null) {
				         items =new String[cr.getCount()];areas =new String[cr.getCount()];
				         notiles =new String[cr.getCount()];
				         if (cr.moveToFirst()) {
				            do {
				               items[i] = cr.getString(4);
				               areas[i] = cr.getString(5);notiles[i] = cr.getString(6);
				               i++;
				            } while (cr.moveToNext());
				            // The button is enabled only when the chosen product has at least one
				            // size.
				            btn.setEnabled(true);
				         } else { 
				        	 Toast.makeText(TileCalculator.this, "No Any Size available for this product",
				 					Toast.LENGTH_SHORT).show();
				        	 btn.setEnabled(false);               
				         }
				      }
				      cr.close();
				db1.close();
	             // A new adapter replaces the size spinner's contents, and its selection then sets
	             // tileArea and nooftileperbox.
	             ArrayAdapter arr=new ArrayAdapter(TileCalculator.this, android.R.layout.simple_spinner_item, items);
	             arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	             spin.setAdapter(arr);
	             
				} catch (SQLException e) {
					db1.close();
				}
	         }

	         public void onNothingSelected(AdapterView<?> parent) {

	         }

		});
	btn.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(txtarea.getText().toString().equalsIgnoreCase("")){
				Toast.makeText(getApplicationContext(),
						"Please Enter Wall Area", Toast.LENGTH_LONG)
						.show();
			}else{
				// The entry must parse as a double; one that does not is refused like an empty one.
				try{
					wallarea=Double.parseDouble(txtarea.getText().toString());
				}catch(NumberFormatException e){
					Toast.makeText(getApplicationContext(),
							"Please Enter Wall Area", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// Both counts are rounded up. With a wall area of 100 and a tile area of 3.875,
				// 25.8 becomes 26 tiles, and with 4 tiles per box 6.5 becomes 7 boxes.
				Double notiles=Math.ceil(wallarea/tileArea);
				nooftiles.setText(notiles.toString());
				Double noboxes=Math.ceil(notiles/nooftileperbox);
				noofboxes.setText(noboxes.toString());
				InputMethodManager inputManager = (InputMethodManager)
				         getSystemService(Context.INPUT_METHOD_SERVICE);

				    inputManager.hideSoftInputFromWindow(txtarea.getWindowToken(), 0);
			}
		}
	});
		spin.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Divides the size's column 5 value by its tile count and scales the result by
				// 10.7639. For example, "1.44" and "4" give 0.36 × 10.7639 ≈ 3.875.
				tileArea=Double.parseDouble(areas[position])/Double.parseDouble(notiles[position])*10.7639;
				nooftileperbox=Double.parseDouble(notiles[position]);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				// Falls back to the first size.
				tileArea=Double.parseDouble(areas[0])/Double.parseDouble(notiles[0])*10.7639;
				nooftileperbox=Double.parseDouble(notiles[0]);
			}
		});
	}

	/**
	 * Only btninfo is handled here: it slides the footer down or up and then shows the popup
	 * either way.
	 */
	@Override
	public void onClick(View v) {
			switch(v.getId()){
				case R.id.btninfo:
						if(slider==true){
							SlideToAbove(rl_footer);
							slider=false;
						}else{
							rl_footer.setVisibility(View.VISIBLE);
							SlideToDown(rl_footer, Toplayout2.getHeight());
							slider=true;
							scroll.scrollTo(scroll.getScrollX()+1, scroll.getScrollY()+1);
						}
						showPopup(TileCalculator.this);
					break;
			}
	}

}
