/*
 * Checks the app's start path in screen order. It covers the application's static config and its
 * config fetch, and the refusals in BaseApplication.initializeCommon. It also covers IntroView's
 * still-image and video paths to Cover, and Cover's gift record and hand-off to Mainmenu. Time is
 * driven only by TestHost.runFor, so each timing assertion brackets a start between two clock
 * readings.
 */
package kr.co.sysavan.mouk1.en_base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.nio.file.Files;
import java.nio.file.Path;

import kr.co.sysavan.sspatcher.NetworkMonitor;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	Application app;

	@ClassRule
	public static final ContentServer server = new ContentServer();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// This is a static field, so it is set before every test rather than left to whatever an
		// earlier test did.
		AppSettings.showIntro = true;
	}

	@Test
	public void appStartSetsConfigAndFetchesDocument() throws Exception {
		assertEquals(app.getPackageName(), AppConfig.currentBookTitle);
		assertEquals("vendor/mouk1.en_android_googlemarket", AppConfig.patcherPath);
		assertEquals(8.0, AppConfig.appVersion, 0);
		assertEquals("English Kids Songs", AppConfig.appName);
		assertTrue(TestHost.awaitConfig());
		// The fetched document must equal config.json character for character, so getConfig().json
		// holds the text as served.
		assertEquals(Files.readString(Path.of("stubs/content/config.json")), NetworkMonitor.getInstance().getConfig().json);
	}

	@Test
	public void initializeCommonRefusesUndefinedModeAndNonDecimalVersion() {
		AppConfig.contentMode = AppConfig.ContentMode.NotDefine;
		// The mode goes back to SongMode, so the second refusal can come only from the version
		// name.
		assertThrows(IllegalStateException.class, () -> BaseApplication.initializeCommon(app));
		AppConfig.contentMode = AppConfig.ContentMode.SongMode;
		// A three-part name such as 1.2.3 is not one decimal number, unlike a name that yields
		// appVersion 8.0.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.3";
		assertThrows(IllegalStateException.class, () -> BaseApplication.initializeCommon(app));
	}

	@Test
	public void introWithoutVideoShowsStillThenCover() {
		IntroView intro = Robolectric.buildActivity(IntroView.class).setup().get();
		// No intro video is registered in this test, and by 600 ms the still image is set.
		TestHost.runFor(600);
		assertNotNull(intro.stillImageView.getDrawable());
		TestHost.runFor(2800);
		// Cover's start falls between the two readings: nothing by 600 + 2800 = 3400 ms, and Cover
		// by 3600 ms.
		assertNull(shadowOf(app).getNextStartedActivity());
		TestHost.runFor(200);
		assertEquals(Cover.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void introVideoCompletionOpensCoverAndKeepsPushUrl() {
		// Registers a 2000 ms intro video for the raw resource URI, so IntroView takes the video
		// path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.intro_1920x1080),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		Intent launch = new Intent(app, IntroView.class).putExtra("push_msg", "http://localhost/update");
		IntroView intro = Robolectric.buildActivity(IntroView.class, launch).setup().get();
		// The push URL is saved during setup, so it outlives IntroView for later screens.
		assertEquals("http://localhost/update", AppSettings.pendingUpdateUrl);
		TestHost.runFor(2900);
		// Nothing has started by 2900 ms, and Cover has started by 3100 ms, after the 2000 ms
		// video completes.
		assertNull(shadowOf(app).getNextStartedActivity());
		TestHost.runFor(200);
		assertEquals(Cover.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The video path never sets the still image.
		assertNull(intro.stillImageView.getDrawable());
	}

	@Test
	public void coverFadesIntoMainmenuAndRecordsGift() {
		TestHost.signPackage();
		// A stored token_t1 value pairs the link's token t1 with gift1. Cover records
		// success_gift1 during setup when it opens with that link.
		app.getSharedPreferences("kakaogift", 0).edit().putString("token_t1", "gift1").commit();
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("mouk1en://gift?kakaogifttoken=t1"));
		Cover cover = Robolectric.buildActivity(Cover.class, launch).setup().get();
		assertTrue(app.getSharedPreferences("kakaogift", 0).getBoolean("success_gift1", false));
		TestHost.runFor(20);
		// The fade is under way by 20 ms. By 1720 ms Cover has started Mainmenu and is finishing.
		assertNotNull(cover.firstImageView.getAnimation());
		assertNotNull(cover.firstImageView.getDrawable());
		TestHost.runFor(1700);
		assertEquals(Mainmenu.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cover.isFinishing());
	}
}
