/*
 * Builds the album store page inside a scrolling list container: a rotating banner, a row with
 * play buttons and two song tiles, one row for each song-type store item, and a footer. initViews
 * rebuilds all of it from DataManager's store and song data and keeps the scroll position. It also
 * sets item3Blocked and the inflater, which bindPurchaseItem and setupMusicButtons rely on, so it
 * must run before them. Taps on unbought rows go to onPurchaseClick, or, for the item with bookId
 * 3 while it is blocked, to a sale popup built from config values first. Banner taps can start a
 * purchase or finish the activity with a result code, and a Handler rotates the banner every 3000
 * ms until setupBanner restarts it or onDestroy clears it.
 */
package kr.co.sysavan.mouk1.en_base.store;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Random;

import kr.co.sysavan.purchase.PurchaseDialog;
import kr.co.sysavan.halib.AppContext;
import kr.co.sysavan.halib.ImageUtil;
import kr.co.sysavan.halib.SSImgProgressBar;
import kr.co.sysavan.halib.TintStateImageView;
import kr.co.sysavan.mouk1.en_base.AppConfig;
import kr.co.sysavan.mouk1.en_base.AppInitializer;
import kr.co.sysavan.mouk1.en_base.BannerManager;
import kr.co.sysavan.mouk1.en_base.BannerManager.BannerAction;
import kr.co.sysavan.mouk1.en_base.BannerManager.BannerItem;
import kr.co.sysavan.mouk1.en_base.DataControll.ConfigMap;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.DataControll.KakaoGiftManager;
import kr.co.sysavan.mouk1.en_base.DataControll.Album.AlbumItem;
import kr.co.sysavan.mouk1.en_base.DataControll.Album.Song;
import kr.co.sysavan.mouk1.en_base.Moviemenu;
import kr.co.sysavan.mouk1.en_base.MoviePlayTools.MoviePlaylist;
import kr.co.sysavan.mouk1.en_base.ResourceIds;
import kr.co.sysavan.mouk1.en_base.ResourceIds.Drawable2;
import kr.co.sysavan.mouk1.en_base.ResourceIds.Id;
import kr.co.sysavan.mouk1.en_base.ResourceIds.Layout;
import kr.co.sysavan.mouk1.en_base.ResourceIds.StringRes;
import kr.co.sysavan.mouk1.en_base.SSBannerViewAdapter;
import kr.co.sysavan.sspatcher.Analytics;
import kr.co.sysavan.sspatcher.NetworkMonitor;
import kr.co.sysavan.sspatcher.PatcherConfig;
import kr.co.sysavan.ssiap.IapHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPage extends StoreItemListBase {

	ArrayList<View> views = new ArrayList<View>();
	/**
	 * Set by initViews when the config value "item3block" equals "on" in any letter case. When
	 * true, tapping the unbought row for bookId 3 tries the sale popup before the normal purchase
	 * flow.
	 */
	public boolean item3Blocked;
	/**
	 * Full-screen dim overlay that showSalePopup adds to layout. Its cancel and buy regions remove
	 * it again. Stays null until the popup is first shown.
	 */
	public RelativeLayout salePopup = null;
	/**
	 * Null until initViews fetches it, so bindPurchaseItem and setupMusicButtons can only inflate
	 * tiles after initViews has started.
	 */
	LayoutInflater inflater = null;
	/**
	 * These three sale values are reread from config on every showSalePopup call. A value of -1 or
	 * null means unset and keeps the popup from opening.
	 */
	public int totalPackageId = -1;
	public String totalPrice = null;
	public int saleRatio = -1;
	RelativeLayout bannerContainer = null;
	ViewPager bannerPager = null;
	/**
	 * Created only when setupBanner finds banners. rotateBanner posts its next step on it, and
	 * onDestroy clears it.
	 */
	Handler bannerHandler = null;
	private boolean loaded;
	// x offsets of the four item slots in a row
	private int[] offsets = { 3, 235, 467, 700 };

	public AlbumPage(Application app, RelativeLayout parent, Moviemenu act) {
		super(app, parent, act);
	}

	private boolean isAppInstalled(String uri) {
		return AppInitializer.getInstalledPackages(application).contains(uri);
	}

	/**
	 * Returns false without adding anything when any sale value is missing, and the caller then
	 * buys directly. Otherwise it stacks a 960x640 centered panel over the dim overlay, fills it
	 * with prices and the sale ratio, adds it to layout and returns true.
	 */
	private boolean showSalePopup() {
		ConfigMap manager = DataManager.getInstance().configManager;
		totalPackageId = manager.getIntOrDefault("totalpkgid", -1);
		totalPrice = manager.getStringOrDefault("totalprice", null);
		saleRatio = manager.getIntOrDefault("saleratio", -1);

		// Only negative or null values are rejected, so a saleratio of 0 still opens the popup and
		// shows "0%".
		if (saleRatio < 0 || totalPackageId < 0 || totalPrice == null) {
			return false;
		}
		salePopup = new RelativeLayout(activity);
		salePopup.setLayoutParams(activity.createTopLeftParams(0, 0));
		salePopup.setBackgroundColor(Color.argb(180, 0x00, 0x00, 0x00));
		// swallow touches behind the popup
		salePopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// The children below are placed with box params in this panel's 960x640 coordinate space,
		// not the screen's.
		RelativeLayout popup = new RelativeLayout(activity);
		popup.setLayoutParams(activity.createCenteredParams(960, 640));
		salePopup.addView(popup);

		ImageView i3 = new ImageView(activity);
		i3.setLayoutParams(activity.createTopLeftParams(0, 0));
		i3.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(), Drawable2.popup_partsale,
				false, true));
		popup.addView(i3);

		// Has no drawable, so it acts as an invisible tap region laid over the popup_partsale
		// background image.
		ImageView cancel = new ImageView(activity);
		cancel.setLayoutParams(activity.createTopLeftBoxParams(75, 75, 805, 35));
		popup.addView(cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.removeView(salePopup);
			}
		});

		ImageView bPack = new ImageView(activity);
		bPack.setLayoutParams(activity.createTopLeftBoxParams(230, 85, 190, 490));
		popup.addView(bPack);
		// Buys the first unbought store item whose bookId equals totalPackageId. If none is found
		// because it is bought or absent, nothing is bought, but the popup still closes.
		bPack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlbumItem p = null;

				Collection<AlbumItem> items = DataManager.getInstance().getStoreItems();
				for (AlbumItem item : items) {
					if (item.bookId == totalPackageId) {
						if (!item.isBought) {
							p = item;
							break;
						}
					}
				}
				if (p != null)
					onPurchaseClick(null, p);
				layout.removeView(salePopup);
			}
		});

		TextView packagePrice = new TextView(activity);
		packagePrice.setLayoutParams(activity.createTopLeftBoxParams(100, 30, 162, 428));
		packagePrice.setTextColor(Color.rgb(126, 126, 126));
		packagePrice.setTypeface(Typeface.DEFAULT_BOLD);
		// The configured total price is shown as-is, with no formatting of its own.
		packagePrice.setText(String.format("%s", totalPrice));
		packagePrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * activity.getScaleX());
		popup.addView(packagePrice);

		TextView total = new TextView(activity);
		total.setLayoutParams(activity.createTopLeftBoxParams(150, 40, 290, 432));
		total.setTextColor(Color.BLACK);
		total.setTypeface(Typeface.DEFAULT_BOLD);

		total.setTextSize(TypedValue.COMPLEX_UNIT_PX, 31 * activity.getScaleX());
		popup.addView(total);

		{
			AlbumItem p = null;

			Collection<AlbumItem> items = DataManager.getInstance().getStoreItems();
			for (AlbumItem item : items) {
				if (item.bookId == totalPackageId) {
					if (!item.isBought) {
						p = item;
						break;
					}
				}
			}
			if (p != null)
				total.setText(String.format("%s", p.price));
		}

		TextView total2 = new TextView(activity);
		total2.setLayoutParams(activity.createTopLeftBoxParams(150, 40, 600, 432));
		total2.setTextColor(Color.BLACK);
		total2.setTypeface(Typeface.DEFAULT_BOLD);
		total2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 31 * activity.getScaleX());
		popup.addView(total2);

		{
			AlbumItem p = null;
			Collection<AlbumItem> items = DataManager.getInstance().getStoreItems();
			for (AlbumItem item : items) {
				if (item.bookId == 3) {
					if (!item.isBought) {
						p = item;
						break;
					}
				}
			}
			if (p != null)
				total2.setText(String.format("%s", p.price));
		}

		TextView sale = new TextView(activity);
		sale.setLayoutParams(activity.createTopLeftBoxParams(100, 40, 155, 480));
		sale.setTextColor(Color.WHITE);
		sale.setTypeface(Typeface.DEFAULT_BOLD);
		// The literal "%" is passed as an argument so it is not read as a format specifier. A
		// saleratio of 25 renders as "25%".
		sale.setText(String.format("%d%s", saleRatio, "%"));
		sale.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * activity.getScaleX());
		popup.addView(sale);

		ImageView b3 = new ImageView(activity);
		b3.setLayoutParams(activity.createTopLeftBoxParams(230, 85, 545, 490));
		popup.addView(b3);
		// Passes the bookId 3 item straight to onPurchaseClick. That skips the row listener, so
		// the item3Blocked check is not run again and the popup cannot reopen itself.
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlbumItem p = null;

				Collection<AlbumItem> items = DataManager.getInstance().getStoreItems();
				for (AlbumItem item : items) {
					if (item.bookId == 3) {
						if (!item.isBought) {
							p = item;
							break;
						}
					}
				}
				if (p != null)
					onPurchaseClick(null, p);
				layout.removeView(salePopup);
			}
		});

		// The overlay is added last, so it sits above every other child of layout until a button
		// removes it.
		layout.addView(salePopup);
		return true;
	}

	private boolean isMoreAppInstalled() {
		return AppInitializer.getInstalledPackages(application).contains(AppConfig.moreAppPackage);
	}

	private AlertDialog moreAppDialog;
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog warningDialog;

	/**
	 * If the other app is installed, launches it and logs "more_apps". Otherwise it shows a dialog
	 * whose positive button opens that app's store page. Each choice logs its own analytics event.
	 */
	private void openMoreApp() {

		if (isMoreAppInstalled()) {
			Analytics.getInstance().logEvent("more_apps");

			Intent launchIntent = application.getPackageManager().getLaunchIntentForPackage(AppConfig.moreAppPackage);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.setAction(Intent.ACTION_MAIN);
			// The launch goes through the Application context, which is not an Activity, so
			// FLAG_ACTIVITY_NEW_TASK is needed for startActivity.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			application.startActivity(launchIntent);
		} else {
			DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Analytics.getInstance().logEvent("more_apps_download");
					AppInitializer.Launcher.openStore(activity, AppConfig.moreAppStoreId, AppConfig.moreAppPackage);
				}
			};
			DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Analytics.getInstance().logEvent("more_apps_cancel");
				}
			};
			// The builder is made once and then reused. On later calls, a dialog still on screen
			// is dismissed before a new one is created and shown, so repeated taps do not stack
			// dialogs.
			if (moreAppDialog == null) {
				dialogBuilder = new AlertDialog.Builder(activity);
				dialogBuilder.setTitle(StringRes.bodlebook_jump_alert_title).setMessage(AppConfig.moreAppMessage)
						.setPositiveButton(AppConfig.moreAppButtonText, yesListener)
						.setNegativeButton(StringRes.bodlebook_jump_cancel, noListener);
				moreAppDialog = dialogBuilder.create();
				moreAppDialog.show();
			} else {
				if (moreAppDialog.isShowing()) {
					moreAppDialog.dismiss();
					moreAppDialog = null;
				}

				dialogBuilder.setTitle(StringRes.bodlebook_jump_alert_title).setMessage(AppConfig.moreAppMessage)
						.setPositiveButton(AppConfig.moreAppButtonText, yesListener)
						.setNegativeButton(StringRes.bodlebook_jump_cancel, noListener);
				moreAppDialog = dialogBuilder.create();
				moreAppDialog.show();
			}
		}
	}

	/**
	 * Left empty: rows are built one at a time by bindPurchaseItem, which initViews calls for each
	 * song-type item.
	 */
	@Override
	public void setupItemViews(LayoutInflater inflater, RelativeLayout container, ArrayList<AlbumItem> items) {
	}

	/**
	 * Left empty: a row's tap is handled by the listener bindPurchaseItem sets on it.
	 */
	@Override
	public void onAlbumItemSelected(AlbumItem item) {
	}

	/**
	 * Builds one row for a store item. Its included book ids, sorted, become song tiles in up to
	 * four slots. An unbought item gets a back frame before the tiles and a front frame after
	 * them. Fewer than four ids add a "more" button in the next free slot, and exactly four add a
	 * name and price caption.
	 */
	@Override
	public void bindPurchaseItem(final AlbumItem item) {
		RelativeLayout storeItemView = new RelativeLayout(activity);
		storeItemView.setLayoutParams(activity.createTopLeftParams(0, 0));

		this.listContainer.addView(storeItemView);

		// The ids are copied before sorting, so tiles appear in ascending id order while
		// item.includedBookIds keeps its own order.
		ArrayList<Integer> songs = new ArrayList<Integer>(item.includedBookIds);
		Collections.sort(songs);

		if (item.isBought == false) {
			ImageView frame = new ImageView(activity);
			// With fewer than four ids the frame gets no drawable and only takes up the box. Only
			// unbought four-song rows show the dim1_back image.
			if (songs.size() < 4) {
				frame.setLayoutParams(activity.createTopLeftBoxParams(911, 152, 111, 4));
			} else {
				frame.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(),
						Drawable2.dim1_back, false, true));
				frame.setLayoutParams(activity.createTopLeftBoxParams(911, 152, 111, 4));
			}
			frame.setScaleType(ScaleType.FIT_XY);
			storeItemView.addView(frame);
		}

		int offset = 0;
		// offset also advances past a missing song, so its slot stays empty and later tiles do not
		// shift. For ids [5,6,7] with song 6 missing, tiles go to slots 0 and 2 and the more
		// button to slot 3.
		for (Integer idx : songs) {
			final Song song = DataManager.getInstance().getSongItems().get(idx);
			if (song == null) {
				offset++;
				continue;
			}

			View albumItem = inflater.inflate(Layout.album_item_song, storeItemView, false);
			// The x position is the slot offset plus 111. Slot 1 gives 235 + 111 = 346.
			albumItem.setLayoutParams(activity.createTopLeftBoxParams(208, 148, offsets[offset] + 23 + 88, 8));
			ImageView iv_albumitem = (ImageView) albumItem.findViewById(Id.iv_albumitem);
			iv_albumitem.setLayoutParams(activity.createCenteredParams(208, 148));
			iv_albumitem.setScaleType(ScaleType.FIT_XY);
			iv_albumitem.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(),
					PatcherConfig.getInstance().resolvePath(song.info.localPath), true, true, 1, true));

			TextView tv_id = (TextView) albumItem.findViewById(Id.tv_id);
			tv_id.setLayoutParams(activity.createTopLeftBoxParams(27, 21, 0xd, 4));
			tv_id.setTextColor(Color.WHITE);
			tv_id.setTypeface(Typeface.DEFAULT_BOLD);
			tv_id.setText(String.format("%d", song.id));
			tv_id.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0xf * activity.getScaleX());
			tv_id.setGravity(Gravity.CENTER);

			ImageView downshadow = (ImageView) albumItem.findViewById(Id.iv_download_shadow);
			downshadow.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(),
					Drawable2.bookicon_shadow, false, true));
			downshadow.setLayoutParams(activity.createTopLeftParams(0, 0));
			SSImgProgressBar pb_download = (SSImgProgressBar) albumItem.findViewById(Id.pb_download);
			pb_download.setLayoutParams(activity.createTopLeftBoxParams(150, 20, 29, 99));
			pb_download.setMax(100);
			pb_download.setProgress(0);

			ProgressBar pb_spin = (ProgressBar) albumItem.findViewById(Id.pb_spin);
			pb_spin.setLayoutParams(activity.createTopLeftBoxParams(30, 30, -91, 69));

			storeItemView.addView(albumItem);

			albumItem.setTag(song);

			// Bought items get clickable tiles registered in itemViews by song id, which is how
			// download updates find them. A tile added later for the same id replaces the earlier
			// entry.
			if (item.isBought == true) {
				updateDownloadState(albumItem, song);
				albumItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onItemClick(song);
					}
				});
				itemViews.put(song.id, albumItem);
			} else {
				RelativeLayout rl_download = (RelativeLayout) albumItem.findViewById(Id.rl_download);
				// Unbought free items show the download area and its state. Paid unbought items
				// hide it and add no tile listener of their own.
				if (item.free == true) {
					rl_download.setVisibility(View.VISIBLE);
					updateDownloadState(albumItem, song);
				} else
					rl_download.setVisibility(View.INVISIBLE);
			}

			offset++;
		}

		// After the loop, offset is at most 3 here because songs has fewer than four ids, so the
		// more button lands in the slot after the last one used.
		if (songs.size() < 4) {
			ImageView btn_more = new ImageView(activity);
			btn_more.setLayoutParams(activity.createTopLeftBoxParams(208, 148, offsets[offset] + 23 + 88, 8));
			
			
			btn_more.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(), Drawable2.btn_more,
					false, true));
			
			
			storeItemView.addView(btn_more);
			btn_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A non-empty moreAppPackage or moreAppStoreId sends the user to the other app or
					// its store page. Only when both are empty does the purchase dialog open.
					if (AppConfig.moreAppPackage.length() > 0 || AppConfig.moreAppStoreId.length() > 0) {
						openMoreApp();
					} else {
						String info = String.format("_%s", Analytics.getInstance().getTrackingId("unknown"));
						PurchaseDialog pd = new PurchaseDialog(activity, layout);
						pd.setHandler(new Handler() {
							@Override
							public void handleMessage(Message msg) {
							}
						});
						// Maps each store type to the number passed to PurchaseDialog.open. The
						// entry is looked up by AppConfig.purchaseManager.
						Hashtable<IapHelper.StoreType, Integer> paytypes = new Hashtable<IapHelper.StoreType, Integer>();
						paytypes.put(IapHelper.StoreType.SKTStore, 1);
						paytypes.put(IapHelper.StoreType.GoogleStoreV3, 3);
						paytypes.put(IapHelper.StoreType.NStore, 4);
						paytypes.put(IapHelper.StoreType.SamsungStore, 5);

						int pkgait = 1;

						if (AppConfig.currentChapter.indexOf("tstore") > 0) {
							pkgait = 1;
						} else if (AppConfig.currentChapter.indexOf("googlemarket") > 0) {
							pkgait = 1;
						} else if (AppConfig.currentChapter.indexOf("nstore") > 0) {
							pkgait = 1;
						}

						// The URL handed to the dialog is moreAppsUrl with currentChapter
						// appended.
						pd.open(paytypes.get(AppConfig.purchaseManager), AppConfig.moreAppsUrl + AppConfig.currentChapter, pkgait);
					}
				}
			});
		}

		// This second frame is added after the tiles, so dim1_front is drawn above them.
		if (item.isBought == false) {
			ImageView frame = new ImageView(activity);
			if (songs.size() < 4) {
				frame.setLayoutParams(activity.createTopLeftBoxParams(911, 152, 111, 4));
			} else {
				frame.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(),
						Drawable2.dim1_front, false, true));
				frame.setLayoutParams(activity.createTopLeftBoxParams(911, 152, 111, 4));
			}
			frame.setScaleType(ScaleType.FIT_XY);
			storeItemView.addView(frame);

			// Shown only for exactly four ids. It reads as the item name, " : ", then the price.
			if (songs.size() == 4) {
				TextView title = new TextView(activity);
				title.setLayoutParams(activity.createTopLeftBoxParams(276, 34, 147, 119));
				title.setTextColor(Color.WHITE);
				title.setTypeface(Typeface.DEFAULT_BOLD);
				title.setText(item.itemName + " : " + item.price);
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * activity.getScaleX());
				storeItemView.addView(title);
			}

			// The row listener checks in order: free items open the free-item dialog, bookId 3
			// while blocked tries the sale popup and falls back to purchase when config leaves it
			// off, and everything else goes to onPurchaseClick.
			storeItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.free == true) {
						showFreeItemDialog(v, item);
						return;
					}

					if (item.bookId == 3 && item3Blocked == true) {
						if (showSalePopup() == false) {
							onPurchaseClick(v, item);
						}
					} else {
						onPurchaseClick(v, item);
					}
				}
			});
		}
	}

	private AlertDialog alertDialog;
	private DialogInterface.OnClickListener alertListener;
	private AlertDialog confirmDialog;
	private DialogInterface.OnClickListener purchaseListener;
	private AlertDialog purchaseDialog;
	private DialogInterface.OnClickListener warningListener;
	private DialogInterface.OnClickListener confirmListener;
	private AlertDialog albumDialog;


	/**
	 * When DataManager reports the item as covered by owned items, shows a warning with only a yes
	 * button, and buyItem runs only if it is pressed. Otherwise buyItem runs at once. In both
	 * cases onListChanged runs immediately, before any answer to the dialog.
	 */
	@Override
	public void onPurchaseClick(View v, final AlbumItem item) {
		if (DataManager.getInstance().isCoveredByOwned(item)) {
			DialogInterface.OnClickListener ql = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					buyItem(item);
				}
			};
			
			String warnString = application.getString(StringRes.package_item_include_other_item_warning);
			String yesString = application.getString(StringRes.yes);
			new AlertDialog.Builder(activity).setMessage(warnString).setPositiveButton(yesString, ql).show();
		} else {
			buyItem(item);
		}
		this.onListChanged();
	}

	/**
	 * Adds the item's count of new books to the "album_add_cnt" preference, marks the item bought,
	 * then also marks every item getAvailableUnboughtItems returns as bought, and refreshes the
	 * store.
	 */
	@Override
	public void purchaseItem(AlbumItem item) {
		// The counter is read with a float default, so it is stored as a float. Two new books on a
		// stored 3.0 gives 5.0.
		AppInitializer.putValue("album_add_cnt", DataManager.getInstance().countNewIncludedBooks(item)
				+ AppInitializer.getPref("album_add_cnt", 0f));
		DataManager.getInstance().markBought(item);
		// Config is reloaded after the first markBought and before getAvailableUnboughtItems is
		// queried, so that query runs against the reloaded state.
		DataManager.getInstance().reloadConfig();
		// items unlocked by this purchase are marked as bought too
		for (AlbumItem it : DataManager.getInstance().getAvailableUnboughtItems()) {
			DataManager.getInstance().markBought(it);
		}
		DataManager.getInstance().reloadConfig();
		activity.refreshStore();
	}

	@Override
	public void initViews() {
		String block3str = DataManager.getInstance().configManager.getString("item3block");
		item3Blocked = false;
		if (block3str != null && block3str.equalsIgnoreCase("on")) {
			item3Blocked = true;
		}

		inflater = (LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh map drops tiles from the previous build, so download updates only reach views
		// that are on screen now.
		itemViews = new Hashtable<Integer, View>();

		// The scroll position is read before removeAllViews and restored after the rebuild, so a
		// refresh such as one after a purchase keeps the user's place.
		int scrollY = this.listContainer.getScrollY();

		this.listContainer.removeAllViews();

		bannerContainer = new RelativeLayout(activity);
		bannerContainer.setLayoutParams(activity.createTopLeftParams(0, 0));
		this.listContainer.addView(bannerContainer);
		setupBanner();

		{ // border

			ImageView iv = new ImageView(activity);
			iv.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(), Drawable2.banner_border,
					false, true));
			// Added to bannerContainer after the pager, so it is drawn above the 894x140 pager at
			// (121,20) and frames it.
			iv.setLayoutParams(activity.createTopLeftBoxParams(914, 160, 111, 12));
			iv.setScaleType(ScaleType.FIT_XY);
			bannerContainer.addView(iv);
		}

		setupMusicButtons();
		for (AlbumItem item : DataManager.getInstance().getStoreItems()) {
			// Only items with bit 0 of storeType (songs) set and a state other than 2 get a row. Rows are
			// appended in getStoreItems order.
			if ((item.storeType & 1) > 0 && item.state != 2)
				bindPurchaseItem(item);
		}

		// The footer is appended after all rows, so it stays at the bottom of the list.
		setupFooter();

		this.listContainer.scrollTo(0, scrollY);
	}

	/**
	 * Shows a random page, which may be the page already showing. It stops silently when the pager
	 * or its adapter is missing.
	 */
	public void rotateBanner() {
		if (bannerPager == null)
			return;
		if (bannerPager.getAdapter() == null)
			return;

		Random rand = new Random();
		// nextInt returns 0 to count-1. With three banners the pick is 0, 1 or 2.
		int pos = rand.nextInt(bannerPager.getAdapter().getCount());
		bannerPager.setCurrentItem(pos);
		// Each call schedules the next one after 3000 ms. The chain ends when setupBanner starts
		// another, at onDestroy, or when bannerPager or its adapter is null.
		bannerHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rotateBanner();
			}
		}, 3000);
	}

	@Override
	public void onDestroy() {
		if (bannerHandler != null)
			bannerHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Any earlier rotation chain is cancelled first, so a rebuild from initViews never leaves two
	 * chains running. Banners are loaded from the network config, and the pager is removed again
	 * when the list is null or empty.
	 */
	public void setupBanner() {
		if (bannerHandler != null)
			bannerHandler.removeCallbacksAndMessages(null);
		bannerPager = new ViewPager(activity);
		bannerPager.setLayoutParams(activity.createTopLeftBoxParams(894, 140, 121, 20));
		bannerContainer.addView(bannerPager);

		BannerManager.getInstance().loadBanners(NetworkMonitor.getInstance().getConfig().banners);
		if (BannerManager.getInstance().getBanners() == null || BannerManager.getInstance().getBanners().isEmpty()) {
			bannerContainer.removeView(bannerPager);
			bannerPager = null;
		} else {
			SSBannerViewAdapter bannerAdapter = new SSBannerViewAdapter(application.getApplicationContext(), bannerPager,
					BannerManager.getInstance().getBanners());
			bannerAdapter.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The banner is found by the pager's current position, so adapter positions
					// must match BannerManager indices.
					int pos = bannerPager.getCurrentItem();
					BannerItem item = BannerManager.getInstance().getBanner(pos);
					// A Buy banner's value is parsed as a bookId. The first store item with that
					// id goes to onPurchaseClick whether it is bought or not.
					if (item.action == BannerAction.SSBannerActionBuy) {
						String idString = item.value;
						for (AlbumItem i : DataManager.getInstance().getStoreItems()) {
							if (i.bookId == Integer.parseInt(idString)) {
								onPurchaseClick(v, i);
								break;
							}
						}
					} else if (item.action == BannerAction.SSBannerActionCustom) {
						// Custom banners finish the activity with result 20001 and no data. Link
						// banners finish it with 20002 and the value in the "LINK_VALUE" extra.
						activity.setResult(20001, null);
						activity.finish();
					} else if (item.action == BannerAction.SSBannerActionLink) {
						final Intent data = new Intent();
						data.putExtra("LINK_VALUE", item.value);
						activity.setResult(20002, data);
						activity.finish();
					}
				}
			});

			bannerPager.setAdapter(bannerAdapter);
			bannerPager.refreshDrawableState();

			// A new Handler is made for each build, and the first rotation is posted 3000 ms after
			// setup.
			bannerHandler = new Handler();
			bannerHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					rotateBanner();
				}
			}, 3000);
		}
	}

	/**
	 * Appends a full-width row 140 px tall with a footer background and three images. The first
	 * two are anchored from the right edge and the last one from the left.
	 */
	public void setupFooter() {
		RelativeLayout rl = new RelativeLayout(activity);
		rl.setLayoutParams(activity.createFullWidthParams(140));
		this.listContainer.addView(rl);
		rl.setBackgroundDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(), Drawable2.footer, false,
				true));

		ImageView millimages = new ImageView(activity);
		millimages.setLayoutParams(activity.createTopRightParams(237, 52, 239, 62));
		millimages.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(),
				Drawable2.album_logo_millimages, false, true));
		rl.addView(millimages);

		ImageView sysavan = new ImageView(activity);
		sysavan.setLayoutParams(activity.createTopRightParams(130, 62, 64, 52));
		sysavan.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(),
				Drawable2.album_logo_sysavan, false, true));
		rl.addView(sysavan);

		ImageView cmark = new ImageView(activity);
		cmark.setLayoutParams(activity.createTopLeftBoxParams(419, 14, 64, 100));
		cmark.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(), Drawable2.c_mark, false, true));
		rl.addView(cmark);
	}
	
	/**
	 * Builds the fixed first row: the title and play-all buttons in slots 0 and 1, then tiles for
	 * song ids 1 and 2 in slots 2 and 3, whatever the purchase state.
	 */
	public void setupMusicButtons() {

		RelativeLayout storeItemView = new RelativeLayout(activity);
		storeItemView.setLayoutParams(activity.createTopLeftParams(0, 0));
		this.listContainer.addView(storeItemView);
		
		// 타이틀곡 부르기
		ImageView playTitle = new ImageView(activity);
		// Slot 0 holds the title-song button and slot 1 the play-all button. playMovie gets TITLE_SONG
		// and ALL_SONGS for these.
		playTitle.setLayoutParams(activity.createTopLeftBoxParams(208, 148, offsets[0] + 23 + 88, 8));
		playTitle.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(), ResourceIds.Drawable2.btn_music, false, true));
		storeItemView.addView(playTitle);
		playTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs a JSON event with the button name and time. A JSONException is ignored so
				// that playback still starts.
				try{
					JSONObject j = new JSONObject();
					j.put("event", "play_title_btn");
					j.put("time", Analytics.getTime());
					Analytics.getInstance().logEvent(j.toString());
				} catch(JSONException e){
					
				}
				playMovie(MoviePlaylist.TITLE_SONG);
			}
		});

		// 전체곡 부르기
		ImageView playAll = new ImageView(activity);
		playAll.setLayoutParams(activity.createTopLeftBoxParams(208, 148, offsets[1] + 23 + 88, 8));
		playAll.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(), ResourceIds.Drawable2.btn_playall, false, true));
		storeItemView.addView(playAll);
		playAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					JSONObject j = new JSONObject();
					j.put("event", "play_all_btn");
					j.put("time", Analytics.getTime());
					Analytics.getInstance().logEvent(j.toString());
				} catch(JSONException e){
					
				}
				playMovie(MoviePlaylist.ALL_SONGS);
			}
		});		

		KakaoGiftManager.getGiftInfos(application);

		// idx and offset advance together in the loop header, so a missing song still advances
		// offset and leaves its slot empty. Song 1 always maps to slot 2 and song 2 to slot 3.
		for(int idx=1, offset=2; idx<3; idx++, offset++) {
			final Song song = DataManager.getInstance().getSongItems().get(idx);

			if (song == null)
				continue;

			View albumItem = inflater.inflate(ResourceIds.Layout.album_item_song, storeItemView, false);
			albumItem.setLayoutParams(activity.createTopLeftBoxParams(208, 148, offsets[offset] + 23+88, 8));
			ImageView iv_albumitem = (ImageView) albumItem.findViewById(ResourceIds.Id.iv_albumitem);
			iv_albumitem.setLayoutParams(activity.createCenteredParams(208, 148));
			iv_albumitem.setScaleType(ScaleType.FIT_XY);
			iv_albumitem.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), PatcherConfig.getInstance().resolvePath(song.info.localPath), true, true, 1, true));
			
			TextView tv_id = (TextView) albumItem.findViewById(ResourceIds.Id.tv_id);
			tv_id.setLayoutParams(activity.createTopLeftBoxParams(27, 21, 0xd, 4));
			tv_id.setTextColor(Color.WHITE);
			tv_id.setTypeface(Typeface.DEFAULT_BOLD);
			tv_id.setText(String.format("%d", song.id));
			tv_id.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0xf * activity.getScaleX());
			tv_id.setGravity(Gravity.CENTER);

			ImageView downshadow = (ImageView) albumItem.findViewById(ResourceIds.Id.iv_download_shadow);
			downshadow.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), application.getResources(), Drawable2.bookicon_shadow, false, true));
			downshadow.setLayoutParams(activity.createTopLeftParams(0, 0));
			
			SSImgProgressBar pb_download = (SSImgProgressBar) albumItem.findViewById(ResourceIds.Id.pb_download);
			pb_download.setLayoutParams(activity.createTopLeftBoxParams(150, 20, 29, 99));
			pb_download.setMax(100);
			pb_download.setProgress(0);
			
			RelativeLayout rl_download = (RelativeLayout) albumItem.findViewById(ResourceIds.Id.rl_download);
			// Unlike purchase rows, these tiles always show the download area, hide the gift icon
			// and are always clickable.
			rl_download.setVisibility(View.VISIBLE);
			
			TintStateImageView kakaogift = (TintStateImageView) albumItem.findViewById(ResourceIds.Id.iv_kakao_gift_icon);
			kakaogift.setVisibility(View.INVISIBLE);

			updateDownloadState(albumItem, song);
			
			storeItemView.addView(albumItem);
			
			albumItem.setTag(song);
			albumItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(song);
				}
			});
			// setupMusicButtons runs before the purchase rows. A bought row that also contains id
			// 1 or 2 later replaces this tile's entry in itemViews.
			itemViews.put(song.id, albumItem);
		}
	}
	
	
}
