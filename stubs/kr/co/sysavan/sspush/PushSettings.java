/*
 * Replacement for the maker's sspush library (not available): the app's push registration
 * settings.
 */
package kr.co.sysavan.sspush;

import android.content.Context;

public class PushSettings {

    public Context context;
    public String appId;
    public boolean enabled = false;

    public static PushSettings create(Context context, String appId) {
        PushSettings settings = new PushSettings();
        settings.context = context;
        settings.appId = appId;
        return settings;
    }
}
