/*
 * Process-wide startup. onCreate fills the static AppConfig fields for this build.
 * initializeCommon then reads them to set up analytics, in-app billing, push, content patching,
 * downloads and network monitoring. The order matters because initializeCommon only reads the
 * store, chapter and path values and never assigns them, so each one it uses must already be set.
 * onTerminate hands off to terminateCommon, which shuts down billing.
 */
package kr.co.sysavan.mouk1.en_base;

import android.app.Application;
import android.util.Log;

import kr.co.sysavan.halib.AppContext;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.download.AlbumDownloader;
import kr.co.sysavan.sspatcher.Analytics;
import kr.co.sysavan.sspatcher.Log2;
import kr.co.sysavan.sspatcher.NetworkMonitor;
import kr.co.sysavan.sspatcher.PatcherConfig;
import kr.co.sysavan.ssiap.IapHelper;
import kr.co.sysavan.sspush.PushManager;
import kr.co.sysavan.sspush.PushSettings;

public class BaseApplication extends Application {

    @Override
    public void onCreate(){
        super.onCreate();

        // APP_MODE
        AppConfig.contentMode = AppConfig.ContentMode.SongMode;

        // 현재 언어
        AppConfig.language = "ko";

        // 디버그 모드
        AppConfig.isDebug = true;
        IapHelper.config.debugMode = true;

        // 소리 셋팅
        AppConfig.isSoundOn = false;

        // 인앱 결제
        AppConfig.purchaseManager = IapHelper.StoreType.GoogleStoreV3;

        // Only the GoogleStoreV3 case assigns the store identifiers. Any other store type leaves
        // currentBookTitle, currentChapter, patcherPath and the codes at whatever they held
        // before, and initializeCommon would pass those values on to billing, push and analytics.
        switch(AppConfig.purchaseManager) {
        	case GoogleStoreV3:
        		AppConfig.currentBookTitle = getPackageName();

                AppConfig.currentChapter = "YOUR_APP_ID";

                AppConfig.patcherPath = "example/mouk1.en_android_googlemarket";

                AppConfig.localeCode = "YOUR_APP_ID";

                AppConfig.countryCode = "mouk1.en";
        		break;
			default:
				break;
        }

        AppConfig.imageFolderName = "Mouk1.en";

        AppConfig.currentUserId = "example://mouk1.en";

        AppConfig.isFreeVersion = false;

        AppConfig.isOffline = false;

        // Must stay last, since everything assigned above is read inside initializeCommon.
        initializeCommon(this);
    }

    @Override
    public void onTerminate() {
        terminateCommon(this);
        super.onTerminate();
    }

    public static void initializeCommon(Application app) {

        // Fails fast when onCreate did not choose a content mode, before any SDK is touched.
        if(AppConfig.contentMode  == AppConfig.ContentMode.NotDefine) {

            throw new IllegalStateException("AppMode must be defined.");
        }

        AppSettings.showAds = Analytics.create(app);

        AppInitializer.init(app);

        // 앱 버전 및 이름
        try
        {
        	// versionName must parse as a number. "1.2" gives 1.2, but "1.2.3" or a missing name
        	// throws, and the catch below turns that into an IllegalStateException that stops
        	// startup.
        	AppConfig.appVersion = Double.parseDouble(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);

            String appName = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();

            AppConfig.appName = appName;

            Log.i(AppConfig.imageFolderName, "Application Name=" + appName + " Version=" + AppConfig.appVersion);
        }
        catch (Exception e)
        {
        	throw new IllegalStateException();
        }

        // 로거 추가
        if(AppConfig.isDebug) {
        	Log2.enabled = true;
            Log2.debug("BaseApplication", "initializeCommon");
        }

        AppContext.getInstance().initialize();

        // 인앱 패키지 초기화
        IapHelper.config.storePackage = AppConfig.currentBookTitle;
        // Both the store package and the store app id come from currentBookTitle, which onCreate
        // sets to the package name.
        IapHelper.config.storeAppId = AppConfig.currentBookTitle;
        IapHelper.config.autoConnect = true;
        IapHelper.config.licenseKey = AppConfig.licensePublicKey;
        IapHelper.messages.confirmMessage = app.getString(R.string.inapp_confirm_message);

        // Runs after every IapHelper.config and message field above is filled.
        IapHelper.initialize(app, AppConfig.purchaseManager);

        // push
        PushSettings pushSettings = PushSettings.create(app, AppConfig.currentChapter);
        pushSettings.enabled = true;
        PushManager.init(pushSettings);

        AppInitializer.setApplication(app);

        // 문서 패치
        PatcherConfig.getInstance().init(app); // Application Context
        PatcherConfig.getInstance().setPath(AppConfig.patcherPath);

        AlbumDownloader.getInstance().setApplication(app);

        DataManager.getInstance().setApplication(app);

        // 아날리틱스 연결
        Analytics analytics = Analytics.getInstance();
        analytics.setServerUrl("http://analytics.example/q.php");
        analytics.init(app, AppConfig.currentChapter, AppConfig.currentBookTitle);

        // NetworkMonitor 연결
        NetworkMonitor networkMonitor = NetworkMonitor.getInstance();
        networkMonitor.init(app);
        // Push, analytics and network monitoring are all keyed by the same currentChapter and
        // currentBookTitle pair.
        networkMonitor.setIds(AppConfig.currentChapter, AppConfig.currentBookTitle);
        networkMonitor.setEnabled(true);
    }

    public static void terminateCommon(Application app) {
        // 인앱
        IapHelper.terminate();
    }
}
