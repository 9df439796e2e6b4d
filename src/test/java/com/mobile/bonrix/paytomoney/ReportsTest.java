/*
 * Checks that the report screens list what the stub server recorded. Each test first makes a
 * recharge or a balance transfer through the app's own screens, and succeeded waits until the
 * result dialog reads SUCCESS. The test then builds a report activity directly. reload runs a
 * button press or tab change and waits for the list to get a different adapter. rows lays the
 * RecyclerView out and turns each row's visible texts into one string. Filters by number or by
 * dates that match nothing must give an empty list along with the Data Not Found toast.
 */
package com.mobile.bonrix.paytomoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.paytomoney.activity.BalanceActivity;
import com.mobile.bonrix.paytomoney.activity.FundTransferActivity;
import com.mobile.bonrix.paytomoney.activity.OutstandingActivity;
import com.mobile.bonrix.paytomoney.activity.PrepaidActivity;
import com.mobile.bonrix.paytomoney.activity.SearchReportActivity;
import com.mobile.bonrix.paytomoney.activity.TransactionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The report screens list what the server recorded of a recharge and a balance transfer. */
public class ReportsTest extends StubbedApp {

    @Test
    public void searchByNumberAndRechargeReportByDates() {
        login(DEALER, "4444");
        recharge("9876543210", "50");
        SearchReportActivity screen = Robolectric.buildActivity(SearchReportActivity.class).setup().get();

        type(screen, R.id.et_search_number, "9876543210");
        // One recharge was made to this number, so exactly one row comes back.
        List<String> found = reload(screen, () -> click(screen, R.id.btn_search));
        assertEquals(1, found.size());
        assertTrue(found.get(0), found.get(0).startsWith("Airtel - RC\nRecharge Id: R1001\nMobile: 9876543210\nAmount: Rs. 50.00"));
        type(screen, R.id.et_search_number, "9123456789");
        // Nothing matches this number, yet the list still gets a new, empty adapter, which is what
        // lets reload return.
        assertEquals(0, reload(screen, () -> click(screen, R.id.btn_search)).size());
        assertEquals("Data Not Found", toast());

        // The report tab lists by dates. Without typed dates, the recharge just made is still
        // listed once.
        tab(screen, R.id.navigation_report);
        List<String> report = reload(screen, () -> click(screen, R.id.btn_show_report));
        assertEquals(1, report.size());
        assertTrue(report.get(0), report.get(0).contains("Recharge Id: R1001"));
        type(screen, R.id.et_from_date, "2020-01-01");
        type(screen, R.id.et_to_date, "2020-12-31");
        // The 2020 range holds no recharge, so the list comes back empty and the toast appears.
        assertEquals(0, reload(screen, () -> click(screen, R.id.btn_show_report)).size());
        assertEquals("Data Not Found", toast());
    }

    @Test
    public void transactionsListRechargesCreditsAndDebits() {
        toppedUpDealerRecharges();
        TransactionActivity screen = Robolectric.buildActivity(TransactionActivity.class).setup().get();

        // The first tab's list loads as the screen starts, so rows is read without going through
        // reload.
        List<String> last = rows(screen);
        assertEquals(1, last.size());
        assertTrue(last.get(0), last.get(0).contains("Recharge Id: R1001"));
        // The report tab lists credits: the 700 the distributor sent.
        List<String> credits = reload(screen, () -> tab(screen, R.id.navigation_report));
        assertEquals(1, credits.size());
        assertTrue(credits.get(0), credits.get(0).startsWith("distributor\nMobile: 9000000003\nAmount: Rs. 700.00"));
        // The refund tab lists debits: the 50 taken by recharge R1001.
        List<String> debits = reload(screen, () -> tab(screen, R.id.navigation_refund));
        assertEquals(1, debits.size());
        assertTrue(debits.get(0), debits.get(0).contains("Amount: Rs. 50.00\nStatus: SUCCESS\nReason: Recharge R1001"));
    }

    @Test
    public void balanceReportListsTopupsByDatesAndCredits() {
        toppedUpDealerRecharges();
        BalanceActivity screen = Robolectric.buildActivity(BalanceActivity.class).setup().get();

        List<String> topups = reload(screen, () -> click(screen, R.id.btn_show_report));
        assertEquals(1, topups.size());
        assertTrue(topups.get(0), topups.get(0).contains("Amount: Rs. 700.00\nStatus: SUCCESS\nReason: Fund Transfer"));
        // Only the end date is typed, and a range ending in 2020 leaves the transfer out.
        type(screen, R.id.et_to_date, "2020-12-31");
        assertEquals(0, reload(screen, () -> click(screen, R.id.btn_show_report)).size());
        assertEquals("Data Not Found", toast());
        List<String> credits = reload(screen, () -> tab(screen, R.id.navigation_report));
        assertEquals(1, credits.size());
        assertTrue(credits.get(0), credits.get(0).startsWith("distributor\n"));
    }

    @Test
    public void outstandingListShowsWhatEachChildOwes() {
        login(DIST, "3333");
        transfer(DEALER, "700");
        // The list must be exactly this one row: the dealer, owing the 700 just transferred.
        List<String> rows = rows(Robolectric.buildActivity(OutstandingActivity.class).setup().get());
        assertEquals(List.of("dealer (Id 4)\nMobile: 9000000004\nOutstanding: Rs. 700.00\n"), rows);
    }

    /** The distributor gives the dealer 700, then the dealer logs in and recharges 9876543210 for 50. */
    private static void toppedUpDealerRecharges() {
        login(DIST, "3333");
        transfer(DEALER, "700");
        login(DEALER, "4444");
        recharge("9876543210", "50");
    }

    /** A prepaid Airtel recharge made on the recharge screen by the logged-in user. */
    private static void recharge(String number, String amount) {
        // The extras carry what the operator screen would pass (prepaid type, Airtel and an icon
        // index), so the screen opens without the home grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrepaidActivity.class)
                .putExtra("rechargetype", "Prepaid").putExtra("operator", "Airtel").putExtra("operatoricon", 1);
        PrepaidActivity screen = Robolectric.buildActivity(PrepaidActivity.class, intent).setup().get();
        type(screen, R.id.input_prepaidnumber, number);
        type(screen, R.id.input_amount, amount);
        click(screen, R.id.recharge);
        // The confirm button is found by its label, which press matches without regard to case.
        press(dialog().getWindow().getDecorView(), "Recharge");
        succeeded();
    }

    /** A balance transfer from the logged-in user on the fund transfer screen. */
    private static void transfer(String mobile, String amount) {
        FundTransferActivity screen = Robolectric.buildActivity(FundTransferActivity.class).setup().get();
        type(screen, R.id.input_mobile, mobile);
        type(screen, R.id.input_amount, amount);
        click(screen, R.id.btn_submit);
        press(dialog().getWindow().getDecorView(), "OK");
        succeeded();
    }

    /** Waits for the server's answer to show as a success. */
    private static void succeeded() {
        // Only the latest dialog is read. A FAILED answer never contains SUCCESS, so the wait runs
        // on until it times out.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("SUCCESS"));
    }

    private static void tab(Activity screen, int item) {
        ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Idling runs the selection listener's work and anything it queued before the caller looks
        // at the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.Adapter<?> adapter(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_report);
        // Returns null when the screen has no rv_report, which reload treats like a list not yet
        // loaded.
        return list == null ? null : list.getAdapter();
    }

    /** Runs the action and returns the rows of the list it (re)loads. */
    private static List<String> reload(Activity screen, Runnable action) {
        // The adapter is kept so the new load can be told apart by identity. A load that reused
        // the same adapter object would time out.
        Object before = adapter(screen);
        action.run();
        waitFor(() -> adapter(screen) != null && adapter(screen) != before);
        return rows(screen);
    }

    /** The report list's rows once loaded, each "title\ndetail\n". */
    private static List<String> rows(Activity screen) {
        // Laying out at 1000 by 5000 pixels turns the adapter's items into child views; without it
        // the list has no children to read.
        RecyclerView list = laidOut(screen.findViewById(R.id.rv_report));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        // Every row must fit in the 5000-pixel height. If some were not laid out, the child count
        // falls short of the adapter's count and this fails.
        assertEquals(list.getAdapter().getItemCount(), rows.size());
        return rows;
    }
}
