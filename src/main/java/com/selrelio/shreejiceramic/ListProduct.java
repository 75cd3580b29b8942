/*
 * Loads products from a local SQLite database in a background task and groups them into one list
 * per concept row. Each group is shown as one page of a ViewPager. The intent extras "catId",
 * "latest" and "searchtext" choose the query. LoadProductsTask fills the static lists that the
 * pager's fragments read by page index, so pages can only be built after onPostExecute sets
 * NUM_ITEMS and attaches the adapter. Tapping a row opens SwapProduct and the snap icon opens
 * ViewSnap; Prev/Next step the pager, and showPopUpQty appends a quantity entry to the shared cart
 * list.
 */
package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import imgLoader.ImageLazyLoader;

import java.util.ArrayList;
import java.util.HashMap;

import calrevex.BaseFragmentActivity;

public class ListProduct extends BaseFragmentActivity implements	OnClickListener
{
	/**
	 * Set in onPostExecute to the first product of the page shown first.
	 */
	public static HashMap<String, String>  product;
	public static String catId;
	public static String latest;
	static Bitmap mBitmap,mBitmap2,mBitmap3;
	/**
	 * One inner list per pager page, indexed by fragment number; replaced wholesale by the task's
	 * result.
	 */
	public static ArrayList<ArrayList<HashMap<String, String>>> conceptList;
	//ArrayList of arraylist
	public static ArrayList<ArrayList<HashMap<String, String>>> mList;
	/**
	 * Every product map from every page, in load order; it is reset in onCreate and only appended
	 * to by the task.
	 */
	public static ArrayList<HashMap<String, String>> productList;
	final private String PREFS_NAME = "Authorizedperson";
	SharedPreferences settings;
	ImageView imgCart,imgAdd;
	/**
	 * Tracks whether the info footer is currently slid down, so each btninfo tap toggles it.
	 */
	boolean slider=false;
	
	public static final String KEY_TITLE = "title";
	public static final String KEY_THUMB_URL = "thumb_url";
	String catName;
	ViewPager mPager;
	String sizeName;
	
	/**
	 * Page count shared by MyAdapter.getCount and the Next-button bound; it must be set before the
	 * adapter is attached.
	 */
	static int NUM_ITEMS = 0;
    RelativeLayout rl_footer,Toplayout2;
    String searchtxt;
	ListView list;
	SQLiteDatabase db;
	
	/**
	 * Holds the last quantity text entered in the quantity dialog.
	 */
	static String match="";
    /**
     * getView overwrites this with the map of the most recently bound row.
     */
    static HashMap<String, String> sMap= new HashMap<String, String>();
    /**
     * Accepts a positive whole number with optional leading zeros: "007" and "12" match, "0", "-3"
     * and "1.5" do not.
     */
    static final String matchNumber = "^0*[1-9][0-9]*$";
	Button btnback,btnPrev,btnNext;
	RelativeLayout  desc_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // The pager's fragments are not restored: their pages are built again once the products
        // have loaded, since the lists they read are emptied below.
        super.onCreate(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_product);

        // The intent must carry extras; getString returns null for an absent key, and the task
        // treats null and "" as not set.
        Bundle bundle = getIntent().getExtras();
        catId=bundle.getString("catId");
        latest=bundle.getString("latest");
        btnback=(Button)findViewById(R.id.btnback);
        btnPrev=(Button)findViewById(R.id.ButtonPrev);
        btnNext=(Button)findViewById(R.id.ButtonNext);
        rl_footer=(RelativeLayout)findViewById(R.id.rl_footer);
        Toplayout2=(RelativeLayout)findViewById(R.id.RelativeLayout01);
        
        Button btninfo=(Button)findViewById(R.id.btninfo);
		  btninfo.setOnClickListener(this);
        
        btnback.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        
        // Fresh lists are made here, before the task starts, because the task clears conceptList
        // and appends to productList.
        productList=new ArrayList<HashMap<String,String>>();
        conceptList=new ArrayList<ArrayList<HashMap<String,String>>>();
        
        searchtxt=bundle.getString("searchtext");
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
        //Calling AsynTask for loading Products 
        new LoadProductsTask().execute(this);
    }
    
    
  //Animation method
    public void animateView(Context c,View view,int Animation,int stateVisible)
    {
    	// The animation is started before the visibility change, so the view animates into its new
    	// state.
    	view.startAnimation(AnimationUtils.loadAnimation(c, Animation));
      	view.setVisibility(stateVisible);
    }
    
    /**
     * Opens ViewSnap with the snapshot URL; the adapter's snap icon calls this with its own
     * activity.
     */
    public void callIntent(Activity a,String url)
    {
    	Intent intent=new Intent(a,ViewSnap.class);
    	intent.putExtra("url", url);  
    	a.startActivity(intent);
    }

	@Override
	public void onClick(View v) 
	{
		// btninfo toggles the footer and shows the popup on every tap, whichever way the footer
		// moved.
		switch(v.getId()){
			case R.id.btninfo:
			
			if(slider)
			{
				SlideToAbove(rl_footer);
			    slider=false;
			}
			else{
			rl_footer.setVisibility(View.VISIBLE);
			// The top layout's height is passed so the footer slides down to just below it.
			SlideToDown(rl_footer,Toplayout2.getHeight());
			slider=true;
			}
			showPopup(this);
			
			break;
		
		case R.id.btnback:
			finish();
			break;
		
		case R.id.ButtonPrev:
			// Page 0 is the lower bound; tapping Prev there only shows a toast.
			int prev = mPager.getCurrentItem() - 1;
			if(prev >= 0)
				mPager.setCurrentItem(prev);
			else
			{
				Toast.makeText(this,"No more products at Previous", Toast.LENGTH_SHORT).show();
			}
			break;
		
		case R.id.ButtonNext:
			int next = mPager.getCurrentItem() + 1;
			// With 3 pages and page 2 showing, next is 3, which is not below NUM_ITEMS, so the
			// toast is shown.
			if(next < NUM_ITEMS)
				mPager.setCurrentItem(next);
			else
			{
				Toast.makeText(this,"This is a last Product of series", Toast.LENGTH_SHORT).show();
			}
			break;
		}
        
    }
	
	// Adapter Class
    class ProductsAdapter extends BaseAdapter
    {
        // Declare Variables
        private Activity activity;
        /**
         * The product maps for one page, taken from conceptList.
         */
        private ArrayList<HashMap<String, String>> data;
        private LayoutInflater inflater = null;
        HashMap<String, String> design;
        public ImageLazyLoader imageLoader;
        
        public ProductsAdapter(Activity a,ArrayList<HashMap<String, String>> d) 
        {
            activity = a;
            data=d;
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            WindowManager wm= (WindowManager)a.getSystemService(Context.WINDOW_SERVICE);
			Display display=wm.getDefaultDisplay();
			int width=display.getWidth();
			int height=display.getHeight();
			
			Log.d("width and height",width+"----"+height);
            
            // The sum of screen width and height picks image quality: 480x800 sums to 1280, giving
            // MEDIUM; 1080x1920 sums to 3000, giving HIGH.
            if((width+height)<1500)
            	 imageLoader=new ImageLazyLoader(activity.getApplicationContext(),ImageLazyLoader.Quality.MEDIUM);
            else
            	 imageLoader=new ImageLazyLoader(activity.getApplicationContext(),ImageLazyLoader.Quality.HIGH);
        }

        @Override
        public int getCount() 
        {
            return data.size();
        }

        /**
         * The list's click handler uses only the position, so no item object or id is provided.
         */
        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position) 
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A recycled row view is reused when offered; a new one is inflated only when none is
            // passed.
            View vi=convertView;
            if(convertView==null)
                vi = inflater.inflate(R.layout.concept_row,null);
            
            // design is a field shared by all calls, so after binding it holds the last row bound,
            // not any particular row.
            design = data.get(position);
            sMap = design;
            // Setting all values in ListView
            TextView txtTitle=(TextView)vi.findViewById(R.id.textTitle);
            TextView txtCategoyr=(TextView)vi.findViewById(R.id.textCategory);
            TextView txtSize=(TextView)vi.findViewById(R.id.textSize);
            
            ImageView thumb_image=(ImageView)vi.findViewById(R.id.imageView1);
            ImageView imgSnap=(ImageView)vi.findViewById(R.id.imageView);
            
            // The content description carries the product's running "posi" index from the load.
            imgSnap.setContentDescription(design.get("posi"));
            // The snap URL is built from the concept's "view" value, which all products of one
            // page share.
            final String url= ConstValue.VIEW_PATH+design.get("view");
            
            // Rows whose "view" value is empty hide the snap icon instead of getting a click
            // handler.
            if(!design.get("view").equals(""))
            {
            
            imgSnap.setOnClickListener(new OnClickListener()
            {
				
				@Override
				public void onClick(View v) 
				{
					 callIntent(activity, url);
				}
			});
                       
            }    
            else
            	imgSnap.setVisibility(View.INVISIBLE);
            
            txtTitle.setText(design.get(KEY_TITLE));
            txtCategoyr.setText(design.get("catName"));
            txtSize.setText(design.get("sizeName"));
            
            // Hands the thumbnail URL and target view to the lazy loader, which fills the image.
            imageLoader.DisplayImage(design.get(KEY_THUMB_URL), ListProduct.this, thumb_image);
               
          return vi;
        }

    }

	/**
	 * One pager page: a list of the products in one conceptList group.
	 */
	public static class ArrayListFragment extends Fragment
	{
		int mNum;
		
		static ArrayListFragment newInstance(int num,Activity c) 
		{
			ArrayListFragment f = new ArrayListFragment();
			// The activity is kept in a static field, so every fragment uses the activity passed
			// to the most recent newInstance.
			mcont = c;
			// Supply num input as an argument.
			Bundle args = new Bundle();
			args.putInt("num", num);
			
			f.setArguments(args);

			return f;
		}
		
		static Activity mcont;
		
		/**
		 * When creating, retrieve this instance's number from its arguments.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			// Falls back to page 1 when the fragment has no arguments.
			mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		}

		/**
		 * Inflate the list of products belonging to this fragment's page.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			View vi = inflater.inflate(R.layout.concept_list,null);
			ListView listview=(ListView)vi.findViewById(R.id.listViewConcept);
			
			// Reads the page's group by index, so conceptList must already hold the task's result.
			ArrayList<HashMap<String, String>> ldapt=conceptList.get(mNum);
			
			    // ProductsAdapter is an inner class and needs an enclosing ListProduct instance;
			    // row inflation and image loading use the context from mcont.
			    ListProduct lp=new ListProduct();
			    productAdapter = lp.new ProductsAdapter(mcont, ldapt);
			    
		        listview.setAdapter(productAdapter);
		        listview.setOnItemClickListener(new OnItemClickListener()
		        {
		        	public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
		        	{
		        		// Passes the page index and the row position within that page.
		        		startSwap(mNum,position);
		            }
		        });
		        
			return vi;
		}

		/**
		 * SwapProduct receives the group (page) and position (row) as int extras.
		 */
		public void startSwap(int Group, int Pos)
		{
			Intent intnt=new Intent(getActivity(),SwapProduct.class);
			intnt.putExtra("group",Group);
			intnt.putExtra("position",Pos);
			startActivity(intnt);
			
		}
		
		ProductsAdapter productAdapter;

		   public void onListItemClick(ListView l, View v, int position, long id)
		   {
			   
		      Log.i("FragmentList", "Item clicked: " + id);
		   }
	}

	/**
	 * 
	 * A custom FragmentPagerAdapter that returns a fragment corresponding to one of the sections/tabs/pages.
	 * 
	 */
	public static class MyAdapter extends FragmentPagerAdapter 
	{
		Activity a;
		/**
		 * Pages are built through ArrayListFragment.newInstance with this activity, one fragment
		 * per position.
		 */
		public MyAdapter(FragmentManager fm,Activity act) 
		{
			super(fm);
			a=act;
		}

		@Override
		public Fragment getItem(int position) 
		{
			// getItem is called to instantiate the fragment for the given page.
			return ArrayListFragment.newInstance(position,a);
		}

		@Override
		public int getCount() 
		{
			// Reads the static page count, so it reflects whichever load finished last.
			return NUM_ITEMS;
		}
	}
	/**
	 * Runs the database queries off the UI thread; onPreExecute opens the loading dialog and
	 * onPostExecute builds the pager and closes it.
	 */
	class LoadProductsTask extends AsyncTask<Context, Void,  ArrayList<ArrayList<HashMap<String, String>>>>
	{
		Context mContext;
		
		@Override
		protected  ArrayList<ArrayList<HashMap<String, String>>> doInBackground(Context... params)
		{
			mContext = params[0];
			Cursor crd;
			
			// The old grouping is emptied before the new query runs.
			conceptList.clear();
			
			// Opens the database at ConstValue.DATABASE_URL, creating it if it is missing.
			db=SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL, null,SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	        
			Cursor cr = null;
			// When latest is "yes", the query filters by category if catId is set, else by search
			// text, else takes all latest concepts. Otherwise it filters by category among
			// non-latest concepts, or by search text alone. With neither value set, cr stays null
			// and the result is empty.
			if(latest != null && latest.equals("yes"))
			{
				if(catId != null && !catId.equals(""))
				{
					cr=db.rawQuery("select * from `concepts` where `latest`='yes' and `category`=?", new String[]{catId});
				}
				else if(searchtxt != null && !searchtxt.equals(""))
				{
					cr=db.rawQuery("select * from `concepts` where `concept` like ? and  `latest`='yes'", new String[]{"%"+searchtxt+"%"});
				}
				else
				{
					cr=db.rawQuery("select * from `concepts` where `latest`='yes'", null);
				}
			}
			else
			{
				if(catId != null && !catId.equals(""))
				{
					cr=db.rawQuery("select * from `concepts` where `category`=? and `latest`!='yes'", new String[]{catId});
				}
				else if(searchtxt != null && !searchtxt.equals(""))
				{
					cr=db.rawQuery("select * from `concepts` where `concept` like ?", new String[]{"%"+searchtxt+"%"});
				}
			}
				// A new outer list is made for each run, so results never mix with a previous
				// load.
				mList=new ArrayList<ArrayList<HashMap<String,String>>>();
	        
				// A running index across all pages, stored as each product's "posi".
				int count = 0;
				if(cr != null && cr.moveToFirst())
				{
					do
					{
						// Column 4 of a concept holds design numbers separated by semicolons:
						// "A1;B2" gives two design lookups, and both results go onto the same
						// page.
						String[] DesignNos=cr.getString(4).split(";");
						
					//ArrayList Object to store Array of HashMap 	
						ArrayList<HashMap<String, String>> conArList=new ArrayList<HashMap<String,String>>();
						
						for(int j=0;j<DesignNos.length;j++)
						{
						// An SQLite error for one design number is logged, and the loop moves on
						// to the next design number.
						try{
							 crd=db.rawQuery("select * from `designs` where `designno`='"+DesignNos[j]+"'",null);
							    if(crd!=null)
							    {
		    	      	      		if(crd.moveToFirst())
		    	      	      		{
		    	      	      			do
		    	      	      			{
		    	      	      				HashMap<String, String> map=new HashMap<String, String>();
		    	      	      				
		    	      	      	// The thumbnail path is ConstValue.IMAGE_PATH followed by column 5
		    	      	      	// of the design row.
		    	      	      	String file=ConstValue.IMAGE_PATH+crd.getString(5);
		    	      	              
		    	      	    // inside the loop get `File path` only from `designs` And get size name, Category From `size` and `categories`
		    	      	           Cursor crdsize=db.rawQuery("select * from `size` where `id`='"+crd.getString(2)+"'", null);
		    	      	           if(crdsize!=null)
		    	      	           {
		    	      	        	  if(crdsize.moveToFirst())
		    	      	        		map.put("sizeName",crdsize.getString(4));
		    	      	           }
		    	      	           crdsize.close();
		    	      	           
		    	      	           // Column 3 of the design row is looked up in categories for the
		    	      	           // category name and image width and height.
		    	      	           Cursor crdcat=db.rawQuery("select * from `categories` where `id`='"+crd.getString(3)+"'", null);
		    	      	           if(crdcat!=null)
		    	      	           {
		    	      	        	  if(crdcat.moveToFirst())
		    	      	        	  {
		    	      	        		map.put("catName",crdcat.getString(3));
		    	      	        		map.put("imagewidth",crdcat.getString(6));
		    	      	        		map.put("imageheight",crdcat.getString(7));
		    	      	        	  }
		    	      	           }
		    	      	           crdcat.close();
		    	      	           
		    	      	           map.put(KEY_TITLE, crd.getString(4));
		    	      	           map.put(KEY_THUMB_URL, file);
		    	      	           // "view" comes from the concept cursor, not the design cursor,
		    	      	           // so every product on one page carries the same snap value.
		    	      	           map.put("view", cr.getString(5));
		    	      	           map.put("description", crd.getString(9));
		    	      	           map.put("posi", (count++)+"");
		    	      	           
		    	      	           // Each map goes both into the flat productList and into this
		    	      	           // concept's page.
		    	      	           productList.add(map);
		    	      	           conArList.add(map);
		    	      	      			}while(crd.moveToNext());
		    	      	      		}
		    	      	      	}
							    crd.close();
						}
						catch(SQLiteException e)
						{
							Log.d("Error","SQlite :"+e.getMessage().toString());
						}
						}
						// A concept with no matching designs adds no page, so page indexes can
						// differ from concept row order.
						if(!conArList.isEmpty())
							mList.add(conArList);
					}while(cr.moveToNext());
				}
		    if(cr != null)
		    	cr.close();
			// The database is closed before the result is handed to the UI thread.
			db.close();
			return mList;
		}

		@Override
		protected void onCancelled() 
		{
			super.onCancelled();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(ArrayList<ArrayList<HashMap<String, String>>> result) 
		{
			// The fragments read this list, so it is assigned before the adapter is created.
			conceptList = result;
			
			NUM_ITEMS = conceptList.size();
			mPager = (ViewPager)findViewById(R.id.pager);
			
			// With no products, the pager is cleared and a toast is shown instead of attaching an
			// adapter.
			if (NUM_ITEMS != 0) {
				product = new HashMap<String, String>();
				    btnPrev.setEnabled(true);
					btnNext.setEnabled(true);
					
					mAdapter = new MyAdapter(getSupportFragmentManager(),ListProduct.this);
					mPager.setAdapter(mAdapter);
					
					if(latest != null && latest.equals("yes"))
					{
						// Latest listings open on the last page; other listings open on the first.
						mPager.setCurrentItem(NUM_ITEMS-1);
					}
					else
					{
						mPager.setCurrentItem(0);
					}
					
					// Pages are never empty because of the isEmpty check in doInBackground, so
					// get(0) always finds a product.
					product = conceptList.get(mPager.getCurrentItem()).get(0);
					
				} else {
					Toast.makeText(ListProduct.this, "No any Products..", Toast.LENGTH_LONG).show();
					mPager.removeAllViews();
				}
			// Closes the loading dialog opened in onPreExecute, whether or not products were
			// found.
			LoadingDialogBox("close");
		}

		@Override
		protected void onPreExecute() 
		{
			LoadingDialogBox("open");
		}

	}
	MyAdapter mAdapter;
	
	/**
	 * Asks for a box quantity for one product and, on Save with valid input, appends DESIGNNO,
	 * THUMB and QTY from the product's "title" and "thumb_url" to ConstValue.productToCart.
	 */
	static public void showPopUpQty(final Activity a, final HashMap<String, String> design)
	   {
	    	
	        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(a);
	        helpBuilder.setTitle("Qty Boxes");
	    	
	        final EditText input = new EditText(a);
	      
	        input.setSingleLine();
	        input.setHint("Qty");
	        input.setInputType(InputType.TYPE_CLASS_NUMBER);
	        helpBuilder.setView(input);
	        
	        helpBuilder.setPositiveButton("Save",new DialogInterface.OnClickListener()
	        {
	 	           public void onClick(DialogInterface dialog, int which)
	 	           {
	 	        		// Empty input only shows a toast; non-empty input must also match
	 	        		// matchNumber, so "12" is added to the cart and "0" is rejected.
	 	        		if(!input.getText().toString().equals(""))
	 	        		{
	 	        		  match=input.getText().toString();
	 	        		  if(match.matches(matchNumber))
	 	        		  {
	 	        			 
	 	        			HashMap<String,String> map = new HashMap<String,String>();
	 	            		map.put("DESIGNNO", design.get("title"));
	 	            		map.put("THUMB", design.get("thumb_url"));
	 	            		map.put("QTY", input.getText().toString());
	 	        			
	 	        			ConstValue.productToCart.add(map);
	 	        		     Toast.makeText(a.getApplicationContext(),"Product added to cart.",Toast.LENGTH_LONG).show();
	 	        		  }
	 	        		  else
	 	        		  {
	 	        			 Toast.makeText(a.getApplicationContext(),"Only Number required.",Toast.LENGTH_LONG).show(); 
	 	        		  }
	 	        		}
	 	        		else
	 	        		  Toast.makeText(a.getApplicationContext(),"Please fillup data properly.",Toast.LENGTH_LONG).show();
	 	    		   
	 	           }
	 	       });

	        // Cancel only dismisses the dialog and leaves the cart unchanged.
	        helpBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
	        {
	 	           public void onClick(DialogInterface dialog, int which) 
	 	           {
	 	        	// Do nothing
	 	           }
	 	       });
	   
	      AlertDialog helpDialog = helpBuilder.create();
	   
	      helpDialog.show();
	  
	  }
}
