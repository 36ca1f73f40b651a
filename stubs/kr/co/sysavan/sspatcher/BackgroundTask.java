/*
 * Replacement for the maker's sspatcher library (not available): a cancellable background task
 * with progress reports on the main thread, which AsyncTask provides.
 */
package kr.co.sysavan.sspatcher;

import android.os.AsyncTask;

public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
