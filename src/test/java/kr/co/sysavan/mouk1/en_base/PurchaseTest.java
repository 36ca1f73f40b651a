/*
 * Robolectric tests of buying, restoring and coupons on the Moviemenu store screen, run against a
 * ContentServer. open, message, press, texts, prepare and UNPAID come from StoreScreenTest;
 * prepare runs before every test. Rows are picked by their index in listLayout. An item counts as
 * owned only when DataManager marks it bought and also lists the song among its unlocked IDs.
 * Purchases are driven through the IapHelper and CouponHelper test hooks.
 */
package kr.co.sysavan.mouk1.en_base;

import static kr.co.sysavan.mouk1.en_base.StoreScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.ResourceIds.Id;
import kr.co.sysavan.mouk1.en_base.ResourceIds.StringRes;
import kr.co.sysavan.sscoupon.CouponHelper;
import kr.co.sysavan.ssiap.IapHelper;

import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buying, restoring and coupons from the store screen. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * One server is shared by all tests in the class, because the rule is static.
	 */
	@ClassRule
	public static final ContentServer server = new ContentServer();

	@Before
	public void reset() throws Exception {
		prepare();
	}

	/**
	 * Rows are found by position, so these tests depend on the order in which the config lists the
	 * items.
	 */
	static View row(Moviemenu m, int index) {
		return m.listLayout.getChildAt(index);
	}

	static boolean owned(int item, int song) {
		// Both checks are needed: an item marked bought whose songs are not unlocked does not
		// count as owned.
		return DataManager.getInstance().isBought(item) && DataManager.getInstance().getUnlockedIds().contains(song);
	}

	@Test
	public void freeRowAsksAndYesMakesItsSongsOwned() {
		Moviemenu m = open();
		row(m, 4).performClick();
		assertEquals(m.getString(StringRes.store_buy_freeitem), message());
		// Answering no leaves song 11 locked, which the next assertion checks before the row is
		// tapped again.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(owned(4, 11));
		row(m, 4).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(owned(4, 11) && owned(4, 12));
		assertEquals(2f, AppInitializer.getPref("album_add_cnt", 0f), 0);
		// The row is fetched again because buying replaces it with a row holding one view per
		// song.
		ViewGroup rebuilt = (ViewGroup) row(m, 4);
		assertEquals("[11, 12]", texts(rebuilt));
		// Once the row is owned it no longer takes clicks as a whole; each song's own view does.
		assertFalse(rebuilt.hasOnClickListeners());
		assertTrue(rebuilt.getChildAt(0).hasOnClickListeners()); // song 11 downloads or plays
	}

	@Test
	public void paidRowCallsTheStoreWhichAnswersUnpaid() {
		Moviemenu m = open();
		row(m, 2).performClick();
		// The store stub answers every paid purchase with the UNPAID message, and nothing is
		// unlocked.
		assertEquals(UNPAID, message());
		assertFalse(owned(2, 3));
	}

	@Test
	public void storeWithoutItsOwnAppIdKeyTakesBookAppId() {
		AppConfig.bookAppId = "other_store_app_id";
		// The finally block puts bookAppId back, so later tests see the default value.
		try {
			open();
			assertEquals("mouk1.en_googlemarket_2", DataManager.getInstance().getStoreItems().get(1).bookAppId);
		} finally {
			AppConfig.bookAppId = "book_app_id";
		}
	}

	@Test
	public void itemThreeOpensTheSalePopup() {
		Moviemenu m = open();
		row(m, 3).performClick();
		View popup = m.storeView.salePopup;
		assertEquals("[$9.99, $5.99, $1.99, 30%]", texts(popup));
		((ViewGroup) ((ViewGroup) popup).getChildAt(0)).getChildAt(7).performClick(); // b3
		// Pressing b3 removes the popup from its parent before the store answers.
		assertNull(popup.getParent());
		assertEquals(UNPAID, message());
	}

	@Test
	public void salePopupNeedsItsConfig() throws Exception {
		Moviemenu m = open();
		// A config with only these two keys is not enough to build the sale popup, so the tap goes
		// straight to the store.
		DataManager.getInstance().configManager.load(new JSONArray("[{k:totalpkgid,v:6},{k:totalprice,v:'$9.99'}]"));
		row(m, 3).performClick();
		assertNull(m.storeView.salePopup);
		assertEquals(UNPAID, message());
	}

	@Test
	public void paidItemCoveringAnOwnedOneWarnsFirst() {
		Moviemenu m = open();
		// Marking item 2's store key as purchased makes it owned before the package on row 3,
		// which includes it, is chosen.
		IapHelper.getInstance().markPurchased(DataManager.buildStoreKey(DataManager.getInstance().getBookItem(2)));
		row(m, 3).performClick();
		((ViewGroup) ((ViewGroup) m.storeView.salePopup).getChildAt(0)).getChildAt(2).performClick(); // all songs
		assertEquals(m.getString(StringRes.package_item_include_other_item_warning), message());
		// Agreeing to the warning still goes to the store, which answers UNPAID, so item 6 stays
		// locked.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(UNPAID, message());
		assertFalse(owned(6, 7));
	}

	@Test
	public void moreButtonOpensThePurchaseDialog() {
		Moviemenu m = open();
		((ViewGroup) row(m, 5)).getChildAt(3).performClick();
		assertEquals("This purchase is not available.", message());
	}

	@Test
	public void storeReportingABuyUnlocksTheAlbum() {
		open();
		// A purchase reported by the store hook alone unlocks album 3, here checked by its songs 7
		// and 10.
		IapHelper.getInstance().markPurchased("mouk1.en_googlemarket_3");
		assertTrue(owned(3, 7) && owned(3, 10));
	}

	@Test
	public void restoreWithNothingBoughtSaysSoAndOkEndsIt() {
		Moviemenu m = open();
		m.findViewById(Id.btn_about).performClick();
		m.findViewById(Id.btn_restore).performClick();
		// The about view is hidden as soon as restore starts.
		assertEquals(View.INVISIBLE, m.findViewById(Id.about_main).getVisibility());
		assertEquals(m.getString(StringRes.restore_all_success_but_nohistory), message());
		press(AlertDialog.BUTTON_POSITIVE);
		// OK dismisses the dialog, which ends the restore.
		assertFalse(dialog().isShowing());
	}

	@Test
	public void restoreResults() {
		Moviemenu m = open();
		IapHelper.getInstance().markPurchased("mouk1.en_googlemarket_5");
		m.findViewById(Id.btn_restore).performClick();
		// With one purchase on record, restore reports success instead of the no-history message.
		assertEquals(m.getString(StringRes.restore_all_success), message());
	}

	/**
	 * Opens the coupon dialog, types the code into its EditText view and confirms.
	 */
	static void redeem(Moviemenu m, String code) {
		m.findViewById(Id.btn_coupon).performClick();
		((EditText) shadowOf(dialog()).getView()).setText(code);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void registeredCouponUnlocksItsAlbum() {
		Moviemenu m = open();
		// The code is registered for item 5 before redeeming.
		CouponHelper.registerCoupon("SONGS5", "5");
		redeem(m, "SONGS5");
		assertTrue(owned(5, 13) && owned(5, 14));
		assertEquals("[13, 14]", texts(row(m, 5)));
		// After the coupon the row shows songs 13 and 14 and, like a bought row, takes no click as
		// a whole.
		assertFalse(row(m, 5).hasOnClickListeners());
	}
}
