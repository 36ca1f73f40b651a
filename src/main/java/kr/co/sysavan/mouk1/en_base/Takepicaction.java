/*
 * Shows a live camera preview with a draggable, zoomable character overlay, then captures a photo,
 * crops it to a centered square, draws the character at the matching spot, saves it as a JPEG and
 * returns its name to the caller. onCreate lays out the controls and places the character, and
 * onResume opens the camera and starts a 300 ms loop that keeps the preview orientation in step
 * with the display. The surface callback picks matching preview and picture sizes and starts the
 * preview. A shutter tap focuses and shoots; pictureCallback hands the bytes to a worker thread
 * running processPictureData, which calls saveComposite, whose finished media scan calls
 * setCharacter to return result 1. Several failures end the activity with result -1 or -100
 * instead.
 */
package kr.co.sysavan.mouk1.en_base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kr.co.sysavan.halib.TintStateImageView;
import kr.co.sysavan.sspatcher.Log2;
import kr.co.sysavan.sspatcher.Analytics;

import org.json.JSONObject;

public class Takepicaction extends BaseActivity implements View.OnClickListener { 
	/**
	 * Writes the first byte array it is given to photo.jpg at the external storage root, deleting
	 * any existing file first; on an IOException it logs and ends the activity through
	 * finishWithCancel, and it always returns null.
	 */
	class PhotoSaveTask extends AsyncTask {
		protected String writePhotoFile(byte[]... params) {
			File out = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
			if (out.exists()) {
				out.delete();
			}
			try {
				FileOutputStream fos = new FileOutputStream(out.getPath());

				fos.write(params[0]);
				fos.close();
			}
			catch (java.io.IOException e) {
				Log.e("PictureDemo", "Exception in photoCallback", e);
				finishWithCancel();
			}
			return (null);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return writePhotoFile((byte[][])params);
		}
	}

	boolean ready = false;

	Handler handler = null;

	private SurfaceView preview = null;

	private SurfaceHolder previewHolder = null;

	private Camera camera = null;

	private boolean inPreview = false;

	private String img_name;

	private CharacterView character;

	private CharacterView character_move;

	PointF touch = new PointF();

	PointF mid = new PointF();

	float zoom = 1f;

	Display mainDisplay;

	ProgressDialog progress;

	float widthRatio;

	float heightRatio;

	int pendingCount;

	int pendingFlag;
	private String photoName;
	File imageFolder = null;
	File photoFile = null;
	private float touchedX = 0;
	private float touchedY = 0;
	static Bitmap BITMAP;
	int displayWidth = 0;
	int displayHeight = 0;
	/**
	 * Width in pixels of each letterbox bar: half of screen width minus screen height.
	 */
	int marginWidth = 0;
	/**
	 * Index of the open camera; rotateCam uses it to choose a different one, and the orientation
	 * and mirroring code reads its CameraInfo.
	 */
	int cameraNumber = 0;

	/**
	 * Both sizes are filled by findBestPreviewSize and applied in surfaceChanged; previewSize also
	 * sets the size the captured photo is scaled to.
	 */
	Camera.Size previewSize = null;
	Camera.Size pictureSize = null;

	/**
	 * 카메라 프리뷰 사이즈 구하고 저장
	 * 
	 * @param surfaceWidth
	 * @param surfaceHeight
	 * @param params
	 */
	private Camera.Size findBestPreviewSize(int surfaceWidth, int surfaceHeight, Camera.Parameters params) {
		// Scans every preview size that fits inside the surface and pairs it with each picture
		// size of the same aspect ratio (within 0.001). A pair with a larger preview area replaces
		// the current best; an equal-ratio pair that is not larger can only raise pictureSize. For
		// example, with a 1280x720 surface, preview 1280x720 paired with picture 1920x1080 is
		// later upgraded to picture 3264x1836. If nothing matches, previewSize stays null and
		// surfaceChanged ends the activity.
		Camera.Size best = null;
		float bestRatio = -1;

		previewSize = null;

		/**
		 * preview 사이즈를 정하려면 picture사이즈 모든 카메라 옵션을 봐야한다.
		 */

		List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
		for (Camera.Size prevS : previewSizes) {
			if (prevS.width > surfaceWidth || prevS.height > surfaceHeight) {
				continue;
			}

			List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
			for (Camera.Size size : pictureSizes) {
				float pre = (float) prevS.width / prevS.height;
				float pic = (float) size.width / size.height;

				if (Math.abs(pic - pre) < 0.001f) {

					Log2.debug("RATIO", "preview : " + pre + " pic : " + pic + " ratio : "
							+ Math.abs(pic - pre));

					if (best == null) {
						previewSize = prevS;
						pictureSize = size;
						best = prevS;
						bestRatio = pre;
					}
					else {
						// A larger preview wins even if its ratio differs from the old best, and
						// its picture size comes along with it.
						if (prevS.width * prevS.height > best.width * best.height) {

							previewSize = prevS;
							pictureSize = size;
							best = prevS;
							bestRatio = pre;
							// preview사이즈와 picture 사이즈를 동시에 구해야함.
							// picture의 사이즈가 최대한 큰 값으로 구해야한다.
						}
						else if (Math.abs(bestRatio - pre) < 0.001f) {
							// Reached when this preview is not larger than best but has best's
							// ratio, so a bigger picture of that ratio can still be used with the
							// chosen preview.
							if (pictureSize.width * pictureSize.height < size.width * size.height) {
								pictureSize = size;
							}
						}
					}

				}
			}

		}
		// The surface callback reads previewSize and pictureSize from the fields rather than this
		// return value.
		return (best);
	}

	/**
	 * Display size in pixels, set in onCreate; used for preview sizing, the letterbox bars and
	 * mapping the character's screen position onto the photo.
	 */
	int screenWidth2 = 0;

	int screenHeight2 = 0;

	/**
	 * 카메라 오픈
	 */
	private void openCam() {
		int cameraCount = 0;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			camera = Camera.open();// 아마 후면카메라 받아오는거인데 9 이하에서는 앞카메라가 업네
		}
		else {
			cameraCount = Camera.getNumberOfCameras();
			if (cameraCount > 0) { // 카메라가 잇는 경우.
				cameraNumber = 0; // 나중에 토글을 위해서 카메라 넘버정보도 들고있는다.
				camera = Camera.open(0); // default 적으로 단말에서 카메라중 최초로 받아올놈
			}
		}

		// The switch button is wired only when there is more than one camera. Below API 9, cameraCount
		// stays 0, so it is never wired.
		if (cameraCount > 1) {
			TintStateImageView switchButton = (TintStateImageView) findViewById(R.id.self_camera);
			switchButton.setImageBitmap(null);
			switchButton.setOnClickListener(this);
		}

		if (camera == null) {
			setResult(-100, null);
			finish();
		}

	}

	/**
	 * 카메라 오픈및 방향 전환
	 */
	private void rotateCam() {
		// Hiding the SurfaceView destroys its surface; making it visible again after 100 ms
		// recreates it, so surfaceCreated and surfaceChanged attach, size and start the newly
		// opened camera.
		preview.setVisibility(View.GONE);
		/**
		 * 1. 카메라 갯수를 구한다. 2. 갯수만큼 for를 돌려서 현재 카메라Number와 틀린 카메라넘버를 받아온다. 3. 받아온 값으로
		 * 카메라를 오픈한다.
		 */

		lastOrientation = -1; // 다음 주기에 프리뷰 방향을 다시 설정하도록 초기화

		if (camera != null) {
			Log2.debug("change", "null");
			camera.stopPreview();
			camera.release();
			camera = null;
		}

		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Opens the first index other than the current one, so with two cameras each call toggles
		// between 0 and 1; if opening throws, the error is logged and the next index is tried.
		for (int i = 0; i < numberOfCameras; i++) {
			if (i != cameraNumber) {
				try {
					Camera.getCameraInfo(i, cameraInfo);

					cameraNumber = i;
					camera = Camera.open(i);

					break;
				}
				catch (RuntimeException e) {
					Log2.error("Create Camera", "Camera failed to open: " + e.getLocalizedMessage());
				}
			}

		}

		if (camera == null) {
			setResult(-100, null);
			finish();
		}

		// handler is created in onCreate, so this runs only after onCreate has finished.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				preview.setVisibility(View.VISIBLE);
			}
		}, 100);
	}

	/**
	 * 현재 카메라 표시 방향(도)
	 */
	private int displayOrientation = 0;

	/**
	 * 캐릭터 선택
	 */
	private void setCharacter() {
		// Result 1 carries the character name received as DRABLE_IMAGE_NAME and the saved file's
		// base name, without the .jpg suffix, inside the image folder.
		Intent i = new Intent();
		i.putExtra("CHAR", img_name);
		i.putExtra("CHAR_CUSTOM_IMAGE", photoName);
		setResult(1, i);
		finish();
	}

	/**
	 * 취소 시 처리
	 */
	private void finishWithCancel() {
		// progress is null if no picture has been taken yet.
		if (progress != null) {
			progress.dismiss();
		}
		setResult(-1, null);
		finish();
	}

	/**
	 * taking photo ==== saving composite
	 * 
	 * @param bitmap
	 */
	public void saveComposite(Bitmap bitmap) {

		// mkdir's result is ignored, so an already existing folder is simply reused.
		imageFolder = new File(Environment.getExternalStorageDirectory(), AppConfig.imageFolderName); // image
																								// 폴더생성
		imageFolder.mkdir();
		Calendar c = Calendar.getInstance();
		// The name joins month (zero-based, per Calendar), day, year, hour, minute and second,
		// each of at least two digits, with no separator. The same value is returned as CHAR_CUSTOM_IMAGE.
		photoName = intToString(c.get(Calendar.MONTH)) + intToString(c.get(Calendar.DATE));
		photoName += intToString(c.get(Calendar.YEAR)) + intToString(c.get(Calendar.HOUR_OF_DAY))
				+ intToString(c.get(Calendar.MINUTE)) + intToString(c.get(Calendar.SECOND));
		photoFile = new File(imageFolder, photoName + ".jpg"); // 파일이름 지어줌

		try {

			// Written at JPEG quality 100; the bitmap is recycled straight after, so callers must
			// not use it once this returns.
			FileOutputStream out = new FileOutputStream(photoFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

			out.flush();
			out.close();
			bitmap.recycle();
			// The activity finishes only when this scan completes, through setCharacter in the
			// scanner callback.
			scanMediaFile(photoFile.toString());

			/**
			 * 애널리틱스 처리
			 */
			JSONObject json = new JSONObject();
			json.put("event", "take_pic_success");
			json.put("character", img_name);
			json.put("time", Analytics.getTime());

			Analytics.getInstance().logEvent(json.toString());

		}
		catch (Exception e) {
			e.printStackTrace();
			finishWithCancel();
		}
	}

	/**
	 * Kept in a field because both scanner callbacks use it, to start the scan and to disconnect.
	 */
	private MediaScannerConnection mediaScanner;

	/**
	 * scanning media file
	 * 
	 * @param path
	 */
	public void scanMediaFile(final String path) {
		// connect is asynchronous: onMediaScannerConnected requests the scan, and onScanCompleted
		// disconnects, dismisses the progress dialog shown by pictureCallback and returns the
		// result.
		mediaScanner = new MediaScannerConnection(this,
				new MediaScannerConnection.MediaScannerConnectionClient() {

					public void onMediaScannerConnected() {
						mediaScanner.scanFile(path, null);
						Log.i("msClient obj  in Photo Utility", "connection established");
					}

					public void onScanCompleted(String path, Uri uri) {
						mediaScanner.disconnect();
						Log.i("msClient obj in Photo Utility", "scan completed");
						progress.dismiss();
						setCharacter();
					}
				});
		mediaScanner.connect();

	}

	/**
	 * -1 matches no real orientation, so the next update always reapplies it; rotateCam resets it
	 * for the same reason.
	 */
	private int lastOrientation = -1;

	/**
	 * 사진을 합성해서 저장으로 넘김
	 */
	public void processPictureData(byte[] data, Camera camera) {
		// data가 가로모양으로 들어옴
		try {
			// RGB_565 uses two bytes per pixel, half of ARGB_8888, which matters for
			// full-resolution camera JPEGs.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);

			// Scaling to the preview size makes photo pixels line up with what the preview showed;
			// copy makes the result mutable.
			Bitmap photo = Bitmap.createScaledBitmap(decoded, previewSize.width, previewSize.height, true).copy(
					Bitmap.Config.RGB_565, true);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(cameraNumber, cameraInfo);

				Matrix mat = new Matrix();

				// Turns the photo by the opposite of the preview rotation, e.g. displayOrientation
				// 90 gives 270, and front-camera shots are also flipped horizontally so they match
				// the mirrored preview.
				mat.preRotate((360 - displayOrientation) % 360);

				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					mat.preScale(-1, 1); // horizontal mirror
				}

				photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), mat, false);
				photo.setDensity(DisplayMetrics.DENSITY_DEFAULT);

			}
			// Only the scaled or rotated copy is used from here, so the decoded full-size bitmap
			// is freed.
			decoded.recycle();

			/**
			 * 찍은사진과 프리뷰는 사이즈가 다른상태! 동일한 사이즈로 맞추고 합성을 해야된다
			 */

			// 중앙을 기준으로 높이만큼의 정사각형을 잘라낸다.

			int width = photo.getWidth();
			int height = photo.getHeight();
			// margin is the left offset of the centered square of side height. For example, 1280x720
			// gives margin 280, so the crop spans x 280..1000.
			int margin = (width - height) / 2;

			Rect src = new Rect();
			src.set(margin, 0, photo.getHeight() + margin, photo.getHeight());

			Rect dst = new Rect();
			dst.set(0, 0, photo.getHeight(), photo.getHeight());

			Bitmap composite = Bitmap.createBitmap(photo.getHeight(),
					photo.getHeight(), photo.getConfig());

			Canvas canvas = new Canvas(composite);
			canvas.drawBitmap(photo, src, dst, null);
			// 위에는 사진만 들어간 캔버스

			// 여기서부터는 캐릭터 넣어주는부분.

			Point characterPos = character.getPoint();
			// Photo pixels per screen pixel on each axis.
			float ratioX = (float) photo.getWidth() / screenWidth2;
			float ratioY = (float) photo.getHeight() / screenHeight2;

			// 프리뷰가 가로 끝까지 간다.
			float x = (characterPos.x - ((float) screenWidth2 - screenHeight2) / 2) * ratioX;
			float y = characterPos.y * ratioY;

			// The character is scaled by the same ratios so it covers the same share of the photo
			// as of the screen.
			Bitmap scaledCharacter = Bitmap.createScaledBitmap(
					character.getBitmap(),
					(int) (ratioX * character.getBitmap().getWidth()),
					(int) (ratioY * character.getBitmap().getHeight()), true);

			canvas.drawBitmap(scaledCharacter, x, y, null);
			photo.recycle();
			scaledCharacter.recycle();

			saveComposite(composite);
		}
		catch (Exception e) {
			e.printStackTrace();
			finishWithCancel();
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
			finishWithCancel();
		}

	}

	/**
	 * transfer integer to string of at least two digits
	 * 
	 * @param i
	 * @return
	 */
	public String intToString(int i) {
		// Locale.US keeps the digits ASCII whatever the device locale, so file names stay stable;
		// e.g. 5 gives "05".
		return String.format(Locale.US, "%02d", i);
	}

	/**
	 * Re-posts itself every 300 ms while the activity is resumed; onPause removes it.
	 */
	private Runnable rotator; // 돌려주는 핸들러.

	private Handler rotationHandler = new Handler();

	/**
	 * 화면 회전에 맞춰 카메라 프리뷰 방향을 갱신한다.
	 */
	public void updateCameraDisplayOrientation() {
		// Combines the sensor mounting angle with the display rotation. For a back camera mounted
		// at 90 with rotation 0 the result is 90; for a front camera mounted at 270 with rotation
		// 0 it is 270, then 90 after undoing the mirror.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && camera != null) {
			int degrees = 0;

			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraNumber, info);

			Display display = getWindowManager().getDefaultDisplay();
			switch (display.getRotation()) {
				case Surface.ROTATION_90:
					degrees = 90;
					break;
				case Surface.ROTATION_180:
					degrees = 180;
					break;
				case Surface.ROTATION_270:
					degrees = 270;
					break;
				default:
					break;
			}

			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				displayOrientation = (info.orientation + degrees) % 360;
				displayOrientation = (360 - displayOrientation) % 360; // compensate the mirror

			}
			else { // back-facing
				displayOrientation = (info.orientation - degrees + 360) % 360;
			}

			// The preview is restarted only on a change, since stopping and starting it on every
			// 300 ms tick would interrupt it.
			if (displayOrientation != lastOrientation) {
				lastOrientation = displayOrientation;
				camera.stopPreview();
				camera.setDisplayOrientation(displayOrientation);
				camera.startPreview();
			}
		}

	}

	/**
	 * 양옆에 레터박스 넣어주는부분
	 */
	public void addLetterBoxView() {
		// Adds translucent black bars of marginWidth on the left and right, covering the parts of
		// the preview that fall outside the saved square.
		RelativeLayout container = (RelativeLayout) findViewById(R.id.filterview);
		// The character and its move hint are the first two children; the bars are added once.
		if (container.getChildCount() > 2) {
			return;
		}
		RelativeLayout.LayoutParams mParam;
		RelativeLayout leftMargin = new RelativeLayout(this);
		leftMargin.setBackgroundResource(R.color.bg_opacity_black);

		mParam = new RelativeLayout.LayoutParams(0, 0);
		mParam.width = marginWidth;
		mParam.height = screenHeight2;
		mParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		leftMargin.setLayoutParams(mParam);

		container.addView(leftMargin);

		RelativeLayout rightMargin = new RelativeLayout(this);
		rightMargin.setBackgroundResource(R.color.bg_opacity_black);

		mParam = new RelativeLayout.LayoutParams(0, 0);
		mParam.width = marginWidth;
		mParam.height = screenHeight2;
		mParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		rightMargin.setLayoutParams(mParam);

		container.addView(rightMargin);
	}

	/*******************************************************************
	 * override area
	 *******************************************************************
	 */

	// Called when visible (and at start of visible lifetime).
	@Override
	public void onResume() {
		// openCam may finish the activity, but the steps below still run.
		super.onResume();

		openCam();

		rotator = new Runnable() {

			@Override
			public void run() {

				updateCameraDisplayOrientation();
				rotationHandler.postDelayed(this, 300);
			}
		};

		rotationHandler.removeCallbacks(rotator);
		rotationHandler.postDelayed(rotator, 300);

		// Restores the view hidden in onPause, which recreates the surface and lets surfaceCreated
		// attach the newly opened camera.
		if (preview.getVisibility() == View.GONE) {
			preview.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onPause() {

		// Stopping then releasing frees the camera for other apps while this activity is paused.
		if (inPreview) {
			camera.stopPreview();
		}

		if (camera != null) {

			camera.release();
			camera = null;
		}
		inPreview = false;
		rotationHandler.removeCallbacks(rotator);
		if (preview.getVisibility() == View.VISIBLE) {
			preview.setVisibility(View.GONE);
		}
		super.onPause();
	}

	/*******************************************************************
	 * OnClick Event area
	 *******************************************************************
	 */
	@Override
	public void onClick(View src) {

		if (src.getId() == R.id.take_camera) { // 사진찍는놈
			// Disabling the button stops a second tap from starting another capture while one is
			// pending.
			src.setEnabled(false);
			// 초점 성공 여부와 관계없이 촬영한다.
			camera.autoFocus(new Camera.AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {

					if (success) {
						camera.takePicture(shutterCallback, null, pictureCallback);
					}
					else {
						camera.takePicture(shutterCallback, null, pictureCallback);
					}

				}

			});
			// takePicture stops the preview, so this keeps onPause from stopping it again.
			inPreview = false;

		}
		else if (src.getId() == R.id.self_camera) { // 카메라 방향 바꾸는놈
			rotateCam(); // 방향을 알아낸다.

		}
		else if (src.getId() == R.id.camera_plus) { // 크게하기
			// The move hint is hidden at the first zoom.
			if (character_move.getVisibility() == View.VISIBLE) {
				character_move.setVisibility(View.GONE);
			}
			character.zoomIn();

		}
		else if (src.getId() == R.id.camera_minus) { // 줄이기.
			if (character_move.getVisibility() == View.VISIBLE) {
				character_move.setVisibility(View.GONE);
			}
			character.zoomOut();
		}
		else if (src.getId() == R.id.camera_cancel) { // 취소
			// Finishes without setting a result here.
			finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_takepicaction);
		preview = (SurfaceView) findViewById(R.id.surface);
		previewHolder = preview.getHolder();
		previewHolder.addCallback(surfaceCallback);
		// Push buffers were required for camera preview surfaces on early Android versions; later
		// versions ignore this setting.
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		Display display = getWindowManager().getDefaultDisplay();

		img_name = getIntent().getStringExtra("DRABLE_IMAGE_NAME"); // 캐릭터 이름

		// Screen size is read with the newest API each platform level offers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			screenWidth2 = metrics.widthPixels;
			screenHeight2 = metrics.heightPixels;
		}
		else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) { // use point for rotate
			Point size = new Point();
			display.getSize(size);
			screenWidth2 = size.x;
			screenHeight2 = size.y;
		}
		else {
			screenWidth2 = display.getWidth(); // deprecated
			screenHeight2 = display.getHeight(); // deprecated
		}
		marginWidth = (screenWidth2 - screenHeight2) / 2;
		widthRatio = 0.0010416667F * screenWidth2;
		heightRatio = 0.0015625F * screenHeight2;

		RelativeLayout container = (RelativeLayout) findViewById(R.id.filterview);

		// The character is created at 0,0, then moved so its bitmap is centered, then zoomed out
		// seven steps to its starting size.
		character = new CharacterView(this, img_name, 0, 0);
		container.addView(character);

		character.moveBy((screenWidth2 - character.getBitmapWidth()) / 2, (screenHeight2 - character
				.getBitmapHeight()) / 2);

		for (int j = 0; j < 7; j++) {
			character.zoomOut(); // init
		}

		character_move = new CharacterView(this, "move_char", 0, 0);
		container.addView(character_move);
		// Centers the hint over the character: if the character is 200 px wide and the hint 300
		// px, the hint starts 50 px to its left.
		int hintX = (screenWidth2 - character.getBitmapWidth()) / 2
				- (character_move.getBitmapWidth() - character.getBitmapWidth()) / 2;
		int hintY = (screenHeight2 - character.getBitmapHeight()) / 2
				- (character_move.getBitmapHeight() - character.getBitmapHeight()) / 2;
		character_move.moveBy(hintX, hintY);
		for (int j = 0; j < 5; j++) {
			character_move.zoomOut(); // init
		}

		findViewById(R.id.tl_toolbar).setLayoutParams(createTopRightParams(153, 640, 0, 0));

		findViewById(R.id.camera_cancel).setLayoutParams(createTopLeftBoxParams(86, 86, 33, 20));

		findViewById(R.id.self_camera).setLayoutParams(createTopLeftBoxParams(86, 86, 33, 132));

		findViewById(R.id.take_camera).setLayoutParams(createTopLeftBoxParams(122, 122, 15, 260));

		findViewById(R.id.camera_plus).setLayoutParams(createTopLeftBoxParams(86, 86, 33, 424));

		findViewById(R.id.camera_minus).setLayoutParams(createTopLeftBoxParams(86, 86, 33, 534));

		// self_camera gets its click listener in openCam, and only when the device has more than
		// one camera.
		findViewById(R.id.take_camera).setOnClickListener(this);
		findViewById(R.id.camera_plus).setOnClickListener(this);
		findViewById(R.id.camera_minus).setOnClickListener(this);
		findViewById(R.id.camera_cancel).setOnClickListener(this);

		TintStateImageView t = (TintStateImageView)findViewById(R.id.camera_cancel);
		// State 0 has no tint; state 1 is black at alpha 25 of 255, roughly 10 percent.
		t.setStateColor(0, 0);
		t.setStateColor(1, Color.argb(25, 0, 0, 0));

		t = (TintStateImageView)findViewById(R.id.self_camera);
		t.setStateColor(0, 0);
		t.setStateColor(1, Color.argb(25, 0, 0, 0));

		t = (TintStateImageView)findViewById(R.id.take_camera);
		t.setStateColor(0, 0);
		t.setStateColor(1, Color.argb(25, 0, 0, 0));

		t = (TintStateImageView)findViewById(R.id.camera_plus);
		t.setStateColor(0, 0);
		t.setStateColor(1, Color.argb(25, 0, 0, 0));

		t = (TintStateImageView)findViewById(R.id.camera_minus);
		t.setStateColor(0, 0);
		t.setStateColor(1, Color.argb(25, 0, 0, 0));

		handler = new Handler();
		// Hides the move hint after 5 seconds if the user has not already dismissed it by dragging
		// or zooming.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (character_move.getVisibility() == View.VISIBLE) {
					character_move.setVisibility(View.GONE);
				}

			}
		}, 5000);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items.
		return (true);
	}

	/**
	 * 카메라 프리뷰 콜백
	 */
	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		// Applies the sizes chosen in surfaceCreated and starts the preview; without a camera or a
		// matching size pair the activity ends with -100.
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			if (camera != null && previewSize != null) {
				Camera.Parameters params = camera.getParameters();
				params.setPreviewSize(previewSize.width, previewSize.height);
				params.setPictureSize(pictureSize.width, pictureSize.height);

				camera.setParameters(params);

				camera.startPreview();
				inPreview = true;

			}
			else {
				setResult(-100, null);
				finish(); // 카메라나 사이즈를 받아오지 못할 경우 종료.
			}

		}

		public void surfaceCreated(SurfaceHolder holder) {
			try {
				if (camera == null) {
					return; // openCam or rotateCam has already finished with -100
				}
				camera.setPreviewDisplay(holder);

				/**
				 * 카메라로 부터 받아온 파라미터를 검사하여 화면에 풀스크린으로 표시 할 수 있는 사이즈 값을 찾는다.
				 */
				Camera.Parameters parameter = camera.getParameters();
				// Stores previewSize and pictureSize in fields for surfaceChanged.
				findBestPreviewSize(screenWidth2, screenHeight2, parameter);

				// Bars are added once; later calls return early.
				addLetterBoxView();
			}
			catch (IOException e) {
				Log.e("PreviewDemo-surfaceCallback",
						"IOException caused by setPreviewDisplay()", e);
			}
		}

		// Only the preview stops here; onPause releases the camera.
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				camera.stopPreview();
			}
		}

	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reach this only if no child view consumes them.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchedX = (int) event.getX();
				touchedY = (int) event.getY();
				character.moveBy(0, 0);
				break;
			case MotionEvent.ACTION_MOVE:
				// moveBy is relative, so the delta since the last event is used and the position
				// is then updated: a down at x 100 and a move to 112 moves the character 12 px.
				int moveX = (int) (event.getX() - touchedX);
				int moveY = (int) (event.getY() - touchedY);
				character.moveBy(moveX, moveY);

				touchedX = (int) event.getX();
				touchedY = (int) event.getY();

				if (character_move.getVisibility() == View.VISIBLE) {
					character_move.setVisibility(View.GONE);
				}
				break;

			case MotionEvent.ACTION_UP:
				if (character_move.getVisibility() == View.VISIBLE) {
					character_move.setVisibility(View.GONE);
				}
				break;
		}
		return true;
	}

	/**
	 * 카메라 셔터콜백 오디오 재생
	 */
	private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		// The click is played only on API 16 and later, where MediaActionSound is available.
		public void onShutter() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
			}
		}
	};

	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

		public void onPictureTaken(final byte[] data, final Camera camera) {

			// The dialog is shown on the callback's thread; decoding and saving run on a new
			// thread after a one-second pause, and the scanner callback later dismisses the
			// dialog.
			progress = ProgressDialog.show(Takepicaction.this, "",
					getString(R.string.save_photo));
			new Thread() {
				public void run() {
					try {
						Thread.sleep(1000);
					}
					catch (Exception e) {
						finishWithCancel();
					}

					processPictureData(data, camera);
				}
			}.start();
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only calls the superclass.
		super.onWindowFocusChanged(hasFocus);
	}
}
