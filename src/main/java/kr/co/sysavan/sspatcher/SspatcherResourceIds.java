/*
 * Gives names to fixed integer ids for the patcher's strings and config entries, kept in two
 * nested holders so callers avoid raw numbers. The string ids run consecutively from 2131099693 to
 * 2131099707, one for each name in alphabetical order. The three config ids run from 2131427328 to
 * 2131427330 the same way. SspushResourceIds and PlayServicesResourceIds repeat these names with
 * identical values.
 */
package kr.co.sysavan.sspatcher;

public final class SspatcherResourceIds {

    /**
     * Fifteen names and fifteen consecutive values, so each name maps to exactly one id.
     */
    public static final class SspatcherStringIds {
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
     * Three consecutive ids, in the same alphabetical order as their names.
     */
    public static final class SspatcherConfigIds {
        public static final int sspatcher_ssipdp_use_check_signature = 2131427328;
        public static final int sspatcher_ssudid_use_external_force = 2131427329;
        public static final int sspatcher_ssudid_use_external_under_android_m = 2131427330;
    }
}
