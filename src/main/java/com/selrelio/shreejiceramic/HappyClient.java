package com.selrelio.shreejiceramic;

import android.content.Intent;
import android.view.View;

/**
 * Happy clients screen: AboutUs's views, header menu, footer and info toggle on its own layout.
 */
public class HappyClient extends AboutUs {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_happy_client);
    }

    @Override
    public void onClick(View v) {
        // On this screen the btnhappy slot leads to AboutUs, since this screen already is the
        // happy clients page.
        if (v.getId() == R.id.btnhappy) {
            startActivity(new Intent(this, AboutUs.class));
        } else {
            super.onClick(v);
        }
    }
}
