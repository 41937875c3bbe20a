package com.cyvolin.wm.microscope.exit;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL over HTTP and keeps the body of the answer.
 */
public class RestClient {
    private final String url;
    private String response;

    public RestClient(String url) {
        this.url = url;
    }

    /**
     * Runs the request; 0 is a GET, the only method the app uses. The body is kept for
     * getResponse, which stays null when the request fails.
     */
    public void execute(int method) {
        // Cleared first, so a failed call never leaves the body of an earlier one behind.
        response = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each of connecting and reading gets 15 s. A timeout ends in the IOException branch
            // with response null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                // Any status other than 200 leaves response null. The finally block still
                // disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                // The body is decoded only once all of it has arrived, so a UTF-8 character split
                // across two reads stays whole.
                response = body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("RestClient", url + ": " + e);
        }
    }

    public String getResponse() {
        return response;
    }
}
