/*
 * Static helpers that give tests what a device would. They set a package signature and an active
 * network of a chosen type. They also run looper time on demand and wait in real time for the
 * app's config fetch. Each works through Robolectric's shadows of the current application's
 * services.
 */
package kr.co.sysavan.mouk1.en_base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;

import kr.co.sysavan.sspatcher.NetworkMonitor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part in tests: what a device gives the app and Robolectric leaves out.
 */
public final class TestHost {

	/** An installed package is signed (Cover logs its signatures' hashes). */
	public static void signPackage() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d0101") };
	}

	/** The active network: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE, or -1 for none. */
	public static void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null network info is how ConnectivityManager reports no active network. Otherwise the
		// network is connected and available, with the given type and subtype 0.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Runs the main looper on for a while of the app's time. */
	public static void runFor(long millis) {
		// Advances the clock and runs every task that falls due up to then, so delays shorter than
		// millis fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits (in real time) for the config fetch the app started; false when none came. */
	public static boolean awaitConfig() throws InterruptedException {
		// The config's json stays "{}" until the fetch lands. The loop polls every 100 ms for at
		// most 100 tries, about 10 s of real time.
		for (int i = 0; i < 100 && "{}".equals(NetworkMonitor.getInstance().getConfig().json); i++) {
			Thread.sleep(100);
		}
		// Reads again after the loop, so a fetch that lands during the last sleep still counts.
		return !"{}".equals(NetworkMonitor.getInstance().getConfig().json);
	}
}
