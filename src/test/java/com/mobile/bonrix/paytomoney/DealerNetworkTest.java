/*
 * Drives the app's screens in Robolectric against a stub server. Each test logs in as one user
 * type, fills and submits screens, then checks the dialogs, toasts and lists, and the balances the
 * stub reports afterwards. Helpers at the bottom wrap the repeated steps: send fills a transfer
 * form with 700 and confirms, answer reads the result dialog, create walks the add user screen's
 * two confirmations, and tree and search drive the child-tree dialog. Balance checks chain within
 * a test, so moving a step changes the numbers expected after it.
 */
package com.mobile.bonrix.paytomoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.bonrix.paytomoney.activity.AddUserActivity;
import com.mobile.bonrix.paytomoney.activity.BalanceActivity;
import com.mobile.bonrix.paytomoney.activity.BalanceRequestActivity;
import com.mobile.bonrix.paytomoney.activity.DisputeActivity;
import com.mobile.bonrix.paytomoney.activity.FundDMRTransferActivity;
import com.mobile.bonrix.paytomoney.activity.FundTransferActivity;
import com.mobile.bonrix.paytomoney.activity.HomeActivity;
import com.mobile.bonrix.paytomoney.activity.MyCommissionActivity;
import com.mobile.bonrix.paytomoney.activity.OutstandingActivity;
import com.mobile.bonrix.paytomoney.activity.PayActivity;
import com.mobile.bonrix.paytomoney.activity.PaymentActivity;
import com.mobile.bonrix.paytomoney.activity.ScanActivity;
import com.mobile.bonrix.paytomoney.activity.SearchActivity;
import com.mobile.bonrix.paytomoney.activity.SearchReportActivity;
import com.mobile.bonrix.paytomoney.activity.TransactionActivity;
import com.mobile.bonrix.paytomoney.activity.UserReportActivity;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.StubServer;

/** The reports tiles of each user type and the dealer network's screens, against the stub. */
public class DealerNetworkTest extends StubbedApp {

    /** Where each tile leads; a label missing here opens nothing. */
    private static final Map<String, Class<?>> SCREENS = new HashMap<>();

    static {
        // Several labels share a screen: the admin's Search Recharge and the other types' Recharge
        // Report both open SearchReportActivity.
        SCREENS.put("Search Recharge", SearchReportActivity.class);
        SCREENS.put("Recharge Report", SearchReportActivity.class);
        SCREENS.put("Transaction Report", TransactionActivity.class);
        SCREENS.put("Balance Report", BalanceActivity.class);
        SCREENS.put("Create User", UserReportActivity.class);
        SCREENS.put("Commission Report", MyCommissionActivity.class);
        SCREENS.put("My Commission", MyCommissionActivity.class);
        SCREENS.put("Payment Request", PaymentActivity.class);
        SCREENS.put("Outstanding Report", OutstandingActivity.class);
        SCREENS.put("Complain", DisputeActivity.class);
        SCREENS.put("Dispute", DisputeActivity.class);
        // Search Status opens SearchActivity, a different screen from Search Recharge.
        SCREENS.put("Search Status", SearchActivity.class);
        SCREENS.put("Balance Request", BalanceRequestActivity.class);
        SCREENS.put("Fund Transfer", FundTransferActivity.class);
        SCREENS.put("DMR Fund Transfer", FundDMRTransferActivity.class);
        // Both add tiles open the same AddUserActivity.
        SCREENS.put("Add Retailer", AddUserActivity.class);
        SCREENS.put("Add Distributor", AddUserActivity.class);
    }

    @Test
    public void eachUserTypeSeesItsTilesAndEachTileOpensItsScreen() {
        // Labels are checked both in order and by count, so a tile that is added, dropped or moved
        // for a user type fails here.
        tiles(DEALER, "4444", "Recharge Report", "Transaction Report", "Search Status", "Dispute", "Balance Request", "My Commission");
        // The trailing space in "DMR Fund Transfer " is matched exactly against the tile text;
        // only the SCREENS lookup trims it.
        tiles(DIST, "3333", "Recharge Report", "Transaction Report", "Search Status", "Fund Transfer", "DMR Fund Transfer ",
                "Balance Request", "My Commission", "Add Retailer");
        tiles(MD, "2222", "Recharge Report", "Transaction Report", "Search Status", "Fund Transfer", "DMR Fund Transfer ",
                "Balance Request", "My Commission", "Add Distributor");
        // Account Report has no SCREENS entry, so its click is expected to start nothing.
        tiles(ADMIN, "1111", "Search Recharge", "Transaction Report", "Account Report", "Balance Report", "Create User",
                "Commission Report", "Payment Request", "Outstanding Report", "Complain");
    }

    @Test
    public void searchStatusListsTheRechargesToANumber() throws Exception {
        // The recharge is sent straight to the stub through the recharge URL, with operator
        // Airtel, number 9876543210, amount 50 and the login PIN, so the search has a row to find.
        login(DEALER, "4444");
        get(AppUtils.RECHARGEURL.replace("<mobile_number>", DEALER)
                .replace("<message>", "RC+Airtel+9876543210+50+4444"));
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(screen, R.id.input_prepaidnumber, "9876543210");
        click(screen, R.id.btn_view);
        String rows = rows(screen.findViewById(R.id.recyclerView));
        // The amount sent as 50 comes back as "Rs. 50.00", above the status, transaction id and
        // operator id.
        assertTrue(rows, rows.startsWith("9876543210  Airtel  Rs. 50.00\nStatus: SUCCESS\nTxn ID: R1001\nOperator ID: OP1001\n"));

        type(screen, R.id.input_prepaidnumber, "9123456789");
        // The current toast is kept so that nextToast can tell the toast from this search apart
        // from an earlier one.
        String before = toast();
        click(screen, R.id.btn_view);
        // The second number has no recharge in the stub, so the list is empty and the screen says
        // so.
        assertEquals("Data Not Found", nextToast(before));
    }

    @Test
    public void disputeRegistersAComplaint() {
        login(DEALER, "4444");
        DisputeActivity screen = Robolectric.buildActivity(DisputeActivity.class).setup().get();
        click(screen, R.id.Dispute);
        // An empty transaction id is refused on the screen before any request is sent.
        assertEquals("Enter valid TxId", toast());
        type(screen, R.id.input_prepaidnumber, "R1001");
        click(screen, R.id.Dispute);
        // The complaint id in the reply comes from the stub and echoes the transaction id that was
        // entered.
        assertTrue(answer(), answer().contains("Complaint C1001 registered for transaction R1001"));
    }

    @Test
    public void myCommissionListsTheRatesOfTheUsersType() {
        login(DEALER, "4444");
        RecyclerView list = Robolectric.buildActivity(MyCommissionActivity.class).setup().get().findViewById(R.id.recyclerView);
        String rows = rows(list);
        // Eight operators for the dealer's type; the first two rows pin down both the order and
        // the rates.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(rows, rows.startsWith("Airtel\nCommission: 2.50\nJio\nCommission: 2.00\n"));
    }

    @Test
    public void balanceRequestSendsThePaymentDetails() {
        login(DEALER, "4444");
        BalanceRequestActivity screen = Robolectric.buildActivity(BalanceRequestActivity.class).setup().get();
        ((Spinner) screen.findViewById(R.id.spinner_servicetype)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spinner_payment_mode)).setSelection(2);
        // The spinners are set first, so the amount is the only missing input and the toast names
        // it.
        click(screen, R.id.btn_request);
        assertEquals("Invalid Amount.", toast());

        type(screen, R.id.et_amount, "500");
        type(screen, R.id.et_txid, "UTR778899");
        type(screen, R.id.et_acc_no, "30123456789");
        type(screen, R.id.et_date, "2025/01/15");
        click(screen, R.id.btn_request);
        // The confirm dialog's OK sends the request; answer then reads the reply dialog.
        press(dialog().getWindow().getDecorView(), "OK");
        // The stub echoes 500 back as 500.00, together with a request id.
        assertTrue(answer(), answer().contains("Payment request PR1001 of Rs.500.00 received"));
    }

    @Test
    public void fundTransferAndDmrFundTransferMoveBalance() {
        login(DIST, "3333");
        FundTransferActivity transfer = Robolectric.buildActivity(FundTransferActivity.class).setup().get();
        // Five digits fail the 10-digit check, so no confirm dialog opens.
        type(transfer, R.id.input_mobile, "90000");
        click(transfer, R.id.btn_submit);
        assertEquals("Invalid Mobile Number.", toast());
        assertTrue(send(transfer, R.id.input_mobile, DEALER, R.id.btn_submit).contains("SUCCESS: Rs.700.00 transferred to dealer"));
        // The distributor paid the 700 sent to the dealer.
        assertEquals("19300.00", StubServer.balance(DIST));

        FundDMRTransferActivity dmr = Robolectric.buildActivity(FundDMRTransferActivity.class).setup().get();
        assertTrue(send(dmr, R.id.input_prepaidnumber, DEALER, R.id.recharge).contains("SUCCESS: Rs.700.00 transferred to dealer"));
        // A second 700 from the same distributor: 19300.00 - 700 = 18600.00.
        assertEquals("18600.00", StubServer.balance(DIST));
        // The dealer has received both 700 transfers made in this test.
        assertEquals("6400.00", StubServer.balance(DEALER));
        // With the stub offline the request fails, so the screen shows its fixed error text
        // instead of a reply.
        offline = true;
        assertTrue(send(dmr, R.id.input_prepaidnumber, DEALER, R.id.recharge).contains("Error in sending request."));
    }

    @Test
    public void paymentTransfersRevertsAndOpensMyRequest() {
        login(ADMIN, "1111");
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        assertTrue(send(screen, R.id.input_mobile, MD, R.id.btn_submit).contains("SUCCESS: Rs.700.00 transferred to masterdist"));
        // The master distributor gains the 700, and the revert below takes it back to 50000.00.
        assertEquals("50700.00", StubServer.balance(MD));
        BottomNavigationView nav = screen.findViewById(R.id.bottom_navigation);
        // Selecting the revert tab swaps in the revert form; idling the main looper lets that
        // change finish before the form is filled.
        nav.setSelectedItemId(R.id.nav_revert);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(send(screen, R.id.input_mobile, MD, R.id.btn_submit).contains("SUCCESS: Rs.700.00 reverted from masterdist"));
        // Transfer and revert cancel out, so admin is back to 100000.00 and the master distributor
        // to 50000.00.
        assertEquals("100000.00", StubServer.balance(ADMIN));
        assertEquals("50000.00", StubServer.balance(MD));

        nav.setSelectedItemId(R.id.nav_myrequest);
        // The My Request tab is expected to start BalanceRequestActivity.
        next(screen, BalanceRequestActivity.class);
    }

    @Test
    public void childrenListAndCreateUserUnderYourself() {
        login(ADMIN, "1111");
        ActivityController<UserReportActivity> users = Robolectric.buildActivity(UserReportActivity.class).setup();
        // Before any user is created, admin has one child; titles read "name  (mobile)" with two
        // spaces.
        assertEquals(List.of("masterdist  (9000000002)"), children(users.get()));

        click(users.get(), R.id.btn_adduser);
        // Paused and stopped as leaving for the add user screen would, so the restart below runs
        // the list's return path.
        users.pause().stop();
        AddUserActivity add = next(users.get(), AddUserActivity.class);
        String answer = create(add, "newmd", "9111111111");
        assertTrue(answer, answer.contains("SUCCESS: MasterDistributor newmd (9111111111) created under admin"));
        // A newly created user starts with a balance of 0.00.
        assertEquals("0.00", StubServer.balance("9111111111"));

        // The looper is idled after resuming so the list reloads before it is read; children()
        // alone would not wait, because the adapter already exists.
        users.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("masterdist  (9000000002)", "newmd  (9111111111)"), children(users.get()));
    }

    @Test
    public void createUserUnderAChildPickedFromTheChildTree() {
        login(ADMIN, "1111");
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class).setup().get();
        // The serch button opens the child-tree dialog.
        click(add, R.id.serch);
        ListView tree = tree();
        // search waits for the row count to change, so each search here must give a count
        // different from the one before it: 0 rows, then 1.
        search(tree, "zzz");
        assertEquals(0, tree.getAdapter().getCount());
        search(tree, "VIKRAM");
        assertEquals(1, tree.getAdapter().getCount());

        // btnchild opens that user's children, and tree() reads the list again, now showing them.
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.btnchild).performClick();
        tree = tree();
        View row = tree.getAdapter().getView(0, null, tree);
        assertTrue(texts(row), texts(row).startsWith("distributor (Neha Patel)\n9000000003"));
        // btntransfer picks this child as the parent of the new user, and the screen states that
        // choice.
        row.findViewById(R.id.btntransfer).performClick();
        assertEquals("You are creating Child under\nMobile=9000000003\nUserName=distributor",
                ((TextView) add.findViewById(R.id.textundercreate)).getText().toString());

        // The new dealer is created under the picked distributor, not under the admin who is
        // logged in.
        assertTrue(create(add, "newdealer", "9111111112").contains("SUCCESS: Dealer newdealer (9111111112) created under distributor"));
    }

    @Test
    public void scanThenPayMovesBalanceAndGoesHome() {
        // login returns the home screen, and the pay item is run from its toolbar menu.
        HomeActivity home = login(DEALER, "4444");
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_pay, 0);
        PayActivity pay = next(home, PayActivity.class);
        click(pay, R.id.scan);
        ScanActivity scan = next(pay, ScanActivity.class);
        // ScanActivity starts the scanner for a result; its intent is read both to check the
        // action and to answer it.
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Also listed among the started activities: taken off so that next() below waits for the home screen.
        assertEquals(scanner, shadowOf(scan).getNextStartedActivity());
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", DIST));
        // A result finishes ScanActivity, and so does a cancel below.
        assertTrue(scan.isFinishing());
        // The scanned text, the distributor's number, lands in the pay form's number field.
        assertEquals(DIST, ((TextView) pay.findViewById(R.id.input_prepaidnumber)).getText().toString());
        // A cancelled scan changes nothing.
        click(pay, R.id.scan);
        ScanActivity cancelled = next(pay, ScanActivity.class);
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(DIST, ((TextView) pay.findViewById(R.id.input_prepaidnumber)).getText().toString());

        type(pay, R.id.input_amount, "250");
        click(pay, R.id.btn_request);
        // Paying leads back to HomeActivity.
        next(pay, HomeActivity.class);
        assertTrue(toast(), toast().contains("Rs.250.00 paid to distributor"));
        // The dealer pays 250 and the distributor receives it, giving 4750.00 and 20250.00.
        assertEquals("4750.00", StubServer.balance(DEALER));
        assertEquals("20250.00", StubServer.balance(DIST));
    }

    /** Logs in, opens the reports from the toolbar menu, checks the tiles' labels and where each leads. */
    private static void tiles(String mobile, String pin, String... labels) {
        HomeActivity home = login(mobile, pin);
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_reports, 0);
        // Idling lets the reports grid fill before its tiles are counted.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = home.findViewById(R.id.grid_home);
        assertEquals(labels.length, grid.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            // Tile views are built from the adapter directly, so the grid need not be laid out.
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) tile.findViewById(R.id.text_grid)).getText().toString());
            tile.findViewById(R.id.line).performClick();
            // getNextStartedActivity takes the intent off the list, so each tile's check sees only
            // what its own click started.
            Intent started = shadowOf(home).getNextStartedActivity();
            // Trimmed so that "DMR Fund Transfer " finds its entry.
            Class<?> screen = SCREENS.get(labels[i].trim());
            if (screen == null) {
                // A label without a SCREENS entry must start nothing.
                assertNull(labels[i], started);
            } else {
                assertEquals(labels[i], screen.getName(), started.getComponent().getClassName());
            }
        }
    }

    /** Fills a transfer form with the mobile and 700, confirms, and returns the server's answer. */
    private static String send(Activity screen, int mobileField, String mobile, int submit) {
        type(screen, mobileField, mobile);
        // Every transfer in these tests is 700, which the balance checks rely on.
        type(screen, R.id.input_amount, "700");
        click(screen, submit);
        // The confirm dialog's OK is what sends the transfer.
        press(dialog().getWindow().getDecorView(), "OK");
        return answer();
    }

    /** The text of the dialog that shows the server's answer, once the progress dialog is gone. */
    private static String answer() {
        // The reply dialog replaces the progress dialog, so waiting until dialog() has no
        // progressBar ensures the reply is what gets read.
        waitFor(() -> dialog().findViewById(R.id.progressBar) == null);
        return texts(dialog().getWindow().getDecorView());
    }

    /** The rows of a report list, laid out. */
    private static String rows(RecyclerView list) {
        // Rows are read only after layout, since a RecyclerView that was never laid out has no row
        // views.
        return texts(laidOut(list));
    }

    /** The titles of the children list. */
    private static List<String> children(Activity screen) {
        // Waits until the list has an adapter, which it gets once the children load.
        waitFor(() -> ((ListView) screen.findViewById(R.id.rv_Debit)).getAdapter() != null);
        ListView list = screen.findViewById(R.id.rv_Debit);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only each row's title is collected, built straight from the adapter.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** Creates a user on the add user screen through both confirmations; returns the server's answer. */
    private static String create(AddUserActivity screen, String name, String mobile) {
        type(screen, R.id.et_uname, name);
        type(screen, R.id.customer_number, mobile);
        click(screen, R.id.btn_createuser);
        // Two confirmations: OK on the details, then CONFIRM.
        press(dialog().getWindow().getDecorView(), "OK");
        press(dialog().getWindow().getDecorView(), "CONFIRM");
        return answer();
    }

    /** The child tree dialog's list, once shown. */
    private static ListView tree() {
        // Waits for the dialog that holds the tree list, which appears only after its load.
        waitFor(() -> dialog().findViewById(R.id.ListView01) != null);
        return dialog().findViewById(R.id.ListView01);
    }

    private static void search(ListView tree, String text) {
        Dialog shown = dialog();
        ((TextView) shown.findViewById(R.id.EditText01)).setText(text);
        // The count before the search, so the wait below ends once the results change it.
        int before = tree.getAdapter().getCount();
        ((Button) shown.findViewById(R.id.rechbtnhghtariff)).performClick();
        waitFor(() -> tree.getAdapter().getCount() != before);
    }
}
