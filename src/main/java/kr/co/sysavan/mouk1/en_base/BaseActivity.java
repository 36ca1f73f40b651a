package kr.co.sysavan.mouk1.en_base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * The scale factors and screen size are filled in onCreate. Every create*Params helper multiplies
 * design coordinates by them, so calling one before this class's onCreate gives zero-sized,
 * zero-margin params.
 */
public class BaseActivity extends TransitionActivity {

	// 폰트 사이즈 보정값
	private static final float FONT_SCALE = 0.75f;

	// 스케일된 XY 비율 값
	protected float scaleX;
	protected float scaleY;

	// 스크린 사이즈
	protected int screenWidth;
	protected int screenHeight;

	/**
	 * 글자사이즈에 맞추어 스케일을 조정합니다.
	 */
	public float scaleFontSize(float size) {
		// Dividing by scaledDensity turns pixels into sp, the default unit of
		// TextView.setTextSize. Example: scaleX 2.0, size 40 and scaledDensity 2.0 give 30 sp,
		// drawn as 60 px.
		return scaleX * size * FONT_SCALE / getResources().getDisplayMetrics().scaledDensity;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * 가로 길이는 기기의 가로 길이와 일치하고, 세로 길이는 원하는 픽셀 길이로 설정.<BR>
	 * 
	 * @param height
	 * @return the parameter for width & height
	 */
	public RelativeLayout.LayoutParams createFullWidthParams(int height) {
		// Adding 0.5 before the int cast rounds non-negative values to the nearest pixel: 100 ×
		// 1.125 = 112.5 becomes 113. Helpers without the 0.5 truncate to 112.
		return new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int) (height
				* scaleY + 0.5f));
	}

	/**
	 * 기준점(x,y)부터 왼쪽 상단에 붙여서<br>
	 * 원하는 위치로 이동시킨다.<br>
	 * 
	 * @param x
	 * @param y
	 * @return the parameter for margin
	 */
	public RelativeLayout.LayoutParams createTopLeftParams(int x, int y) {
		// Both sides fill the parent, so the margins move the view's left and top edges inward
		// instead of setting its size.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param.leftMargin = (int) (x * scaleX + 0.5f);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param.topMargin = (int) (y * scaleY + 0.5f);
		return param;

	}

	/**
	 * Returns a RelativeLayout.LayoutParams that is horizontal center. 
	 * The third parameter is just about top of margin.
	 * 
	 * @param width
	 *            A view's width
	 * @param height
	 *            A view's height
	 * @param top
	 *            Top margin
	 * @return
	 */
	public RelativeLayout.LayoutParams createCenteredHorizontalParams(
			int width, int height, int top) {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (width * scaleX), (int) (height * scaleY));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = (int) (top * scaleY);
		return params;
	}

	/**
	 * Get the anchored layout params with the given width, height and position.
	 * The right and bottom margins are calculated from the screen size.
	 * 
	 * @param width
	 *            The given width
	 * @param height
	 *            The given height
	 * @param left
	 *            The given left position
	 * @param top
	 *            The given top position
	 * @return the layout params
	 */
	public RelativeLayout.LayoutParams createAnchoredParams(int width, int height,
			int left, int top) {
		// Size and margins here truncate rather than round.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				(int) (width * scaleX), (int) (height * scaleY));
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param.leftMargin = (int) (left * scaleX);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param.topMargin = (int) (top * scaleY);

		// bottom is scaled with scaleX. onCreate makes scaleX equal to scaleY, so the result is
		// the same.
		int right = (int) ((left + width) * scaleX);
		int bottom = (int) ((top + height) * scaleX);
		// These margins go negative when the scaled box runs past the screen. Example: screen
		// width 720, scale 2.0, left 50 and width 100 give right 300 and rightMargin 420.
		param.rightMargin = screenWidth - right;
		param.bottomMargin = screenHeight - bottom;

		return param;
	}

	/**
	 * Returns horizontal fill screen layout params with wrapped height.
	 * @param x
	 * @param y
	 * @return
	 */
	public RelativeLayout.LayoutParams createWrapHeightParams(int x, int y) {
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param.leftMargin = (int) (x * scaleX + 0.5f);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param.topMargin = (int) (y * scaleY + 0.5f);
		return param;
	}

	/**
	 * Returns drawing area's params
	 * 
	 * @param width
	 *            Drawing area's wanted width
	 * @param height
	 *            Drawing area's wanted height
	 * @param x
	 *            X position
	 * @param y
	 *            Y position
	 * @return
	 */
	public RelativeLayout.LayoutParams createTopLeftBoxParams(int width,
			int height, int x, int y) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (width * scaleX), (int) (height * scaleY));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = (int) (x * scaleX);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = (int) (y * scaleY);
		return params;
	}

	public float getScaleX() {
		return scaleX;
	}

	/**
	 * 주어진 디자인시의 width/height에 디바이스에서의 scaleX/scaleY 를 곱해서 리턴한다.
	 * 
	 * @param width
	 *            원본 디자인의 width
	 * @param height
	 *            원본 디자인의 height
	 * @return
	 */
	public RelativeLayout.LayoutParams createSizedParams(int width,
			int height) {

		return new RelativeLayout.LayoutParams((int) (width * scaleX + 0.5f),
				(int) (height * scaleY + 0.5f));
	}

	/**
	 * Returns left-top-sized-box's RelativeLayout layout params.
	 * 
	 * it can use direct.
	 * @param width Drawing area's wanted width
	 * @param height Drawing area's wanted height
	 * @param x Drawing area's x position
	 * @param y Drawing area's y position
	 * @return
	 */
	public RelativeLayout.LayoutParams createTopLeftSizedParams(int width,
			int height, int x, int y) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (width * scaleX), (int) (height * scaleY));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = (int) (x * scaleX);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = (int) (y * scaleY);
		return params;
	}

	/** It generate centered absolute location layout params with given size */
	public RelativeLayout.LayoutParams createCenteredParams(int width,
			int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (width * scaleX + 0.5f), (int) (height * scaleY + 0.5f));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	/**
	 * it can use direct.
	 * @param width
	 * @param height
	 * @param x
	 * @param y
	 * @return
	 */
	public RelativeLayout.LayoutParams createTopRightParams(int width,
			int height, int x, int y) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (width * scaleX), (int) (height * scaleY));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = (int) (x * scaleX);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = (int) (y * scaleY);
		return params;
	}

	/**
	 * it can use direct.
	 * @param width
	 * @param height
	 * @param x
	 * @param y
	 * @return
	 */
	public RelativeLayout.LayoutParams createBottomRightParams(int width,
			int height, int x, int y) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (width * scaleX), (int) (height * scaleY));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = (int) (x * scaleX);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = (int) (y * scaleY);
		return params;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Metrics are read after super.onCreate. The width-based scaleX computed below is then
		// replaced by scaleY, so both axes scale with screen height alone. Example: heightPixels
		// 1280 gives scaleY 2.0 and scaleX 2.0 whatever the width.
		super.onCreate(savedInstanceState);

		// 디바이스 해상도를 얻는다.
		DisplayMetrics dm = new DisplayMetrics();
		// 디스플레이 값을 얻어온다.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 디스플레이 해상도의 너비값을 구한다.
		screenWidth = dm.widthPixels;
		// 디스플레이 해상도의 높이값을 구한다.
		screenHeight = dm.heightPixels;

		// 현재 장치 해상도와 기준 해상도의 x값의 비율을 구한다.
		scaleX = 0.0008802817f * screenWidth;
		// 현재 장치 해상도와 기준 해상도의 y값의 비율을 구한다.
		scaleY = 0.0015625f * screenHeight;
		
		// x 비율은 항상 y 비율을 따른다.
		scaleX = scaleY;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
