/*
 * Static helpers that each read one fact from an Android system service and keep no state. Several
 * of them return false, null or an empty string instead of throwing: for an absent package, for no
 * location permission or no cached location, for a country with no three-letter code, and for a
 * refused telephony permission.
 */
package com.jalvetra.infohub.main.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Facts about the device. Telephony values are empty where the platform refuses them.
 */
public class DeviceUtils {

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details; only the exception shows that the package is
            // absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Null without the location permission. */
    public static Location getLocation(Context context) {
        // Only fine location is checked; without it, no provider is asked.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, in the manager's order, and the first cached location
        // wins; no new one is requested, so null can come back even with the permission.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static ArrayMap<String, String> getDeviceName() {
        ArrayMap<String, String> deviceName = new ArrayMap<>();
        deviceName.put("manufacturer", Build.MANUFACTURER);
        deviceName.put("model", Build.MODEL);
        return deviceName;
    }

    public static String getCountryISO3Code(Context context) {
        try {
            // The SIM's two-letter country code is turned into three letters through Locale; a
            // code with no three-letter form throws MissingResourceException.
            return new Locale("", telephony(context).getSimCountryIso()).getISO3Country();
        } catch (MissingResourceException e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMCC(Context context) {
        String operator = telephony(context).getNetworkOperator();
        // The operator string is the three-digit MCC followed by the MNC: "12345" gives "123" here
        // and "45" from getMNC, while three or fewer characters give an empty string for both.
        return operator.length() > 3 ? operator.substring(0, 3) : "";
    }

    public static String getMNC(Context context) {
        String operator = telephony(context).getNetworkOperator();
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
