/*
 * The main menu lays out its images on a 1136 by 640 design layer centred across the screen. It
 * opens the album and camera screens and, on coming back from the album, follows a link it
 * returns. On creation it reloads the config and shows the discount popup if a revisit push time
 * has passed. Each pause schedules the revisit pushes again and then cancels them for a paid user.
 */
package kr.co.sysavan.mouk1.en_base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.sysavan.halib.AppContext;
import kr.co.sysavan.halib.ImageUtil;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.store.TodayDiscountInflater;

/**
 * Main menu: the song album and the camera. A returning child whose revisit push time has passed
 * gets the discount popup; leaving the menu schedules the revisit pushes again.
 */
public class Mainmenu extends BaseActivity {

	/**
	 * Built in onCreate; both listeners below use it.
	 */
	TodayDiscountInflater discountInflater = null;

	View.OnClickListener buyListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(Mainmenu.this, Moviemenu.class);
			// -1 when the config has no eventpkgid.
			intent.putExtra("BUY_STORE_ID", DataManager.getInstance().configManager.getIntOrDefault("eventpkgid", -1));
			startActivityForResult(intent, Moviemenu.REQUEST_CODE_MAIN);
		}
	};

	View.OnClickListener closeListener = new View.OnClickListener() {
		public void onClick(View v) {
			discountInflater.hideAndClearPushes();
		}
	};

	/**
	 * FIT_XY stretches the image to exactly the size the params give.
	 */
	private ImageView addImage(RelativeLayout layer, int drawableId, RelativeLayout.LayoutParams params) {
		ImageView view = new ImageView(this);
		view.setImageDrawable(ImageUtil.loadDrawable(AppContext.getInstance(), getResources(), drawableId, false, true));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setLayoutParams(params);
		layer.addView(view);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainmenu);

		DataManager.getInstance().setActivity(this);
		DataManager.getInstance().reloadConfig();

		RelativeLayout mainLayer = (RelativeLayout) findViewById(R.id.mainview);

		// Centres the design width. Example: width 1920 and scale 1.5 give 1280 units, so the
		// margin is (1280-1136)/2 = 72. A narrower screen gives a negative margin, cutting both
		// sides equally.
		int margin = ((int) (getScreenWidth() / getScaleX()) - 1136) / 2;
		RelativeLayout contentLayer = new RelativeLayout(this);
		contentLayer.setLayoutParams(createAnchoredParams(1136, 640, margin, 0));
		mainLayer.addView(contentLayer);

		addImage(contentLayer, R.drawable.mainmenu_bg, createAnchoredParams(1136, 640, 0, 0));

		// The two buttons are 360 by 240 design units, side by side at x 178 and 598, 320 units
		// down.
		addImage(contentLayer, R.drawable.mainmenu_btn_album, createAnchoredParams(360, 240, 178, 320))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startActivityForResult(new Intent(Mainmenu.this, Moviemenu.class), Moviemenu.REQUEST_CODE_MAIN);
					}
				});

		addImage(contentLayer, R.drawable.mainmenu_btn_camera, createAnchoredParams(360, 240, 598, 320))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Mainmenu.this, Takepicaction.class);
						intent.putExtra("DRABLE_IMAGE_NAME", "char1");
						startActivity(intent);
					}
				});

		// Built every time, so the close listener always has an inflater, even when no popup is
		// shown.
		discountInflater = new TodayDiscountInflater(getApplication(), mainLayer, buyListener, closeListener, this);
		// The popup exists only when the config has the whole event.
		if (isRevisitPushPassed() && mainLayer.findViewById(ResourceIds.Id.event_popup) != null) {
			discountInflater.showDiscount();
		}
	}

	/** Whether a revisit push was scheduled and its time has come. */
	private boolean isRevisitPushPassed() {
		// Two revisit pushes are kept, under LOCAL_PUSH_BASE_ID and the id after it. A stored time
		// of -1 or 0 means not scheduled and is ignored.
		for (int i = 0; i < 2; i++) {
			long pushTime = AppInitializer.getPref("LocalPush" + (DataManager.LOCAL_PUSH_BASE_ID + i), -1L);
			if (pushTime > 0 && pushTime < System.currentTimeMillis()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Scheduling comes first and cancelling second, so a paid user ends each pause with no
		// revisit pushes.
		DataManager.getInstance().initLocalPushes();
		DataManager.getInstance().cancelLocalPushesIfPaid();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The album screen's result code, not the request code, marks a returned link in
		// LINK_VALUE.
		if (resultCode == Moviemenu.REQUEST_CODE_SUB && data != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getStringExtra("LINK_VALUE"))));
		}
	}
}
