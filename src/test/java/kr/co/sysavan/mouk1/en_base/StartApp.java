/*
 * Walks the app's launch chain screen by screen, advancing Robolectric's clock by hand. Each
 * activity gets 800 ms of looper time with a frame drawn every 50 ms, and is then snapshotted. It
 * is then polled until it starts another activity, which is built from the intent's component
 * class. The loop ends at Mainmenu. It fails when a screen starts nothing within 10 s of looper
 * time.
 */
package kr.co.sysavan.mouk1.en_base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The start: serves stubs/content/, then does the host's part of running the app. Robolectric has
 * created MainApplication; this launches the launcher activity and runs the main looper on,
 * creating each activity the app starts, printing it and saving a PNG of it under target/, until
 * the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@ClassRule
	public static final ContentServer server = new ContentServer();

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Cover reads the package's signatures at start, so they must be set before the first
		// activity is built.
		TestHost.signPackage();
		// Frames come at the display's pace as the clock moves, not all at once.
		ShadowChoreographer.setPaused(true);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> screen = launch(intent);
		while (true) {
			Activity activity = screen.get();
			System.out.println(activity.getClass().getName());
			// Runs 800 ms, which is 16 drawn frames, before the snapshot is saved.
			runFor(activity, 800);
			save(activity);
			if (activity instanceof Mainmenu) {
				break;
			}
			Intent next = null;
			// Polls in 100 ms steps up to 10000 ms, which is 100 polls. getNextStartedActivity
			// removes the intent it returns, so each start is seen once.
			for (int waited = 0; next == null && waited < 10000; waited += 100) {
				runFor(activity, 100);
				next = shadowOf(app).getNextStartedActivity();
			}
			if (next == null) {
				throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
			}
			// A screen that finished itself is destroyed. One still running is only stopped, as it
			// would stay on the back stack under the new one.
			if (activity.isFinishing()) {
				screen.pause().stop().destroy();
			} else {
				screen.pause().stop();
			}
			screen = launch(next);
		}
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's explicit component. An intent without a component
		// gives a NullPointerException here.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the screen is laid out
		// before the first frame.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs the main looper on, drawing the screen every 50 ms as the display would. */
	private static void runFor(Activity activity, long millis) throws ReflectiveOperationException {
		// Works in 50 ms slices, so a length that is not a multiple of 50 rounds up: 820 ms runs
		// 17 slices, 850 ms.
		for (long ran = 0; ran < millis; ran += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			draw(activity);
		}
	}

	private static Bitmap draw(Activity activity) throws ReflectiveOperationException {
		View root = activity.getWindow().getDecorView();
		// The frame time that animations read, which a display's frame sets.
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		// mAttachInfo and mDrawingTime are hidden framework fields reached only by reflection. A
		// missing field throws NoSuchFieldException out through runFor and save.
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(root);
		Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		// Sets the frame time to the looper clock's current uptime, so animations drawn below step
		// to the time runFor has reached.
		drawingTime.setLong(info, SystemClock.uptimeMillis());
		// Uses the laid-out decor view's size. A zero width or height makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void save(Activity activity) throws Exception {
		Bitmap bitmap = draw(activity);
		// The path is relative to the working directory, with one file per activity class, so a
		// second visit to the same class overwrites its PNG.
		File png = new File("target", activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + png);
	}
}
