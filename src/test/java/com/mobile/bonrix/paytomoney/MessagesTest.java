/*
 * Tests the messages screen that HomeActivity opens from its toolbar menu item nav_messages. In
 * both tests, messages reach the list through MyFirebaseMessagingService.onMessageReceived, and
 * the second test also writes one row directly through FcmMessageDataSource. Each test then checks
 * the list's row order and how the rows change after the "delete old", long-press and "delete all"
 * actions. The helpers open the screen, build a RemoteMessage with a title and message, and read a
 * row's text.
 */
package com.mobile.bonrix.paytomoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.RemoteMessage;
import com.mobile.bonrix.paytomoney.activity.FcmMessageDataSource;
import com.mobile.bonrix.paytomoney.activity.HomeActivity;
import com.mobile.bonrix.paytomoney.activity.MessagesActivity;
import com.mobile.bonrix.paytomoney.activity.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MessagesTest extends StubbedApp {

    @Test
    public void receivedMessagesAreListedNewestFirst() {
        HomeActivity home = login(DEALER, "4444");
        // Before any message arrives the list is empty, and the screen reports this with the toast
        // checked next.
        ListView list = open(home).findViewById(R.id.lv_messages);
        assertEquals("No Data Found ..!", toast());
        assertEquals(0, list.getAdapter().getCount());

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Offer", "Cashback on DTH"));
        service.onMessageReceived(message("Notice", "Server maintenance tonight"));

        // The screen is opened again so that its list is built after the two messages were stored.
        list = open(home).findViewById(R.id.lv_messages);
        assertEquals(2, list.getAdapter().getCount());
        // The later message, Notice, is row 0, so the list shows the newest first; each row starts
        // with the title, the text and then the "push-host" value passed to RemoteMessage.
        assertTrue(row(list, 0), row(list, 0).startsWith("Notice\nServer maintenance tonight\npush-host"));
        assertTrue(row(list, 1), row(list, 1).startsWith("Offer\nCashback on DTH\npush-host"));
    }

    @Test
    public void oldOneOrAllMessagesAreDeleted() {
        HomeActivity home = login(DEALER, "4444");
        FcmMessageDataSource dataSource = new FcmMessageDataSource(home);
        dataSource.open();
        // 86400000 ms is 24 hours, so this is yesterday's date; Locale.US keeps the yyyy-MM-dd
        // digits in plain ASCII.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        // 23:59:59 is the last second of yesterday, so this row stays older than today's messages
        // however late the test runs.
        dataSource.save(yesterday + " 23:59:59", "Offer ended", "push-host", "Old");
        // The source is closed before the service stores its own messages.
        dataSource.close();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Offer", "Cashback on DTH"));
        service.onMessageReceived(message("Notice", "Server maintenance tonight"));

        MessagesActivity screen = open(home);
        ListView list = screen.findViewById(R.id.lv_messages);
        assertEquals(3, list.getAdapter().getCount());
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.nav_deleteold, 0);
        // Only the row dated yesterday is removed, which leaves Notice at row 0 and Offer at row
        // 1.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 1), row(list, 1).startsWith("Offer\nCashback on DTH"));

        // A long press on row 0 (Notice), confirmed with OK in the dialog, removes that single
        // row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        press(dialog().getWindow().getDecorView(), "OK");
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0), row(list, 0).startsWith("Offer\nCashback on DTH"));

        // After delete all, the empty list brings back the same toast seen on a fresh screen.
        toolbar.getMenu().performIdentifierAction(R.id.nav_deleteall, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No Data Found ..!", toast());
    }

    private static MessagesActivity open(HomeActivity home) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_messages, 0);
        return next(home, MessagesActivity.class);
    }

    private static RemoteMessage message(String title, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", text);
        return new RemoteMessage("push-host", data);
    }

    private static String row(ListView list, int i) {
        // The null convertView makes the adapter build a fresh row view, and each row is cast to a
        // single TextView.
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }
}
