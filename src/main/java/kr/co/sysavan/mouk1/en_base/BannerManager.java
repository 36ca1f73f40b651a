/*
 * Turns the config document's banner array into two parallel lists: the banner records and their
 * images, loaded from files already on the device. Screens read the images to draw and look up the
 * record by the same index to act on a tap. One shared instance holds the lists until the next
 * load replaces them.
 */
package kr.co.sysavan.mouk1.en_base;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import kr.co.sysavan.halib.AppContext;
import kr.co.sysavan.halib.ImageUtil;
import kr.co.sysavan.mouk1.en_base.DataControll.Album;
import kr.co.sysavan.sspatcher.PatcherConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store's banners from the config document: what each does and its image, in order.
 */
public class BannerManager {

	public enum BannerAction {
		SSBannerActionBuy, SSBannerActionCustom, SSBannerActionLink
	}

	public static class BannerItem {
		public BannerAction action;
		public String value;
	}

	/**
	 * Created on the first getInstance call; every caller shares its lists.
	 */
	private static BannerManager instance = null;

	/**
	 * Index i of items and of drawables is the same banner; the two lists are only added to
	 * together, so their sizes always match.
	 */
	private ArrayList<BannerItem> items = new ArrayList<BannerItem>();
	private ArrayList<Drawable> drawables = new ArrayList<Drawable>();

	public static BannerManager getInstance() {
		if (instance == null) {
			instance = new BannerManager();
		}
		return instance;
	}

	/**
	 * Each banner: "action" (buy, custom or link), "value" and "image". A banner whose action is
	 * unknown or whose image is not on the device is left out.
	 */
	public void loadBanners(JSONArray banners) {
		// Cleared before the null check, so a null array leaves no banners.
		items.clear();
		drawables.clear();
		if (banners == null) {
			return;
		}
		for (int i = 0; i < banners.length(); i++) {
			JSONObject banner = banners.optJSONObject(i);
			BannerItem item = new BannerItem();
			String action = banner.optString("action");
			if ("buy".equals(action)) {
				item.action = BannerAction.SSBannerActionBuy;
			} else if ("custom".equals(action)) {
				item.action = BannerAction.SSBannerActionCustom;
			} else if ("link".equals(action)) {
				item.action = BannerAction.SSBannerActionLink;
			} else {
				continue;
			}
			item.value = banner.optString("value");

			// A null default means a banner with no "image" entry yields null here and is then
			// dropped.
			Album.ImageInfo image = Album.JsonUtil.getImageInfo(banner, "image", "image_checksum", null);
			// The file name is resolved inside the patcher's folder. A file that isn't there gives
			// a null drawable, and the banner is skipped.
			Drawable drawable = image == null ? null : ImageUtil.loadDrawable(AppContext.getContext(),
					PatcherConfig.getInstance().resolvePath(image.localPath), true, true, 1, true);
			if (drawable != null) {
				items.add(item);
				drawables.add(drawable);
			}
		}
	}

	public ArrayList<Drawable> getBanners() {
		return drawables;
	}

	/**
	 * pos indexes the same list getBanners returns; a position outside it throws
	 * IndexOutOfBoundsException.
	 */
	public BannerItem getBanner(int pos) {
		return items.get(pos);
	}
}
