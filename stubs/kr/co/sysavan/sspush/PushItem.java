/*
 * Replacement for the maker's sspush library (not available): one scheduled local push.
 */
package kr.co.sysavan.sspush;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushItem {

    public final int id;
    public final long time;
    public final String message;
    public final String url;

    public PushItem(int id, long time, String message, String url) {
        this.id = id;
        this.time = time;
        this.message = message;
        this.url = url;
    }

    public String getDescription() {
        return id + " at " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time)) + ": " + message;
    }
}
