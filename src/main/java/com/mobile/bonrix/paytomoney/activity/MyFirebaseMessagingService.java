/*
 * Formats the message's sent time as yyyy-MM-dd HH:mm:ss in the default time zone. It saves that
 * time with the data payload's message and title and the sender, and opens and closes its own data
 * source for each message.
 */
package com.mobile.bonrix.paytomoney.activity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Receives push messages and stores each one for the messages screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(remoteMessage.getSentTime()));
        FcmMessageDataSource dataSource = new FcmMessageDataSource(this);
        dataSource.open();
        dataSource.save(time, remoteMessage.getData().get("message"), remoteMessage.getFrom(), remoteMessage.getData().get("title"));
        dataSource.close();
    }
}
