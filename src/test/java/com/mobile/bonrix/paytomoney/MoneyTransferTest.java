/*
 * Tests the Money Transfer flow that starts from tile 3 of the home grid. validate() logs in and
 * reaches the remitter check screen, and dmtGo() goes on to the verified remitter's beneficiary
 * list. The tests then go through registration, OTP dialogs, adding, deleting and paying
 * beneficiaries, the wallet and the phone book. OTP codes and balances come from StubServer, so
 * one test can enter the code the server has just issued and then check the money it moved.
 * Dialogs are found by waiting for the latest one to show a given view, and the main looper is
 * idled after clicks that post work.
 */
package com.mobile.bonrix.paytomoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.bonrix.paytomoney.activity.AddwalletActivity;
import com.mobile.bonrix.paytomoney.activity.HomeActivity;
import com.mobile.bonrix.paytomoney.moneytransfer.AddBenificiaryFragment;
import com.mobile.bonrix.paytomoney.moneytransfer.AllBenificiaryListFragment;
import com.mobile.bonrix.paytomoney.moneytransfer.FragmentDMTGo;
import com.mobile.bonrix.paytomoney.moneytransfer.FragmentDMTRegistrationNew;
import com.mobile.bonrix.paytomoney.moneytransfer.FragmentDMTValidateNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The home grid's Money Transfer tile -> remitter, beneficiaries, transfer, wallet, phone book. */
public class MoneyTransferTest extends StubbedApp {

    @Test
    public void unknownRemitterRegistersWithOtp() {
        FragmentDMTValidateNew validate = validate();
        proceed(validate, "9800000099");
        // An unknown number leads to the registration screen, with that number already filled in.
        FragmentDMTRegistrationNew register = next(validate, FragmentDMTRegistrationNew.class);
        assertEquals("9800000099", text(register, R.id.dmtedtmobileno));
        type(register, R.id.dmtedtfirstname, "Ravi Kumar");
        type(register, R.id.dmtedtpincode, "380015");
        click(register, R.id.dmtbtnsubmitreg);
        // This wait is for btnotpsendresend, so it passes only once the registration OTP dialog is
        // showing rather than an earlier dialog.
        enterOtp(dialogWith(R.id.btnotpsendresend), StubServer.lastOtp("9800000099"));
        FragmentDMTValidateNew again = next(register, FragmentDMTValidateNew.class);
        assertEquals("SUCCESS: Remitter verified", toast().trim());
        // After registering, the same number now gets through the check to the beneficiary screen.
        proceed(again, "9800000099");
        next(again, FragmentDMTGo.class);
    }

    @Test
    public void unverifiedRemitterGetsTheOtpDialog() {
        FragmentDMTValidateNew validate = validate();
        // For this number the check opens an OTP dialog instead of the registration screen.
        proceed(validate, "9800000002");
        enterOtp(dialogWith(R.id.edtotp), StubServer.lastOtp("9800000002"));
        next(validate, FragmentDMTValidateNew.class);
        assertEquals("SUCCESS: Remitter verified", toast().trim());
    }

    @Test
    public void verifiedRemitterSeesTheBeneficiaries() {
        FragmentDMTGo go = dmtGo();
        // By default the rootLayout container holds the full beneficiary list.
        assertTrue(go.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof AllBenificiaryListFragment);
        // Each row's label puts name, bank, account, IFSC and mobile on separate lines.
        assertEquals("Name: Sunita Desai\nBank: State Bank of India\nAcc No: 123456789012\nIFSC Code: SBIN0001234\nMobile: 9800000001",
                text(row(go, 0), R.id.spinnerTarget1));
        assertTrue(text(row(go, 1), R.id.spinnerTarget1).startsWith("Name: Mahesh Desai\nBank: HDFC Bank"));
        // The verify button is hidden on row 0 and shown on row 1, so each row shows it according
        // to its own beneficiary.
        assertEquals(View.GONE, row(go, 0).findViewById(R.id.btnverifynew).getVisibility());
        assertEquals(View.VISIBLE, row(go, 1).findViewById(R.id.btnverifynew).getVisibility());
    }

    @Test
    public void addBeneficiaryWithOtp() {
        FragmentDMTGo go = dmtGo();
        tab(go, R.id.nav_addben);
        assertTrue(go.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof AddBenificiaryFragment);
        // The add form comes with the remitter's mobile already filled in.
        assertEquals("9800000001", text(go, R.id.dmtedtmobilenoaddbb));

        // A wrong code, 12345, is rejected with an error toast, and no new screen is started.
        enterOtp(addBeneficiary(go, "Ravi Desai", "111122223333", "ICIC0000001"), "12345");
        assertEquals("Error to get response.", nextToast(toast()));
        assertNull(shadowOf(go).peekNextStartedActivity());

        // The second beneficiary's OTP is looked up in the stub under the key 3004; with the right
        // code the app moves to a fresh FragmentDMTGo.
        enterOtp(addBeneficiary(go, "Geeta Desai", "222233334444", "HDFC0000002"), StubServer.lastOtp("3004"));
        FragmentDMTGo list = next(go, FragmentDMTGo.class);
        // There are 4 rows: the two original beneficiaries, Ravi, who is listed although his OTP
        // failed and so still shows the verify button, and Geeta, whose verify button is hidden.
        waitFor(() -> count(list) == 4);
        assertTrue(text(row(list, 2), R.id.spinnerTarget1).startsWith("Name: Ravi Desai\nBank: ICICI Bank"));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.btnverifynew).getVisibility());
        assertTrue(text(row(list, 3), R.id.spinnerTarget1).startsWith("Name: Geeta Desai\nBank: HDFC Bank"));
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.btnverifynew).getVisibility());
    }

    @Test
    public void transferAndARefusedAmount() {
        FragmentDMTGo go = dmtGo();
        row(go, 0).findViewById(R.id.btntransfer).performClick();
        Dialog transfer = dialogWith(R.id.dmtedtamnt);
        assertTrue(text(transfer.getWindow().getDecorView(), R.id.textbankdet).startsWith("Name: Sunita Desai"));
        ((TextView) transfer.findViewById(R.id.dmtedtamnt)).setText("5");
        transfer.findViewById(R.id.dmtbtntfrproceed).performClick();
        assertEquals("Invalid Amount.", toast());
        assertTrue(transfer.isShowing());

        ((TextView) transfer.findViewById(R.id.dmtedtamnt)).setText("500");
        transfer.findViewById(R.id.dmtbtntfrproceed).performClick();
        View result = dialogWith(R.id.input_status).getWindow().getDecorView();
        assertEquals("SUCCESS", text(result, R.id.input_status));
        assertEquals("Rs. : 500", text(result, R.id.input_amount));
        assertEquals("TX ID : T1001", text(result, R.id.textViewmsg1));
        // The stub balance drops from 5000.00, the value seen in the wallet test, by the 500 sent,
        // which leaves 4500.00.
        assertEquals("4500.00", StubServer.balance(DEALER));
    }

    @Test
    public void deleteUnverifiedAtOnceAndVerifiedAfterOtp() {
        FragmentDMTGo go = dmtGo();
        // Deleting an unverified beneficiary needs only the confirm dialog, and the list shrinks
        // to one row.
        delete(go, 1);  // 3002, not verified
        assertEquals("Beneficiary deleted", nextToast(toast()));
        waitFor(() -> count(go) == 1);

        delete(go, 0);  // 3001, verified
        // Deleting a verified beneficiary opens an OTP dialog instead, and the row stays until the
        // code is entered.
        Dialog otp = dialogWith(R.id.edtotp);
        assertEquals("OTP sent to 9800000001 to confirm the deletion", toast());
        assertEquals(1, count(go));
        enterOtp(otp, StubServer.lastOtp("3001"));
        waitFor(() -> count(go) == 0);
        assertEquals("Beneficiary deleted", toast().trim());
    }

    @Test
    public void addWalletIsAnsweredUnpaid() {
        FragmentDMTGo go = dmtGo();
        tab(go, R.id.nav_wallet);
        AddwalletActivity wallet = next(go, AddwalletActivity.class);
        type(wallet, R.id.input_amount, "1000");
        click(wallet, R.id.recharge);
        // OK in the confirm dialog sends the payment request, and the result dialog reports a
        // decline.
        press(dialogWith(R.id.textViewtitle1).getWindow().getDecorView(), "OK");
        View result = dialogWith(R.id.input_status).getWindow().getDecorView();
        assertEquals("Online payment is not available: payment declined", text(result, R.id.input_status));
        // Because the payment is declined, the balance stays at 5000.00.
        assertEquals("5000.00", StubServer.balance(DEALER));
    }

    @Test
    public void phoneBookPickFillsTheMobile() {
        // The provider is registered under the contacts authority before the screen opens, so the
        // phone book query reaches it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        FragmentDMTValidateNew validate = validate();
        click(validate, R.id.dmtbtnphbook);
        Dialog book = dialogWith(R.id.ListView01);
        ListView list = book.findViewById(R.id.ListView01);
        assertEquals(2, list.getAdapter().getCount());
        // Kiran Desai is item 0 although the provider returns Pooja Rana first, so the list does
        // not keep the cursor's order; each item is the name and the number on two lines.
        assertEquals("Kiran Desai\n+91 98000 00001", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Picking "+91 98000 00001" fills in "9800000001": the +91 prefix and the spaces are
        // dropped.
        assertEquals("9800000001", text(validate, R.id.dmtedtmobile));
        assertFalse(book.isShowing());
    }

    /** The device's contacts, as the contacts provider answers phone-number queries. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the phone-number URI gets rows; for any other URI the query returns null.
            if (!uri.equals(Phone.CONTENT_URI)) {
                return null;
            }
            // The cursor always has these two columns and the same two rows; projection,
            // selection, args and sortOrder are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[] {"Pooja Rana", "09800000002"});
            cursor.addRow(new Object[] {"Kiran Desai", "+91 98000 00001"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type, insert, delete and update all return null or 0, so the provider stores
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Logs in as the Dealer and taps the home grid's Money Transfer tile. */
    private static FragmentDMTValidateNew validate() {
        HomeActivity home = login(DEALER, "4444");
        GridView tiles = home.findViewById(R.id.grid_home);
        // Position 3 is the Money Transfer tile; a fresh view for that position is built and
        // passed to the item click.
        tiles.performItemClick(tiles.getAdapter().getView(3, null, tiles), 3, 3);
        return next(home, FragmentDMTValidateNew.class);
    }

    private static void proceed(FragmentDMTValidateNew validate, String mobile) {
        type(validate, R.id.dmtedtmobile, mobile);
        click(validate, R.id.dmtbtnproceed);
    }

    /** The verified remitter's screen once its beneficiary list has loaded. */
    private static FragmentDMTGo dmtGo() {
        FragmentDMTValidateNew validate = validate();
        proceed(validate, "9800000001");
        FragmentDMTGo go = next(validate, FragmentDMTGo.class);
        waitFor(() -> count(go) == 2);
        return go;
    }

    private static void tab(FragmentDMTGo go, int item) {
        go.findViewById(item).performClick();
        // Idling the main looper runs the work the click posted, such as a fragment switch, before
        // the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog addBeneficiary(FragmentDMTGo go, String name, String account, String ifsc) {
        type(go, R.id.dmtedtaccnamebb, name);
        type(go, R.id.dmtedtaccnobb, account);
        type(go, R.id.dmtedtifscbb, ifsc);
        click(go, R.id.dmtbtnsubmitaddbb);
        return dialogWith(R.id.btnotpsendresend);
    }

    private static void delete(FragmentDMTGo go, int position) {
        row(go, position).findViewById(R.id.imagedeletebene).performClick();
        // The delete confirmation dialog's button is labelled "Delete", not OK.
        press(dialogWith(R.id.textViewtitle1).getWindow().getDecorView(), "Delete");
    }

    private static void enterOtp(Dialog dialog, String otp) {
        ((TextView) dialog.findViewById(R.id.edtotp)).setText(otp);
        dialog.findViewById(R.id.btnotpsend).performClick();
        // Idling runs the response handling the OTP submit posted, so toasts and screen changes
        // exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(Activity go) {
        // This works on any Activity whose layout has lvbenilist, and it reads the adapter's count
        // rather than the rows on screen.
        return ((ListView) go.findViewById(R.id.lvbenilist)).getAdapter().getCount();
    }

    private static View row(Activity go, int position) {
        ListView list = go.findViewById(R.id.lvbenilist);
        // A null convertView gives a fresh row as the adapter renders it for that position, even
        // when the row is off screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** The latest dialog once it is showing and holds a view with this id. */
    private static Dialog dialogWith(int id) {
        // All three conditions are needed because several dialogs open one after another, and only
        // the one holding this view is wanted.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The view is cast to TextView, and surrounding whitespace is trimmed so padding in the
        // label does not affect the comparison.
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }
}
