/*
 * Exercises the camera screen, Takepicaction, opened from Mainmenu's camera button. A camera
 * shadow focuses at once and returns a JPEG the test sets. camera() registers a camera's facing
 * and its preview and picture size lists, and start() opens the screen. surface() plays the
 * device's surface creation at 1136x640, after which the screen chooses sizes and lays out the
 * character overlay and letter boxes. Tests then move and scale the character, switch to the front
 * camera and take a photo, then decode the saved square JPEG. Others check the sizes chosen and
 * the -100 result when no camera or size fits.
 */
package kr.co.sysavan.mouk1.en_base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TakepicactionTest.DeviceCamera.class)
public class TakepicactionTest {

	/** A device camera: focuses at once and takes the test's JPEG (ShadowCamera gives none). */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		/**
		 * Static, so the test can set it before the tap; until it is set, the picture callback
		 * receives null.
		 */
		static byte[] jpeg;
		/**
		 * The Camera this shadow belongs to, passed back to the callbacks.
		 */
		@RealObject Camera real;

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback cb) {
			// Calls back at once on the calling thread, always reporting success.
			cb.onAutoFocus(true, real);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback cb) {
			// Shutter first, then the JPEG callback; the raw callback is never called.
			s.onShutter();
			cb.onPictureTaken(jpeg, real);
		}
	}

	/** The device's media store, which MediaScannerConnection connects to. */
	public static class Media extends ContentProvider {
		/**
		 * Every call returns null or 0, and nothing is stored.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	static Camera.Parameters camera(int id, int facing, String previews, String pictures) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
		// The size lists go under the platform's parameter keys as comma-separated WxH values.
		// Tests read the chosen preview and picture sizes back from this same object.
		Camera.Parameters p = Camera.open(id).getParameters();
		p.set("preview-size-values", previews);
		p.set("picture-size-values", pictures);
		return p;
	}

	/** Mainmenu's camera button starts it. */
	static Takepicaction start() {
		Activity menu = Robolectric.buildActivity(Mainmenu.class).setup().get();
		((ViewGroup) ((ViewGroup) menu.findViewById(R.id.mainview)).getChildAt(0)).getChildAt(2).performClick();
		return Robolectric.buildActivity(Takepicaction.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** The device creates the preview's surface (again after the view shows again). */
	static void surface(Activity a) {
		ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) a.findViewById(R.id.surface)).getFakeSurfaceHolder();
		// Calls every registered surfaceCreated, then reports a 1136x640 surface. The screen's
		// size choice and layout follow from that size, and the 50 ms run lets posted work finish.
		for (SurfaceHolder.Callback c : h.getCallbacks()) c.surfaceCreated(h);
		h.emitSurfaceChanged(0, 1136, 640);
		TestHost.runFor(50);
	}

	static void touch(Activity a, int action, int x, int y) {
		// Down time, event time and meta state are 0; the coordinates are in the activity's
		// window.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void takesPhotoWithCharacter() throws Exception {
		// Back camera: 960x540 preview and 1920x1080 picture. Front camera: 640x360 preview and
		// 1280x720 picture.
		camera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "960x540", "1920x1080");
		Camera.Parameters front = camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, "640x360", "1280x720");
		// Registers the provider under the media authority.
		Robolectric.setupContentProvider(Media.class, "media");
		Takepicaction a = start();
		surface(a);
		ViewGroup filter = a.findViewById(R.id.filterview);
		CharacterView ch = (CharacterView) filter.getChildAt(0);
		Point p = ch.getPoint();
		int w = ch.getBitmapWidth(), h = ch.getBitmapHeight();
		// The character starts centred on the 1136x640 surface, at 568,320, within 3 px.
		assertEquals(568, p.x + w / 2, 3);
		assertEquals(320, p.y + h / 2, 3);

		touch(a, MotionEvent.ACTION_DOWN, 568, 320);
		touch(a, MotionEvent.ACTION_MOVE, 668, 270);
		touch(a, MotionEvent.ACTION_UP, 668, 270);
		// A drag from the centre by +100, -50 moves the character by exactly that amount.
		assertEquals(new Point(p.x + 100, p.y - 50), ch.getPoint());
		assertEquals(View.GONE, filter.getChildAt(1).getVisibility());
		a.findViewById(R.id.camera_plus).performClick();
		assertTrue(ch.getBitmapWidth() > w);
		a.findViewById(R.id.camera_minus).performClick();
		// Plus enlarges the character, and minus returns it exactly to the starting width.
		assertEquals(w, ch.getBitmapWidth());
		p = ch.getPoint();

		assertNotNull(a.findViewById(R.id.self_camera).getBackground()); // the switch icon
		a.findViewById(R.id.self_camera).performClick();
		TestHost.runFor(100);
		// The switch needs a fresh surface, and the front camera's only preview, 640x360, is
		// chosen.
		surface(a);
		assertEquals(640, front.getPreviewSize().width);

		Bitmap photo = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// A solid blue 1280x720 frame, the front camera's picture size, becomes the JPEG the
		// shadow returns.
		DeviceCamera.jpeg = out.toByteArray();
		a.findViewById(R.id.take_camera).performClick();
		// Waits in real time, up to 200 x 50 ms = 10 s, for the screen to finish after the
		// capture.
		for (int i = 0; i < 200 && !a.isFinishing(); i++) {
			Thread.sleep(50);
		}
		assertEquals(1, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals("char1", r.getStringExtra("CHAR"));
		// The file is named by the CHAR_CUSTOM_IMAGE extra, under Mouk1.en on external storage.
		File f = new File(Environment.getExternalStorageDirectory(), "Mouk1.en/" + r.getStringExtra("CHAR_CUSTOM_IMAGE") + ".jpg");
		byte[] jpg = Files.readAllBytes(f.toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
		assertEquals(360, saved.getWidth());
		assertEquals(360, saved.getHeight());
		// The screen's square between the letter boxes (x 248..888) is the picture.
		int c = saved.getPixel((p.x + w / 2 - 248) * 360 / 640, (p.y + h / 2) * 360 / 640);
		// The character is drawn over the photo: the pixel under its centre is mostly red, while
		// the corner at 5,5 is the blue photo.
		assertTrue(Integer.toHexString(c), Color.red(c) > 200 && Color.blue(c) < 100);
		assertTrue(Color.blue(saved.getPixel(5, 5)) > 200);
	}

	@Test
	public void previewIsLargestFittingSizeWithPictureRatio() {
		Camera.Parameters p = camera(0, Camera.CameraInfo.CAMERA_FACING_BACK,
				"1280x720,800x600,1024x600,960x540,640x360", "800x600,1280x720,1920x1080");
		Takepicaction a = start();
		surface(a);
		// The picture size is the largest, 1920x1080, at 16:9. Among 16:9 previews no larger than
		// the 1136x640 surface, 960x540 is the largest; 1280x720 is too big.
		assertEquals("960x540 1920x1080", p.getPreviewSize().width + "x" + p.getPreviewSize().height + " "
				+ p.getPictureSize().width + "x" + p.getPictureSize().height);
		ViewGroup filter = a.findViewById(R.id.filterview);
		View left = filter.getChildAt(2), right = filter.getChildAt(3);
		// A 640x640 square centred in 1136 leaves 248 px on each side, so the boxes span 0 to 248
		// and 888 to 1136, each 640 high.
		assertEquals("0 248 888 1136 640", left.getLeft() + " " + left.getRight() + " " + right.getLeft() + " "
				+ right.getRight() + " " + right.getHeight());
		a.findViewById(R.id.camera_cancel).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void noCameraOrNoFittingSizeFinishesWith100() {
		// With no camera registered, the screen is already finishing after setup.
		ShadowCamera.clearCameraInfo();
		Takepicaction a = start();
		assertTrue(a.isFinishing());
		surface(a); // the device still creates the finishing screen's surface
		assertEquals(-100, shadowOf(a).getResultCode());

		// Both previews exceed the surface's 640 px height, so the screen finishes only after the
		// surface arrives.
		camera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "1280x720,1136x648", "1280x720");
		a = start();
		assertFalse(a.isFinishing());
		surface(a);
		assertTrue(a.isFinishing());
		assertEquals(-100, shadowOf(a).getResultCode());
	}
}
