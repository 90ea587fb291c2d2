package com.torsatra.cricketwallpapers.network;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.RequestParams;
import com.torsatra.cricketwallpapers.utils.AppPrefs;

/**
 * Class used for network call requests.
 */
public class ApiClient {
    private static com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();

    /**
     * Returns the full endpoint URL for the given method name.
     */
    private static String buildUrl(String methodName) {
        String mainBaseUrl = AppPrefs.getInstance().getString("mainBaseUrl", "");
        return mainBaseUrl + "/v_apps/CricketerPhotos/" + methodName;
    }

    /**
     * Configures timeout settings for the HTTP client.
     */
    public static void configureTimeout() {
        httpClient.setTimeout(120000);
    }

    /**
     * Sends the request for the given method name with its parameters.
     **/
    public static void sendRequest(Context context, String methodName, RequestParams params, ResponseHandlerInterface responseHandler) {
        configureTimeout();
        try {
            httpClient.get(context, buildUrl(methodName), params, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            responseHandler.sendFailureMessage(0, null, null, e);
        }
    }

}
