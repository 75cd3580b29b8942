package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import imgLoader.ImageLazyLoader;

import calrevex.BaseActivity;

/**
 * The cart: each entry of ConstValue.productToCart with its design number, boxes and thumbnail.
 */
public class ListOrder extends BaseActivity implements View.OnClickListener {

	RelativeLayout rl_footer, Toplayout2;
	ListView listview;
	ImageLazyLoader imageLoader;
	boolean slider = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_order);

		rl_footer = (RelativeLayout) findViewById(R.id.rl_footer);
		Toplayout2 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		TextView txt = (TextView) findViewById(R.id.titlefont);
		txt.setTypeface(Typeface.createFromAsset(getAssets(), "heculsh.TTF"));

		int[] buttons = { R.id.btnback, R.id.btninfo, R.id.btninquiry, R.id.btnhome,
				R.id.btntiles, R.id.btnaddcart, R.id.btncontact };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		imageLoader = new ImageLazyLoader(getApplicationContext());
		listview = (ListView) findViewById(R.id.listView1);
		listview.setAdapter(new BaseAdapter() {
			public int getCount() {
				return ConstValue.productToCart.size();
			}

			public Object getItem(int position) {
				return ConstValue.productToCart.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				View vi = convertView;
				if (vi == null)
					vi = getLayoutInflater().inflate(R.layout.order_row, parent, false);
				((TextView) vi.findViewById(R.id.designNo)).setText(ConstValue.productToCart.get(position).get("DESIGNNO"));
				((TextView) vi.findViewById(R.id.txtQty)).setText(ConstValue.productToCart.get(position).get("QTY"));
				imageLoader.DisplayImage(ConstValue.productToCart.get(position).get("THUMB"), ListOrder.this,
						(ImageView) vi.findViewById(R.id.imageView1));
				return vi;
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btninquiry:
			// No extras: OrderNow would blank its prefilled fields with them.
			intent = new Intent(this, OrderNow.class);
			break;
		case R.id.btnhome:
			intent = new Intent(getApplicationContext(), Home.class);
			break;
		case R.id.btntiles:
			intent = new Intent(getApplicationContext(), Size.class);
			break;
		case R.id.btnaddcart:
			intent = new Intent(getApplicationContext(), ListOrder.class);
			break;
		case R.id.btncontact:
			intent = new Intent(getApplicationContext(), ContectUs.class);
			break;
		case R.id.btninfo:
			if (slider) {
				SlideToAbove(rl_footer);
				slider = false;
			} else {
				rl_footer.setVisibility(View.VISIBLE);
				SlideToDown(rl_footer, Toplayout2.getHeight());
				slider = true;
			}
			showPopup(this);
			break;
		case R.id.btnback:
			finish();
			break;
		}
		if (intent != null)
			startActivity(intent);
	}
}
