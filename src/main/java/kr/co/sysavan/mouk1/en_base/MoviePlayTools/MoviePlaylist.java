/*
 * Holds the ordered list of song ids MovieView plays next. prepare rebuilds it from a selection,
 * from the owned and downloaded songs, or from a single id. The result is read once through
 * getSongIds.
 */
package kr.co.sysavan.mouk1.en_base.MoviePlayTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;

/**
 * The songs MovieView plays next, in order.
 */
public class MoviePlaylist {

	public static final int TITLE_SONG = -2;
	public static final int ALL_SONGS = -1;

	private static MoviePlaylist instance = null;

	private ArrayList<Integer> songIds = new ArrayList<Integer>();

	public static MoviePlaylist getInstance() {
		if (instance == null) {
			instance = new MoviePlaylist();
		}
		return instance;
	}

	/**
	 * @param songId TITLE_SONG for the lowest-numbered downloaded owned song, ALL_SONGS for all of
	 *            them in order, else a song id
	 * @param selectedIds songs picked in selection mode; when any are, they are the list
	 * @return false when there is nothing to play
	 */
	public boolean prepare(int songId, HashSet<Integer> selectedIds) {
		// A fresh list on every call, so a list handed out earlier is not changed.
		songIds = new ArrayList<Integer>();
		if (selectedIds != null && !selectedIds.isEmpty()) {
			songIds.addAll(selectedIds);
			// A HashSet has no order, so the picks are sorted ascending: {9, 3} plays 3 then 9.
			Collections.sort(songIds);
		} else if (songId == TITLE_SONG || songId == ALL_SONGS) {
			ArrayList<Integer> ids = DataManager.getInstance().getSongIds(false);
			if (songId == ALL_SONGS) {
				songIds = ids;
			} else if (!ids.isEmpty()) {
				songIds.add(ids.get(0));
			}
		} else {
			// A single id is taken as given, without checking it is owned or downloaded.
			songIds.add(songId);
		}
		return !songIds.isEmpty();
	}

	public ArrayList<Integer> getSongIds() {
		return songIds;
	}
}
