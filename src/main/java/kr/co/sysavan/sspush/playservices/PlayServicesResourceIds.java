/*
 * Collects integer ids for Play Services attributes, colors, drawables, button options, strings
 * and styleables, with one nested holder for each kind. The styleable arrays are built from the
 * attribute ids, and each styleable index constant gives the position of an attribute inside its
 * array, so those three groups must change together. The config ids and the sspatcher_ string ids
 * repeat the values in SspatcherResourceIds and SspushResourceIds.
 */
package kr.co.sysavan.sspush.playservices;

public final class PlayServicesResourceIds {

    /**
     * Two consecutive runs: imageAspectRatioAdjust, imageAspectRatio and circleCrop take
     * 2130771971 to 2130771973, and buttonSize, colorScheme and scopeUris take 2130771984 to
     * 2130771986. The styleable arrays list them in that ascending numeric order rather than the
     * order declared here.
     */
    public static final class PlayServicesAttrIds {
        public static final int buttonSize = 2130771984;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771985;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771986;
    }

    /**
     * Same three values as the config ids in the patcher and push holders.
     */
    public static final class PlayServicesConfigIds {
        public static final int sspatcher_ssipdp_use_check_signature = 2131427328;
        public static final int sspatcher_ssudid_use_external_force = 2131427329;
        public static final int sspatcher_ssudid_use_external_under_android_m = 2131427330;
    }

    public static final class PlayServicesVersionIds {
        public static final int google_play_services_version = 2131492864;
    }

    /**
     * The plain text_dark and text_light ids (2131296274 and 2131296275) come after the eight
     * state variants (2131296266 to 2131296273), so numeric order differs from name order.
     */
    public static final class PlayServicesColorIds {
        public static final int common_google_signin_btn_text_dark = 2131296274;
        public static final int common_google_signin_btn_text_dark_default = 2131296266;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296267;
        public static final int common_google_signin_btn_text_dark_focused = 2131296268;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296269;
        public static final int common_google_signin_btn_text_light = 2131296275;
        public static final int common_google_signin_btn_text_light_default = 2131296270;
        public static final int common_google_signin_btn_text_light_disabled = 2131296271;
        public static final int common_google_signin_btn_text_light_focused = 2131296272;
        public static final int common_google_signin_btn_text_light_pressed = 2131296273;
    }

    /**
     * Twenty-one consecutive ids from 2130837649 to 2130837669, assigned in the alphabetical order
     * of their names.
     */
    public static final class PlayServicesDrawableIds {
        public static final int common_full_open_on_phone = 2130837649;
        public static final int common_google_signin_btn_icon_dark = 2130837650;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837651;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837652;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837653;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837654;
        public static final int common_google_signin_btn_icon_light = 2130837655;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837656;
        public static final int common_google_signin_btn_icon_light_focused = 2130837657;
        public static final int common_google_signin_btn_icon_light_normal = 2130837658;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837659;
        public static final int common_google_signin_btn_text_dark = 2130837660;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837661;
        public static final int common_google_signin_btn_text_dark_focused = 2130837662;
        public static final int common_google_signin_btn_text_dark_normal = 2130837663;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837664;
        public static final int common_google_signin_btn_text_light = 2130837665;
        public static final int common_google_signin_btn_text_light_disabled = 2130837666;
        public static final int common_google_signin_btn_text_light_focused = 2130837667;
        public static final int common_google_signin_btn_text_light_normal = 2130837668;
        public static final int common_google_signin_btn_text_light_pressed = 2130837669;
    }

    /**
     * The values form runs rather than following name order: adjust_height and adjust_width take
     * 2131623936 and 2131623937, none takes 2131623938, icon_only, standard and wide take
     * 2131623939 to 2131623941, and auto, dark and light take 2131623942 to 2131623944.
     */
    public static final class PlayServicesButtonIds {
        public static final int adjust_height = 2131623936;
        public static final int adjust_width = 2131623937;
        public static final int auto = 2131623942;
        public static final int dark = 2131623943;
        public static final int icon_only = 2131623939;
        public static final int light = 2131623944;
        public static final int none = 2131623938;
        public static final int standard = 2131623940;
        public static final int wide = 2131623941;
    }

    /**
     * Seventeen consecutive common_ ids from 2131099649 to 2131099665, then after a gap the
     * fifteen sspatcher_ ids from 2131099693 to 2131099707, which match SspatcherResourceIds.
     */
    public static final class PlayServicesStringIds {
        public static final int common_google_play_services_enable_button = 2131099649;
        public static final int common_google_play_services_enable_text = 2131099650;
        public static final int common_google_play_services_enable_title = 2131099651;
        public static final int common_google_play_services_install_button = 2131099652;
        public static final int common_google_play_services_install_text = 2131099653;
        public static final int common_google_play_services_install_title = 2131099654;
        public static final int common_google_play_services_notification_ticker = 2131099655;
        public static final int common_google_play_services_unknown_issue = 2131099656;
        public static final int common_google_play_services_unsupported_text = 2131099657;
        public static final int common_google_play_services_update_button = 2131099658;
        public static final int common_google_play_services_update_text = 2131099659;
        public static final int common_google_play_services_update_title = 2131099660;
        public static final int common_google_play_services_updating_text = 2131099661;
        public static final int common_google_play_services_wear_update_text = 2131099662;
        public static final int common_open_on_phone = 2131099663;
        public static final int common_signin_button_text = 2131099664;
        public static final int common_signin_button_text_long = 2131099665;
        public static final int sspatcher_check_update = 2131099693;
        public static final int sspatcher_dlg_cancel = 2131099694;
        public static final int sspatcher_dlg_confirm = 2131099695;
        public static final int sspatcher_dlg_exit = 2131099696;
        public static final int sspatcher_dlg_retry = 2131099697;
        public static final int sspatcher_dlg_update = 2131099698;
        public static final int sspatcher_fatal_dlg_title = 2131099699;
        public static final int sspatcher_fatal_failed_to_connect_to_server = 2131099700;
        public static final int sspatcher_network_airplane = 2131099701;
        public static final int sspatcher_network_file_invalid = 2131099702;
        public static final int sspatcher_network_file_not_downloaded = 2131099703;
        public static final int sspatcher_network_not_available = 2131099704;
        public static final int sspatcher_network_timeout = 2131099705;
        public static final int sspatcher_notice_dlg_title = 2131099706;
        public static final int sspatcher_patcher_updating_now = 2131099707;
    }

    /**
     * Each int[] lists attribute ids from PlayServicesAttrIds, and each Name_attr constant is a
     * position in that array, not an id.
     */
    public static final class PlayServicesStyleableIds {
        public static final int[] LoadingImageView = new int[] {
            2130771971,
            2130771972,
            2130771973
        };
        /**
         * Index 2 picks 2130771973, the circleCrop id; imageAspectRatio is index 1 (2130771972)
         * and imageAspectRatioAdjust is index 0 (2130771971).
         */
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[] {
            2130771984,
            2130771985,
            2130771986
        };
        /**
         * Index 0 picks 2130771984 (buttonSize), 1 picks 2130771985 (colorScheme) and 2 picks
         * 2130771986 (scopeUris). Reordering the array without updating these indexes would point
         * them at the wrong attribute.
         */
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
