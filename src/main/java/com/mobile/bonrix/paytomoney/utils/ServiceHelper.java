/*
 * Wraps the GET helper so callers handle only IOException: IO errors pass through unchanged, and
 * any other exception is wrapped in one.
 */
package com.mobile.bonrix.paytomoney.utils;

import java.io.IOException;

/**
 * Fetches a web service's answer as text.
 */
public class ServiceHelper {

    public String getInfoData(String url) throws IOException {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
