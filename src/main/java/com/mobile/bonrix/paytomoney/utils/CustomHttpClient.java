/*
 * Sends GET or form-encoded POST requests with HttpURLConnection and reads the reply as UTF-8
 * text. Both paths set the same timeouts and hand the connection to read, which disconnects it
 * when done.
 */
package com.mobile.bonrix.paytomoney.utils;

import org.apache.http.NameValuePair;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Plain GET and form POST requests that return the response body as text.
 */
public class CustomHttpClient {

    /**
     * Thirty seconds in milliseconds, applied separately to connecting and to reading.
     */
    public static final int HTTP_TIMEOUT = 30 * 1000;

    /**
     * Only spaces are turned into %20; any other character is sent as written, so "a b&c" becomes
     * "a%20b&c".
     */
    public static String executeHttpGet(String url) throws Exception {
        // Callers put words with spaces (operator names) straight into the query.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        connection.setConnectTimeout(HTTP_TIMEOUT);
        connection.setReadTimeout(HTTP_TIMEOUT);
        return read(connection);
    }

    public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        StringBuilder form = new StringBuilder();
        // Each name and value is URL-encoded, so the value "a b&c" is sent as "a+b%26c". Pairs are
        // joined with & and no separator leads the form; an empty list sends an empty body.
        for (NameValuePair pair : postParameters) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(HTTP_TIMEOUT);
        connection.setReadTimeout(HTTP_TIMEOUT);
        connection.setRequestMethod("POST");
        // Needed before getOutputStream; the body is written and closed before read asks for the
        // reply.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return read(connection);
    }

    /**
     * getInputStream throws an IOException for an error status, so callers get an exception
     * instead of the error page. The finally block disconnects in either case.
     */
    private static String read(HttpURLConnection connection) throws Exception {
        try {
            InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // Lines are joined with \n and the last one gets none, so "OK\r\n" reads as "OK" and
            // an empty body as "".
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } finally {
            connection.disconnect();
        }
    }
}
