/*
 * Process-wide toggles for ads, intro, sound, vibration, music and downloads, plus an update URL
 * received by push. None of them is persisted here.
 */
package kr.co.sysavan.mouk1.en_base;

/**
 * Run-time switches of the app, kept for the life of the process.
 */
public class AppSettings {

	public static boolean showAds = false;

	// 푸시로 받은 업데이트 url
	public static String pendingUpdateUrl = null;

	/**
	 * The only switch that starts on.
	 */
	public static boolean showIntro = true;

	public static boolean soundEnabled = false;
	public static boolean vibrationEnabled = false;
	public static boolean musicEnabled = false;

	// 3G 에서 다운로드 허용
	public static boolean downloadAvailable3G = false;
}
