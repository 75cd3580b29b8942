/*
 * Shows the CEO message screen with the same header, footer and info-button handling as the
 * about-us screen. onCreate inflates ceo_message, keeps the footer, header and scroll views for
 * later use, and registers this activity as the click listener on every button. onClick maps each
 * view id to a target screen and starts it after the switch, except for the info and back buttons,
 * which act in place.
 */
package com.selrelio.shreejiceramic;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import calrevex.BaseActivity;

public class CeoMessage extends BaseActivity implements OnClickListener {
    RelativeLayout rl_footer, Toplayout2;
    LinearLayout btnview;
    ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView adds content, or the window request
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.ceo_message);
        rl_footer = (RelativeLayout) findViewById(R.id.rl_footer);
        Toplayout2 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
        scroll = (ScrollView) findViewById(R.id.scrollView1);

        TextView txt = (TextView) findViewById(R.id.titlefont);
        Typeface font = Typeface.createFromAsset(getAssets(), "heculsh.TTF");
        txt.setTypeface(font);
        btnview = (LinearLayout) findViewById(R.id.header_menu);

        RelativeLayout btnceo = (RelativeLayout) findViewById(R.id.btnceo);
        btnceo.setOnClickListener(this);

        RelativeLayout btnmanufacture = (RelativeLayout) findViewById(R.id.btnmanufacture);
        btnmanufacture.setOnClickListener(this);


        RelativeLayout btnhappy = (RelativeLayout) findViewById(R.id.btnhappy);
        btnhappy.setOnClickListener(this);

        ImageView btnback = (ImageView) findViewById(R.id.btnback);
        btnback.setOnClickListener(this);
        Button btnpopup = (Button) findViewById(R.id.btninfo);
        btnpopup.setOnClickListener(this);
        //footer

        RelativeLayout btnhome_footer = (RelativeLayout) findViewById(R.id.btnhome);
        btnhome_footer.setOnClickListener(this);

        RelativeLayout btntiles_footer = (RelativeLayout) findViewById(R.id.btntiles);
        btntiles_footer.setOnClickListener(this);

        RelativeLayout btncart_footer = (RelativeLayout) findViewById(R.id.btnaddcart);
        btncart_footer.setOnClickListener(this);

        RelativeLayout btncontact_footer = (RelativeLayout) findViewById(R.id.btncontact);
        btncontact_footer.setOnClickListener(this);
    }

    /**
     * Holds the footer state between info taps: false means the next tap slides it down, true
     * means the next tap calls SlideToAbove.
     */
    boolean slider = false;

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

            case R.id.btnceo:

                // The first header tab opens AboutUs here, and AboutUs opens this screen from the
                // same tab, so tapping it moves between the two pages.
                intent = new Intent(this, AboutUs.class);
                break;
            case R.id.btnmanufacture:

                intent = new Intent(this, Manufacture.class);
                break;

            case R.id.btnhappy:
                intent = new Intent(this, HappyClient.class);
                break;


            case R.id.btninfo:
                if (slider == true) {
                    SlideToAbove(rl_footer);
                    slider = false;
                } else {
                    rl_footer.setVisibility(View.VISIBLE);
                    SlideToDown(rl_footer, Toplayout2.getHeight());
                    slider = true;
                    // After the footer is shown, the scroll view moves by one pixel in each
                    // direction and is left at the new offset.
                    scroll.scrollTo(scroll.getScrollX() + 1, scroll.getScrollY() + 1);
                }
                // showPopup runs on every info tap, in both slider states.
                showPopup(this);
                break;

            case R.id.btnback:
                finish();
                break;
            default:
                break;

        }
        // The back and info buttons leave intent null, so only the navigation cases start an
        // activity.
        if (intent != null) startActivity(intent);
    }

}
