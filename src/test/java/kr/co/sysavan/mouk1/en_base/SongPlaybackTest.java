/*
 * Drives the store screen, Moviemenu, through its song playback paths. open() places song files on
 * the device as verified downloads and registers each file's media with ShadowMediaPlayer. It then
 * builds the store and marks Album A bought. play() taps a view, builds the MovieView the tap
 * started and advances the main looper until that movie finishes. It then compares the data
 * sources the created players loaded against the expected song files. The players list is filled
 * by a create listener that open() installs, so open() must run before play().
 */
package kr.co.sysavan.mouk1.en_base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.MoviePlayTools.MoviePlaylist;
import kr.co.sysavan.mouk1.en_base.MoviePlayTools.MovieView;
import kr.co.sysavan.mouk1.en_base.download.AlbumDownloader;
import kr.co.sysavan.ssiap.IapHelper;
import kr.co.sysavan.sspatcher.PatcherConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongPlaybackTest {

	/**
	 * The store activity that open() builds. play() pauses and stops it while a movie runs, then
	 * restarts and resumes it, so button() always reads the live list layout.
	 */
	ActivityController<Moviemenu> store;
	/**
	 * Shadows of every MediaPlayer created since the last clear. play() clears the list just
	 * before building the MovieView, so only that movie's players are checked.
	 */
	List<ShadowMediaPlayer> players = new ArrayList<>();

	@ClassRule
	public static final ContentServer server = new ContentServer();

	/**
	 * The patcher's path for a song's file, with the id padded to two digits: id 3 maps to
	 * song03.mp4 under AppConfig.patcherPath.
	 */
	static File file(int id) {
		return PatcherConfig.getInstance().getFile(AppConfig.patcherPath, String.format("song%02d.mp4", id));
	}

	/**
	 * Builds a file URI data source. ShadowMediaPlayer matches registered media info by this
	 * value, and play() compares players' sources against it.
	 */
	static DataSource source(int id) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file(id)));
	}

	/** Puts these songs' files on the device (downloaded and verified), opens the store and buys Album A [3-6] there. */
	void open(int... downloaded) throws Exception {
		// Fails the test when no config arrived within TestHost's wait.
		assertTrue(TestHost.awaitConfig());
		for (int id : downloaded) {
			// Files.copy without a replace option throws if the target already exists, so each id
			// may appear only once in a call.
			Files.copy(new File("stubs/content/songs", file(id).getName()).toPath(), file(id).toPath());
			PatcherConfig.getInstance().setVersion(AppConfig.patcherPath, file(id).getName(), 0); // as a verified download
			// Registers a duration of 1000 ms with no preparation delay, so three 500 ms looper
			// steps in play() are more than one song needs.
			ShadowMediaPlayer.addMediaInfo(source(id), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		// Installed before the store is built, so players the store creates are recorded too.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		store = Robolectric.buildActivity(Moviemenu.class).setup();
		IapHelper.getInstance().markPurchased("mouk1.en_googlemarket_2");
	}

	/** The title (0) and play-all (1) buttons. */
	View button(int i) {
		// Child 1 of the list layout is the title row; StoreScreenTest shows that child 0 holds
		// the banner pager.
		return ((ViewGroup) store.get().listLayout.getChildAt(1)).getChildAt(i);
	}

	/** Taps v, runs the MovieView it opens to its end, checks the files played, and goes back. */
	void play(View v, int... ids) {
		v.performClick();
		Intent next = shadowOf(store.get()).getNextStartedActivity();
		// The store leaves the foreground while the movie covers it; the end of play() brings it
		// back with restart and resume.
		store.pause().stop();
		players.clear();
		ActivityController<MovieView> movie = Robolectric.buildActivity(MovieView.class, next).setup();
		// Allows three 500 ms steps per song and stops early once the movie finishes. Four songs
		// get at most 12 steps, 6 s against 4000 ms of media.
		for (int i = 0; i < ids.length * 3 && !movie.get().isFinishing(); i++)
			TestHost.runFor(500);
		assertTrue(movie.get().isFinishing());
		List<DataSource> expected = new ArrayList<>(), seen = new ArrayList<>();
		for (int id : ids)
			expected.add(source(id));
		// Players that never got a data source are skipped, so only loaded files count, in
		// creation order, which must match the order of ids.
		for (ShadowMediaPlayer p : players)
			if (p.getDataSource() != null)
				seen.add(p.getDataSource());
		assertEquals(expected, seen);
		movie.pause().stop().destroy();
		store.restart().resume();
	}

	@Test
	public void titleTappedSongAndAllPlay() throws Exception {
		// Songs 1 to 4 are on the device; song 5 is not and is downloaded later in the test.
		open(1, 2, 3, 4);
		play(button(0), 1);
		play(SongDownloadTest.row(store.get().listLayout, 3), 3);
		// Each single-song movie adds one to VIEW_COUNT, so the two plays give 2.
		assertEquals(2, AppInitializer.getInt("VIEW_COUNT", 0));

		// Song 5 downloads on the mobile network (3G allowed), held in flight, when play-all is tapped.
		TestHost.setNetwork(ConnectivityManager.TYPE_MOBILE);
		// Tasks handed to AsyncTask's executor are dropped while this override is in place; the
		// default is restored before play-all is tapped.
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
		View r5 = SongDownloadTest.row(store.get().listLayout, 5);
		r5.performClick();
		// Answers the download prompt with its positive button.
		SongDownloadTest.answer(DialogInterface.BUTTON_POSITIVE);
		TestHost.runFor(500);
		// The download is in flight, because the downloader holds a current item.
		assertNotNull(AlbumDownloader.getInstance().getCurrentItem());
		ShadowPausedAsyncTask.overrideExecutor(null);
		play(button(1), 1, 2, 3, 4);
		// Play-all over four songs adds four more, 2 + 4 = 6, so the count rises per song played,
		// not per movie.
		assertEquals(6, AppInitializer.getInt("VIEW_COUNT", 0));
		// Play-all played only songs 1 to 4, and the pending download still completes: the row's
		// overlay goes and song 5 is marked downloaded.
		SongDownloadTest.await(() -> SongDownloadTest.overlayGone(r5));
		assertTrue(DataManager.getInstance().getSongItems().get(5).downloaded);
	}

	@Test
	public void playlistRules() throws Exception {
		open(2, 3, 4, 9); // 1 and 5 not on the device, 9 not owned
		MoviePlaylist list = MoviePlaylist.getInstance();
		HashSet<Integer> none = new HashSet<>();
		// With songs 2, 3, 4 and 9 on the device, -2 yields only 2, and -1 yields 2, 3, 4. Song 9
		// is left out as not owned; 1 and 5 are absent. A song id yields just that song.
		assertTrue(list.prepare(-2, none));
		assertEquals(Arrays.asList(2), list.getSongIds());
		assertTrue(list.prepare(-1, none));
		assertEquals(Arrays.asList(2, 3, 4), list.getSongIds());
		assertTrue(list.prepare(3, none));
		assertEquals(Arrays.asList(3), list.getSongIds());
		// A non-empty set limits -1 to its members in song order, not the set's order: {4, 2}
		// gives 2, 4.
		assertTrue(list.prepare(-1, new HashSet<>(Arrays.asList(4, 2))));
		assertEquals(Arrays.asList(2, 4), list.getSongIds());
	}

	@Test
	public void nothingDownloadedOpensNoMovie() throws Exception {
		// With no song files, neither the title button nor the play-all button starts an activity.
		open();
		button(0).performClick();
		button(1).performClick();
		assertNull(shadowOf(store.get()).getNextStartedActivity());
	}
}
