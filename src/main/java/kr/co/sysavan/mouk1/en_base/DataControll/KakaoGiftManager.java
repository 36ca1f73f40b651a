/*
 * Runs a KakaoTalk gift event: a dialog invites the user to send a KakaoLink, a link that returns
 * marks the gift as sent, and the matching store item is then granted. showGiftDialog stores a
 * random token mapped to the gift name in the "kakaogift" preferences and embeds it in the Android
 * execute URL. recordGiftToken reads that token from the launching intent and sets success_<name>,
 * and claimCompletedGifts turns success flags into bought items. Messages, URLs and ids all come
 * from ConfigMap entries prefixed with a gift name listed under KAKAO_GIFT_PREFIXES_KEY.
 */
package kr.co.sysavan.mouk1.en_base.DataControll;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

import kr.co.sysavan.mouk1.en_base.AppConfig;
import kr.co.sysavan.mouk1.en_base.AppInitializer;
import kr.co.sysavan.mouk1.en_base.R;
import kr.co.sysavan.sspatcher.Analytics;
import kr.co.sysavan.sspatcher.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class KakaoGiftManager {

	static final String LOG_TAG = "KakaoGiftMgr";
	/**
	 * Shared across calls so only one gift dialog shows at a time. Its dismiss listener clears it.
	 */
	private static AlertDialog dialog = null;

	/**
	 * One gift event. name is the config prefix; the ids come from its _gift_album_item_id and
	 * _gift_store_item_id entries.
	 */
	public static class GiftInfo {
		
		public String name;
		public int albumItemId;
		public int storeItemId;
	}
	
	/**
	 * Example: a launch URI with kakaogifttoken=abc looks up token_abc, and if that holds "xmas",
	 * success_xmas becomes true. An unknown token or a URI without the parameter changes nothing.
	 */
	public static void recordGiftToken(Activity act) {
		
		Intent in = act.getIntent();
		if (in != null) {
			Uri uri = in.getData();
			if (uri != null) {
				String giftToken = uri.getQueryParameter("kakaogifttoken");
				Log2.info(LOG_TAG, "kakaogifttoken = " + giftToken);
				if (giftToken != null) {
					String name = getGiftPrefs(act).getString("token_" + giftToken, null);
					Log2.info(LOG_TAG, "prefix = " + name);
					if (name != null) {
						SharedPreferences.Editor ed = getGiftPrefs(act).edit();
						ed.putBoolean("success_" + name, true);
						ed.commit();
					}					
				}				
			}
		}
		
	}
	
	/**
	 * Does nothing while an earlier dialog is still open. The message comes from <name>_alertmsg,
	 * and the negative button only dismisses.
	 */
	public static void showGiftDialog(final Activity act, GiftInfo gift) {
		
		if (dialog == null) {
		
			final String name = gift.name;
			final ConfigMap config = DataManager.getInstance().getConfigManager();
			dialog = new AlertDialog.Builder(act)
			.setTitle("EVENT")
			.setMessage(config.getString(name + "_alertmsg"))
					.setNegativeButton("나중에", null)
					.setPositiveButton("선물 하기", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {					
							
							AppConfig.isFreeVersion = false;
							ArrayList<Map<String, String>> arr = new ArrayList<Map<String,String>>();
							
							// A fresh token is made for each send, so each shared link maps back
							// to this gift name through the preferences.
							String token = UUID.randomUUID().toString();
							SharedPreferences.Editor ed = getGiftPrefs(act).edit();
							ed.putString("token_" + token, name);
							ed.commit();
							Log2.info(LOG_TAG, "token = " + token);
							
							Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
							metaInfoAndroid.put("os", "android");
							metaInfoAndroid.put("devicetype", "phone");
							metaInfoAndroid.put("installurl", config.getString(name + "_aos_installurl"));
							// Only the Android execute URL carries the token, so only a launch on
							// Android can report the gift back through recordGiftToken.
							metaInfoAndroid.put("executeurl", config.getString(name + "_aos_executeurl") + "?kakaogifttoken=" +token);

							Map<String, String> metaInfoiPhone = new Hashtable<String, String>(1);
							metaInfoiPhone.put("os", "ios");
							metaInfoiPhone.put("devicetype", "phone");
							metaInfoiPhone.put("installurl", config.getString(name + "_ios_installurl"));
							metaInfoiPhone.put("executeurl", config.getString(name + "_ios_executeurl"));

							arr.add(metaInfoAndroid);
							arr.add(metaInfoiPhone);
							
							KakaoLink kakaoLink = KakaoLink.getInstance(act.getApplicationContext());
							// A missing <name>_katalkmsg gives an empty message, which sendApp
							// rejects with IllegalArgumentException. The outer catch turns that,
							// like a missing package or link handler, into the failure toast.
							String url = config.getStringOrDefault(name + "_url", "http://");
							String katalkmsg = config.getStringOrDefault(name + "_katalkmsg", "");
							
							try {
								// A failure to build the analytics event JSON is ignored so the
								// send still goes ahead.
								try {
									JSONObject jo;
									jo = new JSONObject();
									jo.put("event", "katalk_btn");
									jo.put("time", Analytics.getTime());					
									Analytics.getInstance().logEvent(jo.toString());  
								} catch (JSONException e) {
									
								}
								PackageManager pm = act.getPackageManager();
								ApplicationInfo ai = pm.getApplicationInfo(act.getPackageName(), 0);
								kakaoLink.sendApp(act, url, katalkmsg, act.getPackageName(), pm.getPackageInfo(act.getPackageName(), 0).versionName, pm
										.getApplicationLabel(ai).toString(), "UTF-8", arr);
							} catch (Exception e) {
								Log2.error(LOG_TAG, "sendApp", e);
								AppInitializer.showToast(R.string.kakao_gift_failed);
							}
							
						}
					})
					.show();
					// Set after show(). Clearing the static field lets the next call build a new
					// dialog.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							dialog = null;							
						}
					});
		}
		
	}
	
	/**
	 * Returns true if at least one item was granted. A prefix with no store item id (-1), or whose
	 * item is already bought, is skipped. The labeled continue stops at the first store item with
	 * a matching bookId.
	 */
	public static boolean claimCompletedGifts(Context ctx) {
		
		boolean added = false;
		ConfigMap config = DataManager.getInstance().configManager;
		String prefixes[] = config.getStringArray(ConfigMap.KAKAO_GIFT_PREFIXES_KEY);
		// Example: "xmas, newyear" splits into "xmas" and " newyear"; trim makes the second
		// "newyear" so the key lookups match.
		firstloop : for (String pref : prefixes) {
			pref = pref.trim();			
			int storeItemId = config.getIntOrDefault(pref + "_gift_store_item_id", -1);			
			if (storeItemId != -1 && !DataManager.getInstance().isBought(storeItemId)) {
				
				boolean success = getGiftPrefs(ctx).getBoolean("success_" + pref, false);				
				if (success) {

					for (Album.AlbumItem i : DataManager.getInstance().storeItems) {
						if (i.bookId == storeItemId) {
							Log2.info(LOG_TAG, "added kakaogift " + pref + " " + i.bookId);
							DataManager.getInstance().markBought(i);
							added = true;
							continue firstloop;
						}
					}
					
				}
			}
		}
		return added;
	}
	
	/**
	 * When KakaoTalk can take the link, this returns the unbought gifts for display. Each listed
	 * prefix must then set both id entries, since getInt throws on an absent key. When it cannot,
	 * the list stays empty and each unbought gift's store item is granted directly.
	 */
	public static ArrayList<GiftInfo> getGiftInfos(Context ctx) {
				
		ArrayList<GiftInfo> infos = new ArrayList<KakaoGiftManager.GiftInfo>();
		ConfigMap config = DataManager.getInstance().configManager;
		
		if (KakaoLink.getInstance(ctx.getApplicationContext()).isAvailable()) {
			
			String prefixes[] = config.getStringArray(ConfigMap.KAKAO_GIFT_PREFIXES_KEY);
			for (String pref : prefixes) {
				pref = pref.trim();			
				int storeItemId = config.getIntOrDefault(pref + "_gift_store_item_id", -1);
				
				if (!DataManager.getInstance().isBought(storeItemId)) {
					GiftInfo gift = new GiftInfo();
					gift.name = pref;
					gift.albumItemId = config.getInt(pref + "_gift_album_item_id");
					gift.storeItemId = config.getInt(pref + "_gift_store_item_id");
					infos.add(gift);
				}
			}
			
		} else {
			
			String prefixes[] = config.getStringArray(ConfigMap.KAKAO_GIFT_PREFIXES_KEY);
			firstloop : for (String pref : prefixes) {
				pref = pref.trim();			
				int storeItemId = config.getIntOrDefault(pref + "_gift_store_item_id", -1);			
				if (!DataManager.getInstance().isBought(storeItemId)) {
					for (Album.AlbumItem i : DataManager.getInstance().storeItems) {
						if (i.bookId == storeItemId) {
							Log2.info(LOG_TAG, "added kakaogift " + pref + " " + i.bookId);
							DataManager.getInstance().markBought(i);
							continue firstloop;
						}
					}					
				}
			}
		
		}
		return infos;
	}
	
	/**
	 * All tokens and success flags live in this one private preferences file, so they persist
	 * across launches.
	 */
	private static SharedPreferences getGiftPrefs(Context ctx) {
		
		return ctx.getSharedPreferences("kakaogift", Context.MODE_PRIVATE);
	}
}
