/*
 * Fills the shared static AppConfig fields at process start with this build's content mode,
 * language, store identifiers, paths and license key. It then calls the common base setup, the
 * in-app purchase helper and the coupon helper, and the lines that feed IapHelper.config read
 * AppConfig fields set earlier, so every assignment must stay ahead of them.
 */
package kr.beltezo.mouk1.en_aos_gp;

import android.app.Application;

import java.util.Locale;

import kr.co.sysavan.mouk1.en_base.AppConfig;
import kr.co.sysavan.mouk1.en_base.BaseApplication;
import kr.co.sysavan.sscoupon.CouponHelper;
import kr.co.sysavan.ssiap.IapHelper;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        
        AppConfig.contentMode = AppConfig.ContentMode.SongMode;
        // Keeps only the language part of the default locale, such as "en" for en_US, read once
        // when the process starts.
        AppConfig.language = Locale.getDefault().getLanguage();
        AppConfig.isOffline = false;
        AppConfig.isSoundOn = false;

        {
            IapHelper.StoreType purchaseManager = IapHelper.StoreType.GoogleStoreV3;
            AppConfig.purchaseManager = purchaseManager;

            // purchaseManager is fixed just above, so this switch always takes the GoogleStoreV3
            // branch, and any other store type would leave these fields unset.
            switch (purchaseManager) {
            case GoogleStoreV3:
                AppConfig.storeId = getPackageName();
                AppConfig.currentBookTitle = getPackageName();
                AppConfig.currentChapter = "vendor.example_mouk1.en_android_googlemarket";
                AppConfig.patcherPath = "vendor/mouk1.en_android_googlemarket";
                AppConfig.localeCode = "vendor.example_mouk1.en_android_googlemarket";

                AppConfig.countryCode = "mouk1.en";
                break;
            }
        }

        AppConfig.imageFolderName = "Mouk1.en";

        AppConfig.pendingMessage = "?store=googlemarket";

        AppConfig.currentUserId = "vendor://mouk1.en";

        {
            AppConfig.isDebug = false;
            AppConfig.isFreeVersion = false;

            AppConfig.licensePublicKey = "MIIBIjANBgkqhkiG9w0ZFLKHFANNOQ3GFEJZJiZKYPFOyLw4aPfc94+G+Y718xII+TtSb540IgM4GR8XtcvKdWpgF+sfjojxMBCAVphzqyxUAfMML6KQcADr0I8FIvfLgwQF/mR0DbutNrC1WmyzDWMp3myXk2GgEbJprtZBSlX51r6buAN7+tXyWI6cl76cDuC8bdnW84o3f3MMBN40KwLCefx1dt2DBj66l84vEBF2BkBO61UVlwu77RnJAuZ7fYUconP87vFkqaVeONQwp5qtwF7YcyAfO1GUaFHRf+V0nDcZDNIdBpO6apoqbmfQJTwc4KSO3yAVCEuOjTmyz7MNBukpN7a/H/f6m6tSv7kxw36upZLo3Wdxs2dkMxCLoaUACLND";
        }

        BaseApplication.initializeCommon(this);
        // currentBookTitle holds getPackageName() from the switch, so the store package is this
        // app's own package name.
        IapHelper.config.storePackage = AppConfig.currentBookTitle;
        IapHelper.config.debugMode = false;
        IapHelper.config.licenseKey = AppConfig.licensePublicKey;
        // Comes after the IapHelper.config assignments, so they are already in place when
        // initialize runs.
        IapHelper.initialize(this, AppConfig.purchaseManager);

        CouponHelper.initialize(this, AppConfig.currentChapter, "mouk1.en");
    }

    @Override
    public void onTerminate() {
        // Common teardown runs before super.onTerminate, the reverse of the order used in
        // onCreate.
        BaseApplication.terminateCommon(this);
        super.onTerminate();
    }
}
