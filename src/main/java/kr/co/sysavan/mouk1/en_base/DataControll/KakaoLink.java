package kr.co.sysavan.mouk1.en_base.DataControll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoLink {
	
	private static KakaoLink instance = null;
	private Context context;
	/**
	 * URL under construction. Each send rebuilds it from the base, so parameters never carry over
	 * between sends.
	 */
	private String url;	
	
	private static String API_VERSION = "2.0";
	private static String BASE_URL = "kakaolink://sendurl";
	private static Charset UTF8 = Charset.forName("UTF-8");
	private static String ENCODING_NAME = UTF8.name();
	/**
	 * Static cache shared by all instances: the first isAvailable check decides the answer for the
	 * rest of the process.
	 */
	private static Boolean available = null;

	public KakaoLink(Context context) {
		this.context = context;
		this.url = this.buildBaseUrl();
	}
	
	public static KakaoLink getInstance(Context context) {
		return KakaoLink.instance != null ? KakaoLink.instance : 
			new KakaoLink(context);		
	}
	
	/**
	 * startActivity throws if no activity handles the intent; KakaoGiftManager's catch turns that
	 * into a toast.
	 */
	private void openShareIntent(Activity activity, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(url));
		activity.startActivity(intent);
	}
	
	/**
	 * Appends key=value& with the value form-encoded, so "a b&c" becomes "a+b%26c". The trailing &
	 * leaves room for the next parameter.
	 */
	private void appendParam(String key, String value) {		
		try {
			value = URLEncoder.encode(value, ENCODING_NAME);
			this.url = this.url + key + "=" + value + "&";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps the list as {"metainfo":[{...},{...}]}, one object per map, and appends it encoded
	 * after metainfo=. It is appended last because it adds no trailing &.
	 */
	private void appendMetaInfo(ArrayList<Map<String, String>> metaInfo) {
		this.url = this.url + "metainfo=";
		JSONArray metaInfoArray = new JSONArray();
		JSONObject urlInfoAndroid = new JSONObject();
		try {
			for(Map<String, String> metaData : metaInfo) {
				JSONObject metaObj = new JSONObject();				
				for(String key : metaData.keySet()) {
					String value = metaData.get(key);
					metaObj.put(key, value);
				}
				metaInfoArray.put(metaObj);
			}
			urlInfoAndroid.put("metainfo", metaInfoArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			String value = URLEncoder.encode(urlInfoAndroid.toString(), ENCODING_NAME);
			this.url = this.url + value;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private boolean isBlank(String target) {
		return target == null || target.trim().length() == 0;
	}
	
	private String buildBaseUrl() {
		return BASE_URL + "?";
	};
	
	public void sendLink(Activity activity, String url,
			String message, String appId,
			String appVersion, String appName, String encoding) {

		// Any null or whitespace-only argument throws before the url field is touched.
		if (this.isBlank(url) || this.isBlank(message)
				|| this.isBlank(appId) || this.isBlank(appVersion) 
				|| this.isBlank(appName) || this.isBlank(encoding))
			throw new IllegalArgumentException();

		try {
			// Only a UTF-8 encoding triggers the byte round trip; other charsets leave the message
			// as given.
			Charset charset = Charset.forName(encoding);
			if (KakaoLink.UTF8.equals(charset)) {
				message = new String(message.getBytes(encoding),
						KakaoLink.ENCODING_NAME);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		this.url = this.buildBaseUrl();
		this.appendParam("url", url);
		this.appendParam("msg", message);
		this.appendParam("apiver", KakaoLink.API_VERSION);
		this.appendParam("appid", appId);
		this.appendParam("appver", appVersion);
		this.appendParam("appname", appName);
		this.appendParam("type", "link");
		
		this.openShareIntent(activity, this.url);
	}
	
	public void sendApp(Activity activity, String url,
			String message, String appId, String appVersion, String appName,
			String encoding, ArrayList<Map<String, String>> metaInfo) {

		if (this.isBlank(url) || this.isBlank(message)
				|| this.isBlank(appId) || this.isBlank(appVersion) 
				|| this.isBlank(appName) || this.isBlank(encoding))
			throw new IllegalArgumentException();

		try {
			Charset charset = Charset.forName(encoding);
			if (KakaoLink.UTF8.equals(charset)) {
				message = new String(message.getBytes(encoding),
						KakaoLink.ENCODING_NAME);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		this.url = this.buildBaseUrl();
		this.appendParam("url", url);
		this.appendParam("msg", message);
		this.appendParam("apiver", KakaoLink.API_VERSION);
		this.appendParam("appid", appId);
		this.appendParam("appver", appVersion);
		this.appendParam("appname", appName);
		this.appendParam("type", "app");
		this.appendMetaInfo(metaInfo);
		
		this.openShareIntent(activity, this.url);
	}
	
	public boolean isAvailable() {
		
		// A null or empty activity list means no handler, and either answer is cached.
		if (available == null) {
			
			Uri uri = Uri.parse(BASE_URL);
	        final Intent intent = new Intent(Intent.ACTION_SEND, uri);
	        PackageManager pm = context.getPackageManager();
	        List<ResolveInfo> appList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	        
	        if (appList == null) {
	        	available = false;
	        } else {
	        	available = appList.size() > 0;
	        }
	        
		}
		
        return available;
	}

}
