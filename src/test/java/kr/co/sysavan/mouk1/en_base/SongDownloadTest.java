/*
 * Robolectric tests of song downloads started by tapping owned songs in the Moviemenu store,
 * served by the shared ContentServer. open() waits for the config, sets a Wi-Fi network, turns off
 * mobile downloads and cancels any song the AlbumDownloader singleton is still fetching. It then
 * builds the store and finds song 1's row. row() finds the clickable view of a song, await() runs
 * the looper while real threads work, and file() maps a row to its local file. The tests cover
 * checksums, the storage limit, network types, cancel and resume, servers that ignore ranges, and
 * two queued downloads.
 */
package kr.co.sysavan.mouk1.en_base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.co.sysavan.halib.SSImgProgressBar;
import kr.co.sysavan.mouk1.en_base.DataControll.Album;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.download.AlbumDownloader;
import kr.co.sysavan.sspatcher.NetworkMonitor;
import kr.co.sysavan.sspatcher.PatcherConfig;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Songs 1 and 2 are owned when the store opens (the free hidden item) and not on the device. */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {

	Moviemenu menu;
	/**
	 * The clickable view of song 1, found again in each setUp because the store is rebuilt.
	 */
	View r1;

	@ClassRule
	public static final ContentServer server = new ContentServer();

	@Before
	public void open() throws Exception {
		assertTrue(TestHost.awaitConfig());
		TestHost.setNetwork(ConnectivityManager.TYPE_WIFI);
		// Reset each time, because networkTypes sets it to true and the mobile prompt would then
		// be skipped.
		AppSettings.downloadAvailable3G = false;
		// The downloader is shared across tests, so a download left running by one test is
		// cancelled before the next.
		Album.Song s = AlbumDownloader.getInstance().getCurrentItem();
		if (s != null)
			AlbumDownloader.getInstance().cancel(s);
		menu = Robolectric.buildActivity(Moviemenu.class).setup().get();
		r1 = row(menu.listLayout, 1);
	}

	/** The clickable view of an owned song in the store list. */
	static View row(View v, int id) {
		// Matches a view tagged with the song whose id is given and that has a click listener; the
		// search is depth-first and returns the first match.
		if (v.getTag() instanceof Album.Song && ((Album.Song) v.getTag()).id == id && v.hasOnClickListeners())
			return v;
		// The recursion goes only into ViewGroups; null means no view matched.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = row(((ViewGroup) v).getChildAt(i), id);
			if (r != null)
				return r;
		}
		return null;
	}

	/** Runs the main looper while background work goes on in real time, until done or 10 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms looper time and 50 ms sleep give about 10 seconds; on timeout it
		// returns quietly, so callers assert afterwards.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			TestHost.runFor(50);
			Thread.sleep(50);
		}
	}

	static boolean overlayGone(View row) {
		// The rl_download overlay is GONE once the song is on the device and verified.
		return row.findViewById(ResourceIds.Id.rl_download).getVisibility() == View.GONE;
	}

	static File file(View row) {
		// The local file is the song's localPath under the patcher path.
		return PatcherConfig.getInstance().getFile(AppConfig.patcherPath, ((Album.Song) row.getTag()).content.localPath);
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// runFor(0) runs only the looper tasks already due, so the click's handlers finish.
		TestHost.runFor(0);
	}

	@Test
	public void tapDownloadsSongThenTheNext() throws Exception {
		View r2 = row(menu.listLayout, 2);
		r1.performClick();
		await(() -> overlayGone(r1));
		// A finished row shows its progress bar at 100.
		assertEquals(100, ((SSImgProgressBar) r1.findViewById(ResourceIds.Id.pb_download)).getProgress());
		Album.Song song = (Album.Song) r1.getTag();
		assertEquals(song.content.checksum, PatcherConfig.getInstance().getChecksum(AppConfig.patcherPath, "song01.mp4"));
		assertTrue(DataManager.getInstance().isSongEnabled(song));
		// Song 2 downloads after song 1 with no tap of its own.
		await(() -> overlayGone(r2));
		assertEquals(((Album.Song) r2.getTag()).content.checksum, PatcherConfig.getInstance().getChecksum(AppConfig.patcherPath, "song02.mp4"));
	}

	@Test
	public void badChecksumDeletesFile() throws Exception {
		Album.Song song = (Album.Song) r1.getTag();
		// A checksum the downloaded file cannot match.
		song.content.checksum = "0";
		r1.performClick();
		TestHost.runFor(600);
		// Waits up to 5 seconds for the file to reach full size, so the deletion checked next
		// happens after the whole song was written.
		for (int i = 0; i < 100 && file(r1).length() < song.content.size; i++)
			Thread.sleep(50);
		await(() -> !file(r1).exists());
		assertFalse(file(r1).exists());
		assertEquals(0, ((SSImgProgressBar) r1.findViewById(ResourceIds.Id.pb_download)).getProgress());
		assertEquals(View.INVISIBLE, r1.findViewById(ResourceIds.Id.pb_spin).getVisibility());
		assertFalse(overlayGone(r1));
	}

	@Test
	public void tooLittleStorageFetchesNothing() throws Exception {
		((Album.Song) r1.getTag()).content.size = PatcherConfig.getInstance().getAvailableStorage() - 32L * 1024 * 1024 + 1;
		r1.performClick();
		TestHost.runFor(600);
		assertEquals(menu.getString(ResourceIds.StringRes.external_storage_exceed_for_download),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(AlbumDownloader.getInstance().getCurrentItem());
		assertFalse(file(r1).exists());
	}

	@Test
	public void networkTypes() throws Exception {
		// -1 stands for no connection; the tap only shows a toast.
		TestHost.setNetwork(-1);
		r1.performClick();
		TestHost.runFor(600);
		assertEquals(menu.getString(ResourceIds.StringRes.network_not_connected), ShadowToast.getTextOfLatestToast());
		TestHost.setNetwork(ConnectivityManager.TYPE_MOBILE);
		r1.performClick();
		assertEquals(menu.getString(ResourceIds.StringRes.threeg_download_alert),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Declining the mobile-network prompt starts nothing, so no file appears.
		answer(DialogInterface.BUTTON_NEGATIVE);
		TestHost.runFor(600);
		assertFalse(file(r1).exists());
		r1.performClick();
		// Accepting it sets the flag and the download runs to the end.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppSettings.downloadAvailable3G);
		await(() -> overlayGone(r1));
		assertTrue(overlayGone(r1));
	}

	@Test
	public void tapAgainCancelsAndPartFileResumes() throws Exception {
		List<Runnable> held = new ArrayList<>();
		// Held runnables keep the task from running, so the download stays current and can be
		// cancelled.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		r1.performClick();
		TestHost.runFor(600);
		assertSame(r1.getTag(), AlbumDownloader.getInstance().getCurrentItem());
		// A second tap on the current song cancels it.
		r1.performClick();
		assertNull(AlbumDownloader.getInstance().getCurrentItem());
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Running the held task after the cancel writes no file, and the overlay stays.
		held.forEach(Runnable::run);
		TestHost.runFor(600);
		assertFalse(file(r1).exists());
		assertFalse(overlayGone(r1));

		// Its first 2000 bytes are on the device: only the rest is asked for (a whole file
		// appended would fail the checksum).
		byte[] whole = Files.readAllBytes(new File("stubs/content/songs/song01.mp4").toPath());
		// Writing 2000 bytes first stands for a download stopped part way.
		Files.write(file(r1).toPath(), Arrays.copyOf(whole, 2000));
		r1.performClick();
		await(() -> overlayGone(r1));
		assertArrayEquals(whole, Files.readAllBytes(file(r1).toPath()));
	}

	/** The store opened again (its list is made anew from the config). */
	static View reopen(int id) {
		// Builds a new store activity and returns the row for that song id from its list.
		return row(Robolectric.buildActivity(Moviemenu.class).setup().get().listLayout, id);
	}

	@Test
	public void cancelledPartFileIsNotDownloadedWhenTheStoreReopens() throws Exception {
		byte[] whole = Files.readAllBytes(new File("stubs/content/songs/song01.mp4").toPath());
		Files.write(file(r1).toPath(), Arrays.copyOf(whole, 2000));
		View r = reopen(1);
		// A part file is not a finished song, so the reopened row still shows its overlay.
		assertFalse(overlayGone(r));
		r.performClick();
		await(() -> overlayGone(r));
		assertArrayEquals(whole, Files.readAllBytes(file(r).toPath()));
		// After the download completes, a store opened again shows the song as on the device.
		assertTrue(overlayGone(reopen(1)));
	}

	@Test
	public void verifiedSongAtConfigVersion2IsDownloadedWhenTheStoreReopens() throws Exception {
		NetworkMonitor.Config config = NetworkMonitor.getInstance().getConfig();
		// The regex finds song01.mp4 and the first "version": 0 before the closing brace of its
		// object, and $12 keeps the matched text with 2 in place of 0.
		config.json = config.json.replaceFirst("(song01\\.mp4[^}]*\"version\": )0", "$12");
		View r = reopen(1);
		// The reopened store reads the song's version from the edited config.
		assertEquals(2, ((Album.Song) r.getTag()).content.version);
		r.performClick();
		await(() -> overlayGone(r));
		assertTrue(overlayGone(reopen(1)));
	}

	@Test
	public void serverIgnoringTheRangeOrGivingNoLengthStillGivesWholeSongs() throws Exception {
		View r2 = row(menu.listLayout, 2);
		// Answers 200 with the whole file whatever the range: song01 with its length, song02 chunked.
		HttpServer plain = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		plain.createContext("/", x -> {
			byte[] body = Files.readAllBytes(new File("stubs/content/songs" + x.getRequestURI().getPath()).toPath());
			// com.sun HttpServer sends a chunked body with no Content-Length when the length is 0,
			// which is how song02 is served.
			x.sendResponseHeaders(200, x.getRequestURI().getPath().contains("02") ? 0 : body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		plain.start();
		try {
			byte[] whole1 = Files.readAllBytes(new File("stubs/content/songs/song01.mp4").toPath());
			byte[] whole2 = Files.readAllBytes(new File("stubs/content/songs/song02.mp4").toPath());
			Files.write(file(r1).toPath(), Arrays.copyOf(whole1, 2000));
			// Both songs have part files, so the downloader asks for a range, and the server
			// answers with the whole file.
			Files.write(file(r2).toPath(), Arrays.copyOf(whole2, 1));
			String base = "http://localhost:" + plain.getAddress().getPort() + "/";
			((Album.Song) r1.getTag()).content.url = base + "song01.mp4";
			((Album.Song) r2.getTag()).content.url = base + "song02.mp4";
			// Only song 1 is tapped; song 2 follows on its own.
			r1.performClick();
			await(() -> overlayGone(r1) && overlayGone(r2));
			assertTrue(overlayGone(r2));
			assertArrayEquals(whole1, Files.readAllBytes(file(r1).toPath()));
			assertArrayEquals(whole2, Files.readAllBytes(file(r2).toPath()));
		} finally {
			plain.stop(0);
		}
	}

	@Test
	public void twoDownloadsAtOnceEachCheckTheirOwnSong() throws Exception {
		Album.Song s1 = (Album.Song) r1.getTag(), s2 = (Album.Song) row(menu.listLayout, 2).getTag();
		byte[] whole2 = Files.readAllBytes(new File("stubs/content/songs/song02.mp4").toPath());
		Files.write(file(row(menu.listLayout, 2)).toPath(), Arrays.copyOf(whole2, 2000)); // song 2 under way
		List<Runnable> held = new ArrayList<>();
		// Both tasks are held so they can be run one at a time.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		AlbumDownloader.getInstance().download(s1);
		AlbumDownloader.getInstance().download(s2);
		ShadowPausedAsyncTask.overrideExecutor(null);
		// The first held task downloads song 1 and leaves song 2's 2000-byte part file as it was.
		held.get(0).run();
		TestHost.runFor(600);
		assertTrue(s1.downloaded);
		assertEquals(2000, file(row(menu.listLayout, 2)).length());
		// The second task then completes song 2 from its part file and matches the whole file.
		held.get(1).run();
		TestHost.runFor(600);
		assertTrue(s2.downloaded);
		assertArrayEquals(whole2, Files.readAllBytes(file(row(menu.listLayout, 2)).toPath()));
	}
}
