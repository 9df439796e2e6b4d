/*
 * Drives each recharge screen the way a Dealer reaches it. screen logs in, taps a home tile and an
 * operator card, and waits for the starting balance. recharge types the number and amount,
 * confirms, and returns the result dialog. Each test then checks three things: that dialog's text,
 * the balance the stub server holds, and the recharge type the server recorded, read back through
 * lastRecharge. The stub is reseeded before every test, so each one starts from 5000.00, and
 * setting offline makes the app's requests fail.
 */
package com.mobile.bonrix.paytomoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.paytomoney.activity.DTHActivity;
import com.mobile.bonrix.paytomoney.activity.HomeActivity;
import com.mobile.bonrix.paytomoney.activity.OperatorActivity;
import com.mobile.bonrix.paytomoney.activity.PostpaidActivity;
import com.mobile.bonrix.paytomoney.activity.PrepaidActivity;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The Dealer's home grid -> OperatorActivity -> the recharge screens, against the stub. */
public class RechargeTest extends StubbedApp {

    @Test
    public void prepaidRechargeDebitsTheBalance() throws Exception {
        // Tile 0, card 0 opens the prepaid screen. Because screen's bound accepts PrepaidActivity,
        // it is a PostpaidActivity, so one local type serves all three screens.
        PostpaidActivity screen = screen(0, 0, PrepaidActivity.class);  // Prepaid tile, Vodafone
        KAlertDialog result = recharge(screen, "9876543210", "100");
        // Passing the dialog's texts as the message prints the whole answer if the check fails.
        assertTrue(texts(result.getWindow().getDecorView()),
                texts(result.getWindow().getDecorView()).contains("SUCCESS: Vodafone recharge of Rs.100.00 on 9876543210 done"));
        // 5000.00 less the 100 recharged leaves 4900.00.
        assertEquals("4900.00", StubServer.balance(DEALER));
        assertTrue(lastRecharge().contains("\"RechargeType\":\"RC\""));
        press(result.getWindow().getDecorView(), "OK");
        // The label is polled with waitFor, so the check passes as soon as it reads 4900.00 within
        // the 20-second limit.
        waitFor(() -> balance(screen).equals("₹ 4900.00"));
        assertEquals("", ((TextView) screen.findViewById(R.id.input_amount)).getText().toString());
    }

    @Test
    public void postpaidRecharge() throws Exception {
        PostpaidActivity screen = screen(1, 1, PostpaidActivity.class);  // Postpaid tile, Airtel
        KAlertDialog result = recharge(screen, "9876543210", "200");
        assertTrue(texts(result.getWindow().getDecorView()).contains("SUCCESS: Airtel recharge of Rs.200.00 on 9876543210 done"));
        // 5000.00 less 200 gives 4800.00. The reseed means the prepaid test's debit does not carry
        // over.
        assertEquals("4800.00", StubServer.balance(DEALER));
        assertTrue(lastRecharge().contains("\"RechargeType\":\"PP\""));
    }

    @Test
    public void dthRechargeTakesASubscriberId() throws Exception {
        // The number field takes an 8-digit subscriber id here, not a 10-digit mobile.
        PostpaidActivity screen = screen(2, 0, DTHActivity.class);  // DTH tile, Dish TV
        KAlertDialog result = recharge(screen, "12345678", "300");
        assertTrue(texts(result.getWindow().getDecorView()).contains("SUCCESS: Dish TV recharge of Rs.300.00 on 12345678 done"));
        assertEquals("4700.00", StubServer.balance(DEALER));
        assertTrue(lastRecharge().contains("\"RechargeType\":\"DTH\""));
    }

    @Test
    public void refusedRecharges() throws Exception {
        PostpaidActivity screen = screen(0, 0, PrepaidActivity.class);
        // Nine digits, one short of a mobile number, so the screen refuses it before any
        // confirmation.
        type(screen, R.id.input_prepaidnumber, "987654321");
        type(screen, R.id.input_amount, "100");
        click(screen, R.id.recharge);
        assertEquals("Invalid Mobile Number.", toast());
        Dialog shown = ShadowDialog.getLatestDialog();
        // Only a showing dialog that has a btnOk counts as the confirm dialog, so an older dialog
        // without one does not fail the check.
        assertFalse("no confirm dialog", shown != null && shown.isShowing() && shown.findViewById(R.id.btnOk) != null);

        // 6000 is more than the 5000.00 balance, so the server answers FAILED and debits nothing.
        KAlertDialog result = recharge(screen, "9876543210", "6000");
        assertTrue(texts(result.getWindow().getDecorView()).contains("FAILED: Insufficient balance"));
        assertEquals("5000.00", StubServer.balance(DEALER));
        assertTrue(lastRecharge().contains("No record found"));

        press(result.getWindow().getDecorView(), "OK");
        // From here requests go through an unresolvable proxy, so the send fails and the app shows
        // its error text.
        offline = true;
        result = recharge(screen, "9876543210", "100");
        assertTrue(texts(result.getWindow().getDecorView()).contains("Error in sending request."));
    }

    /** Logs in as the Dealer, taps a home tile and an operator card, and waits for the balance. */
    private static <T extends PostpaidActivity> T screen(int tile, int card, Class<T> cls) {
        HomeActivity home = login(DEALER, "4444");
        GridView tiles = home.findViewById(R.id.grid_home);
        // The tile's view is built fresh from the adapter and clicked with its index as both
        // position and id.
        tiles.performItemClick(tiles.getAdapter().getView(tile, null, tiles), tile, tile);
        OperatorActivity operators = next(home, OperatorActivity.class);
        GridView cards = operators.findViewById(R.id.gridview);
        // The click goes to card_view inside a freshly built item view, so it is the listener set
        // in getView that opens the screen.
        cards.getAdapter().getView(card, null, cards).findViewById(R.id.card_view).performClick();
        T screen = next(operators, cls);
        waitFor(() -> balance(screen).equals("₹ 5000.00"));
        return screen;
    }

    /** Fills the number and amount, confirms, and returns the dialog with the server's answer. */
    private static KAlertDialog recharge(Activity screen, String number, String amount) {
        type(screen, R.id.input_prepaidnumber, number);
        type(screen, R.id.input_amount, amount);
        click(screen, R.id.recharge);
        // The confirm dialog's btnOk sends the request. The wait below then moves past that dialog
        // until a KAlertDialog is the latest one showing.
        dialog().findViewById(R.id.btnOk).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (KAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The Dealer's latest recharge as the server recorded it. */
    private static String lastRecharge() throws Exception {
        // Sent through get, off the main thread, because StubbedApp's ProxySelector throws
        // NetworkOnMainThreadException on the main thread.
        return get(AppUtils.LASTTRANSACTIONURL.replace("<MobileNo>", DEALER).replace("<PinNo>", "4444"));
    }

    private static String balance(Activity screen) {
        return ((TextView) screen.findViewById(R.id.balance)).getText().toString();
    }
}
