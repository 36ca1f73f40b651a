/*
 * Drives the store screen, Moviemenu, as the main menu opens it, against the ContentServer's store
 * data. Tests cover the list rows, banner paging and banner actions, and the about popup and sound
 * switch. They also cover the review prompt's counts, the free-app unlock broadcast and a purchase
 * started at launch. Static fields keep the last Mainmenu, its request intent and the store
 * controller, so tests can return results to the menu and drive the store's lifecycle. The dialog
 * helpers all read ShadowAlertDialog's latest dialog, so they see whichever dialog was shown last.
 */
package kr.co.sysavan.mouk1.en_base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kr.co.sysavan.ssiap.IapHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The store screen, opened from the main menu's album button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreScreenTest {
	/**
	 * The message that appears here when a purchase is attempted. It is checked after banner 0 is
	 * tapped and after a BUY_STORE_ID launch.
	 */
	static final String UNPAID = "In-app purchases are not available in this version.";
	/**
	 * Shared between open() and the tests; each call to open() replaces all three.
	 */
	static Mainmenu main;
	static Intent request;
	static ActivityController<Moviemenu> store;

	@ClassRule
	public static final ContentServer server = new ContentServer();

	/** Each test starts with a fresh billing stand-in, Wi-Fi and the config fetched. */
	@Before
	public void reset() throws Exception {
		prepare();
	}

	static void prepare() throws Exception {
		// Clears IapHelper's private static instance, so initialize builds a new helper. Purchases
		// marked by an earlier test therefore do not carry over.
		Field f = IapHelper.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		IapHelper.initialize(RuntimeEnvironment.getApplication(), AppConfig.purchaseManager);
		TestHost.setNetwork(ConnectivityManager.TYPE_WIFI);
		assertTrue(TestHost.awaitConfig());
	}

	/** Opens the store with Mainmenu's album button. */
	static Moviemenu open() {
		main = Robolectric.buildActivity(Mainmenu.class).setup().get();
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.mainview)).getChildAt(0)).getChildAt(1).performClick();
		request = shadowOf(main).getNextStartedActivity();
		// Built with Mainmenu's own intent, so extras such as BUY_STORE_ID, when present, reach
		// the store.
		store = Robolectric.buildActivity(Moviemenu.class, request).setup();
		// Runs posted work, so list building and any dialog shown at setup are done before the
		// test reads them.
		idle();
		return store.get();
	}

	static void idle() {
		// Runs only tasks that are already due and does not move the clock, unlike
		// TestHost.runFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		// Null when no AlertDialog has been shown, which reviewCounts relies on at count 0.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	static List<String> texts(View v, List<String> out) {
		// Collects every TextView's text depth-first in child order. Other views add nothing, but
		// groups are descended into.
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	static String texts(View v) {
		// A list's toString gives the bracketed, comma-separated form the assertions compare, such
		// as [1, 2].
		return texts(v, new ArrayList<String>()).toString();
	}

	static ViewPager pager(Moviemenu m) {
		// The banner pager is the first child of the list's first child.
		return (ViewPager) ((ViewGroup) m.listLayout.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void listShowsBannerTitleSongsVisibleItemsAndFooter() {
		Moviemenu m = open();
		ViewGroup list = m.listLayout;
		// Three banners, pages 0 to 2; bannerActions uses pages 0 and 1, and the link test uses
		// page 2.
		assertEquals(3, pager(m).getAdapter().getCount());
		assertEquals("[1, 2]", texts(list.getChildAt(1)));
		// state-2 items (1, 6, 7) get no row
		assertEquals("[3, 4, 5, 6, Album A : $1.99]", texts(list.getChildAt(2)));
		assertEquals("[7, 8, 9, 10, Album B : $1.99]", texts(list.getChildAt(3)));
		assertEquals("[11, 12]", texts(list.getChildAt(4)));
		assertEquals("[13, 14]", texts(list.getChildAt(5)));
		// Seven children: the banner, the title row, four album rows and the footer at index 6.
		assertEquals(7, list.getChildCount());
		for (int row = 2; row < 6; row++) {
			ViewGroup r = (ViewGroup) list.getChildAt(row);
			// Only rows 2 and 3, Albums A and B with prices, show a drawable in child 0. Only rows
			// 4 and 5 have a click handler on the more button at child 3.
			assertEquals(row < 4, ((ImageView) r.getChildAt(0)).getDrawable() != null); // dimmed
			assertEquals(row >= 4, r.getChildAt(3).hasOnClickListeners()); // more button
			assertNotNull(((ImageView) r.findViewById(ResourceIds.Id.iv_albumitem)).getDrawable()); // thumbnail
		}
	}

	@Test
	public void bannerRotatesOnceEvery3sAfterRebuildsUntilDestroyAndLinkBannerOpensTheLinkFromMainmenu() {
		Moviemenu m = open();
		// Rebuilding twice before watching checks that rebuilds do not stack banner timers. One
		// change every 3 s allows at most 10 in 30 s.
		m.refreshStore();
		m.refreshStore();
		ViewPager p = pager(m);
		final HashSet<Integer> seen = new HashSet<Integer>();
		seen.add(p.getCurrentItem());
		final int[] changes = { 0 };
		p.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changes[0]++;
				seen.add(position);
			}
		});
		TestHost.runFor(30000);
		// More than one page seen shows that rotation happens at all.
		assertTrue(seen.size() > 1);
		assertTrue("changes in 30 s: " + changes[0], changes[0] <= 10);
		// Page 2 is the link banner. Tapping it finishes the store with result 20002 instead of
		// opening the link itself.
		p.setCurrentItem(2, false);
		p.getChildAt(0).performClick();
		assertTrue(m.isFinishing());
		assertEquals(20002, shadowOf(m).getResultCode());
		// Delivers the store's result to Mainmenu as the framework would; Mainmenu then starts a
		// view intent for the link.
		shadowOf(main).receiveResult(request, 20002, shadowOf(m).getResultIntent());
		assertEquals(Uri.parse("https://www.example.com/songs"), shadowOf(main).getNextStartedActivity().getData());
		store.pause().stop().destroy();
		int atDestroy = changes[0];
		// Another 30 s after destroy brings no page change, so rotation stops with the activity.
		TestHost.runFor(30000);
		assertEquals(atDestroy, changes[0]);
	}

	@Test
	public void bannerActions() {
		Moviemenu m = open();
		pager(m).setCurrentItem(0, false);
		pager(m).getChildAt(0).performClick();
		// Banner 0 attempts a purchase and gets UNPAID. Banner 1 finishes the store with result
		// 20001.
		assertEquals(UNPAID, message());
		pager(m).setCurrentItem(1, false);
		pager(m).getChildAt(0).performClick();
		assertTrue(m.isFinishing());
		assertEquals(20001, shadowOf(m).getResultCode());
	}

	@Test
	public void aboutPopupOpensClosesAndSwitchesSound() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Records every MediaPlayer, so the last one created is the music player. The bgm resource
		// gets a 1000 ms duration so that player can play.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + ResourceIds.Raw.bgm),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		Moviemenu m = open();
		View about = m.findViewById(ResourceIds.Id.about_main);
		m.findViewById(ResourceIds.Id.btn_about).performClick();
		assertEquals(View.VISIBLE, about.getVisibility());
		m.findViewById(ResourceIds.Id.btn_close).performClick();
		assertEquals(View.INVISIBLE, about.getVisibility());
		m.findViewById(ResourceIds.Id.btn_about).performClick();
		// A tap on bg_img leaves the popup open. A tap on the popup itself, like its close button,
		// hides it.
		m.findViewById(ResourceIds.Id.bg_img).performClick();
		assertEquals(View.VISIBLE, about.getVisibility());
		about.performClick();
		assertEquals(View.INVISIBLE, about.getVisibility());

		ImageView sound = (ImageView) m.findViewById(ResourceIds.Id.btn_sound);
		// Sound starts on, so the latest player is playing.
		assertTrue(players.get(players.size() - 1).isPlaying());
		sound.performClick();
		assertFalse(AppInitializer.getBoolean("SOUND", true));
		// Turning sound off stores SOUND as false and releases the player to END. While sound is
		// off the icon shows btn_soundon.
		assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(players.get(players.size() - 1))).getState());
		assertTrue(icon(sound).sameAs(BitmapFactory.decodeResource(m.getResources(), ResourceIds.Drawable2.btn_soundon)));
		sound.performClick();
		assertTrue(AppInitializer.getBoolean("SOUND", false));
		// The old player is in END and cannot play again, so a playing last player means a new one
		// was created. The icon switches to btn_soundoff.
		assertTrue(players.get(players.size() - 1).isPlaying());
		assertTrue(icon(sound).sameAs(BitmapFactory.decodeResource(m.getResources(), ResourceIds.Drawable2.btn_soundoff)));
	}

	static Bitmap icon(ImageView v) {
		// Assumes a BitmapDrawable; any other drawable type throws ClassCastException.
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	@Test
	public void reviewDialogShowsOnceAndOpensTheStorePage() {
		// A count of 5 is enough for the review prompt to show when the store opens.
		AppInitializer.putValue("VIEW_COUNT", 5);
		Moviemenu m = open();
		assertEquals(m.getString(ResourceIds.StringRes.go_review), message());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=" + m.getPackageName()), shadowOf(m).getNextStartedActivity().getData());
		AlertDialog first = dialog();
		store.pause().resume();
		// Pausing and resuming shows no new dialog, because the latest dialog is still the first
		// one.
		assertSame(first, dialog());
	}

	@Test
	public void reviewCounts() {
		open(); // VIEW_COUNT 0
		assertNull(dialog());
		AppInitializer.putValue("VIEW_COUNT", 20);
		store.pause().resume();
		assertTrue(dialog().isShowing());
		// At count 0 nothing shows. Count 20 on resume shows the prompt and sets both flags. After
		// a dismissal, a further resume adds no dialog.
		assertTrue(AppInitializer.getBoolean("GO_REVIEW_FIRST", false) && AppInitializer.getBoolean("GO_REVIEW_LAST", false));
		dialog().dismiss();
		store.pause().resume();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void freeAppInstalledUnlocksAndRebuildsTheList() {
		Moviemenu m = open();
		// Held to show the rebuild: index 2 holds a different view object afterwards.
		View row = m.listLayout.getChildAt(2);
		// A package-added broadcast for the free app's package sets EP2UNLOCK.
		m.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.bodlebookiapfree")));
		idle();
		assertTrue(AppInitializer.getBoolean("EP2UNLOCK", false));
		assertNotSame(row, m.listLayout.getChildAt(2));
	}

	@Test
	public void buyStoreIdLaunchStartsThePurchase() {
		// With LocalPush10026 stored, the buy button starts the store with BUY_STORE_ID 2.
		AppInitializer.putValue("LocalPush10026", 1L);
		main = Robolectric.buildActivity(Mainmenu.class).setup().get();
		main.findViewById(ResourceIds.Id.btn_buy).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("BUY_STORE_ID", 0));
		// Delivers the focus a shown window gets after setup. The purchase attempt's message
		// appears once the looper idles.
		Robolectric.buildActivity(Moviemenu.class, intent).setup().windowFocusChanged(true);
		idle();
		assertEquals(UNPAID, message());
	}
}
