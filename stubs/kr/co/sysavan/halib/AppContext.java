/*
 * Replacement for the maker's halib library (not available): holds the application's context
 * for code that has no Context of its own.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.content.ContextWrapper;

public class AppContext extends ContextWrapper {

    private static AppContext instance = null;

    private AppContext() {
        super(null);
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public static Context getContext() {
        return getInstance();
    }

    /**
     * Binds this wrapper to the running application. Called once the application is created; a
     * later call (a new application process, as in tests) rebinds it.
     */
    public void initialize() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            instance = new AppContext();
            instance.attachBaseContext(app);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
