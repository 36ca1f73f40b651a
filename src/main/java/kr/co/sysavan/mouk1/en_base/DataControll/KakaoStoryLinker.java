package kr.co.sysavan.mouk1.en_base.DataControll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts to KakaoStory through its posting URL, as KakaoLink does for KakaoTalk.
 */
public class KakaoStoryLinker {

	private static KakaoStoryLinker instance = null;
	/**
	 * Appended unencoded, as it contains no reserved characters.
	 */
	private static String API_VERSION = "1.0";
	private static String BASE_URL = "storylink://posting";

	/** The context is not needed to post; it is taken as KakaoLink takes it. */
	public static KakaoStoryLinker getInstance(Context context) {
		if (instance == null) {
			instance = new KakaoStoryLinker();
		}
		return instance;
	}

	private boolean isBlank(String target) {
		// Whitespace-only counts as blank.
		return target == null || target.trim().length() == 0;
	}

	private String encode(String value, String encoding) {
		try {
			return URLEncoder.encode(value, encoding);
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding name surfaces as an unchecked IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	public void share(Activity activity, String post, String appId, String appVersion,
			String appName, String encoding, Map<String, Object> urlInfo) {

		// Any blank required value throws before any URL is built or intent sent; urlInfo alone
		// may be null.
		if (this.isBlank(post) || this.isBlank(appId) || this.isBlank(appVersion)
				|| this.isBlank(appName) || this.isBlank(encoding))
			throw new IllegalArgumentException();

		// Example with UTF-8: a post "hi there" is sent as post=hi+there.
		String url = BASE_URL + "?post=" + encode(post, encoding)
				+ "&appid=" + encode(appId, encoding)
				+ "&appver=" + encode(appVersion, encoding)
				+ "&apiver=" + API_VERSION
				+ "&appname=" + encode(appName, encoding);
		if (urlInfo != null) {
			// The map is written as one JSON object, then encoded as a single parameter.
			url += "&urlinfo=" + encode(new JSONObject(urlInfo).toString(), encoding);
		}

		activity.startActivity(new Intent(Intent.ACTION_SEND, Uri.parse(url)));
	}
}
