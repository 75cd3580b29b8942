package com.selrelio.shreejiceramic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import Util.ConstValue;
import calrevex.SessionManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppHarness {

    @Before
    public void sync() {
        runSplash(null);
    }

    /**
     * SwapProduct is opened only after ListProduct for category 1 has built mPager. Group 0,
     * position 1 picks the design that later shows in the cart as K102.
     */
    private SwapProduct swapKitchen() {
        ListProduct list = start(ListProduct.class, new Intent().putExtra("catId", "1").putExtra("latest", ""));
        idleUntil(() -> list.mPager != null);
        return start(SwapProduct.class, new Intent().putExtra("group", 0).putExtra("position", 1));
    }

    /**
     * The box count goes into the dialog's EditText and the positive button confirms it; idling
     * then runs what the click posted, such as the toast.
     */
    private void addToCart(SwapProduct swap, String boxes) {
        click(swap, R.id.addtocart);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(boxes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void addedDesignShowsInTheCart() {
        SwapProduct swap = swapKitchen();
        addToCart(swap, "12");
        assertEquals("Product added to cart.", toast());
        assertEquals(1, ConstValue.productToCart.size());

        click(swap, R.id.imageViewCart);
        ListOrder cart = follow(swap, ListOrder.class);
        ListView rows = (ListView) cart.findViewById(R.id.listView1);
        // Builds the first row straight from the adapter, so no layout pass is needed to read it.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("K102", text(row, R.id.designNo));
        assertEquals("12", text(row, R.id.txtQty));
        ImageView thumb = (ImageView) row.findViewById(R.id.imageView1);
        // The thumbnail loads asynchronously, so the wait ends once a bitmap has been set on the
        // ImageView.
        idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);

        click(cart, R.id.btninquiry);
        OrderNow order = follow(cart, OrderNow.class);
        assertNull("no extras to blank the prefill", order.getIntent().getExtras());
        // The prefill lists each cart entry as design--boxes followed by a comma and a space, so
        // 12 boxes of K102 give the text shown.
        assertEquals("K102--12, ", text(order, R.id.editEnquiry));
    }

    @Test
    public void boxesMustBeDigits() {
        SwapProduct swap = swapKitchen();
        // An empty count and a decimal count get different toasts, and neither adds anything to
        // the cart.
        addToCart(swap, "");
        assertEquals("Please fillup data properly.", toast());
        addToCart(swap, "1.5");
        assertEquals("Only Number required.", toast());
        assertTrue(ConstValue.productToCart.isEmpty());
    }

    private OrderNow orderForm(String accessCode) {
        // The stored registration is what OrderNow prefills into the name field, which the helper
        // checks.
        new SessionManager(RuntimeEnvironment.getApplication()).setRegistration("Asha", "asha@example.com", "5550123", "Pune");
        addToCart(swapKitchen(), "12");
        OrderNow order = start(OrderNow.class, null);
        assertEquals("Asha", text(order, R.id.editFullName));
        ((TextView) order.findViewById(R.id.editZip)).setText("411001");
        ((TextView) order.findViewById(R.id.editAccessCode)).setText(accessCode);
        return order;
    }

    /**
     * Counts the rows in order_sent through a handle of its own, which it closes before returning.
     */
    private long ordersSaved() {
        SQLiteDatabase db = db();
        long n = DatabaseUtils.queryNumEntries(db, "order_sent");
        db.close();
        return n;
    }

    @Test
    public void orderGoesByMailAndSmsAndIsSaved() {
        OrderNow order = orderForm("SHOW77");
        // Sending empties the cart and blanks the form at once, before the dialog is answered. The
        // positive answer then leads to the mail chooser and the SMS.
        click(order, R.id.btnsend);
        assertTrue(ConstValue.productToCart.isEmpty());
        assertEquals("", text(order, R.id.editFullName));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent chooser = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail itself is the chooser's EXTRA_INTENT. Its recipient comes from the synced
        // setting, and its body carries the cart line with the box count.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("orders@tiles.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("K102 -> No of Boxes = 12"));
        // The SMS goes to the same number that the contact screen shows as its first cell number.
        assertEquals("+15550100", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(1, ordersSaved());
    }

    @Test
    public void withoutAnSmsNumberTheOrderGoesByMailOnly() {
        SQLiteDatabase db = db();
        // A phone setting of "0" counts as no number, which means no dialog, no SMS, and mail
        // only.
        db.execSQL("update setting set value=? where tag=?", new Object[] { "0", "SEND_ORDER_PHONE_NO" });
        db.close();
        OrderNow order = orderForm("SHOW77");
        // addToCart left its dialog behind, so after a reset a null latest dialog proves that
        // sending opened none.
        ShadowAlertDialog.reset();
        click(order, R.id.btnsend);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(order).getNextStartedActivity().getAction());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertEquals(1, ordersSaved());
    }

    @Test
    public void refusedOrdersSendNothing() {
        // An empty access code is refused with a toast before any code check.
        OrderNow order = orderForm("");
        click(order, R.id.btnsend);
        assertEquals("All Fields Required.", toast());

        ((TextView) order.findViewById(R.id.editAccessCode)).setText("NOPE");
        // A wrong code gets a refusal dialog and leaves both the cart and order_sent untouched.
        click(order, R.id.btnsend);
        assertEquals("You are Not Authorisez person", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(1, ConstValue.productToCart.size());
        assertEquals(0, ordersSaved());

        // Clear blanks all five fields, including the prefilled name.
        click(order, R.id.btnclear);
        for (int id : new int[] { R.id.editFullName, R.id.editEmail, R.id.editZip, R.id.editEnquiry, R.id.editAccessCode })
            assertEquals("", text(order, id));
    }

    private Registration registration(String name, String email) {
        // With no registration stored, Home goes on to Registration, which the helper follows.
        // performClick returns true because the send button has a listener.
        Home home = start(Home.class, null);
        Registration reg = follow(home, Registration.class);
        ((TextView) reg.findViewById(R.id.txtname)).setText(name);
        ((TextView) reg.findViewById(R.id.txtemail)).setText(email);
        ((TextView) reg.findViewById(R.id.txtcontect)).setText("5550123");
        ((TextView) reg.findViewById(R.id.txtcity)).setText("Pune");
        assertTrue(reg.findViewById(R.id.btnsend).performClick());
        return reg;
    }

    @Test
    public void registrationReachesTheServerAndOpensHome() {
        Registration reg = registration("Asha", "asha@example.com");
        // The post runs off the click: the screen is still open right after it and finishes only
        // once the request completes.
        assertFalse("the click does not wait for the server", reg.isFinishing());
        idleUntil(reg::isFinishing);
        assertEquals("Registration Success...", toast());
        Map<String, String> posted = server.registrations().get(0);
        assertEquals("Asha", posted.get("name"));
        assertEquals("5550123", posted.get("phone"));
        Home home = follow(reg, Home.class);
        assertNull("registered: Home asks no more", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void registrationRefusedByTheServerFails() {
        // No server context handles this path, so the request gets a 404, and the app reports the
        // failure without opening another screen.
        ConstValue.REG_URL = server.url("/missing");
        Registration reg = registration("Asha", "asha@example.com");
        idleUntil(reg::isFinishing);
        assertEquals("Registration Fail. Could Not Connect To Internet.", toast());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void registrationRefusesEmptyFieldsAndMalformedEmail() {
        // An empty name is refused with a toast, and a malformed email gets an error on its field;
        // neither attempt reaches the server.
        registration("", "asha@example.com");
        assertEquals("Please fillup all detail correctly.", toast());
        Registration reg = registration("Asha", "asha@");
        assertEquals("Wrong Entry", ((TextView) reg.findViewById(R.id.txtemail)).getError().toString());
        assertTrue(server.registrations().isEmpty());
    }
}
