/*
 * Runs a store screen: it lays out a fixed 1136x640 canvas centred across the screen width, and
 * shows the AlbumPage list in a scroll view under a nav bar, with an AboutPopup that offers
 * restore and coupon actions. onCreate marks items as bought through DataManager and registers
 * this activity as an IapHelper purchase listener. onResume registers a package broadcast
 * receiver, may prompt for a review based on the stored view count, and rebuilds the store when
 * EP2UNLOCK_REFRESH is set. The first window focus posts handleBuyIntent, which either buys the
 * item named by BUY_STORE_ID or restores purchases. The receiver, onResume and the review prompts
 * share flags persisted through AppInitializer.
 */
package kr.co.sysavan.mouk1.en_base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Set;

import kr.co.sysavan.halib.AppContext;
import kr.co.sysavan.halib.ImageUtil;
import kr.co.sysavan.halib.TintStateImageView;
import kr.co.sysavan.mouk1.en_base.AppConfig.ContentMode;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.DataControll.Album.AlbumItem;
import kr.co.sysavan.mouk1.en_base.ResourceIds.Drawable2;
import kr.co.sysavan.mouk1.en_base.ResourceIds.Id;
import kr.co.sysavan.mouk1.en_base.ResourceIds.Layout;
import kr.co.sysavan.mouk1.en_base.ResourceIds.StringRes;
import kr.co.sysavan.mouk1.en_base.store.AboutPopup;
import kr.co.sysavan.mouk1.en_base.store.AlbumPage;
import kr.co.sysavan.sscoupon.CouponConfig;
import kr.co.sysavan.sscoupon.CouponHelper;
import kr.co.sysavan.sscoupon.CouponHelper.CouponData;
import kr.co.sysavan.sscoupon.CouponListener;
import kr.co.sysavan.sscoupon.SSCouponWebView;
import kr.co.sysavan.ssiap.IapHelper;
import kr.co.sysavan.ssiap.IapHelper.PurchaseListener;
import kr.co.sysavan.ssiap.IapHelper.RestoreCallback;
import kr.co.sysavan.ssiap.IapHelper.ResultCode;
import kr.co.sysavan.ssiap.IapHelper.StoreType;
import kr.co.sysavan.sspatcher.Analytics;
import kr.co.sysavan.sspatcher.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class Moviemenu extends  BaseActivity implements PurchaseListener {
	static final	String TAG	= "Moviemenu";
	public static final int REQUEST_CODE_MAIN = 20001;
	public static final int REQUEST_CODE_SUB = 20002;

	private IntentFilter	intentFilter;
	/**
	 * Reset in onCreate and set on the first focus gain, so handleBuyIntent runs at most once per
	 * activity instance.
	 */
	boolean		focusHandled = false;
	Handler		handler = null;

	AlbumPage			storeView	= null;
	private AlertDialog reviewDialog;
	AboutPopup			bottomMenu	= null;

	RelativeLayout	contentLayer	= null;
	LinearLayout	listLayout		= null;

	TintStateImageView	stateImage		= null;

	public BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			// The package broadcast carries a package: URI, so the scheme-specific part is the
			// bare package name.
			String id = intent.getData().getSchemeSpecificPart();
			// Only the position test is made here: the text must occur after index 0 of the
			// package name.
			if (id.indexOf("bodlebookiapfree") > 0) {
				// All three actions record the same unlock and refresh flags; any other action
				// leaves them unchanged.
				if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
					Analytics.getInstance().logEvent("pinkfong_btn");
					AppInitializer.putBoolean("EP2UNLOCK", true);
					AppInitializer.putBoolean("EP2UNLOCK_REFRESH", true);
				} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
					Analytics.getInstance().logEvent("pinkfong_btn");
					AppInitializer.putBoolean("EP2UNLOCK", true);
					AppInitializer.putBoolean("EP2UNLOCK_REFRESH", true);
				} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
					Analytics.getInstance().logEvent("pinkfong_btn");
					AppInitializer.putBoolean("EP2UNLOCK", true);
					AppInitializer.putBoolean("EP2UNLOCK_REFRESH", true);
				}

				// Called on every matching package broadcast, whatever the action.
				DataManager.getInstance().applyPendingPurchase();

				// Consuming the refresh flag here stops onResume from rebuilding the store a
				// second time; while storeView is null the flag stays set for onResume.
				if (AppInitializer.getBoolean("EP2UNLOCK_REFRESH", false) && storeView != null) {
					AppInitializer.putBoolean("EP2UNLOCK_REFRESH", false);
					storeView.initViews();
				}
			}
			// This branch also needs BODLEBOOK_INSTALL stored as false; a missing key defaults to
			// true and skips it.
			if (id.indexOf("bodlebookiapstory") > 0 && !AppInitializer.getBoolean("BODLEBOOK_INSTALL", true)) {
				if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
					Analytics.getInstance().logEvent("pinkfong_btn");
					AppInitializer.putBoolean("EP2UNLOCK", true);
					AppInitializer.putBoolean("EP2UNLOCK_REFRESH", true);
				} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
					Analytics.getInstance().logEvent("pinkfong_btn");
					AppInitializer.putBoolean("EP2UNLOCK", true);
					AppInitializer.putBoolean("EP2UNLOCK_REFRESH", true);
				} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
					Analytics.getInstance().logEvent("pinkfong_btn");
					AppInitializer.putBoolean("EP2UNLOCK", true);
					AppInitializer.putBoolean("EP2UNLOCK_REFRESH", true);
				}

				DataManager.getInstance().applyPendingPurchase();

				if (AppInitializer.getBoolean("EP2UNLOCK_REFRESH", false) && storeView != null) {
					AppInitializer.putBoolean("EP2UNLOCK_REFRESH", false);
					storeView.initViews();
				}
			}
		}
	};

	@SuppressWarnings("deprecation")
	private void registerPackageReceiver() {
		// intentFilter doubles as the registration marker, so repeated resumes register only once
		// and onDestroy unregisters only when registration happened.
		if(intentFilter == null)
		{
			intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			// Package broadcasts carry package: URIs, so the filter needs this data scheme to
			// match them.
			intentFilter.addDataScheme("package");
			registerReceiver(purchaseReceiver, intentFilter);
		}
	}

	View.OnClickListener	restoreListener = new View.OnClickListener() {
		public void onClick(View v) {
			restorePurchases();

			// The popup is hidden after the restore starts; restorePurchases returns before the
			// store reports a result.
			if (bottomMenu != null) bottomMenu.hideAbout();
		}
	};


	View.OnClickListener	couponListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (bottomMenu != null) {
				bottomMenu.hideAbout();
			}
			// A fresh config and listener are built on each click, so the per-listener selected
			// flag starts as false every time.
			CouponConfig cfg = new CouponConfig();
			cfg.setFlag (false);
			cfg.setAppId ("YOUR_APP_ID");
			cfg.setUrl ("http://api.coupon.example/coupon/webview/v1/");
			cfg.setListener (new CouponListener () {
				public boolean shouldHandleUrl (SSCouponWebView view, String url, String url1) {
					return false;
				}

				boolean selected = false;
				public boolean onCouponSelected (SSCouponWebView view, CouponData coupon, String url) {
					// The coupon's itemId is taken as a book id; a non-numeric value throws
					// NumberFormatException here.
					int id = Integer.parseInt (coupon.itemId);
					AlbumItem item = DataManager.getInstance().getBookItem (id);
					if (item != null) {
						storeView.purchaseItem(item);
						selected = true;
					} else {
						Log.e (TAG, "Error! Invalid Store Item id");
					}
					// Returns false whether or not the item was found.
					return false;
				}

				public void onClose () {

				}
			});

			CouponHelper.open (Moviemenu.this, cfg);
		}
	};


	private void initStoreListeners() {
		// The activity is set before the listener is added, so IapHelper can reach it when
		// onPurchasesRestored fires.
		IapHelper.getInstance().setActivity(this);
		IapHelper.getInstance().addListener(this);
	}

	private void refreshStoreItems()
	{
		{
			for (AlbumItem item : DataManager.getInstance().storeItems) {
				if (item.bookId == 1 || item.bookId == 2) {	//EP1 & EP2의 Item에 대해 처리 한다.
					// Free items among these two books are recorded as bought without a purchase.
					if (item.free) {
						DataManager.getInstance().markBought(item);
					}
				}
			}
			// Reloaded after marking so the config reflects the new bought state.
			DataManager.getInstance().reloadConfig();
		}
	}

	private void handleBuyIntent() {
		Intent	launchIntent = getIntent();
		// A missing extra yields 0, which does nothing; a positive value starts a purchase and a
		// negative value starts a restore.
		int		buyItemId = launchIntent.getIntExtra("BUY_STORE_ID", 0);

		if (buyItemId > 0) {
			Log2.debug("checkReceiveIntent", "Buy ID : " + buyItemId);

			AlbumItem	targetItem = null;

			for (AlbumItem item : DataManager.getInstance().getStoreItems()) {
				// Takes the first unbought item with that book id; if it is already bought,
				// nothing happens.
				if (item.bookId == buyItemId && !item.isBought) {
					targetItem = item;
					break;
				}
			}

			if (targetItem != null) {
				// The extra is cleared on the launch intent so a later read of getIntent does not
				// trigger the same purchase again.
				launchIntent.putExtra("BUY_STORE_ID", 0);
				storeView.onPurchaseClick(null, targetItem);
			}
		} else if (buyItemId < 0) {
			restorePurchases();
		}
	}



	private void restorePurchases() {
		try {
			// The analytics event is logged as a JSON string; a JSONException is swallowed and the
			// restore still runs.
			JSONObject obj = new JSONObject();
			obj.put("event", "restore_btn");
			obj.put("time", Analytics.getTime());
			Analytics.getInstance().logEvent(obj.toString());
		}
		catch (JSONException e) {
		}

		IapHelper.getInstance().restore(new RestoreCallback() {
			public boolean onRestoreResult(ResultCode resultCode) {
				boolean failed = false;
				// A success with no purchased items still counts as success; the message then
				// depends on whether any ids were restored.
				if (resultCode == ResultCode.SUCCESS || resultCode == ResultCode.SUCCESS_BUT_NO_PURCHASED_ITEM) {
					Set<String> s = IapHelper.getInstance().getRestoredIds();
					// finishRestore is wrapped in a runnable and handed to showMessage along with
					// the message.
					Runnable r = new Runnable() {
						public void run() {
							IapHelper.getInstance().finishRestore();
						}
					};
					String msg = null;
					if (s != null && s.size() > 0 ) {
						msg = getString(StringRes.restore_all_success);
					}
					else {
						msg = getString(StringRes.restore_all_success_but_nohistory);
					}
					IapHelper.getInstance().showMessage(msg, r);
				}else {
					failed = true;
				}
				// Returns true only for result codes other than the two success codes.
				return failed;

			}
		});
	}


	private void showReviewDialog() {
		// Two prompts at most: GO_REVIEW_FIRST marks the first as shown and GO_REVIEW_LAST the
		// second.
		boolean firstReview = AppInitializer.getBoolean("GO_REVIEW_FIRST", false);
		boolean secondReview = AppInitializer.getBoolean("GO_REVIEW_LAST", false);

		// An open prompt is dismissed first so two dialogs never stack.
		if (reviewDialog != null && reviewDialog.isShowing()) {
			reviewDialog.dismiss();
		}

		if (!firstReview) {
			// The flag is set as soon as the dialog is shown, so declining still counts as shown.
			AppInitializer.putBoolean("GO_REVIEW_FIRST", true);

			reviewDialog = new AlertDialog.Builder(this)
					.setMessage(getString(StringRes.go_review))
					.setPositiveButton(getString(StringRes.go_review_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// NStore opens the listing by AppConfig.storeId, and every other store
							// type by AppConfig.currentBookTitle.
							if (IapHelper.getInstance().getStoreType() == StoreType.NStore) {
								AppInitializer.Launcher.openStore(Moviemenu.this, AppConfig.storeId, getPackageName());
							}
							else {
								AppInitializer.Launcher.openStore(Moviemenu.this, AppConfig.currentBookTitle, getPackageName());
							}
							// Accepting the first prompt also marks the second as done, so it
							// never appears.
							AppInitializer.putBoolean("GO_REVIEW_LAST", true);
						}
					}).setNegativeButton(getString(StringRes.go_review_cancel), null)
					.show();
		} else if (!secondReview) {
			// Set on showing, as in the first branch, so this prompt appears only once.
			AppInitializer.putBoolean("GO_REVIEW_LAST", true);

			reviewDialog = new AlertDialog.Builder(this)
					.setMessage(getString(StringRes.go_review))
					.setPositiveButton(getString(StringRes.go_review_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (IapHelper.getInstance().getStoreType() == StoreType.NStore) {
								AppInitializer.Launcher.openStore(Moviemenu.this, AppConfig.storeId, getPackageName());
							}
							else {
								AppInitializer.Launcher.openStore(Moviemenu.this, AppConfig.currentBookTitle, getPackageName());
							}
							AppInitializer.putBoolean("GO_REVIEW_LAST", true);
						}
					}).setNegativeButton(getString(StringRes.go_review_cancel), null)
					.show();
		}
	}

	@Override
	public void onPurchasesRestored() {
		// Matching items are collected before any purchase is applied, so purchaseItem never runs
		// while the store list is being iterated.
		Set<String> s = IapHelper.getInstance().getPurchasedIds();

		ArrayList<AlbumItem> storeItems = DataManager.getInstance().getStoreItems();
		ArrayList<AlbumItem>	purchasedItems = new ArrayList<AlbumItem>();

		for (String key : s) {
			for (AlbumItem item : storeItems) {
				// Purchased ids are compared case-insensitively with the store key built for each
				// item, and items already bought are skipped.
				if (key.equalsIgnoreCase(DataManager.buildStoreKey(item)) && !item.isBought) {
					purchasedItems.add(item);
				}
			}
		}

		for (AlbumItem item : purchasedItems) {
			// storeType is a bitmask: SongMode tests bit 1, every other mode tests bit 2. For
			// example, storeType 3 passes in either mode, while storeType 2 in SongMode gives 2 &
			// 1 = 0 and is skipped.
			if ((item.storeType & (AppConfig.contentMode == ContentMode.SongMode ? 1 : 2)) > 0) {
				storeView.purchaseItem(item);
			}
		}
	}


	/** Rebuilds the store list, as after a purchase. */
	public void refreshStore() {
		if (storeView != null) {
			storeView.initViews();
		}
	}

	public void bindStoreView() {
		if (storeView != null) {
			// Attaches the scroll view's list container to the store so its rows are placed there.
			storeView.attachListLayout(listLayout);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layout.activity_moviemenu);

		try {
			// The activity is set before the first reloadConfig.
			DataManager.getInstance().setActivity(this);
			DataManager.getInstance().reloadConfig();
			for (AlbumItem item : DataManager.getInstance().getAvailableUnboughtItems()) {
				DataManager.getInstance().markBought(item);
			}
			// A second reload follows the marking so the config matches the new bought state.
			DataManager.getInstance().reloadConfig();

			// Listener setup comes before refreshStoreItems and before any purchase can be started
			// from the store view.
			initStoreListeners();
			refreshStoreItems();

			RelativeLayout	mainLayer = (RelativeLayout) findViewById(Id.rl_main);

			// Centres the 1136-wide canvas: a 1920 screen width at scale 1.5 gives 1280, and (1280
			// - 1136) / 2 = 72. Integer division drops odd halves, and a screen narrower than 1136
			// gives a negative margin.
			int	margin = ((int)(getScreenWidth() / getScaleX()) - 1136) / 2;

			contentLayer = new RelativeLayout(this);
			RelativeLayout.LayoutParams	params = createAnchoredParams(1136, 640, margin, 0);
			contentLayer.setLayoutParams(params);
			mainLayer.addView(contentLayer);

			ImageView bgView = new ImageView(this);
			bgView.setImageDrawable(ImageUtil.loadDrawable(AppContext.getInstance(), getResources(), Drawable2.bg, false, true));
			bgView.setLayoutParams(createAnchoredParams(1136, 640, 0, 0));
			bgView.setScaleType(ImageView.ScaleType.FIT_XY);
			contentLayer.addView(bgView);

			ImageView navBarView = new ImageView(this);
			navBarView.setImageDrawable(ImageUtil.loadDrawable(AppContext.getInstance(), getResources(), Drawable2.nav_bar, false, true));

			navBarView.setLayoutParams(createAnchoredParams(1136, 107, 0, 0));
			navBarView.setScaleType(ImageView.ScaleType.FIT_XY);
			contentLayer.addView(navBarView);

			ImageView navLogoView = new ImageView(this);
			navLogoView.setImageDrawable(ImageUtil.loadDrawable(AppContext.getInstance(), getResources(), Drawable2.nav_logo, false, true));

			// 428 + 280 / 2 = 568, half of 1136, so the logo is centred on the canvas.
			navLogoView.setLayoutParams(createAnchoredParams(280, 80, 428, 11));
			navLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
			contentLayer.addView(navLogoView);

			ScrollView topScrollView = new ScrollView(this);
			// The scroll view starts at 107, the nav bar's height, and fills the remaining 533 of
			// the 640.
			RelativeLayout.LayoutParams	topListParams = createAnchoredParams(1136, 640 - 107, 0, 107);
			topScrollView.setLayoutParams(topListParams);
			contentLayer.addView(topScrollView);

			listLayout = new LinearLayout(this);
			listLayout.setOrientation(LinearLayout.VERTICAL);
			listLayout.setLayoutParams(createWrapHeightParams(0, 0));
			topScrollView.addView(listLayout);

			// AlbumPage gets mainLayer, not contentLayer; its list rows go into listLayout through
			// bindStoreView.
			storeView	= new AlbumPage(getApplication(), mainLayer, this);

			// Must follow the creation of both listLayout and storeView, or bindStoreView would
			// attach nothing.
			bindStoreView();

			// The restore and coupon click listeners defined above are wired into the popup here.
			bottomMenu = new AboutPopup(getApplication(), this, mainLayer, null, restoreListener, couponListener);

			focusHandled	= false;
			handler			= new Handler();
		} catch (final Exception ex) {
			Log2.error(AppConfig.imageFolderName, "", ex);
			finish();
		}
	}	


	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any menu items.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

		if (storeView != null) storeView.onPause();

		// The store view pauses before the shared lifecycle manager.
		LifecycleManager.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		// Registered once, at the first resume; it stays while the user is away installing an app.
		if (intentFilter != null) unregisterReceiver(purchaseReceiver);
		// The store view is torn down before the activity's own destroy.
		if (storeView != null) storeView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerPackageReceiver();
		LifecycleManager.getInstance().onResume();


		boolean firstReview = AppInitializer.getBoolean("GO_REVIEW_FIRST", false);
		boolean secondReview = AppInitializer.getBoolean("GO_REVIEW_LAST", false);
		// With 1 to 19 views only the first prompt can show. From 20 views on, the first prompt is
		// marked done without showing; for example, 25 views with neither flag set makes
		// showReviewDialog read GO_REVIEW_FIRST as true and show the second prompt. A count of 0
		// shows nothing.
		int totalViewCount = AppInitializer.getInt("VIEW_COUNT", 0);

		if (totalViewCount > 0 && totalViewCount < 20) {
			if (!firstReview) {
				showReviewDialog();
			}
		} else if (totalViewCount >= 20) {
			if (!firstReview) {
				AppInitializer.putBoolean("GO_REVIEW_FIRST", true);
			}
			if (!secondReview) {
				showReviewDialog();
			}
		}

		// Handles an unlock that the receiver flagged while storeView was not ready to rebuild.
		if (AppInitializer.getBoolean("EP2UNLOCK_REFRESH", false) && storeView != null) {
			AppInitializer.putBoolean("EP2UNLOCK_REFRESH", false);
			storeView.initViews();
		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && !focusHandled) {
			focusHandled = true;
			// Posting defers the buy or restore until after the current focus change has been
			// dispatched.
			handler.post(new Runnable() {
				@Override
				public void run() {
					handleBuyIntent();
				}
			});
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
