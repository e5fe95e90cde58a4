/*
 * Checks whether a URL answers a HEAD request with HTTP 200, and returns false on any parse or I/O
 * failure.
 */
package com.mivorio.dev468896.app476465;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class UrlChecker {

    static boolean permissionChecked;
    static boolean networkStatePermitted;

    public static boolean isUrlReachable(String url) {
        // An empty string returns false without using the network.
        if (url.length() > 0) {
            try {
                URL parsedUrl = new URI(url).toURL();
                HttpURLConnection http = (HttpURLConnection) parsedUrl.openConnection();
                int responseCode;
                try {
                    // HEAD asks only for the status and headers. getResponseCode blocks until the
                    // server replies, so on Android this must run off the main thread.
                    http.setRequestMethod("HEAD");
                    responseCode = http.getResponseCode();
                } finally {
                    // Disconnect runs whether or not reading the status throws.
                    http.disconnect();
                }
                return responseCode == HttpURLConnection.HTTP_OK;

            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
