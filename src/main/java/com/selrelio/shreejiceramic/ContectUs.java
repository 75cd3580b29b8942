/*
 * Shows the contact screen: it loads phone, fax, website, email and location values from the local
 * SQLite setting table into text views, makes them tappable links, and then routes footer taps.
 * onCreate fills the views once and stores the location and website strings in fields that onClick
 * reads later. onClick starts another activity for navigation buttons, toggles the footer through
 * the slider flag, or hands the stored location to findLocation.
 */
package com.selrelio.shreejiceramic;

import Util.ConstValue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import calrevex.BaseActivity;

public class ContectUs extends BaseActivity implements OnClickListener {
    TextView email, website, fax, cell1;
    RelativeLayout rl_footer, Toplayout2;
    ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.contect_us);
        rl_footer = (RelativeLayout) findViewById(R.id.rl_footer);
        Toplayout2 = (RelativeLayout) findViewById(R.id.header2);
        scroll = (ScrollView) findViewById(R.id.scrollView1);
        TextView txt = (TextView) findViewById(R.id.titlefont);

        // One typeface instance is shared by all seven title views, so the asset is read once.
        Typeface font = Typeface.createFromAsset(getAssets(), "heculsh.TTF");
        txt.setTypeface(font);

        TextView txt1 = (TextView) findViewById(R.id.titlefont2);
        txt1.setTypeface(font);

        TextView titlephone = (TextView) findViewById(R.id.title_mobile);
        titlephone.setTypeface(font);

        TextView titlefax = (TextView) findViewById(R.id.title_fax);
        titlefax.setTypeface(font);

        TextView titleemail = (TextView) findViewById(R.id.title_email);
        titleemail.setTypeface(font);

        TextView txtfoter = (TextView) findViewById(R.id.TextView01);
        txtfoter.setTypeface(font);

        TextView titleweb = (TextView) findViewById(R.id.title_web);
        titleweb.setTypeface(font);

        ImageView btnlocation = (ImageView) findViewById(R.id.btnlocation);
        btnlocation.setOnClickListener(this);

        LinearLayout abovefooter = (LinearLayout) findViewById(R.id.abovefooter);
        abovefooter.setOnClickListener(this);

        RelativeLayout btnhome_footer = (RelativeLayout) findViewById(R.id.btnhome);
        btnhome_footer.setOnClickListener(this);

        RelativeLayout btntiles_footer = (RelativeLayout) findViewById(R.id.btntiles);
        btntiles_footer.setOnClickListener(this);
        RelativeLayout btncart_footer = (RelativeLayout) findViewById(R.id.btnaddcart);
        btncart_footer.setOnClickListener(this);
        RelativeLayout btncalculator_footer = (RelativeLayout) findViewById(R.id.btncalculator);
        btncalculator_footer.setOnClickListener(this);

        fax = (TextView) findViewById(R.id.txtfax);
        fax.setOnClickListener(this);


        cell1 = (TextView) findViewById(R.id.txtcell1);
        cell1.setOnClickListener(this);
        // Links are added here to the layout's text and again after the database overwrites it,
        // because setText replaces the spans that Linkify created.
        Linkify.addLinks(cell1, Linkify.PHONE_NUMBERS);
        email = (TextView) findViewById(R.id.TextView08);
        email.setOnClickListener(this);
        Linkify.addLinks(email, Linkify.EMAIL_ADDRESSES);
        website = (TextView) findViewById(R.id.TextView09);
        website.setOnClickListener(this);
        Linkify.addLinks(website, Linkify.WEB_URLS);
        SQLiteDatabase db = null;
        Cursor cr = null;
        try {
            // Rows are read as key-value pairs: column 1 holds the setting name and column 2 its
            // value. Each matching row overwrites its view, so if there are two
            // SEND_ORDER_PHONE_NO rows, the later one in cursor order is what appears.
            db = SQLiteDatabase.openDatabase(ConstValue.DATABASE_URL, null,
                    SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            cr = db.rawQuery("select * from `setting`", null);
            if (cr != null && cr.moveToFirst()) {
                do {


                    // getString(1) is called once per comparison, and a row whose name matches
                    // none of the five keys is skipped.
                    if (cr.getString(1).equals("SEND_ORDER_PHONE_NO")) {
                        cell1.setText(cr.getString(2));
                        Linkify.addLinks(cell1, Linkify.PHONE_NUMBERS);
                        cell1.setLinkTextColor(Color.BLACK);
                    } else if (cr.getString(1).equals("FAX_NO")) {
                        fax.setText(cr.getString(2));

                    } else if (cr.getString(1).equals("WEBSITE_LINK")) {
                        websitelink = cr.getString(2);
                        website.setText(cr.getString(2));
                        Linkify.addLinks(website, Linkify.WEB_URLS);
                        website.setLinkTextColor(Color.BLACK);

                    } else if (cr.getString(1).equals("SEND_ORDER_MAIL_ID")) {
                        email.setText(cr.getString(2));
                        Linkify.addLinks(email, Linkify.EMAIL_ADDRESSES);
                        email.setLinkTextColor(Color.BLACK);
                    } else if (cr.getString(1).equals("LOCATION_LINK")) {
                        // Kept in a field for the location button. If no row has this key, it
                        // stays the empty string set by the field initializer, which runs before
                        // onCreate.
                        locationlink = cr.getString(2);
                    }
                } while (cr.moveToNext());
            }
            // Reached only when no exception occurs; on failure, the catch closes whichever
            // handles were opened.
            cr.close();
            db.close();

        } catch (Exception e) {
            if (cr != null)
                cr.close();
            if (db != null)
                db.close();
            // The exception message is shown to the user, and the screen stays open with the
            // layout's default text in any view not yet filled.
            Toast.makeText(ContectUs.this, e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }


    }

    String locationlink = "", websitelink = "";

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
                intent = new Intent(getApplicationContext(), AboutUs.class);
                break;
            case R.id.abovefooter:
                if (slider == true) {
                    SlideToAbove(rl_footer);
                    slider = false;
                } else {
                    rl_footer.setVisibility(View.VISIBLE);
                    SlideToDown(rl_footer, Toplayout2.getHeight());
                    slider = true;
                    // Scrolls one pixel right and down and then straight back, so the final offset
                    // is unchanged.
                    scroll.scrollTo(scroll.getScrollX() + 1, scroll.getScrollY() + 1);
                    scroll.scrollTo(scroll.getScrollX() - 1, scroll.getScrollY() - 1);
                }
                showPopup(this);
                break;
            case R.id.btnlocation:
                // The null check and isEmpty together cover the case where no LOCATION_LINK row
                // was read; in that case a toast is shown instead of calling findLocation.
                if (locationlink != null && !locationlink.isEmpty()) {
                    findLocation(locationlink);
                } else {
                    Toast.makeText(ContectUs.this, "Location does not available.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btncalculator:
                // This screen's footer has a calculator button in place of a contact button.
                intent = new Intent(getApplicationContext(), TileCalculator.class);
                break;

            default:
                break;
        }
        // Location and footer-toggle taps leave intent null, so only navigation starts an
        // activity.
        if (intent != null) startActivity(intent);

    }
}
