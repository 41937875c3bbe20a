package com.cyvolin.wm.microscope;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Shared helpers of the Home screen: the connection check and the store links.
 */
public class JVRClass {

    /** True when the active network is connected. */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and null counts as offline
        // here.
        NetworkInfo network_info = connectivity.getActiveNetworkInfo();
        return network_info != null && network_info.isConnected();
    }

    /** Opens this app's store page: rate_url followed by the package name. */
    public static void RateApp(Activity activity) {
        // The two strings are joined with nothing between them, so rate_url must end just where
        // the package name begins.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(JVRHelper.rate_url + activity.getPackageName())));
    }

    /** Opens the developer's page of apps. */
    public static void MoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(JVRHelper.more_url)));
    }
}
