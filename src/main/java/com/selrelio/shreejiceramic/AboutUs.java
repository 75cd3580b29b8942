/*
 * Shows the about-us screen and routes taps on its header tabs, back arrow, info button and footer
 * buttons to other screens through one click handler. onCreate must run before any click, since it
 * inflates the layout, stores the footer, header and scroll views in fields, and registers this
 * activity as the listener for each button. onClick either builds an Intent, which is started at
 * the end, or acts in place; the info button flips the slider flag between two calls inherited
 * from BaseActivity.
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

public class AboutUs extends BaseActivity implements OnClickListener {
    RelativeLayout rl_footer, Toplayout2;
    LinearLayout btnview;
    ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_about_us);
        rl_footer = (RelativeLayout) findViewById(R.id.rl_footer);
        Toplayout2 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
        scroll = (ScrollView) findViewById(R.id.scrollView1);

        TextView txt = (TextView) findViewById(R.id.titlefont);
        // The typeface is loaded from the assets folder; if the file is missing, createFromAsset
        // throws and the screen fails to open.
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
     * Tracks whether the footer was last slid down. It starts false, so the first info tap takes
     * the SlideToDown branch.
     */
    boolean slider = false;

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.btnhome:
                // Footer targets use the application context, while the header tabs below use this
                // activity; in both cases the new activity starts on top of this one.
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

                intent = new Intent(this, CeoMessage.class);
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
                    // The header's measured height is passed as the slide distance, so this relies
                    // on layout having run; before that, getHeight returns 0.
                    SlideToDown(rl_footer, Toplayout2.getHeight());
                    slider = true;
                    scroll.scrollTo(scroll.getScrollX() + 1, scroll.getScrollY() + 1);
                }
                showPopup(this);
                break;

            case R.id.btnback:
                finish();
                break;
            default:
                break;

        }
        if (intent != null) startActivity(intent);
    }
}
