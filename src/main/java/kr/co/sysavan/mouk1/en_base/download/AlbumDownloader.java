/*
 * Downloads album songs one at a time and chains them into a queue. download checks free storage,
 * then creates or reuses a DownloadTask keyed by song id and starts it on the shared executor,
 * with this object as its progress listener. onProgress forwards percentages to the single
 * StatusListener and verifies finished files by checksum; on a valid file it calls startNext,
 * which picks the first unlocked song not yet downloaded. The autoDownload flag is set by each
 * successful start and cleared by cancel or an empty queue, and it decides whether a finished
 * download continues the queue.
 */
package kr.co.sysavan.mouk1.en_base.download;

import android.app.Application;

import java.util.Hashtable;

import kr.co.sysavan.mouk1.en_base.AppConfig;
import kr.co.sysavan.mouk1.en_base.AppInitializer;
import kr.co.sysavan.mouk1.en_base.DataControll.Album;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.ResourceIds;
import kr.co.sysavan.sspatcher.Analytics;
import kr.co.sysavan.sspatcher.Log2;
import kr.co.sysavan.sspatcher.PatcherConfig;
import kr.co.sysavan.sspatcher.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDownloader implements DownloadTask.ProgressListener {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static AlbumDownloader instance = null;
    /**
     * Entries are keyed by song id and stay here after their task finishes; download replaces an
     * entry only once its task state is Done.
     */
    private Hashtable<Integer, DownloadItem> downloads = null;
    private StatusListener listener = null;
    /**
     * Pairs a task with the song it fetches, so onProgress can map a task's tag back to its song.
     */
    public static class DownloadItem {
        public DownloadTask task = null;
        public Album.Song song = null;
    }
    /**
     * Set when download passes the storage check, and cleared by cancel or when startNext finds
     * nothing left; a finished download keeps it until the next one starts.
     */
    private Album.Song currentItem = null;
    /**
     * When true, a verified download goes on to the next pending song through startNext.
     */
    private Boolean autoDownload = false;
    private Application application = null;

    public interface StatusListener {
        enum DownloadStatus {
            Downloading, DownloadOk, DownloadButInvalid,
        }

        // when download status changed
        // percent is only valid when status is Downloading
        void onStatus(Album.Song song, DownloadStatus status, int percent);
    }

    public static AlbumDownloader getInstance() {
        if (instance == null) {
            instance = new AlbumDownloader();
        }
        return instance;
    }

    /**
     * Returns false on low storage or when starting the task throws; true only means the task was
     * submitted, not that the file arrived. setApplication must have been called first, because
     * the low-storage message is read from the Application's resources.
     */
    public Boolean download(Album.Song item ) {
        Boolean success = true;

        // check storage available. We reserve 32MB
        long available = PatcherConfig.getInstance().getAvailableStorage();
        // Reserves 32 MiB on top of the song size. For example, a 10 MiB song with 40 MiB free
        // needs 42 MiB and is refused, while with 50 MiB free it proceeds.
        if (item.content.size + 32L * 1024 * 1024 > available) {
            // show alert
            try {
                JSONObject body = new JSONObject();
                body.put("event", "download_fail");
                body.put("storage", available);
                body.put("reason", "low_storage");
                body.put("time", Analytics.getTime());
                Analytics.getInstance().logEvent(body.toString());
            } catch (JSONException e) {

            }
            AppInitializer.showMessage(application.getString(ResourceIds.StringRes.external_storage_exceed_for_download));
            success = false;
        } else {

            currentItem = item;

            Boolean downloadExists = true;
            DownloadItem entry = null;

            // A task that is still pending or running is reused rather than duplicated. An
            // AsyncTask can run only once, so a Done task is dropped and a fresh one is built.
            if (downloads.containsKey(item.id)) {
                entry = downloads.get(item.id);
                if (entry.task.getState() == DownloadTask.TaskState.Done) {
                    downloadExists = false;
                    entry = null;
                }
            } else {
                downloadExists = false;
            }

            if (entry == null) {
                // The tag is the song id as text; onProgress parses it back to find this entry.
                String tag = String.valueOf(item.id);
                DownloadTask downloadTask = new DownloadTask(tag, item.content.url, item.content.localPath);
                Log2.debug("downloadAlbumItem", "url : " + item.content.url + " localPath : " + item.content.localPath);
                entry = new DownloadItem();
                entry.song = item;
                entry.task = downloadTask;

                downloads.put(item.id, entry);
            }

            try {

                // Executing an AsyncTask that was already started throws, so a reused running
                // entry lands in the catch and returns false.
                entry.task.setListener(this);
                entry.task.executeOnExecutor(TaskExecutor.getExecutor());
                // Any successful start enables the queue, so a verified completion of this song
                // continues with startNext.
                setAutoDownload(true);

            } catch (Exception e) {
                success = false;
            }

        }

        return success;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    // when user cancel download, autoDownload set to false.
    // otherwise work as queue
    public void setAutoDownload(Boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    public AlbumDownloader()
    {
        downloads = new Hashtable<Integer, DownloadItem>();
    }

    @Override
    public void onProgress(DownloadTask task, String tag, DownloadTask.TaskState state, long progress, long total) {
        // A Done report with progress != total (a failed, short or cancelled transfer) sends no
        // status and does not advance the queue. Reports are for the task's own song (its tag).
        Album.Song song = downloads.get(Integer.valueOf(tag)).song;
        if (state == DownloadTask.TaskState.Done) {
            if (progress == total) {
                // verify the downloaded file against its checksum
                if (PatcherConfig.getInstance().getChecksum(AppConfig.patcherPath, song.content.localPath).equalsIgnoreCase(song.content.checksum)) {
                    // Reached only when the file's checksum matches the song's, compared ignoring
                    // case; the version is recorded only after this check passes.
                    song.downloaded = true;
                    PatcherConfig.getInstance().setVersion(AppConfig.patcherPath, song.content.localPath, song.content.version);
                    if (listener != null) {
                        listener.onStatus(song, StatusListener.DownloadStatus.DownloadOk, 100);
                    }
                    try {
                        JSONObject body = new JSONObject();
                        body.put("event", "download_complete");
                        body.put("item_name", song.content.url );
                        body.put("item_is_valid", "valid");
                        body.put("time",Analytics.getTime());
                        Analytics.getInstance().logEvent(body.toString());
                    } catch (JSONException e) {

                    }
                    // check for next item if exists
                    startNext();
                } else {
                    // invalid file, remove it.
                    song.downloaded = false;
                    // A failed check deletes the file, so a retry downloads from zero instead of
                    // resuming the bad bytes. autoDownload is left as it is, but the queue does
                    // not advance from here.
                    PatcherConfig.getInstance().deleteFile(AppConfig.patcherPath, song.content.localPath);
                    try {
                        JSONObject body = new JSONObject();
                        body.put("event", "download_complete");
                        body.put("item_name", song.content.url );
                        body.put("item_is_valid", "invalid");
                        body.put("time", Analytics.getTime());
                        Analytics.getInstance().logEvent(body.toString());
                    } catch (JSONException e) {

                    }

                    if (listener != null) {
                        listener.onStatus(song, StatusListener.DownloadStatus.DownloadButInvalid, 0);
                    }

                    // Don't do anything
                }
            }
        } else if (state == DownloadTask.TaskState.DownloadingNow){
            // Float division scaled to 0–100; for example, 5,000 of 20,000 bytes gives 25.
            // DownloadTask sends DownloadingNow only when the total is known, and other states
            // such as Done_GetfileSize are ignored.
            int percent = (int)((float)progress / (float)total * 100.0f);
            if (listener != null) {
                listener.onStatus(song, StatusListener.DownloadStatus.Downloading, percent);
            }
        }

    }

    /**
     * Returns true when another song was handed to download, even if that download then fails its
     * storage check. When nothing is pending, it turns the queue off and clears currentItem.
     */
    public Boolean startNext() {
        // find next false item
        if (!autoDownload) {
            return false;
        } else {
            Album.Song item = findNextPending();
            if (item != null) {
                download(item);
                return true;
            }
            autoDownload = false;
            currentItem = null;
            return false;
        }
    }

    public void cancel(Album.Song item) {
        if (downloads.containsKey(item.id)) {
            // now cancel this
            DownloadItem entry = downloads.get(item.id);
            // The listener is detached before cancelling so that no later report from this task
            // reaches onProgress. The entry stays in the map and is replaced by download once its
            // task reports the Done state.
            entry.task.setListener(null);
            entry.task.cancel(true);
        }

        currentItem = null;
        setAutoDownload(false);
    }


    /**
     * Walks songs in the order given by getSortedUnlockedIds and returns the first one found in
     * getSongItems whose downloaded flag is false, or null when there is none.
     */
    public Album.Song findNextPending() {
        Album.Song next = null;
        for (Integer id : DataManager.getInstance().getSortedUnlockedIds()) {
            Album.Song songItem = DataManager.getInstance().getSongItems().get(id);
            if (songItem !=null && songItem.downloaded == false) {
                next = songItem;
                break;
            }
        }

        return next;
    }

    public Album.Song getCurrentItem() {
        return currentItem;
    }
}
