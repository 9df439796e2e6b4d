/*
 * Wraps the tbl_gcm_message table of the MySQLiteHelper database: open() obtains a writable
 * database that every other method uses, so open must be called before save, delete or get, and
 * close releases it through the helper. Messages are inserted from separate strings and read back
 * newest-first as FcmMessage objects.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mobile.bonrix.paytomoney.model.FcmMessage;

import java.util.ArrayList;
import java.util.List;

public class FcmMessageDataSource {
    private static final String tag = "FcmMessageDataSource";

    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;
    /**
     * Order matters: cursorToGcmMessage reads columns by position, 0 for id through 4 for sender.
     */
    private String[] allColumns = {"id", "date_time", "message",
            "title", "sender"};


    public FcmMessageDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    public void open() throws SQLException {
        dbHelper.onOpen(database);
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void save(String time, String message, String sender, String title) {
        Log.e("GCMDATA SOURCE", "in save()");
        ContentValues values = new ContentValues();
        values.put("date_time", time);
        values.put("message", message);
        values.put("sender", sender);
        values.put("title", title);
        database.insert("tbl_gcm_message", null, values);

    }

    public void deleteall() {
        database.delete("tbl_gcm_message", null, null);
    }

    /**
     * SQLite's datetime() normalises date_time to 'YYYY-MM-DD HH:MM:SS' and the result is compared
     * as text, so beforeDate must use that form; rows whose date_time cannot be parsed yield NULL
     * and are kept.
     */
    public void delete(String beforeDate) {
        Log.i(tag, "delete:beforeDate:" + beforeDate);
        database.delete("tbl_gcm_message",
                " datetime(date_time) < ?",
                new String[]{beforeDate});
    }

    public void deletemsg(int msgid) {
        Log.i(tag, "delete:message:" + msgid);
        database.delete("tbl_gcm_message", "id=" + msgid, null);
    }

    /**
     * limit is passed as the SQL LIMIT clause, so "20" returns the 20 highest ids; the cursor is
     * walked from first to past-last and then closed, so an empty table gives an empty list.
     */
    public List<FcmMessage> get(String limit) {


        List<FcmMessage> messages = new ArrayList<FcmMessage>();
        Cursor cursor = database.query("tbl_gcm_message",
                allColumns, null, null, null, null, "id DESC", limit);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            FcmMessage message = cursorToGcmMessage(cursor);
            messages.add(message);
            cursor.moveToNext();
        }
        cursor.close();
        return messages;
    }

    private FcmMessage cursorToGcmMessage(Cursor cursor) {
        FcmMessage message = new FcmMessage();
        message.setId(cursor.getInt(0));
        message.setDateTime(cursor.getString(1));
        message.setMessage(cursor.getString(2));
        message.setTitle(cursor.getString(3));
        message.setSender(cursor.getString(4));
        return message;
    }
}
