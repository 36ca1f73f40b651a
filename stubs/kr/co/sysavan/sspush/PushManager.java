/*
 * Stand-in for the maker's push service (sspush library; the push server is not available):
 * registration only logs, and resetState clears the app's notifications.
 */
package kr.co.sysavan.sspush;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public class PushManager {

    private static PushSettings settings = null;

    public static void init(PushSettings pushSettings) {
        settings = pushSettings;
        Log.i("PushManager", "push " + (settings.enabled ? "enabled" : "disabled") + " for " + settings.appId + " (no push server)");
    }

    /** Clears the app's notifications, as when it is opened from one. */
    public static void resetState(Context context, int badgeCount) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
