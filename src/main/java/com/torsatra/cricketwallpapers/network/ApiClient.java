package com.torsatra.cricketwallpapers.network;

import android.content.Context;

import com.b.a.a.c;
import com.b.a.a.l;
import com.torsatra.cricketwallpapers.utils.AppPrefs;

/**
 * Class used for network call requests.
 */
public class ApiClient {
    private static com.b.a.a.a_2 httpClient = new com.b.a.a.a_2();

    /**
     * Returns the full endpoint URL for the given method name.
     */
    private static String buildUrl(String methodName) {
        String mainBaseUrl = "";
        mainBaseUrl = AppPrefs.getInstance().getString("mainBaseUrl", "");
        return mainBaseUrl + "/v_apps/CricketerPhotos/" + methodName;
    }

    /**
     * Configures timeout settings for the HTTP client.
     */
    public static void configureTimeout() {
        httpClient.a(120000);
    }

    /**
     * Sends the request for the given method name with its parameters.
     **/
    public static void sendRequest(Context context, String methodName, l params, c responseHandler) {
        configureTimeout();
        try {
            httpClient.a(context, buildUrl(methodName), params, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
