/*
 * Takes a copy of the prepared playlist and plays it through Player, moving to the next song on
 * completion or on a playback error. Only songs that finish add one to the stored VIEW_COUNT
 * preference. When no song is left, or none can start, the screen closes itself.
 */
package kr.co.sysavan.mouk1.en_base.MoviePlayTools;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceView;

import java.util.ArrayList;

import kr.co.sysavan.mouk1.en_base.AppConfig;
import kr.co.sysavan.mouk1.en_base.AppInitializer;
import kr.co.sysavan.mouk1.en_base.DataControll.Album;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.R;
import kr.co.sysavan.mouk1.en_base.TransitionActivity;
import kr.co.sysavan.sspatcher.PatcherConfig;

/**
 * Plays the playlist's songs one after another, counts each finished song in VIEW_COUNT, and
 * closes after the last.
 */
public class MovieView extends TransitionActivity {

	Player player = null;
	ArrayList<Integer> songIds = null;
	/**
	 * Index of the next song to try; it only moves forward.
	 */
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_view);

		player = new Player(getApplication(), (SurfaceView) findViewById(R.id.movie));
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Errors don't reach this listener, so failed songs are never counted.
				AppInitializer.putValue("VIEW_COUNT", AppInitializer.getInt("VIEW_COUNT", 0) + 1);
				playNext();
			}
		});
		// A song that fails is skipped.
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				playNext();
				return true;
			}
		});

		// Copied, so a later prepare elsewhere doesn't change what this screen plays.
		songIds = new ArrayList<Integer>(MoviePlaylist.getInstance().getSongIds());
		playNext();
	}

	/**
	 * The position moves past each song before it is tried. An id with no song, or a file that
	 * won't start, falls through to the next. Example: with [4, 7] where 4 fails, 7 plays; when 7
	 * completes, position is 2 and the screen finishes.
	 */
	void playNext() {
		while (position < songIds.size()) {
			Album.Song song = DataManager.getInstance().getSongItems().get(songIds.get(position++));
			if (song != null && player.play(PatcherConfig.getInstance().getFile(AppConfig.patcherPath, song.content.localPath).getAbsolutePath())) {
				return;
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Frees the decoder before the activity is torn down.
		player.release();
		super.onDestroy();
	}
}
