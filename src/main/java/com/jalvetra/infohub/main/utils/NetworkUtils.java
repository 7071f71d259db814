/*
 * Classifies the active network as none, Wi-Fi or mobile, then decides from that class and a
 * mobile-data permission whether data may be fetched from the server.
 */
package com.jalvetra.infohub.main.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection and whether data may be fetched over it.
 */
public class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static int getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi counts as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isDataFromServer(int networkStatus, boolean mobileAllowed) {
        // Example: mobile with mobileAllowed false gives false; Wi-Fi gives true either way.
        return networkStatus == NETWORK_WIFI || (networkStatus == NETWORK_MOBILE && mobileAllowed);
    }
}
