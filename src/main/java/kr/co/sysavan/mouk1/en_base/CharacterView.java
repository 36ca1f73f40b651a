/*
 * Draws one bitmap at a stored top-left point and lets callers move it by offsets or zoom it in
 * fixed steps. Each zoom resamples the untouched original at the running scale. The point is then
 * shifted by half the size change so the centre stays put.
 */
package kr.co.sysavan.mouk1.en_base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a character image, named by its drawable name, that can be moved and zoomed about its
 * centre.
 */
public class CharacterView extends View {

	/**
	 * zoomOut multiplies the scale by 0.9; zoomIn divides by it, about 1.11 times per step.
	 */
	private static final float ZOOM_STEP = 0.9f;

	private final Bitmap original;
	private Bitmap scaled;
	private final Point point;
	private float scale = 1f;

	public CharacterView(Context context, String name, int x, int y) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at the file's own pixel size, with no density scaling, so the point is in those
		// pixels.
		options.inScaled = false;
		original = BitmapFactory.decodeResource(context.getResources(),
				context.getResources().getIdentifier(name, "drawable", context.getPackageName()), options);
		// Until the first zoom, the drawn bitmap is the original itself.
		scaled = original;
		point = new Point(x, y);
	}

	public void moveBy(int dx, int dy) {
		point.offset(dx, dy);
		invalidate();
	}

	public void zoomIn() {
		zoom(1f / ZOOM_STEP);
	}

	public void zoomOut() {
		zoom(ZOOM_STEP);
	}

	private void zoom(float factor) {
		int oldWidth = getBitmapWidth();
		int oldHeight = getBitmapHeight();
		scale *= factor;
		// Always scaled from the original at the running scale, so repeated steps don't pile up
		// resampling loss. max(1, …) keeps each side at least one pixel.
		scaled = Bitmap.createScaledBitmap(original, Math.max(1, Math.round(original.getWidth() * scale)),
				Math.max(1, Math.round(original.getHeight() * scale)), true);
		// Example: a 200 px wide image at scale 0.9 becomes 180, and x moves by (200-180)/2 = 10
		// to keep the centre.
		point.offset((oldWidth - getBitmapWidth()) / 2, (oldHeight - getBitmapHeight()) / 2);
		invalidate();
	}

	/** The top left corner of the character on the screen. */
	public Point getPoint() {
		// Returns a copy, so callers can't move the character through it.
		return new Point(point);
	}

	/** The character as large as it is drawn. */
	public Bitmap getBitmap() {
		return scaled;
	}

	public int getBitmapWidth() {
		return scaled.getWidth();
	}

	public int getBitmapHeight() {
		return scaled.getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(scaled, point.x, point.y, null);
	}
}
