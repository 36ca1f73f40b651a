/*
 * Turns the server config JSON held by NetworkMonitor into in-memory app data: store items, songs
 * and tales, a config map, playground banners and categories, and translations. It also tracks
 * purchases in preferences and grants day-based gifts. It then derives the set of unlocked book
 * ids and schedules or cancels local pushes. One shared instance comes from getInstance, and
 * setApplication must be called before any method that reads preferences, strings or pushes.
 * reloadConfig re-parses the config and rebuilds the config map, songs, store list and unlocked
 * ids, in that order. loadPlayground, loadTranslations and scheduleGiftPushes read the same parsed
 * JSON, so they only see data after a successful reloadConfig.
 */
package kr.co.sysavan.mouk1.en_base.DataControll;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kr.co.sysavan.mouk1.en_base.AppConfig;
import kr.co.sysavan.mouk1.en_base.AppInitializer;
import kr.co.sysavan.mouk1.en_base.AppSettings;
import kr.co.sysavan.mouk1.en_base.ResourceIds;
import kr.co.sysavan.mouk1.en_base.download.AlbumDownloader;
import kr.co.sysavan.ssiap.IapHelper;
import kr.co.sysavan.sspatcher.Analytics;
import kr.co.sysavan.sspatcher.Log2;
import kr.co.sysavan.sspatcher.NetworkMonitor;
import kr.co.sysavan.sspatcher.PatcherConfig;
import kr.co.sysavan.sspush.PushItem;
import kr.co.sysavan.sspush.SSLocalPush;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * server에서 내려오는 json과 관련된 데이터를 관리하고, 각종이벤트 (최초런칭시 로컬 푸쉬) 등을 구현한다.
 */
public class DataManager {

	static final String LOG_TAG = "DataManager";

    /**
     * Preference key for the running total of books added by purchases; purchaseAlbum adds each
     * purchase's new-book count to it.
     */
    public static class AlbumKeys {
        public static final String ALBUM_ADD_CNT = "album_add_cnt";
    }

	public static final int DEFAULT_ITEM_ID = 1002;
	/**
	 * initLocalPushes schedules ids 10026 and 10027 from this base, and cancelAllLocalPushes
	 * cancels exactly those two.
	 */
	public static final int LOCAL_PUSH_BASE_ID = 10026;

	/**
	 * Daily messages get ids 20000, 20001, … one per message; cancelAllLocalPushes does not touch
	 * this range.
	 */
	public static final int SECOND_LOCAL_PUSH_BASE_ID = 20000;

	/**
	 * Keeps only what follows the first occurrence of the country code, skipping the code and the
	 * one character after it, then joins the rest with underscores. Example with countryCode "kr":
	 * "data/kr/song/a.mp3" gives index 5, substring(8) = "song/a.mp3", result "song_a.mp3". A path
	 * without the code is returned unchanged.
	 */
	public static String stripPathPrefix(String path) {

		String countryCode = AppConfig.countryCode;

		int index = path.indexOf(countryCode);
		if (index != -1) {
			path = path.substring(index + countryCode.length() + 1);
			path = path.replace("/", "_");
		}

		return path;
	}


	/**
	 * 전체 store 목록에서 item 을 찾기 위해 사용한다. 스토어 종류와 book_id 를 이용하여 key 를 만들어서 리턴함.
	 */
	public static String buildStoreKey(Album.AlbumItem item) {

		String store_str = "";

		if (item != null) {

			// Store types other than these three leave the store part empty, so the key becomes
			// e.g. "kr__12".
			switch (AppConfig.purchaseManager) {

                case GoogleStoreV3:
                    store_str = "googlemarket";
                    break;
                case SKTStore:
                    store_str = "tstore";
                    break;
                case SamsungStore:
                    store_str = "ssapps";
                    break;
            }

			// Example: countryCode "kr", GoogleStoreV3, bookId 12 gives "kr_googlemarket_12". A
			// null item returns the empty string.
			store_str = String.format("%s_%s_%d", AppConfig.countryCode,
					store_str, item.bookId);
		}

		return store_str;
	}

	private static DataManager instance = null;

	/**
	 * Creates the instance lazily on the first call; every later caller, including this class's
	 * own purchase code, works on that same object and its collections.
	 */
	public static DataManager getInstance() {

		if (instance == null) {

			instance = new DataManager();
		}

		return instance;
	}

	/**
	 * Index of store items by bookId, filled by loadStoreList; a later load with the same id
	 * replaces the entry.
	 */
	private Map<Integer, Album.AlbumItem> bookItems = new HashMap<Integer, Album.AlbumItem>();

	/**
	 * Returns null for a book id that no store list has supplied.
	 */
	public synchronized Album.AlbumItem getBookItem(int bookId) {

		return bookItems.get(bookId);
	}

	/**
	 * Builds one playground entry from JSON and decides its click action from the "state" bits and
	 * whether its bundle id is in the installed package set. Install status per bundle id is
	 * remembered in the "playgroundstatus" preferences as 0 or 1, so a change from not installed
	 * to installed can be logged once. Any exception makes the method return null, which the
	 * callers skip.
	 */
	private Album.AppItem parseAppItem(JSONObject appJson,
			HashSet<String> packageList) {

		Album.AppItem appItem = new Album.AppItem();

		try {
			SharedPreferences prefs = application.getSharedPreferences(
					"playgroundstatus", Activity.MODE_PRIVATE);
			SharedPreferences.Editor prefEdit = prefs.edit();

			appItem.appId = appJson.optString("app_id");
			appItem.bundleIdentifier = appJson.optString("bundle_identifier");
			appItem.image = Album.JsonUtil.getImageInfo(appJson, "image",
					"image_checksum", null);
			appItem.name = appJson.optString("name", "");
			appItem.state = appJson.optInt("state", 1);
			appItem.urlScheme = appJson.optString("url_scheme");

			if (appItem.appId != null) {
				appItem.appId = appItem.appId.trim();
			}

			if (appItem.bundleIdentifier != null) {
				appItem.bundleIdentifier = appItem.bundleIdentifier.trim();
			}

			// -1 means no status was ever stored; it is only looked up for a non-empty bundle id.
			int savedState = -1;
			if (appItem.bundleIdentifier != null
					&& appItem.bundleIdentifier.length() > 0) {
				savedState = prefs.getInt(appItem.bundleIdentifier, -1); // "0"
				// =>
				// "설치안됨",
				// "1" =>
				// "설치됨"
			}

			// app_state 에 따라 액션 결정
			boolean isVisible = ((appItem.state & 2) > 0);

			// Bit value 2 marks a visible entry. State 3 is visible; state 1 is not, keeps state 1
			// and gets no action, and loadPlayground drops such banners.
			if (isVisible) {

				boolean isInstalled = packageList
						.contains(appItem.bundleIdentifier);

				// 로그 보내기. 전에 설치 안됨. 지금은 설치되었다.
				if (savedState == 0 && isInstalled == true) {

					try {
						JSONObject eventJson = new JSONObject();
						eventJson.put("event", "playground_app_installed");
						eventJson.put("item_name", appItem.name);
						eventJson.put("item_bundleidentifier",
								appItem.bundleIdentifier);
						eventJson.put("time", Analytics.getTime());
						Analytics.getInstance().logEvent(eventJson.toString());
					} catch (JSONException e1) {
					}

					prefEdit.putInt(appItem.bundleIdentifier, 1);
					prefEdit.commit();

				} else if (savedState == -1) {
					prefEdit.putInt(appItem.bundleIdentifier, (isInstalled ? 1
							: 0));
					prefEdit.commit();
				}

				// 플레이 그라운드 앱이 설치 됨. 실행하기.
				if (isInstalled) {

					// The whole state is replaced by 4, dropping other bits, whereas the
					// not-installed branch keeps them and adds 8 (e.g. 2 becomes 10).
					appItem.state = 4;
					// The action captures appItem, so perform logs and launches using the name and
					// bundle id parsed here.
					appItem.action = new Album.AppItem.AppItemAction() {

						@Override
						public void perform(Activity activity) {

							try {

								JSONObject eventJson = new JSONObject();
								eventJson.put("event", "playground_app_url");
								eventJson.put("item_name", appItem.name);
								eventJson.put("item_bundleidentifier",
										appItem.bundleIdentifier);
								eventJson.put("time", Analytics.getTime());
								Analytics.getInstance().logEvent(
										eventJson.toString());
							} catch (JSONException e1) {
							}

							// getLaunchIntentForPackage returns null for a package with no launch
							// activity; the broad catch turns the resulting failure into a log
							// line instead of a crash.
							try {
								// We create the launch Intent and add the category,
								// action and flags.
								Intent intent = activity
										.getPackageManager()
										.getLaunchIntentForPackage(
												appItem.bundleIdentifier);
								intent.addCategory(Intent.CATEGORY_LAUNCHER);
								intent.setAction(Intent.ACTION_MAIN);
								// NEW_TASK is needed to start another app's activity as its own
								// task; SINGLE_TOP avoids stacking a duplicate on top.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								activity.startActivity(intent);
							} catch (Exception e) {
								Log2.error("bodlebook", "launch failed", e);
							}
						}
					};

				} else {

					appItem.state |= 8;
					appItem.action = new Album.AppItem.AppItemAction() {

						@Override
						public void perform(Activity activity) {

							try {

								JSONObject eventJson = new JSONObject();
								eventJson.put("event", "playground_app_store");
								eventJson.put("item_name", appItem.name);
								eventJson.put("item_bundleidentifier",
										appItem.bundleIdentifier);
								eventJson.put("time", Analytics.getTime());
								Analytics.getInstance().logEvent(
										eventJson.toString());
							} catch (JSONException e1) {
							}

							try {
								// Every not-installed entry opens the store page for the one
								// configured playground app id and package, not one taken from
								// this entry's JSON.
								AppInitializer.Launcher.openStore(
										activity,
										AppConfig.playgroundAppStoreId,
										AppConfig.playgroundAppPackage);
							} catch (Exception e) {
								Log2.error("bodlebook", "launch failed", e);
							}
						}
					};
				}
			}

		} catch (Exception e) {
			Log2.error(LOG_TAG, "parseAppItem", e);
			return null;
		}

		return appItem;
	}

	// json 관련 data
	private Application application = null;
	/**
	 * Last successfully parsed config; all load methods do nothing while it is null.
	 */
	private JSONObject configJson = null;
	/**
	 * Only used by shareKakaoStory, so setActivity must be called before sharing.
	 */
	private Activity activity = null;

	public ArrayList<Album.AlbumItem> storeItems = null;
	public Hashtable<Integer, Album.Song> songItems = null;
	public Hashtable<String, Album.ImageInfo> keyedItems = null;
	public HashSet<Integer> unlockedIds = null;

	/**
	 * Set by loadPlayground to a banner named "comingsoon" (any case); a later load without such a
	 * banner leaves the old value.
	 */
	public Album.AppItem comingSoonBanner = null;
	public ConfigMap configManager = new ConfigMap();

	public ArrayList<Album.AppItem> banners = new ArrayList<Album.AppItem>();
	public ArrayList<Album.CategoryItem> categories = new ArrayList<Album.CategoryItem>();

	public HashMap<Integer, Album.Translation> translations = new HashMap<Integer, Album.Translation>();
	public ArrayList<Album.GiftItem> giftItems = new ArrayList<Album.GiftItem>();

	/**
	 * The lookup collections are created once here and later cleared and refilled in place, so
	 * references handed out by the getters stay valid.
	 */
	public DataManager() {

		songItems = new Hashtable<Integer, Album.Song>();
		keyedItems = new Hashtable<String, Album.ImageInfo>();
		storeItems = new ArrayList<Album.AlbumItem>();

		unlockedIds = new HashSet<Integer>();
	}

	public void onDestroy() {
	}

	/**
	 * 아이템을 구매완료 상태로 기록함.
	 */
	public void markBought(Album.AlbumItem item) {

		AppInitializer.putValue(
				String.format("bought_item_%d", Integer.valueOf(item.bookId)),
				true);
		item.isBought = true;
	}

	/**
	 * item 을 구매하여 기존의 unlocked 에 item 의 book id 가 추가 될 경우 몇 권이 추가되는 것인지 알아본다
	 */
	public int countNewIncludedBooks(Album.AlbumItem item) {
		int retVal = 0;
		HashSet<Integer> enabledIds = (HashSet<Integer>) unlockedIds.clone();

		int beforeSize = enabledIds.size();

		enabledIds.addAll(item.includedBookIds);

		int afterSize = enabledIds.size();

		retVal = afterSize - beforeSize;

		return retVal;
	}

	/**
	 * item 이 이미 구매한 다른 유료 아이템을 포함하는지 판단함.
	 */
	public Boolean isCoveredByOwned(Album.AlbumItem item) {

		Boolean coveredBook = false;

		for (Album.AlbumItem storeItem : storeItems) {

			// 넘어온 아이템이 아니고
			// 유료이며
			// 구매한 아이템이며
			// 구매가능 상태이고
			// 찾은 아이템이 포함하고자 하는 아이템의 부분집합이라면
			if ((storeItem.bookId != item.bookId) && storeItem.free == false
					&& storeItem.isBought == true
					&& storeItem.state == 1
					&& item.includedBookIds.containsAll(storeItem.includedBookIds)) {

				coveredBook = true;
				break;
			}
		}

		return coveredBook;
	}

	public ArrayList<Album.AlbumItem> getStoreItems() {
		return storeItems;
	}

	public Hashtable<Integer, Album.Song> getSongItems() {
		return songItems;
	}

	/** 앨범 구매 */
	public void purchaseAlbum(Album.AlbumItem item) {

		// 이번 업데이트로 인해 추가 될 책권수 저장
		AppInitializer.putValue(
				AlbumKeys.ALBUM_ADD_CNT,
				getInstance().countNewIncludedBooks(item)
						+ AppInitializer.getPref(AlbumKeys.ALBUM_ADD_CNT,
								Float.valueOf(0f)));

		// 구매 처리
		getInstance().markBought(item);

		// unlocked id 업데이트 목적으로 호출
		getInstance().reloadConfig();

		// 구매 가능하나 미구매 목록
		ArrayList<Album.AlbumItem> unboughtItems = getInstance()
				.getAvailableUnboughtItems();

		// 구매완료 처리
		for (Album.AlbumItem storeItem : unboughtItems) {
			getInstance().markBought(storeItem);
		}

		// unlocked id 반영 목적으로 다시 호출
		getInstance().reloadConfig();
	}

	private void resetNetworkState() {

		NetworkMonitor.NetworkType conntype = NetworkMonitor.getInstance()
				.getNetworkType();

		switch (conntype) {
		case None:
		case Airplane:
			if (AppSettings.soundEnabled) {
				AppSettings.soundEnabled = false;
				AppSettings.vibrationEnabled = false;
			}
			break;

		case ThreeG:
			if (AppSettings.musicEnabled) {
				AppSettings.musicEnabled = false;
				AppSettings.vibrationEnabled = false;
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * A song counts as usable when the patcher reports its file downloaded and the stored version
	 * equals the item's version; version 0 accepts any downloaded version. Example: item version
	 * 3, local version 2 gives false.
	 */
	public Boolean isSongEnabled(Album.Song item) {
		boolean enabled = false;
		String fileName = item.content.localPath;

		if (PatcherConfig.getInstance().isDownloaded(AppConfig.patcherPath,
				fileName)
				&& (PatcherConfig.getInstance().getVersion(AppConfig.patcherPath,
						fileName) == item.content.version || item.content.version == 0))
			enabled = true;

		return enabled;
	}

	/**
	 * Returns a sorted copy in ascending order, so callers can reorder it freely.
	 */
	public ArrayList<Integer> getSortedUnlockedIds() {

		ArrayList<Integer> sortedIds = new ArrayList<Integer>(unlockedIds);
		Collections.sort(sortedIds);

		return sortedIds;
	}

	/**
	 * Walks the unlocked ids in ascending order and keeps only those with a loaded song whose file
	 * was found downloaded during loadSongs; ids without a song entry are skipped. The result is
	 * in id order unless shuffled.
	 */
	public ArrayList<Integer> getSongIds(Boolean shuffle) {

		// unlocked 목록 중 사용 가능한 곡만 모은다.
		ArrayList<Integer> songIds = new ArrayList<Integer>();
		

		for (Integer bookId : getSortedUnlockedIds()) {
            Album.Song item = songItems.get(bookId);
            if (item != null && item.downloaded) {
                songIds.add(item.id);
            }
		}
		if (shuffle)
			Collections.shuffle(songIds);

		return songIds;
	}
	
	/**
	 * Returns the live set that refreshUnlockedIds clears and refills, so holders see later
	 * changes.
	 */
	public HashSet<Integer> getUnlockedIds(){
		return unlockedIds;
	}

	public ConfigMap getConfigManager() {
		return configManager;
	}

	public Hashtable<String, Album.ImageInfo> getKeyedItems() {
		return keyedItems;
	}

	/**
	 * 
	 * @param mask
	 *            스토어 종류 비트 (1: song, 2: tale)
	 * @return mask 에 해당하는 구매 가능한 아이템 중 미구매 아이템이 있으면 false.
	 */
	public Boolean isCategoryUnlocked(int mask) {

		Boolean unlocked = true;

		for (Album.AlbumItem item : storeItems) {

			if ((item.storeType & mask) > 0 && 			
							item.state == 1 &&
							item.isBought == false) {

				unlocked = false;
				break;
			}
		}

		return unlocked;
	}

	/**
	 * 
	 * @param mask
	 *            스토어 종류 비트 (1: song, 2: tale)
	 * @return mask 에 해당하는 모든 카테고리별 구매 아이템이 구매 완료 되면 true.
	 */
	public Boolean isCategoryAllPurchased(int mask) {

		int count = 0;
		int owned = 0;

		for (Album.AlbumItem item : storeItems) {

			if ((item.storeType & mask) > 0 && 
					item.state == 1 &&
					item.mark == 2) {

				count++;

				if (item.isBought) {
					owned++;
				}
			}
		}

		// 카테고리에 구매 아이템이 있고 all purchased 면 true
		return (count >= 1 && count == owned) ? true : false;
	}

	/**
	 * For each store item with a gift day, fixes a gift time once and keeps it in the "gift"
	 * preferences. A push is scheduled while that time is in the future; once it has passed, the
	 * item is granted as bought. The resulting giftItems list is rebuilt on every call and sorted
	 * by day.
	 */
	public void scheduleGiftPushes() {

		SharedPreferences prefs = application.getSharedPreferences("gift",
				Activity.MODE_PRIVATE);

		giftItems.clear();

		Random random = new Random();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		int gift_msg_str_id = (AppConfig.contentMode == AppConfig.ContentMode.SongMode) ? ResourceIds.StringRes.giftpushmsg_song
				: ResourceIds.StringRes.giftpushmsg_story;

		for (Album.AlbumItem item : storeItems) {

			if (item.giftDay > 0) {
				// The key is per gift day, not per item, so two items with the same giftDay share
				// one gift time.
				String giftAtKey = "day" + item.giftDay;

				long giftAt = prefs.getLong(giftAtKey, 0);
				if (giftAt == 0) {
					Calendar pushDay = Calendar.getInstance();
					pushDay.setTimeInMillis(System.currentTimeMillis());
					// Example: first run at 15:20 on day D with giftDay 3 gives D+3 at 10:20. The
					// offset of -30 to +29 minutes then moves it to 09:50–10:49.
					pushDay.add(Calendar.DAY_OF_YEAR, item.giftDay);
					pushDay.set(Calendar.HOUR_OF_DAY, 10);
					pushDay.add(Calendar.MINUTE, random.nextInt(60) - 30);

					// 확인용 로그.
					Log2.debug(LOG_TAG,
							"GiftDay "
									+ formatter.format(pushDay.getTime()));

					giftAt = pushDay.getTimeInMillis();

					SharedPreferences.Editor prefEdit = prefs.edit();
					prefEdit.putLong(giftAtKey, giftAt);
					prefEdit.commit();
				}

				// Re-scheduled on every call while still in the future, always with the same id.
				if (System.currentTimeMillis() < giftAt) {

					String push_msg = application.getString(gift_msg_str_id);

					Calendar pushDay = Calendar.getInstance();
					pushDay.setTimeInMillis(giftAt);

					// Push id is 1000 plus the day, e.g. 1003 for day 3.
					SSLocalPush.schedule(application, 1000 + item.giftDay,
							pushDay, push_msg, "");
				}

				Album.GiftItem giftItem = new Album.GiftItem();
				giftItem.day = item.giftDay;
				// Takes the first id in the set's iteration order; an empty included set makes
				// this throw.
				giftItem.bookId = (int) item.includedBookIds.toArray()[0];
				giftItem.available = giftAt <= System.currentTimeMillis();

				if (giftItem.available) {

					Log2.debug(LOG_TAG, "gift available " + giftItem.day);

					// bought records the state before this call, so it is false on the run where
					// the gift is first granted.
					giftItem.bought = isBought(item.bookId);
					if (!giftItem.bought) {

						markBought(item);

						// 선물 시각 후 2시간 내 받은 선물
						if (System.currentTimeMillis() - giftAt < 1000 * 60 * 60 * 2) {

							try {
								JSONObject eventJson = new JSONObject();
								eventJson.put("event", "gift_2h");
								eventJson.put("time", Analytics.getTime());
								Analytics.getInstance().logEvent(
										eventJson.toString());
							} catch (JSONException e1) {
							}
						}

					}
				}

				giftItems.add(giftItem);
			}
		}

		// day 순으로 정렬
		Collections.sort(giftItems, new Comparator() {
            public int compareGifts(Album.GiftItem lhs, Album.GiftItem rhs) {

                int retVal = 0;
                if (lhs.day < rhs.day) {
                    retVal = -1;
                } else if (lhs.day > rhs.day) {
                    retVal = 1;
                } else {
                    retVal = 0;
                }

                return retVal;
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareGifts((Album.GiftItem) lhs,
                        (Album.GiftItem) rhs);
            }
        });

		for (Album.GiftItem giftItem : giftItems) {
			Log2.info(LOG_TAG,
					String.format("GiftItem - day: %d id: %d ", giftItem.day,
							giftItem.bookId) + giftItem.available + " "
							+ giftItem.bought);
		}
	}

	/**
	 * Any bought item that is not free cancels the revisit pushes; free items never do.
	 * reloadConfig calls this after every load.
	 */
	public void cancelLocalPushesIfPaid() {

		// 유료 아이템 구매 시 로컬푸시 제거
		for (Album.AlbumItem item : getInstance().getStoreItems()) {

			if (item.isBought && !item.free) {
				cancelAllLocalPushes();

				break;
			}
		}
	}

	/**
	 * Cancels ids 10026 and 10027 and stores -1 as their "LocalPush<id>" time.
	 */
	public void cancelAllLocalPushes() {

		// 알람 활용 로컬푸시 초기화
		for (int i = 0; i < 2; i++) {
			SSLocalPush.cancel(application,
					LOCAL_PUSH_BASE_ID + i);

			AppInitializer.putValue(
					"LocalPush" + (LOCAL_PUSH_BASE_ID + i),
					-1L);
		}

		Log2.debug("removeLocalPush", "Check remove all localpush");
		List<PushItem> pushItems = SSLocalPush.getPushItems(application);
		for (PushItem pushItem : pushItems)
			Log2.debug("SSLocalPush", "before " + pushItem.getDescription());
	}

	/**
	 * Each call re-schedules the two revisit pushes and records their times under "LocalPush<id>".
	 * The daily messages are scheduled only once, guarded by the SET_LOCALPUSH flag.
	 */
	public void initLocalPushes() {

		List<PushItem> pushItems = SSLocalPush.getPushItems(application

		);
		for (PushItem pushItem : pushItems)
			Log2.debug("SSLocalPush", "before " + pushItem.getDescription());

		// 재방문 유도용 로컬푸시 1
		// 10026: 6일 후 20시
		// 10027: 7일 후 21시
		int no_visit_str_id = ResourceIds.StringRes.no_visit_6_7days_discount;
		for (int i = 0; i < 2; i++) {
			Calendar pushDay = Calendar.getInstance();
			pushDay.setTimeInMillis(System.currentTimeMillis());
			Random random = new Random();
			// Offline mode uses 3 and 6 minutes from now, so the pushes show up quickly.
			if (AppConfig.isOffline) {
				pushDay.add(Calendar.MINUTE, 3 * (i + 1));
			} else {
				// Example: i=0 fires 6 days later between 20:00 and 20:59; i=1 fires 7 days later
				// between 21:00 and 21:59.
				pushDay.add(Calendar.DAY_OF_YEAR, 6 + i);
				pushDay.set(Calendar.HOUR_OF_DAY, 20 + i);
				pushDay.set(Calendar.MINUTE, 0);
				pushDay.add(Calendar.MINUTE, random.nextInt(60));
			}
			String push_msg = application.getString(no_visit_str_id);
			SSLocalPush.schedule(application, LOCAL_PUSH_BASE_ID + i,
					pushDay, push_msg, "");
			Log2.debug("initAwakeLocalPush", "LocalPush"
					+ (LOCAL_PUSH_BASE_ID + i) + ":" + pushDay.getTimeInMillis());
			AppInitializer.putValue(
					"LocalPush" + (LOCAL_PUSH_BASE_ID + i),
					pushDay.getTimeInMillis());

		}

		if ((!AppInitializer.getBoolean("SET_LOCALPUSH", false))) {
			// 재방문 유도용 로컬푸시 2
			String[] dailyMessages = application.getApplicationContext().getResources()
					.getStringArray(ResourceIds.ArrayRes.localpush);
			// Message i fires i+1 days later between 17:30 and 18:29, e.g. three messages use ids
			// 20000–20002 on days 1–3.
			for (int i = 0; i < dailyMessages.length; i++) {
				Calendar pushDay = Calendar.getInstance();
				pushDay.setTimeInMillis(System.currentTimeMillis());
				Random random = new Random();
				if (AppConfig.isOffline) {
					pushDay.add(Calendar.MINUTE, 3 * (i + 1));
				} else {
					pushDay.add(Calendar.DAY_OF_YEAR, 1 + i);
					pushDay.set(Calendar.HOUR_OF_DAY, 18);
					pushDay.set(Calendar.MINUTE, 0);
					pushDay.add(Calendar.MINUTE, random.nextInt(60) - 30);
				}

				SSLocalPush.schedule(application, SECOND_LOCAL_PUSH_BASE_ID + i,
						pushDay, dailyMessages[i], "");
				Log2.debug("initAwakeLocalPush", "LocalPush"
						+ (SECOND_LOCAL_PUSH_BASE_ID + i) + ":" + pushDay.getTimeInMillis());
			}
			// Set after the loop, including in offline mode, so later calls never re-add the daily
			// messages.
			AppInitializer.putValue("SET_LOCALPUSH", true);
		}
		pushItems = SSLocalPush.getPushItems(application

		);
		for (PushItem pushItem : pushItems)
			Log2.debug("SSLocalPush", "after " + pushItem.getDescription());

	}

	public void shareKakaoStory() {
		ConfigMap config = DataManager.getInstance().getConfigManager();
		String title = config.getString("kakaostory_title");
		String post = config.getString("kakaostory_desc");
		String imageUrl = config.getString("kakaostory_imageurl");
		String boxDesc = config.getString("kakaostory_boxdesc");
		String boxSubtitle = config.getString("kakaostory_boxsubtitle");

		// Hashtable rejects null values, so every config string placed here must be non-null.
		Map<String, Object> urlmap = new Hashtable<String, Object>(1);
		urlmap.put("title", title);
		urlmap.put("desc", boxDesc);
		urlmap.put("imageurl", new String[] { imageUrl });
		urlmap.put("type", "website");

		KakaoStoryLinker kakaoLink = KakaoStoryLinker.getInstance(application
				.getApplicationContext());
		// The app's versionName is passed along; if the package lookup fails, the trace is printed
		// and nothing is shared.
		try {
			PackageInfo pi = application.getPackageManager().getPackageInfo(
					application.getPackageName(), 0);
			kakaoLink.share(activity, post, application.getPackageName(),
					pi.versionName, boxSubtitle, "UTF-8", urlmap);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Song and tale lists go into one table keyed by book_id, so a tale with the same id replaces
	 * the song. getInt and getJSONObject throw on a missing field, which stops the rest of the
	 * parse but keeps the entries already added.
	 */
	public void loadSongs() {

		songItems.clear();

		if (configJson != null) {

			try {
				JSONArray jSongs = configJson.optJSONArray("song_list");

				if (jSongs != null) {

					for (int i = 0, l = jSongs.length(); i < l; ++i) {

						JSONObject jSong = jSongs.getJSONObject(i);
						Album.Song item = new Album.Song();

						item.id = jSong.getInt("book_id");
						item.category = jSong.getInt("book_category");
						item.division = jSong.getInt("book_division");
						item.content = Album.JsonUtil.getImageInfo(jSong
								.getJSONObject("book_data"));
						item.info = Album.JsonUtil.getImageInfo(jSong
								.getJSONObject("book_img"));
						// The download check runs at parse time; a file that arrives later is not
						// reflected until the next loadSongs.
						item.downloaded = isSongEnabled(item);

						songItems.put(Integer.valueOf(item.id), item);
					}
				}

				jSongs = configJson.optJSONArray("tale_list");

				if (jSongs != null) {

					for (int i = 0, l = jSongs.length(); i < l; ++i) {

						JSONObject jSong = jSongs.getJSONObject(i);
						Album.Song item = new Album.Song();

						item.id = jSong.getInt("book_id");
						item.category = jSong.getInt("book_category");
						item.division = jSong.getInt("book_division");
						item.content = Album.JsonUtil.getImageInfo(jSong
								.getJSONObject("book_data"));
						item.info = Album.JsonUtil.getImageInfo(jSong
								.getJSONObject("book_img"));
						item.downloaded = isSongEnabled(item);

						songItems.put(Integer.valueOf(item.id), item);
					}
				}

			} catch (JSONException e) {
				Log2.error(LOG_TAG, "", e);
			}
		}
	}

	private void loadConfigArray() {

		if (configJson != null) {

			try {
				// getJSONArray throws when "config" is absent, so configManager.load is skipped
				// and the error is logged.
				JSONArray jArray = configJson.getJSONArray("config");
				configManager.load(jArray);

			} catch (Exception e) {
				Log2.error(LOG_TAG, "", e);
			}
		}
	}

	/**
	 * Both lists are parsed into storeItems, with storeType 1 for "store_list" and 2 for
	 * "tale_store_list", the bits that the mask checks test. A JSONException stops the remaining
	 * entries, keeping those already added.
	 */
	private void loadStoreList() {

		storeItems.clear();

		if (configJson != null) {

			try {

				JSONArray[] jStoreList = { configJson.optJSONArray("store_list"), configJson.optJSONArray("tale_store_list") };
				int[] storeType = { 1, 2 };

				for (int sti = 0, stl = storeType.length; sti < stl; ++sti) {

					JSONArray jArray = jStoreList[sti];
					int curStoreType = storeType[sti];

					if (jArray != null) {

						for (int i = 0, len = jArray.length(); i < len; ++i) {

							JSONObject item = jArray.getJSONObject(i);
							Album.AlbumItem p1 = new Album.AlbumItem(curStoreType);

							p1.bookId = item.getInt("book_id");
                            // The field named by AppConfig.bookAppId wins, and "book_app_id" is
                            // the fallback, required when the first is absent.
                            String bookAppId = item.optString(AppConfig.bookAppId, null);
                            if (bookAppId == null) {
                                bookAppId = item.getString("book_app_id");
                            }
							p1.bookAppId = bookAppId;
							p1.itemName = item.getString("item_name");
							p1.price = item.getString("book_price");
							p1.priceDesc = item.getString("book_price_desc");
							// Only the exact string "0" marks an item free; "0.00" counts as paid.
							p1.free = p1.price.equalsIgnoreCase("0");
							p1.imageRoot = item.getString("book_img_root");
							p1.movieRoot = item.getString("book_movie_root");
							p1.mark = item.getInt("item_mark");
							p1.state = item.getInt("item_state");
							p1.priceState = item.getInt("price_state");
							// optInt gives 0 when "gift_day" is absent, and scheduleGiftPushes
							// skips such items.
							p1.giftDay = item.optInt("gift_day");

							p1.storeImage = Album.JsonUtil.getImageInfo(item.getJSONObject("store_img"));
							// The purchase flag comes from preferences; the checks below can only
							// raise it to true.
							p1.isBought = isBought(p1.bookId);
							// app id 에 include_paid_item 이 들어 있으면 구매한 것으로 처리
							if ( AppConfig.isSoundOn) {
								// The match ignores case, so "Include_Paid_Item" also counts.
								if (p1.bookAppId.toLowerCase().contains("include_paid_item"))
								    p1.isBought = true;
							}
							
							if(	AppConfig.purchaseManager == IapHelper.StoreType.GoogleStoreV3 ||
								AppConfig.purchaseManager == IapHelper.StoreType.SamsungStore ) {
								
								for ( int unlockableBookId : AppConfig.unlockedItemIds ) {
									if ( unlockableBookId == p1.bookId ) {
										p1.isBought = true;
										// State 2 takes the item out of every check that requires
										// state 1, such as isCategoryUnlocked and
										// isCoveredByOwned.
										p1.state = 2;
										break;
									}
								}
							}
							
							JSONArray subBooks = item.getJSONArray("include_book_ids");
							for (int j = 0; j < subBooks.length(); ++j) {
								p1.includedBookIds.add(Integer.valueOf(subBooks
										.getInt(j)));
							}

							JSONArray previewImages = item.optJSONArray("preview_elements");
							if( previewImages != null ) {

								for ( int j = 0, jl = previewImages.length(); j < jl; ++j ) {
									p1.previewImages.add( Album.JsonUtil.getImageInfo(previewImages.getJSONObject(j)) );
								}
							}

							storeItems.add(p1);
							bookItems.put(Integer.valueOf(p1.bookId), p1);
						}
					}
				}

			} catch (JSONException e) {
				Log2.error(LOG_TAG, "", e);
			}
		}
	}

	/** AppConfig.lastResultCode 에 해당하는 아이템을 구매완료로 처리한다 */
	public void applyPendingPurchase() {

        for (Album.AlbumItem item : getInstance().storeItems) {

            if (item.bookId == AppConfig.lastResultCode) {

                getInstance().markBought(item);
                item.isBought = true;
                AppConfig.lastResultCode = -1;
                break;
            }
        }

        refreshUnlockedIds();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread with
        // one, such as the main thread. After 500 ms, auto-download is turned on when music or
        // vibration is enabled, and the next download is started if none is running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (AppSettings.musicEnabled || AppSettings.vibrationEnabled) {

                    AlbumDownloader.getInstance().setAutoDownload(true);
                }

                // 진행 중인 다운로드가 없으면 다음 다운로드 시작
                if( AlbumDownloader.getInstance().getCurrentItem() == null ) {

                    if (AlbumDownloader.getInstance().startNext()) {

                        AppInitializer.showToast(ResourceIds.StringRes.download_data);
                    }
                }
            }
        }, 500);
	}

	/**
	 * 주어진아이템ID에 대해 결제완료 여부를 리턴한다.
	 * 
	 * @param itemId 아이템 ID
	 */
	public boolean isBought(int itemId) {

		String key = String.format("bought_item_%d", Integer.valueOf(itemId));

		return (AppInitializer.getBoolean(key, false));
	}

	/** 구매 가능하나 미구매 목록 */
	public ArrayList<Album.AlbumItem> getAvailableUnboughtItems() {

		ArrayList<Album.AlbumItem> unboughtItems = new ArrayList<Album.AlbumItem>();

		for (Album.AlbumItem po : storeItems) {

			if (po.isBought == false && unlockedIds.containsAll(po.includedBookIds)) {

				unboughtItems.add(po);
			}
		}

		return unboughtItems;
	}

	/**
	 * Rebuilds banners and categories from the "playground" object, checking installed packages
	 * once for all entries. Banners with state 1 are dropped, but category apps are kept whatever
	 * their state. A JSONException stops the rest and keeps what was already added.
	 */
	public void loadPlayground() {

		banners.clear();
		categories.clear();

		if (configJson != null) {

			HashSet<String> packageList = AppInitializer.getInstalledPackages(application);

			try {

                JSONObject playgroundJson = configJson.optJSONObject("playground");
				if (playgroundJson != null) {

					JSONArray bannerSegment = playgroundJson.optJSONArray("banner_list");
					if (bannerSegment != null) {

						for (int i = 0; i < bannerSegment.length(); ++i) {

							JSONObject jItem = bannerSegment.getJSONObject(i);
							Album.AppItem pItem = parseAppItem(jItem, packageList);

							if (pItem != null && pItem.state != 1) {
								banners.add(pItem);

								if ("comingsoon".equalsIgnoreCase(pItem.name)) {

									comingSoonBanner = pItem;
								}
							}
						}
					}

					JSONArray categorySegment = playgroundJson.optJSONArray("category_list");
					if (categorySegment != null) {

						for (int i = 0; i < categorySegment.length(); ++i) {

							JSONObject jCategory = categorySegment.getJSONObject(i);
							Album.CategoryItem pCat = new Album.CategoryItem();

							pCat.tabImage = Album.JsonUtil.getImageInfo(jCategory, "tab_image", "tab_image_checksum", null);

							JSONArray row_list = jCategory.optJSONArray("row_list");
							if (row_list != null) {

								for (int j = 0; j < row_list.length(); ++j) {

									Album.CategoryItem.CategoryRow pCatRow = new Album.CategoryItem.CategoryRow();

                                    JSONObject jRow = row_list.getJSONObject(j);
                                    JSONArray app_list = jRow.optJSONArray("app_list");

                                    // Without "max_col" the column count equals the number of
                                    // apps, e.g. 5 apps give 5, or 0 when the row has no app list.
                                    pCatRow.maxColumns = jRow.optInt("max_col", app_list != null ? app_list.length() : 0);

									if (app_list != null) {

										for (int k = 0; k < app_list.length(); ++k) {

											JSONObject jCatItem = app_list.getJSONObject(k);

											Album.AppItem pItemCat = parseAppItem(jCatItem, packageList);

											if (pItemCat != null) {

												pCatRow.apps.add(pItemCat);
											}
										}
									}

									pCat.rows.add(pCatRow);
								}
							}

							categories.add(pCat);
						}
					}
				}

			} catch (JSONException e) {
				Log2.error(LOG_TAG, "", e);
			}
		}
	}
	
	/**
	 * Keyed by book_id; a later entry with the same id replaces an earlier one. Missing fields
	 * throw and stop the rest of the list.
	 */
	public void loadTranslations() {

		translations.clear();

		if (configJson != null) {
			
			try {

				JSONArray jTranslations = configJson.optJSONArray("translation_list");

				if (jTranslations != null) {

					for (int i = 0, l = jTranslations.length(); i < l; ++i) {

						JSONObject jTranslation = jTranslations.getJSONObject(i);
						int storyId = jTranslation.getInt("book_id");
						String text = jTranslation.getString("book_text");
						String title = jTranslation.getString("book_title");
						
						
						Album.Translation aTranslation = new Album.Translation();
						aTranslation.title = title;
						aTranslation.text = text;
						translations.put(storyId, aTranslation);
					}
				}

			} catch (JSONException e) {
				Log2.error(LOG_TAG, "", e);
			}
		}
	}

	/**
	 * Only bought items of the current mode count: SongMode tests bit 1 and any other mode tests
	 * bit 2. Example: in SongMode a bought tale-only item unlocks nothing.
	 */
	public void refreshUnlockedIds() {

		unlockedIds.clear();
		for (Album.AlbumItem item : storeItems) {

			// 현재 모드(송/동화)에 해당하는 구매 아이템의 책만 unlock
			if (item.isBought && (item.storeType & (AppConfig.contentMode == AppConfig.ContentMode.SongMode ? 1 : 2)) > 0) {
				for (Integer id : item.includedBookIds) {
					unlockedIds.add(id);
				}
			}
		}
	}



	/**
	 * A parse failure leaves configJson at its previous value, so the loaders below run on the old
	 * config if one exists. The order matters: refreshUnlockedIds needs the store list just built,
	 * and cancelLocalPushesIfPaid needs its purchase flags.
	 */
	public void reloadConfig() {

		try {
			configJson = new JSONObject(NetworkMonitor.getInstance().getConfig().json);

		} catch (JSONException e) {
			Log2.error(LOG_TAG, "", e);
		}

		if (configJson != null) {

			loadConfigArray();

			loadSongs();
			loadStoreList();

			refreshUnlockedIds();
			
			cancelLocalPushesIfPaid();
		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setApplication(Application application) {
		this.application = application;

	}
}
