/*
 * Replacement for the maker's sspush library (not available): local pushes, alarms that post a
 * notification which opens the app with the push's url as the push_msg extra.
 */
package kr.co.sysavan.sspush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SSLocalPush {

    static final String PREFS = "sslocalpush";

    public static void schedule(Context context, int id, Calendar when, String message, String url) {
        PushItem item = new PushItem(id, when.getTimeInMillis(), message, url);
        try {
            JSONObject saved = new JSONObject();
            saved.put("time", item.time);
            saved.put("message", item.message);
            saved.put("url", item.url);
            prefs(context).edit().putString(String.valueOf(id), saved.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        alarms(context).set(AlarmManager.RTC_WAKEUP, item.time, pendingIntent(context, id));
    }

    public static void cancel(Context context, int id) {
        alarms(context).cancel(pendingIntent(context, id));
        prefs(context).edit().remove(String.valueOf(id)).commit();
    }

    /** The pushes scheduled and not yet fired or cancelled, in time order. */
    public static List<PushItem> getPushItems(Context context) {
        List<PushItem> items = new ArrayList<PushItem>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            PushItem item = getPushItem(context, Integer.parseInt(entry.getKey()));
            if (item != null) {
                items.add(item);
            }
        }
        Collections.sort(items, new Comparator<PushItem>() {
            @Override
            public int compare(PushItem a, PushItem b) {
                return Long.compare(a.time, b.time);
            }
        });
        return items;
    }

    static PushItem getPushItem(Context context, int id) {
        String saved = prefs(context).getString(String.valueOf(id), null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            return new PushItem(id, json.getLong("time"), json.getString("message"), json.optString("url"));
        } catch (JSONException e) {
            return null;
        }
    }

    static void remove(Context context, int id) {
        prefs(context).edit().remove(String.valueOf(id)).commit();
    }

    private static PendingIntent pendingIntent(Context context, int id) {
        Intent intent = new Intent(context, LocalPushReceiver.class);
        intent.putExtra(LocalPushReceiver.EXTRA_ID, id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
