/*
 * Walks the app from launch through login and the home menu's own screens against the stub server.
 * The first test follows the splash to the welcome and permission screens on a first run, and
 * straight to login on later runs. It relies on shared preferences, which a clear makes look new
 * again. Login, sign-up and forgot-PIN tests read toasts through toastAfter, which waits for a
 * toast different from the last one. Home menu screens are fragments opened with open or openNow,
 * and leaveBeforeAnswer pops one while its request runs to check that the late answer opens
 * nothing.
 */
package com.mobile.bonrix.paytomoney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.paytomoney.activity.ForgotActivity;
import com.mobile.bonrix.paytomoney.activity.HomeActivity;
import com.mobile.bonrix.paytomoney.activity.MainActivity;
import com.mobile.bonrix.paytomoney.activity.PermissionActivity;
import com.mobile.bonrix.paytomoney.activity.SignupActivity;
import com.mobile.bonrix.paytomoney.activity.SplashActivity;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.welcome.SampleWelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends StubbedApp {

    /**
     * The order matters: assertArrayEquals compares it with each request, and the result arrays
     * passed to onRequestPermissionsResult pair with it by index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG};

    @Test
    public void firstLaunchShowsWelcomeAndPermissionsThenLaterLaunchesGoToLogin() throws Exception {
        // Robolectric starts each test with empty preferences, so this launch is a first run and
        // the splash opens the welcome screen.
        SampleWelcomeActivity welcome = next(launch(), SampleWelcomeActivity.class);
        click(welcome, R.id.btn_start);
        PermissionActivity permission = next(welcome, PermissionActivity.class);
        // The system's permission dialog: the user allows both.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(permission).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Granting in the shadow application makes later checks see both permissions. The next
        // PermissionActivity and the first run after the clear both depend on this.
        shadowOf(permission.getApplication()).grantPermissions(PERMISSIONS);
        permission.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        next(permission, MainActivity.class);
        // Opened again with both granted, the permission screen goes on to the login.
        next(Robolectric.buildActivity(PermissionActivity.class).setup().get(), MainActivity.class);

        // The first run left its mark in preferences, so this launch goes to the login.
        next(launch(), MainActivity.class);
        // The user leaves during the splash's delay: the login does not open.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.pause().stop().destroy();
        // A real sleep followed by idling the looper gives the splash's delay time to pass and any
        // queued start time to run before the check.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // A first run with the permissions already granted goes from the welcome to the login.
        prefs().edit().clear().commit();
        welcome = next(launch(), SampleWelcomeActivity.class);
        click(welcome, R.id.btn_start);
        // With both permissions already held, the start button skips the permission screen.
        next(welcome, MainActivity.class);
    }

    @Test
    public void deniedPermissionsGoToLoginAndAskAgainAfterTheReason() {
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        // The rationale flag on READ_CONTACTS is what leads to the reason dialog after the denial.
        shadowOf(permission.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        permission.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Even when denied, the screen moves on to the login.
        next(permission, MainActivity.class);
        View reason = dialog().getWindow().getDecorView();
        assertTrue(texts(reason), texts(reason).contains("You need to allow access to all the permissions"));
        press(reason, "OK");
        // Pressing OK on the reason dialog asks for the same two permissions again.
        assertArrayEquals(PERMISSIONS, shadowOf(permission).getLastRequestedPermission().requestedPermissions);
        // Comparing identity, not content, shows this is a new request rather than the first one.
        assertTrue(request != shadowOf(permission).getLastRequestedPermission());
    }

    @Test
    public void loginOpensHomeWithGridForDealersAndInfoForOthers() {
        HomeActivity home = login(DEALER, "4444");
        // tv_type is a static field of HomeActivity, so it is read without the instance.
        assertEquals("Dealer", HomeActivity.tv_type.getText().toString());
        GridView grid = home.findViewById(R.id.grid_home);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rltv_info).getVisibility());
        assertTrue(texts(grid), texts(grid).startsWith("Prepaid\nPostpaid\nDTH\nMoney Transfer\n"));
        // Login also leaves the mobile number and PIN in static fields of AppUtils.
        assertEquals(DEALER + " 4444", AppUtils.RECHARGE_REQUEST_MOBILENO + " " + pin());
        // For the seeded Dealer, the default shared preferences hold name dealer, user id 4,
        // balance 5000.00 and type Dealer.
        assertEquals("dealer 4 5000.00 Dealer", prefs().getString(AppUtils.UN_PREFERENCE, "") + " "
                + prefs().getString(AppUtils.USERID_PREFERENCE, "") + " "
                + prefs().getString(AppUtils.UB_PREFERENCE, "") + " " + prefs().getString(AppUtils.UN_TYPE, ""));

        // A second login in the same test replaces the Dealer. An Admin gets the info panel
        // instead of the grid.
        home = login(ADMIN, "1111");
        assertEquals("Admin", HomeActivity.tv_type.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.grid_home).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rltv_info).getVisibility());
    }

    @Test
    public void loginRefusesWrongPinWithServerMessageAndEmptyPin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.et_mobile, DEALER);
        type(main, R.id.et_pin, "9999");
        // The toast carries the server's own message for the wrong PIN.
        assertEquals("Invalid mobile number or PIN", toastAfter(() -> click(main, R.id.btn_login)));

        type(main, R.id.et_pin, "");
        click(main, R.id.btn_login);
        // Read straight after click, because the empty-PIN toast already shows within click's
        // idle; no screen starts.
        assertEquals("Enter PIN", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void signUpSendsRequestAndReturnsToLogin() {
        SignupActivity signup = fromLogin(R.id.tv_signup, SignupActivity.class);
        type(signup, R.id.input_nm, "Ravi Kumar");
        type(signup, R.id.input_prepaidnumber, DEALER);
        type(signup, R.id.input_email, "ravi@mail.example");
        // DEALER is already seeded, so the server refuses the sign-up and the screen stays open.
        assertEquals("Mobile " + DEALER + " is already registered", toastAfter(() -> click(signup, R.id.recharge)));
        assertNull(shadowOf(signup).getNextStartedActivity());
        // offline is reset below so the remaining requests reach the stub again.
        offline = true;
        assertEquals("Error in sending request.", toastAfter(() -> click(signup, R.id.recharge)));
        offline = false;

        // A number not yet registered lets the request succeed and returns the user to the login.
        type(signup, R.id.input_prepaidnumber, "9123456780");
        assertEquals("Thank you Ravi Kumar. Your registration request has been received; we will call you on 9123456780.",
                toastAfter(() -> click(signup, R.id.recharge)));
        next(signup, MainActivity.class);
    }

    @Test
    public void forgotPasswordShowsServerAnswerAndReturnsToLogin() {
        ForgotActivity forgot = fromLogin(R.id.tv_forgot, ForgotActivity.class);
        type(forgot, R.id.input_nm, DEALER);
        offline = true;
        // An offline failure leaves the user on the forgot screen.
        assertEquals("Error in sending request.", toastAfter(() -> click(forgot, R.id.recharge)));
        assertNull(shadowOf(forgot).getNextStartedActivity());
        offline = false;
        // The answer masks the number: 9000000004 shows as 90XXXXXX04.
        assertEquals("Your PIN has been sent by SMS to your registered mobile number 90XXXXXX04.",
                toastAfter(() -> click(forgot, R.id.recharge)));
        next(forgot, MainActivity.class);
    }

    @Test
    public void changePinAsksOldPinThenNewPinLogsIn() {
        HomeActivity home = login(DEALER, "4444");
        View screen = open(home, R.id.nav_changepin);
        // The toolbar title switches to the name of the chosen item.
        assertEquals("Change PIN", ((TextView) home.findViewById(R.id.textViewToolBarTitle)).getText().toString());
        TextView oldPin = screen.findViewById(R.id.et_oldpin);
        oldPin.setText("1234");
        ((TextView) screen.findViewById(R.id.et_newpin)).setText("5555");
        // The dialog count is kept so the refused old PIN can be shown to open no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.btn_submit).performClick();
        // 1234 is not the Dealer's PIN 4444, so the error lands on the old-PIN field itself.
        assertEquals("Please Enter Correct Pin", oldPin.getError().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        oldPin.setText("4444");
        screen.findViewById(R.id.btn_submit).performClick();
        // OK in the confirm dialog sends the change, and a success sends the user back to the
        // login screen.
        assertEquals("PIN changed successfully", toastAfter(() -> press(dialog().getWindow().getDecorView(), "OK")));
        next(home, MainActivity.class);
        // The new PIN 5555 now logs in.
        home = login(DEALER, "5555");
        assertEquals("Dealer", HomeActivity.tv_type.getText().toString());

        // The user goes back while the request runs: the answer opens nothing.
        screen = open(home, R.id.nav_changepin);
        ((TextView) screen.findViewById(R.id.et_oldpin)).setText("5555");
        ((TextView) screen.findViewById(R.id.et_newpin)).setText("6666");
        screen.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();  // the OK's click, which sends the request
        // runOneTask ran only that click, so the answer can still arrive after the pop below.
        leaveBeforeAnswer(home);
        // The late answer, handled after the fragment is gone, must not open the login.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bankDetailsComeFromServer() {
        HomeActivity home = login(DEALER, "4444");
        // The first open is left before its answer, so a late answer arrives after leaving. The
        // second open then waits for the data.
        openNow(home, R.id.nav_bank);
        leaveBeforeAnswer(home);
        View screen = open(home, R.id.nav_bank);
        // The four bank fields, in the order the ids are listed.
        assertEquals("TopUp Services\n30123456789\nRelief Road, Ahmedabad\nSBIN0001234",
                loaded(screen, R.id.tv_accname, R.id.tv_accnum1, R.id.tv_branchname1, R.id.tv_ifsc1));
    }

    @Test
    public void aboutUsComesFromServer() {
        HomeActivity home = login(DEALER, "4444");
        openNow(home, R.id.nav_about);
        leaveBeforeAnswer(home);
        View screen = open(home, R.id.nav_about);
        assertEquals("12 Relief Road, Ahmedabad, Gujarat 380001\n9000000001\nsupport@topup.example\nhttps://www.topup.example",
                loaded(screen, R.id.textView8address11, R.id.textView8, R.id.textView8email1, R.id.textsdsView8website1));
    }

    private static Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static <T extends Activity> T fromLogin(int link, Class<T> cls) {
        // Each call builds a new login screen and follows the given link from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, link);
        return next(main, cls);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Picks the item in the home toolbar's menu and returns the screen it shows. */
    private static View open(HomeActivity home, int item) {
        View screen = openNow(home, item);
        // Runs the tasks the fragment queued on the main looper before returning its view.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Like open, but lets no answer in yet: the user's next tap can come first. */
    private static View openNow(HomeActivity home, int item) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // Runs the menu's fragment transaction at once; otherwise findFragmentById would not yet
        // see the new fragment.
        home.getSupportFragmentManager().executePendingTransactions();
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Goes back from the screen whose request runs, before its answer, then waits for the answer. */
    private static void leaveBeforeAnswer(HomeActivity home) {
        // Taken before the pop: the wait below follows this dialog, and its closing marks the
        // answer as handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        home.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> !progress.isShowing());
    }

    private static String toastAfter(Runnable action) {
        // The last toast is kept so the wait ends only on a new text. Two toasts with the same
        // text in a row would time out.
        String before = toast();
        action.run();
        return nextToast(before);
    }

    /** Waits until the server's answer fills the first field, then returns the fields' texts, one per line. */
    private static String loaded(View screen, int... ids) {
        // Only the first field is watched, so the answer must fill it with text, and ids must hold
        // at least one id.
        waitFor(() -> ((TextView) screen.findViewById(ids[0])).getText().length() > 0);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The newline goes only between fields, never before the first.
            texts.append(texts.length() > 0 ? "\n" : "").append(((TextView) screen.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
