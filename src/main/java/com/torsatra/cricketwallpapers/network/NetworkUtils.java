/*
 * Checks connectivity and sends the app's two GET requests through ApiClient. fetchRecent and
 * fetchCategories each call isOnline first. When online, they send an empty parameter set to
 * "recent.json" or "category.json", and the caller's handler receives the response. Otherwise a
 * long toast shows the string resource the caller passed and no request is made.
 */
package com.torsatra.cricketwallpapers.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Util class used to detect whether the network is available or not.
 * It also sends the recent and category requests to the server.
 */
public class NetworkUtils {

    /**
     * Checks connectivity and requests the recent list via API.
     */
    public static void fetchRecent(int msgResId, Context context, JsonHttpResponseHandler jsonHandler) {
        if (isOnline(context)) {
            // No query parameters are added; the URL is ApiClient's stored base URL plus the
            // method name.
            RequestParams requestParams = new RequestParams();
            ApiClient.sendRequest(context, "recent.json", requestParams, jsonHandler);
        } else {
            Toast.makeText(context, context.getString(msgResId), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True when any network whose type name is WIFI or MOBILE is connected; networks with other
     * type names are ignored.
     */
    public static boolean isOnline(Context context) {
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    wifiAvailable = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    mobileAvailable = true;
        }
        return wifiAvailable || mobileAvailable;
    }

    public static void fetchCategories(int msgResId, Context context, JsonHttpResponseHandler responseHandler) {
        if (isOnline(context)) {
            RequestParams requestParams = new RequestParams();
            ApiClient.sendRequest(context, "category.json", requestParams, responseHandler);
        } else {
            Toast.makeText(context, context.getString(msgResId), Toast.LENGTH_LONG).show();
        }
    }
}
