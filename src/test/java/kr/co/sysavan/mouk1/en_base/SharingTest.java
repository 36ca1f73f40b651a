/*
 * Robolectric tests of the sharing paths: KakaoLink app links, KakaoStory posts, Kakao gifts
 * claimed through a deep link into Cover, and Facebook sharing through the share dialog and
 * through direct Graph API posts. Each test waits for the config from the shared ContentServer,
 * clears KakaoLink's static available field and builds a Mainmenu. install() makes the package
 * manager report an app for an action and scheme. sent() reads the next ACTION_SEND intent. Most
 * assertions compare the sent URIs or dialog arguments with the config strings read by cfg().
 */
package kr.co.sysavan.mouk1.en_base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.*;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import kr.co.sysavan.mouk1.en_base.DataControll.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	@ClassRule
	public static final ContentServer server = new ContentServer();

	Application app = RuntimeEnvironment.getApplication();
	Mainmenu menu;

	@Before
	public void setUp() throws Exception {
		// awaitConfig returns false when the config is not loaded, and the test then stops here.
		assertTrue(TestHost.awaitConfig());
		// A static field outlives a single test, so it is set back to null before each test.
		ReflectionHelpers.setStaticField(KakaoLink.class, "available", null);
		menu = Robolectric.buildActivity(Mainmenu.class).setup().get();
	}

	/** An app installed for the intent's action and scheme. */
	void install(String pkg, String action, String scheme) {
		// The activity class name is only a placeholder; resolution uses only the package and the
		// filter.
		ComponentName c = new ComponentName(pkg, pkg + ".Main");
		IntentFilter f = new IntentFilter(action);
		// Android delivers an implicit startActivity intent only to activities whose filter
		// declares CATEGORY_DEFAULT.
		f.addCategory(Intent.CATEGORY_DEFAULT);
		// A null scheme gives a filter that matches on the action alone, as used for the Facebook
		// platform action.
		if (scheme != null) f.addDataScheme(scheme);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
	}

	String cfg(String key) {
		return DataManager.getInstance().configManager.getString(key);
	}

	Uri sent() {
		// Fails with a NullPointerException when nothing was started.
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		return i.getData();
	}

	static JSONObject meta(Uri u) throws Exception {
		// The metainfo query parameter is a JSON object; the first entry of its metainfo array is
		// returned.
		return new JSONObject(u.getQueryParameter("metainfo")).getJSONArray("metainfo").getJSONObject(0);
	}

	@Test
	public void kakaoLinkSendsApp() throws Exception {
		ArrayList<Map<String, String>> m = new ArrayList<>();
		m.add(Collections.singletonMap("os", "android"));
		// The last argument, a list of maps, is sent in the URI's metainfo, as the os check below
		// shows.
		KakaoLink.getInstance(menu).sendApp(menu, "http://x", "Hi all", "id", "8", "Songs", "UTF-8", m);
		Uri u = sent();
		assertTrue(u.toString().startsWith("kakaolink://sendurl?"));
		assertEquals("app", u.getQueryParameter("type"));
		assertEquals("Hi all", u.getQueryParameter("msg"));
		assertEquals("Songs", u.getQueryParameter("appname"));
		assertEquals("android", meta(u).getString("os"));
	}

	@Test
	public void blankKakaoArgumentsThrow() {
		KakaoLink k = KakaoLink.getInstance(menu);
		// A blank message and a null app name both throw before any intent is sent, so nothing is
		// started.
		assertThrows(IllegalArgumentException.class, () -> k.sendApp(menu, "u", " ", "i", "1", "n", "UTF-8", new ArrayList<>()));
		assertThrows(IllegalArgumentException.class, () -> k.sendApp(menu, "u", "m", "i", "1", null, "UTF-8", new ArrayList<>()));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void kakaoStoryPosts() throws Exception {
		// Every KakaoStory field comes from the config, so the expected values are read with
		// cfg().
		DataManager.getInstance().shareKakaoStory();
		Uri u = sent();
		assertTrue(u.toString().startsWith("storylink://posting?"));
		assertEquals(cfg("kakaostory_desc"), u.getQueryParameter("post"));
		assertEquals(cfg("kakaostory_boxsubtitle"), u.getQueryParameter("appname"));
		JSONObject info = new JSONObject(u.getQueryParameter("urlinfo"));
		assertEquals(cfg("kakaostory_title"), info.getString("title"));
		assertEquals(cfg("kakaostory_boxdesc"), info.getString("desc"));
		// imageurl is a JSON array; only its first entry is compared.
		assertEquals(cfg("kakaostory_imageurl"), info.getJSONArray("imageurl").getString(0));
	}

	/** Sends gift1 and returns the execute URL the friend's KakaoTalk opens. */
	String sendGift() throws Exception {
		// KakaoTalk is installed for ACTION_SEND with the kakaolink scheme, so the gift flow
		// offers the gift instead of granting it.
		install("com.kakao.talk", Intent.ACTION_SEND, "kakaolink");
		KakaoGiftManager.GiftInfo gift = KakaoGiftManager.getGiftInfos(menu).get(0);
		// The first gift in the list is for store item 7, which the claim tests check with
		// isBought(7).
		assertEquals(7, gift.storeItemId);
		KakaoGiftManager.showGiftDialog(menu, gift);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(cfg("gift1_alertmsg"), shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// runFor(10) runs the main looper so the work posted after the button press reaches the
		// send.
		TestHost.runFor(10);
		return meta(sent()).getString("executeurl");
	}

	void openCover(String uri) {
		// signPackage comes before Cover is created, so Cover's own checks run on the deep link.
		TestHost.signPackage();
		// Only create() is run; the deep link is read at that stage.
		Robolectric.buildActivity(Cover.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).create();
	}

	@Test
	public void giftIsSentRecordedAndClaimed() throws Exception {
		String url = sendGift();
		// Worked example of a matching URL: the token must be 36 characters of lowercase hex and
		// dashes, the shape of a UUID string.
		assertTrue(url, url.matches("mouk1en://gift\\?kakaogifttoken=[-0-9a-f]{36}"));
		// Nothing is claimable before the friend opens the link; after Cover receives it, the
		// claim succeeds and item 7 becomes bought.
		assertFalse(KakaoGiftManager.claimCompletedGifts(menu));
		openCover(url);
		assertTrue(KakaoGiftManager.claimCompletedGifts(menu));
		assertTrue(DataManager.getInstance().isBought(7));
	}

	@Test
	public void unknownGiftTokenGrantsNothing() throws Exception {
		sendGift();
		// A token that was never sent leaves the recorded gift unclaimed.
		openCover("mouk1en://gift?kakaogifttoken=unknown");
		assertFalse(KakaoGiftManager.claimCompletedGifts(menu));
		assertFalse(DataManager.getInstance().isBought(7));
	}

	@Test
	public void noKakaoAppGrantsGifts() {
		assertFalse(DataManager.getInstance().isBought(7));
		// No KakaoTalk is installed in this test, so opening the store grants item 7 at once and
		// no gifts are offered.
		Robolectric.buildActivity(Moviemenu.class).setup();
		assertTrue(DataManager.getInstance().isBought(7));
		assertTrue(KakaoGiftManager.getGiftInfos(menu).isEmpty());
	}

	@Test
	public void facebookShareDialogUnlocks() throws Exception {
		// The Facebook app, on a debuggable emulator build (where the SDK skips its signature check)
		ShadowBuild.setBrand("generic");
		// Together with the generic brand above, this marks the build as the debuggable emulator
		// the comment describes.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		install("com.facebook.katana", "com.facebook.platform.PLATFORM_ACTIVITY", null);
		// The provider answers every query with a version column and two rows, which the SDK reads
		// to choose a protocol.
		ShadowContentResolver.registerProviderInternal("com.facebook.katana.provider.PlatformProvider", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(new String[] { "version" });
				c.addRow(new Object[] { 20130618 });
				c.addRow(new Object[] { 20141218 });
				return c;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		assertFalse(DataManager.getInstance().isBought(4));
		// Set before FacebookShare is built; after a successful share, item 4 is bought.
		AppConfig.lastResultCode = 4;
		FacebookShare fb = Robolectric.buildActivity(FacebookShare.class).setup().get();
		// The share dialog is a startActivityForResult intent addressed to the Facebook app's
		// package.
		ShadowActivity.IntentForResult dialog = shadowOf(fb).getNextStartedActivityForResult();
		assertEquals("com.facebook.katana", dialog.intent.getPackage());
		assertEquals(cfg("facebook_title"), dialog.intent.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getString("TITLE"));
		// Returning RESULT_OK for that intent sets both unlock prefs, buys item 4 and finishes the
		// activity.
		shadowOf(fb).receiveResult(dialog.intent, android.app.Activity.RESULT_OK, new Intent());
		assertTrue(AppInitializer.getBoolean("EP2UNLOCK", false));
		assertTrue(AppInitializer.getBoolean("EP2UNLOCK_REFRESH", false));
		assertTrue(DataManager.getInstance().isBought(4));
		assertTrue(fb.isFinishing());
	}

	@Test
	public void facebookStatusUpdateWithoutShareDialogNamesTheUserAndCloses() throws Exception {
		// The Graph API on this machine: it answers "me" with a user, and records each path and body
		final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the system pick a free port, read back below from getAddress().
		HttpServer graph = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		graph.createContext("/", x -> {
			byte[] sent = x.getRequestBody().readAllBytes();
			// A gzip-encoded body is decompressed so the recorded text can be searched.
			if (sent.length > 0 && "gzip".equals(x.getRequestHeaders().getFirst("Content-Encoding")))
				sent = new GZIPInputStream(new ByteArrayInputStream(sent)).readAllBytes();
			// Each request is recorded as its path followed by the URL-decoded form body.
			posts.add(x.getRequestURI().getPath() + " " + URLDecoder.decode(new String(sent, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
			// A path ending in /me gets a user named Ann; every other path gets a post id.
			byte[] body = (x.getRequestURI().getPath().endsWith("/me") ? "{\"id\":\"1\",\"first_name\":\"Ann\"}" : "{\"id\":\"1_2\"}").getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		graph.start();
		// The SDK's https calls go to it through Android's own HttpURLConnection, as on a device
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) throws IOException {
				// Each https URL goes to the local server over http, with the same path and query
				// from getFile().
				return new URL("http", "localhost", graph.getAddress().getPort(), u.getFile(), new com.android.okhttp.HttpHandler()).openConnection();
			}
		});
		// An open session with publish_actions and no Facebook app installed makes FacebookShare
		// post through the Graph API.
		Session.openActiveSessionWithAccessToken(app, AccessToken.createFromExistingAccessToken("token", null, null,
				AccessTokenSource.TEST_USER, Arrays.asList("publish_actions")), null);
		FacebookShare fb = Robolectric.buildActivity(FacebookShare.class).setup().get();
		// Waits up to 100 rounds of 50 ms real time plus 50 ms of looper time, about 5 seconds,
		// for the SDK's requests to finish.
		for (int i = 0; i < 100 && !fb.isFinishing(); i++) {
			Thread.sleep(50);
			TestHost.runFor(50);
		}
		// The server is stopped before the assertions; the failure message prints every recorded
		// request.
		graph.stop(0);
		// The feed post must contain the first name returned for /me.
		assertTrue(posts.toString(), posts.stream().anyMatch(p -> p.contains("/me/feed") && p.contains("Ann shared a song")));
		assertTrue(fb.isFinishing());
	}
}
