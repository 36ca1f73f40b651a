/*
 * Plain data holders for what the config document describes: store albums, songs with their video
 * and thumbnail files, playground apps in category rows, gifts and translations. JsonUtil builds
 * the file records. It resolves each relative path against the content server address from
 * resources and keeps the last path segment as the name the file has on the device.
 */
package kr.co.sysavan.mouk1.en_base.DataControll;

import android.app.Activity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import kr.co.sysavan.halib.AppContext;
import kr.co.sysavan.mouk1.en_base.R;

import org.json.JSONObject;

/**
 * The content of the config document: store items, songs, their files and the playground.
 */
public class Album {

	/**
	 * A file on the content server and its copy on the device.
	 */
	public static class ImageInfo {
		public String url;
		// PatcherConfig 폴더 안의 파일 이름
		public String localPath;
		public String checksum;
		/**
		 * size and version are filled only by the one-argument getImageInfo; the four-argument one
		 * leaves them 0.
		 */
		public long size;
		public int version;
	}

	public static class Song {
		public int id;
		public int category;
		public int division;
		// 영상 파일
		public ImageInfo content;
		// 썸네일
		public ImageInfo info;
		public boolean downloaded;
	}

	/**
	 * A store item: an album of songs sold as one product.
	 */
	public static class AlbumItem {
		public int bookId;
		// 스토어 상품 id
		public String bookAppId;
		public String itemName;
		public String price;
		public String priceDesc;
		public boolean free;
		public String imageRoot;
		public String movieRoot;
		/**
		 * mark, state and priceState come from the config as numbers; only the state value noted
		 * above is given a meaning here.
		 */
		public int mark;
		// 2: 스토어에 보이지 않음
		public int state;
		public int priceState;
		public ImageInfo storeImage;
		public boolean isBought;
		/**
		 * Starts empty, never null.
		 */
		public ArrayList<Integer> includedBookIds = new ArrayList<Integer>();
		public ArrayList<ImageInfo> previewImages = new ArrayList<ImageInfo>();
		// 1: song, 2: tale
		public int storeType;
		public int giftDay;

		public AlbumItem(int storeType) {
			this.storeType = storeType;
		}
	}

	/**
	 * Another app shown in the playground.
	 */
	public static class AppItem {
		public interface AppItemAction {
			void perform(Activity activity);
		}

		public String appId;
		public String bundleIdentifier;
		public ImageInfo image;
		public String name;
		public int state;
		public String urlScheme;
		/**
		 * Null unless code sets it; the config parser here doesn't.
		 */
		public AppItemAction action;
	}

	public static class CategoryItem {
		public static class CategoryRow {
			public int maxColumns;
			public ArrayList<AppItem> apps = new ArrayList<AppItem>();
		}

		public ImageInfo tabImage;
		public ArrayList<CategoryRow> rows = new ArrayList<CategoryRow>();
	}

	public static class GiftItem {
		public int day;
		public int bookId;
		public boolean available;
		public boolean bought;
	}

	public static class Translation {
		public String title;
		public String text;
	}

	public static class JsonUtil {

		/** A file object: "url", "checksum", "size", "version". */
		public static ImageInfo getImageInfo(JSONObject json) {
			// Uses the default keys and a null default, so an object without "url" returns null.
			// size and version are then not read.
			ImageInfo info = getImageInfo(json, "url", "checksum", null);
			if (info != null) {
				info.size = json.optLong("size");
				info.version = json.optInt("version");
			}
			return info;
		}

		/**
		 * The file named under urlKey, relative to the content server; defaultInfo when there is
		 * none. Its local name is the url's last segment.
		 */
		public static ImageInfo getImageInfo(JSONObject json, String urlKey, String checksumKey, ImageInfo defaultInfo) {
			// optString gives "" for a missing key, so a missing and an empty url both return
			// defaultInfo.
			String url = json.optString(urlKey);
			if (url.length() == 0) {
				return defaultInfo;
			}
			ImageInfo info = new ImageInfo();
			try {
				// A relative path is joined to the server base; a value that is already an
				// absolute URL replaces the base.
				info.url = new URL(new URL(AppContext.getContext().getString(R.string.content_server_url)), url).toString();
			} catch (MalformedURLException e) {
				// When either address can't be parsed, the raw value is kept as the url.
				info.url = url;
			}
			// Example: "img/songs/a.mp4" becomes "a.mp4"; with no slash, lastIndexOf gives -1 and
			// the whole string is kept. Two paths ending in the same name share one local file
			// name.
			info.localPath = url.substring(url.lastIndexOf('/') + 1);
			info.checksum = json.optString(checksumKey);
			return info;
		}
	}
}
