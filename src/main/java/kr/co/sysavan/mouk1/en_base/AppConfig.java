/*
 * Static settings for one build and run: store and content identifiers, flags, purchase results
 * and the text and ids used to point at other apps. Every field is a public static with a default,
 * so code may read any value before the build has set it. Strings are null or empty, numbers are 0
 * or -1, and lists are empty until then.
 */
package kr.co.sysavan.mouk1.en_base;

import kr.co.sysavan.ssiap.IapHelper;

/**
 * The app's settings for one build: MainApplication (or BaseApplication) sets them before
 * BaseApplication.initializeCommon, which reads them.
 */
public class AppConfig {

	public enum ContentMode {
		NotDefine, SongMode
	}

	/**
	 * Stays NotDefine until a build picks a mode.
	 */
	public static ContentMode contentMode = ContentMode.NotDefine;

	// 스토어 및 앱 식별
	public static IapHelper.StoreType purchaseManager = null;
	public static String storeId = null;
	public static String currentBookTitle = null;
	public static String currentChapter = null;
	public static String patcherPath = null;
	public static String localeCode = null;
	public static String countryCode = null;
	public static String currentUserId = null;
	public static String language = null;
	public static String pendingMessage = null;
	public static String licensePublicKey = null;

	public static String imageFolderName = null;
	public static String appName = null;
	public static double appVersion = 0;

	public static boolean isDebug = false;
	public static boolean isFreeVersion = false;
	public static boolean isOffline = false;
	public static boolean isSoundOn = false;
	public static boolean isInitialized = false;

	// 구매 결과로 받은 아이템 id, 없으면 -1
	public static int lastResultCode = -1;
	/**
	 * Starts as an empty array, not null, so code that reads it before any purchase sees no items.
	 */
	public static int[] unlockedItemIds = new int[0];

	// store_list 에서 스토어 상품 id 를 읽는 키
	public static String bookAppId = "book_app_id";

	// 다른 앱 안내
	public static String moreAppsUrl = "";
	public static String playgroundAppPackage = "";
	public static String playgroundAppStoreId = "";
	public static String moreAppMessage = "";
	public static String moreAppButtonText = "";
	public static String moreAppPackage = "";
	public static String moreAppStoreId = "";
}
