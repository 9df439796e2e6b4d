/*
 * One stored push message: an int id plus String date-time, text, title and sender.
 */
package com.mobile.bonrix.paytomoney.model;

/**
 * A received push message as stored by FcmMessageDataSource.
 */
public class FcmMessage {

    private String dateTime, message, title, sender;
    /**
     * An int, so an id that was never set reads 0 rather than null.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
