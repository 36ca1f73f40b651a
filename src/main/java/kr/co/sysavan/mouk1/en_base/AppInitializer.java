/*
 * Holds one Context, and the screen now in front, for static code that has no context of its own.
 * setApplication (or init) must be called first. After that, preferences are read from and written
 * to the one private SharedPreferences file, and toasts are shown. showMessage uses the tracked
 * screen to pick between a dialog and a toast. Launcher sends the user to a store page, choosing
 * the id form the configured store expects.
 */
package kr.co.sysavan.mouk1.en_base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashSet;

import kr.co.sysavan.ssiap.IapHelper;

/**
 * Holds the application for code without a context: the app's saved preferences, toasts and
 * messages over the current screen, and the store.
 */
public class AppInitializer {

	/**
	 * Every getter and putter here reads or writes this one preferences file.
	 */
	static final String PREFS_NAME = "app_settings";

	/**
	 * Null until init or setApplication runs; prefs() and showToast dereference it, so any call
	 * before then throws NullPointerException.
	 */
	private static Context context = null;
	/**
	 * Written only by activityTracker, which setApplication registers; after init alone it stays
	 * null, so showMessage always falls back to a toast.
	 */
	private static Activity currentActivity = null;

	private static final Application.ActivityLifecycleCallbacks activityTracker = new Application.ActivityLifecycleCallbacks() {
		public void onActivityResumed(Activity activity) {
			currentActivity = activity;
		}

		public void onActivityPaused(Activity activity) {
			// Only the activity that is still current clears the field, so a late pause of an
			// older screen leaves the newer one in place.
			if (currentActivity == activity) {
				currentActivity = null;
			}
		}

		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	};

	public static void init(Context ctx) {
		context = ctx;
	}

	/**
	 * Clears the tracked screen, since nothing has resumed under the new registration yet.
	 */
	public static void setApplication(Application app) {
		context = app;
		currentActivity = null;
		app.registerActivityLifecycleCallbacks(activityTracker);
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes synchronously, so the value is on disk when the call returns.
		prefs().edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	/**
	 * The overload is picked by the default's type: getPref(key, -1L) reads a long and
	 * getPref(key, 0f) a float. Reading a key stored under another type throws ClassCastException.
	 */
	public static float getPref(String key, float defValue) {
		return prefs().getFloat(key, defValue);
	}

	public static long getPref(String key, long defValue) {
		return prefs().getLong(key, defValue);
	}

	public static void putValue(String key, boolean value) {
		putBoolean(key, value);
	}

	public static void putValue(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static void putValue(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}

	public static void putValue(String key, float value) {
		prefs().edit().putFloat(key, value).commit();
	}

	public static void showToast(int resId) {
		showToast(context.getString(resId));
	}

	public static void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A message with an OK button over the current screen, or a toast when no screen is showing.
	 */
	public static void showMessage(String message) {
		// A finishing activity can no longer host a dialog window, so it is treated as no screen.
		if (currentActivity != null && !currentActivity.isFinishing()) {
			new AlertDialog.Builder(currentActivity).setMessage(message)
					.setPositiveButton(android.R.string.ok, null).show();
		} else {
			showToast(message);
		}
	}

	/** Names of the packages installed on the device. */
	public static HashSet<String> getInstalledPackages(Context ctx) {
		HashSet<String> names = new HashSet<String>();
		// Flags 0 asks only for basic package info; the set drops any duplicate names.
		for (PackageInfo info : ctx.getPackageManager().getInstalledPackages(0)) {
			names.add(info.packageName);
		}
		return names;
	}

	public static class Launcher {
		/**
		 * Opens the store's page of an app.
		 *
		 * @param storeId the app's id in the other stores; Google's store knows apps by package
		 *            name
		 * @param packageName the app's package
		 */
		public static void openStore(Activity activity, String storeId, String packageName) {
			String id = AppConfig.purchaseManager == IapHelper.StoreType.GoogleStoreV3 ? packageName : storeId;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
			activity.startActivity(intent);
		}
	}
}
