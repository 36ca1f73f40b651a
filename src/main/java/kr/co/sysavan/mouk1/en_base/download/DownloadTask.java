/*
 * Downloads one URL into a local file on a background thread, resuming from the end of any partial
 * file already present. doInBackground opens the file and the connection, sends a Range request
 * when bytes already exist, and copies the response in 8 KiB chunks. Each report packs a TaskState
 * ordinal with the byte counts through publishProgress, and onProgressUpdate unpacks it on the
 * main thread for the listener. A run ends with a Done report carrying downloaded and totalSize,
 * which listeners compare to tell a complete transfer from a short one, and getResult reads the
 * outcome without waiting.
 */
package kr.co.sysavan.mouk1.en_base.download;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.mouk1.en_base.AppConfig;
import kr.co.sysavan.sspatcher.PatcherConfig;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Resumable download of one file with progress information.
 * This is AsyncTask based, so you can cancel anytime;
 * a canceled task still reports TaskState.Done.
 */
public class DownloadTask extends AsyncTask<Long, Long, DownloadTask.TaskResult> {

    /**
     * Called on the main thread with the task, its tag and the decoded state; total is -1 when the
     * server gives no length, until the stream ends.
     */
    public interface ProgressListener {
        public void onProgress(DownloadTask task, String tag, TaskState state, long progress, long total);
    }

    /**
     * This class reports only Done_GetfileSize, DownloadingNow and Done; the state field starts as
     * Pending.
     */
    public enum TaskState {
        None,
        Pending, // waiting for download start
        Done_GetfileSize, // get file size option is done
        DownloadingNow,
        Done
    }

    public static final int TIMEOUT_MS = 10000;
    /**
     * Size of each read from the response and each write to the file.
     */
    static final int BUFFER_SIZE = 8192;
    public static final int MODE_START = 0;
    public static final int MODE_RESUME = 1;
    static final String TAG = "DownloadTask";

    /**
     * Full file size in bytes, including bytes already on disk. It is -1 while unknown and 0
     * before a response arrives.
     */
    private long totalSize = 0;
    /**
     * Bytes in the local file so far, starting from the file's existing length.
     */
    private long downloaded = 0;
    private URL url = null;
    private HttpURLConnection connection = null;
    private InputStream input = null;
    private RandomAccessFile file = null;
    private String sourceUrl = "";
    private String localPath = "";
    /**
     * Passed back unchanged with every progress report, so a listener can tell tasks apart.
     */
    private final String tag;
    private ProgressListener listener = null;

    /**
     * Advanced as the download proceeds and set to Done at the end or on cancel; AlbumDownloader
     * reads it through getState to decide whether a task can be reused.
     */
    private TaskState state = TaskState.Pending;


    /**
     * NotFinished is produced only by getResult, when the task has not returned a value yet.
     */
    public enum TaskResult { NotFinished, ConnectionFailed, StorageFailed, UnknownFailed, Canceled, Ok };

    /**
     * Create DownloadTask
     */
    public DownloadTask(String identifier, String httpUrl, String localPath) {
        this.tag = identifier;
        this.sourceUrl = httpUrl;
        this.localPath = localPath;
    }

    /**
     * publishProgress takes only Long values, so the state travels as its ordinal;
     * onProgressUpdate turns it back through TaskState.values().
     */
    private void reportProgress(TaskState state, long progress, long total) {
        publishProgress((long) state.ordinal(), progress, total);
    }

    /**
     * Each field is nulled after closing, so a repeated call skips it. An exception from closing the
     * input still closes the file and the connection; one from the file leaves the connection open.
     */
    private void closeStreams() {
        try {
            if (input != null) {
                input.close();
                input = null;
            }
        } catch (Exception ex) {
            ;
        }
        try {
            if (file != null) {
                file.close();
                file = null;
            }
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        } catch (Exception ex) {
            ;
        }
    }

    @Override
    protected TaskResult doInBackground(Long... params) {

        TaskResult result = TaskResult.Ok;

        // A task cancelled before it ran skips all network and file work.
        if (isCancelled()) {
            // exit immediately
            result = TaskResult.Canceled;
        } else {

            try {

                // Mode rw creates the file if it is absent and keeps any existing bytes, whose
                // count becomes the resume offset.
                file = new RandomAccessFile(PatcherConfig.getInstance().getFile(AppConfig.patcherPath, localPath), "rw");
                downloaded = file.length();

                url = new URL(sourceUrl);
                connection = (HttpURLConnection)url.openConnection();
                // These 5-second limits apply to connecting and to each read; a timeout surfaces
                // as an IOException and maps to ConnectionFailed.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setUseCaches(false);

                // resume from the end of the partial file
                if (downloaded>0) {
                    file.seek(downloaded);
                    // For example, with 3,000 bytes on disk the header asks for bytes=3000-, and
                    // the write position is already at byte 3,000.
                    connection.addRequestProperty("Range", String.format("bytes=%d-", downloaded));
                }

                connection.connect();
                // A server that ignores the range answers 200 with the whole file: write it from
                // the start.
                if (downloaded > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Truncating keeps the old partial bytes from being followed by a second full
                    // copy.
                    file.setLength(0);
                    downloaded = 0;
                }
                // When the length is unknown (-1), totalSize stays -1 until the end of the stream
                // gives it.
                int length = connection.getContentLength();
                // getContentLength counts only the bytes sent, so a resumed reply of 7,000 bytes
                // after 3,000 on disk gives a total of 10,000.
                totalSize = length < 0 ? -1 : length + downloaded;
                state = TaskState.Done_GetfileSize;
                reportProgress(state, downloaded, totalSize);

                // check storage size available
                // if no, return appropriate TaskResult
                Boolean cardAvail = PatcherConfig.getInstance().isStorageAvailable();
                // Only the bytes still to come are compared with free space. On failure, input
                // stays null and the read loop below is skipped.
                if (length > PatcherConfig.getInstance().getAvailableStorage() || !cardAvail) {
                    // out of space
                    result = TaskResult.StorageFailed;
                } else {
                    input = connection.getInputStream();
                }

            } catch (ConnectTimeoutException e) {
                result = TaskResult.ConnectionFailed;
            } catch (IOException e) {
                result = TaskResult.ConnectionFailed;
            } catch (Exception e) {
                result = TaskResult.UnknownFailed;
            }
        }

        if (result == TaskResult.ConnectionFailed) {

        } else if (result == TaskResult.UnknownFailed) {

        }

        if (result == TaskResult.Ok && !isCancelled()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            int lastPercent = -1;

            while (!isCancelled()) {
                try {
                    read = input.read(buffer, 0, BUFFER_SIZE);
                    if (read == -1) {
                        // At end of stream, an unknown length is set to the byte count, so the
                        // final check below treats the transfer as complete.
                        if (totalSize < 0) {
                            totalSize = downloaded;
                        }
                        break;
                    } else {
                        file.write(buffer, 0, read);
                        downloaded += read;
                        // Hundredths of a percent, computed in long arithmetic. For example, 5,000
                        // of 20,000 bytes gives 2500. This limits reports to about 10,001 per
                        // download, and an unknown length reports none.
                        int currentPercent = totalSize < 0 ? lastPercent : (int)(10000l * downloaded / totalSize);
                        if (currentPercent != lastPercent) {
                            state = TaskState.DownloadingNow;
                            reportProgress(state, downloaded, totalSize);
                            lastPercent = currentPercent;
                        }
                    }

                } catch (ConnectTimeoutException e) {
                    result = TaskResult.ConnectionFailed;
                    break;
                } catch (IOException e) {
                    result = TaskResult.ConnectionFailed;
                    break;
                } catch (Exception e) {
                    result = TaskResult.UnknownFailed;
                    break;
                }
            }

            if (result == TaskResult.ConnectionFailed) {

            } else if (result == TaskResult.UnknownFailed) {

            }
        }

        // Streams are released before the final report, so the listener verifies a file that is no
        // longer being written.
        closeStreams();


        // Cancellation overrides any other result, and a transfer that ended without error but
        // short of totalSize becomes UnknownFailed.
        if (isCancelled()) {
            result = TaskResult.Canceled;
        } else if (result == TaskResult.Ok && downloaded != totalSize) {
            // really download error.
            result = TaskResult.UnknownFailed;
        }

        state = TaskState.Done;
        // AlbumDownloader treats this Done report as complete only when progress equals total.
        reportProgress(state, downloaded, totalSize);

        return result;
    }

    public TaskState getState() {
        return state;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Gives the listener a Done report with the counts reached so far when the task is
        // cancelled.
        state = TaskState.Done;
        reportProgress(state, downloaded, totalSize);
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        super.onProgressUpdate(progress);

        if (listener != null) {
            // Runs on the main thread; the first value is the state ordinal packed by
            // reportProgress.
            listener.onProgress(this, tag, TaskState.values()[progress[0].intValue()], progress[1], progress[2] );
        }
    }

    public TaskResult getResult() {
        TaskResult result = TaskResult.NotFinished;
        try {
            // A zero timeout makes get return at once: a finished task yields its result, a
            // cancelled one throws CancellationException, and one still running times out and
            // falls to NotFinished.
            result = super.get(0L, TimeUnit.MICROSECONDS);
        } catch (CancellationException e){
            result = TaskResult.Canceled;
        } catch (Exception e) {
            result = TaskResult.NotFinished;
        }
        return result;
    }

}
