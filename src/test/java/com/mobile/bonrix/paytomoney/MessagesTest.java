package com.mobile.bonrix.paytomoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.RemoteMessage;
import com.mobile.bonrix.paytomoney.activity.HomeActivity;
import com.mobile.bonrix.paytomoney.activity.MessagesActivity;
import com.mobile.bonrix.paytomoney.activity.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class MessagesTest extends StubbedApp {

    @Test
    public void receivedMessagesAreListedNewestFirst() {
        HomeActivity home = login(DEALER, "4444");
        ListView list = open(home).findViewById(R.id.lv_messages);
        assertEquals("No Data Found ..!", toast());
        assertEquals(0, list.getAdapter().getCount());

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("Offer", "Cashback on DTH"));
        service.onMessageReceived(message("Notice", "Server maintenance tonight"));

        list = open(home).findViewById(R.id.lv_messages);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0), row(list, 0).startsWith("Notice\nServer maintenance tonight\npush-host"));
        assertTrue(row(list, 1), row(list, 1).startsWith("Offer\nCashback on DTH\npush-host"));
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
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }
}
