package com.mobile.bonrix.paytomoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.paytomoney.activity.HomeActivity;
import com.mobile.bonrix.paytomoney.activity.MainActivity;
import com.mobile.bonrix.paytomoney.utils.AppUtils;
import com.mobile.bonrix.paytomoney.utils.CustomHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Runs the app under Robolectric against the stub server (stubs/), reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubbedApp {

    public static final String ADMIN = "9000000001", MD = "9000000002", DIST = "9000000003", DEALER = "9000000004";

    /** While set, the app's requests fail as on a device without a network. */
    public static volatile boolean offline;

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
        // A device refuses network calls on the main thread and plain HTTP (targetSdk 34).
        offline = false;
        Thread main = Thread.currentThread();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (Thread.currentThread() == main) {
                    throw new NetworkOnMainThreadException();
                }
                if (uri.getScheme().equals("http")) {
                    throw new IllegalArgumentException("Cleartext HTTP traffic to " + uri.getHost() + " not permitted");
                }
                return List.of(offline ? new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("offline.invalid", 80)) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Runs the main looper until the condition holds: the app's threads and tasks answer through it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A request of the test's own, sent off the main thread. */
    public static String get(String url) throws Exception {
        FutureTask<String> request = new FutureTask<>(() -> CustomHttpClient.executeHttpGet(url));
        new Thread(request).start();
        return request.get();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast that the app shows after the last one seen. */
    public static String nextToast(String before) {
        waitFor(() -> toast() != null && !toast().equals(before));
        return toast();
    }

    /**
     * Waits until the activity starts one of the app's screens, checks its class and brings it up.
     * Intents for other apps (the permission dialog, a scanner) that a test did not take are passed.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            while ((started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() == null) {
            }
            return started[0] != null;
        });
        Intent intent = started[0];
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    public static HomeActivity login(String mobile, String pin) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.et_mobile, mobile);
        type(main, R.id.et_pin, pin);
        click(main, R.id.btn_login);
        return next(main, HomeActivity.class);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once it is showing. */
    public static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Every text shown in a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** A list once its adapter is set, laid out so that its rows are views. */
    public static RecyclerView laidOut(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** Clicks the button with this text in a view tree. */
    public static void press(View root, String label) {
        View button = find(root, label);
        if (button == null) {
            throw new AssertionError("no button " + label + " in\n" + texts(root));
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String pin() {
        return AppUtils.RECHARGE_REQUEST_PIN;
    }
}
