/*
 * Holds app configuration as string key/value pairs, filled from a JSON array of {"k","v"} objects
 * and read back as strings, ints or comma-separated arrays. Each load replaces all earlier
 * entries, so readers see only the latest array. The typed getters parse the stored string on
 * every call.
 */
package kr.co.sysavan.mouk1.en_base.DataControll;

import android.util.Log;

import java.util.HashMap;

import kr.co.sysavan.sspatcher.Log2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigMap 
{
	static final String LOG_TAG = "ConfigMap";	
	 
	public static final String STORE_MARK_KEY = "store_mark";
	public static final String KAKAO_GIFT_PREFIXES_KEY = "kakaogiftprefixes";
	public static final String SHOW_CAROL_NOTICE_KEY = "show_carol_notice";
	
	/**
	 * Every value is stored as a string. A pair loaded without "v" maps to the empty string, not
	 * null, so hasKey is true for it.
	 */
	protected HashMap<String,String> values = new HashMap<String, String>();
	
	public int getIntOrDefault(String key, int defaultValue)
	{
		String value = values.get(key);
		// A present but non-numeric value, including the empty string from a missing "v", throws
		// NumberFormatException; the default covers only absent keys.
		return value != null ? getInt(key) : defaultValue;
	}
	
	public String getString(String key)
	{
		return values.get(key);
	}
	
	public String getStringOrDefault(String key, String defaultValue)
	{
		String string = values.get(key);
		return string != null ? string : defaultValue;
	}
	
	
	public void load(JSONArray array)
	{
		values.clear();
		
		for (int i = 0; i < array.length(); i++)
		{
			// A bad element, such as a non-object or one lacking "k", is logged and skipped while
			// the rest still load. A repeated key keeps its last value.
			try{
				JSONObject pair = array.getJSONObject(i);
				if(pair == null) continue;
				String key = pair.getString("k");
				String value = pair.optString("v", "");
				values.put(key, value);
				Log2.debug(LOG_TAG, String.format("%s = %s", key, value));
			}catch(Exception e)
			{
				Log.e(LOG_TAG, "", e);
			}
		}
	}
	
	public int getInt(String key)
	{
		String value = values.get(key);
		return Integer.parseInt(value);		
	}	
	
	public boolean hasKey(String key)
	{
		return values.containsKey(key);
	}
	
	public String[] getStringArray(String key)
	{
		String string = getString(key);
		// Splits without trimming, so "a, b" gives "a" and " b"; callers trim each part.
		return string == null ? new String[0] : string.split(",");
	}
	
	public static class Kind
	{
		public static final int FIRST = 1;
		public static final int SECOND = 2;
	}		
}
