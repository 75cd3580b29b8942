package com.selrelio.shreejiceramic;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import imgLoader.ImageLoader;

import calrevex.BaseActivity;

/**
 * Shows the concept's view image named by the "url" extra.
 */
public class ViewSnap extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_snap);

		findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new ImageLoader(this, ImageLoader.Quality.HIGH).DisplayImage(getIntent().getStringExtra("url"), this,
				(ImageView) findViewById(R.id.imageView1));
	}
}
