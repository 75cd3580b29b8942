/*
 * Shows the products of one group as swipeable, pinch-zoomable pages and lets the user add the
 * shown product to the cart with a quantity. The groups come from ListProduct.mList, and the
 * intent's "group" and "position" extras pick the group and the first page. The activity and its
 * page fragments share state through static fields. concepts and NUM_ITEMS must describe the
 * current group before loadConcept sets a new adapter, because the adapter counts pages from
 * NUM_ITEMS and each page reads its product from concepts. The previous and next buttons switch
 * groups. Saving a quantity appends an entry to ConstValue.productToCart, and the cart button
 * opens ListOrder.
 */
package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sonyericsson.zoom.DynamicZoomControl;
import com.sonyericsson.zoom.ImageZoomView;
import com.sonyericsson.zoom.LongPressZoomListener;
import com.sonyericsson.zoom.PinchZoomListener;
import com.sonyericsson.zoom.ZoomState;

import imgLoader.ImageLoader;
import imgLoader.ImageLoader.Quality;

import java.util.ArrayList;
import java.util.HashMap;

import calrevex.BaseFragmentActivity;

public class SwapProduct extends BaseFragmentActivity implements OnClickListener{
	
	public static final int MENU_ID_RESET = 2;
	public static final int MENU_ID_ZOOM = 0;
	public static final int MENU_ID_PAN = 1;
	
	public static final String KEY_TITLE = "title";
    public static final String KEY_THUMB_URL = "thumb_url";
    
	/**
	 * Accepts only ASCII digits that make a number above zero.
	 */
	static final String matchNumber= "^0*[1-9][0-9]*$";
	/**
	 * Page index that loadConcept opened on; only loadConcept sets it.
	 */
	static int pointer=0;
	/**
	 * NUM_ITEMS is the page count of the current group, and NUM_GROUPS is the number of groups.
	 */
	static int NUM_ITEMS=0;
	static int NUM_GROUPS=0;
	static String match="";
	/**
	 * Product maps of the group now shown; pages, header texts and the quantity dialog all index
	 * into it, and a group change replaces it.
	 */
	public static ArrayList<HashMap<String, String>> concepts;
	/**
	 * Created in onCreate only when at least one group exists.
	 */
	public static ImageLoader imageLoader;
	/**
	 * Ends up holding the product most recently added to the cart.
	 */
	public static HashMap<String, String> product;
	static LinearLayout imgSnap;
	static TextView title;
	/**
	 * One list of product maps per group; the group index selects one list.
	 */
	ArrayList<ArrayList<HashMap<String, String>>> mList;
	MyAdapter mAdapter;
	ViewPager mPager;
	RelativeLayout btnNext,btnPrev;
	
	RelativeLayout rl_footer;
	RelativeLayout Toplayout2;
	RelativeLayout desc_content;
	ImageView imgInfo;
	TextView txtCategory,txtSize,txtDesc;
	/**
	 * True while the footer is slid down; each btninfo click flips it.
	 */
	boolean slider=false;
	ImageView btnHome;
	RelativeLayout info_view;
	private boolean mIsBackButtonPressed;
	int group = 0;
	/**
	 * These zoom objects are replaced each time a page builds its view, so they belong to the page
	 * built most recently, which may be a neighbouring page.
	 */
	private static DynamicZoomControl mZoomControl;
    private static LongPressZoomListener mZoomListener;
    private static PinchZoomListener mPinchZoomListener;
    
    private boolean longpressZoom = true;
	
    /**
     * Bitmap of the page built most recently; it is recycled on a group change and in onDestroy.
     */
    public static Bitmap mBitmap;
	
	public static ImageZoomView mZoomView;
    public static ZoomState mZoomState;
	    
	/**
	 * One pager page, showing the zoomable image of the product at index mNum in concepts.
	 */
	public static class ArrayListFragment extends Fragment {
		int mNum;
	    /**
	     * Static, so every page uses the activity passed to the latest newInstance call.
	     */
	    static Activity act;

	    /**
	     * The index goes into the arguments so that onCreate reads it back into mNum.
	     */
	    static ArrayListFragment newInstance(int num,Activity ac) {
	        ArrayListFragment f = new ArrayListFragment();

	        Bundle args = new Bundle();
	        args.putInt("num", num);
	        f.setArguments(args);
	        act=ac;
	        return f;
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // A fragment without arguments shows product 0.
	        mNum = getArguments() != null ? getArguments().getInt("num") : 0;
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	    	
	        View vi = inflater.inflate(R.layout.swap_row, null);
	        
	    	// mNum is read against concepts as it stands when the view is built, so after a group
	    	// change it refers to the new group.
	    	HashMap<String, String> map = concepts.get(mNum);
            
            // The control has to exist before resetZoomState and setAspectQuotient below, since
            // both use it.
            mZoomControl = new DynamicZoomControl();
	        mZoomListener = new LongPressZoomListener(act);
	        mZoomListener.setZoomControl(mZoomControl);
	        mPinchZoomListener = new PinchZoomListener(act);
	        mPinchZoomListener.setZoomControl(mZoomControl);
	        
	        mZoomView = (ImageZoomView) vi.findViewById(R.id.zoomview);
	        mZoomView.setZoomState(mZoomControl.getZoomState());

	        mBitmap = imageLoader.getBitmap(map.get(SwapProduct.KEY_THUMB_URL));
	        imageLoader.DisplayImage(map.get(SwapProduct.KEY_THUMB_URL), act, mZoomView);
	        
	        resetZoomState();
	        
	        // The aspect quotient is read from the view after the image is given to it.
	        mZoomControl.setAspectQuotient(mZoomView.getAspectQuotient());
	        mZoomView.setOnTouchListener(mPinchZoomListener);
	        
	        return vi;
	        
	    }
	    
	}
	
	/**
	 * The page count comes from the static NUM_ITEMS, so NUM_ITEMS has to be set before the
	 * adapter is attached.
	 */
	public static class MyAdapter extends FragmentPagerAdapter {
		Activity a;
		public MyAdapter(FragmentManager fm,Activity ac) {
			super(fm);
			a=ac;
		}

		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		@Override
		public Fragment getItem(int pos) {
			return ArrayListFragment.newInstance(pos,a);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pager's fragments are not restored: loadConcept builds the pages again for the
		// intent's group, which may not hold the pages of the group last shown.
		super.onCreate(null);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.swap_product);
		
		desc_content=(RelativeLayout)findViewById(R.id.desc_cont);
		desc_content.setVisibility(View.GONE);
		rl_footer=(RelativeLayout)findViewById(R.id.rl_footer);
		Toplayout2=(RelativeLayout)findViewById(R.id.RelativeLayout01);
		txtCategory=(TextView)findViewById(R.id.textCategory);
		txtSize=(TextView)findViewById(R.id.textSize);
		txtDesc=(TextView)findViewById(R.id.textDesc);
		imgInfo=(ImageView)findViewById(R.id.imginfo);
		imgInfo.setOnClickListener(this);
		final Button btnpopup = (Button) findViewById(R.id.btninfo);
		btnpopup.setOnClickListener(this);
		
		imgSnap=(LinearLayout) findViewById(R.id.imageView);
		imgSnap.setVisibility(View.GONE);
		title=(TextView)findViewById(R.id.textTitle);
		mList=ListProduct.mList;
		// The intent has to carry a "group" extra, which is used directly as an index into mList.
		group=this.getIntent().getExtras().getInt("group");
		
		ImageView btninfo=(ImageView)findViewById(R.id.imageView4);
		btninfo.setOnClickListener(this);
		info_view=(RelativeLayout)findViewById(R.id.view);
		Typeface font = Typeface.createFromAsset(getAssets(),"heculsh.TTF");
		title.setTypeface(font);
		ImageView btnback=(ImageView)findViewById(R.id.btnback);
		btnback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnNext=(RelativeLayout)findViewById(R.id.ImageView01);
		btnPrev=(RelativeLayout)findViewById(R.id.imageView1);
		RelativeLayout btnAdd=(RelativeLayout)findViewById(R.id.addtocart);
		RelativeLayout btnViewCart=(RelativeLayout)findViewById(R.id.imageViewCart);
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnViewCart.setOnClickListener(this);
		NUM_GROUPS=mList.size();
		mPager = (ViewPager)findViewById(R.id.pager);
		
		// With no groups, no adapter is set and imageLoader, concepts and product stay as they
		// were; only a toast is shown.
		if(NUM_GROUPS!=0){
			concepts= mList.get(group);
			imageLoader=new ImageLoader(SwapProduct.this,Quality.HIGH);
			product=new HashMap<String, String>();
			NUM_ITEMS=concepts.size();
			// The "position" extra picks the page shown first within the group.
			loadConcept(getIntent().getExtras().getInt("position"));
		}else{
			Toast.makeText(this, "No any Products..",Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * A fresh adapter makes the pager rebuild its pages from the current concepts and NUM_ITEMS.
	 * The header texts are set for the starting page, and a listener keeps them in step while the
	 * user swipes.
	 */
	public void loadConcept(int position){
		pointer=position;
		mAdapter = new MyAdapter(getSupportFragmentManager(),SwapProduct.this);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(pointer);
		imgSnap.setVisibility(View.GONE);
		title.setText(concepts.get(pointer).get(KEY_TITLE));
		txtCategory.setText(concepts.get(pointer).get("catName"));
		txtSize.setText(concepts.get(pointer).get("sizeName"));
		txtDesc.setText(concepts.get(pointer).get("description"));
		
		mPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			
			public void onPageSelected(int position) {
				
				
			}
			
			@Override
			
			public void onPageScrolled(int position, float positionOffset,
					
					int positionOffsetPixels) {
				
		        // During a drag, position is the leftmost visible page, so the texts follow that
		        // page. For example, when dragging from page 3 toward page 4, page 3's texts stay
		        // until page 4 settles.
		        title.setText(concepts.get(position).get(KEY_TITLE));
		        txtCategory.setText(concepts.get(position).get("catName"));
		    	txtSize.setText(concepts.get(position).get("sizeName"));
		    	txtDesc.setText(concepts.get(position).get("description"));
				
			}
			
			@Override
			
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * Static, so it gets its activity and the product index as arguments. The index is looked up
	 * in concepts only when Save is pressed.
	 */
	private static void showPopUpQty( final Activity ac ,final int index){
		final AlertDialog.Builder helpBuilder = new AlertDialog.Builder( ac );
		helpBuilder.setTitle("Qty Boxes");
		final EditText input = new EditText(ac);
		input.setSingleLine();
		input.setHint("Qty");
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		helpBuilder.setView(input);
		helpBuilder.setPositiveButton("Save",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// An empty entry gives the "fill up" message, and a non-empty entry that fails the
				// pattern gives the "only number" message.
				if(!input.getText().toString().equals("")){
					match=input.getText().toString();
					// This passes only digits that make a number above zero. For example, "12"
					// and "007" pass as text, but "0" and "1.5" fail.
			        if (match.matches(matchNumber)){
						product=concepts.get(index);
						// The cart entry holds the title as DESIGNNO, the thumb URL as THUMB and
						// the text as typed as QTY, so "007" is stored as "007". Saving the same
						// product twice appends two separate entries.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("DESIGNNO",product.get(KEY_TITLE));
						map.put("THUMB",product.get(KEY_THUMB_URL));
						map.put("QTY",input.getText().toString());
						ConstValue.productToCart.add(map);
						Toast.makeText(ac.getApplicationContext(), "Product added to cart.", Toast.LENGTH_LONG).show();
			        }
			        else{
			        	Toast.makeText(ac.getApplicationContext(), "Only Number required.", Toast.LENGTH_LONG).show();
			        }
				}else{
					Toast.makeText(ac.getApplicationContext(), "Please fillup data properly.", Toast.LENGTH_LONG).show();
				}
			}
		});
		helpBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();	
	}
	
	/**
	 * Cleanup runs only when groups exist, because with no groups this activity never set an
	 * adapter and built no pages.
	 */
	@Override
    public void onDestroy() {
        super.onDestroy();

        if (NUM_GROUPS!=0) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        	mZoomView.setOnTouchListener(null);
            mZoomControl.getZoomState().deleteObservers();
        }
    }
	
	/**
	 * Centres the pan at 0.5/0.5 and sets zoom 0.9; notifyObservers then passes the new values to
	 * the state's observers.
	 */
	public static void resetZoomState() {
		mZoomControl.getZoomState().setPanX(0.5f);
        mZoomControl.getZoomState().setPanY(0.5f);
        mZoomControl.getZoomState().setZoom(0.9f);
        mZoomControl.getZoomState().notifyObservers();
    }
	
	/**
	 * Dispatches on the clicked view's id. imageView1 goes to the previous group, ImageView01 to
	 * the next, imageView4 toggles the info view, btninfo slides the footer, imginfo toggles the
	 * description, addtocart opens the quantity dialog and imageViewCart opens the cart.
	 */
	@Override
	public void onClick(View v) {
			switch(v.getId()){
			 
				case R.id.imageView1:
						// group is kept within 0..NUM_GROUPS-1.
						if(group>0){
									// concepts and NUM_ITEMS are updated before loadConcept so the
									// new adapter counts and builds the new group's pages. The old
									// page's bitmap is recycled and its touch listener removed
									// first. For example, from group 2, Previous shows group 1 at
									// page 0.
									group--;
									concepts= mList.get(group);
									NUM_ITEMS=concepts.size();
									mPager.removeAllViews();
									if (mBitmap != null) {
							            mBitmap.recycle();
							        }
									mZoomView.setOnTouchListener(null);
								    mZoomControl.getZoomState().deleteObservers();
									loadConcept(0);
						}else{
							Toast.makeText(this, "You Are In First Concept",Toast.LENGTH_SHORT).show();
						}
					break;
				case R.id.ImageView01:
						// With NUM_GROUPS 3, group 2 is the last one, so Next only shows the
						// toast.
						if(group<NUM_GROUPS-1){
									group++;
									concepts= mList.get(group);
									NUM_ITEMS=concepts.size();
									mPager.removeAllViews();
									if (mBitmap != null) {
							            mBitmap.recycle();
							        }
									mZoomView.setOnTouchListener(null);
								    mZoomControl.getZoomState().deleteObservers();
									loadConcept(0);
						}else{
							Toast.makeText(this, "You Are In Last Concept", Toast.LENGTH_SHORT).show();
						}
					break;
				case R.id.imageView4:
						if(info_view.getVisibility()==View.GONE){
							info_view.setVisibility(View.VISIBLE);
						}else{
							info_view.setVisibility(View.GONE);
						}
					break;
				case R.id.btninfo:
						// The footer slides up or down depending on slider, and showPopup runs in
						// both cases.
						if(slider==true){
							SlideToAbove(rl_footer);
							slider=false;
						}else{
							rl_footer.setVisibility(View.VISIBLE);
							SlideToDown(rl_footer, Toplayout2.getHeight());
							slider=true;
						}
					showPopup(SwapProduct.this);
					break;
				case R.id.imginfo:
					if(desc_content.getVisibility()==View.VISIBLE){
						desc_content.setVisibility(View.GONE);
					}else{
						desc_content.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.addtocart:
					// The pager's current item is the index into concepts of the product on
					// screen.
					showPopUpQty(SwapProduct.this,mPager.getCurrentItem());
					break;
				case R.id.imageViewCart:
					Intent intent = new Intent(SwapProduct.this, ListOrder.class);
					startActivity(intent);
					break;
			}
			 // Any click other than imageView4 also closes an open info view.
			 if (v.getId() != R.id.imageView4) {
				 if(info_view.getVisibility()==View.VISIBLE){
						info_view.setVisibility(View.GONE);
				}}
	}
	
}
