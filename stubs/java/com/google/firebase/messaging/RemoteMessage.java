package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's message type (Firebase is not served here): the sender,
 * the data payload and the time the host received it.
 */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final long sentTime = System.currentTimeMillis();

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public long getSentTime() {
        return sentTime;
    }
}
