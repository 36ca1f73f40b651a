/*
 * Wraps a MediaPlayer that is made fresh for each video and shown on a SurfaceView. Whenever the
 * surface appears or goes, the display is attached to or detached from the current player.
 * Listeners must be set before play, since each new player receives them only as it is created. A
 * start failure is reported as false rather than through the error listener.
 */
package kr.co.sysavan.mouk1.en_base.MoviePlayTools;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays a video on a SurfaceView, from the app's raw resources or from a file.
 */
public class Player implements SurfaceHolder.Callback {

	private final Application application;
	private final SurfaceView surfaceView;
	private MediaPlayer mediaPlayer = null;
	private MediaPlayer.OnCompletionListener completionListener = null;
	private MediaPlayer.OnErrorListener errorListener = null;

	public Player(Application application, SurfaceView surfaceView) {
		this.application = application;
		this.surfaceView = surfaceView;
		// Registered at once, so a surface created after play still gets the player's display.
		surfaceView.getHolder().addCallback(this);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		this.errorListener = listener;
	}

	/** Returns false when the video can't start. */
	public boolean play(int rawResId) {
		// Builds an android.resource URI from the package name and the raw id.
		return play(Uri.parse("android.resource://" + application.getPackageName() + "/" + rawResId));
	}

	/** Plays a video file; returns false when it can't start. */
	public boolean play(String path) {
		return play(Uri.fromFile(new java.io.File(path)));
	}

	private boolean play(Uri uri) {
		// Only one MediaPlayer exists at a time; the previous video stops here.
		release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
		try {
			mediaPlayer.setDataSource(application, uri);
			SurfaceHolder holder = surfaceView.getHolder();
			// If the surface doesn't exist yet, surfaceCreated attaches it later.
			if (holder.getSurface() != null && holder.getSurface().isValid()) {
				mediaPlayer.setDisplay(holder);
			}
			// prepare blocks until the file is ready, so start follows directly.
			mediaPlayer.prepare();
			mediaPlayer.start();
			return true;
		} catch (IOException | RuntimeException e) {
			release();
			return false;
		}
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			// Detached so the player no longer draws to a surface that is gone.
			mediaPlayer.setDisplay(null);
		}
	}
}
