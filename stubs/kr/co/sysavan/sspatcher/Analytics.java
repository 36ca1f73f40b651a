/*
 * Stand-in for the maker's analytics service (sspatcher library; the service is not available):
 * each event is written to the log through Log2 and nothing is sent anywhere.
 */
package kr.co.sysavan.sspatcher;

import android.app.Application;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Analytics {

    static final String TAG = "Analytics";

    private static Analytics instance = null;

    private String serverUrl = null;
    private String appId = null;

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /** Creates the shared instance; returns whether ads may be shown, which this stand-in never allows. */
    public static boolean create(Application app) {
        getInstance();
        return false;
    }

    /** The event time as the service records it. */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public void setServerUrl(String url) {
        this.serverUrl = url;
    }

    public void init(Context context, String appId, String packageName) {
        this.appId = appId;
        Log2.info(TAG, "init " + appId + " " + packageName + " (not sent to " + serverUrl + ")");
    }

    public String getTrackingId(String defaultId) {
        return appId != null ? appId : defaultId;
    }

    public void logEvent(String event) {
        Log2.info(TAG, event);
    }
}
