/*
 * Robolectric tests of local pushes, run against the stub content server. Leaving the main menu
 * schedules two revisit alarms plus the daily ones, and a fired revisit alarm posts a notification
 * that opens IntroView. Buying a paid item removes both revisit times and their alarms. A gift
 * push is scheduled days ahead, and the gift item is granted once its stored time has passed.
 */
package kr.co.sysavan.mouk1.en_base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.ssiap.IapHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {

	/**
	 * A class rule starts the server before any test, and so before the config loads.
	 */
	@ClassRule
	public static final ContentServer server = new ContentServer();

	Application app = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
	/**
	 * One daily alarm per entry of the localpush string array.
	 */
	int daily = app.getResources().getStringArray(ResourceIds.ArrayRes.localpush).length;
	ActivityController<Mainmenu> menu;

	@Before
	public void setUp() throws Exception {
		// Each test waits for the config before building the menu.
		assertTrue(TestHost.awaitConfig());
		menu = Robolectric.buildActivity(Mainmenu.class).setup();
	}

	/**
	 * Finds an alarm by exact trigger time; null when none matches.
	 */
	ScheduledAlarm alarmAt(long time) {
		for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
			if (a.triggerAtTime == time) return a;
		}
		return null;
	}

	/**
	 * The same keys Mainmenu checks; -1 means not scheduled.
	 */
	long revisitTime(int i) {
		return AppInitializer.getPref("LocalPush" + (DataManager.LOCAL_PUSH_BASE_ID + i), -1L);
	}

	@Test
	public void leavingMenuSchedulesRevisitPushesThatOpenTheApp() {
		menu.pause();
		// Two revisit alarms plus the daily ones.
		assertEquals(2 + daily, alarms.getScheduledAlarms().size());
		assertNotNull(alarmAt(revisitTime(1)));
		alarms.fireAlarm(alarmAt(revisitTime(0)));
		// Lets the alarm's work run so the notification is posted.
		TestHost.runFor(10);
		Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals(app.getString(ResourceIds.StringRes.no_visit_6_7days_discount), n.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(IntroView.class.getName(), open.getComponent().getClassName());
		assertTrue(open.hasExtra("push_msg"));
	}

	@Test
	public void buyingPaidItemCancelsRevisitPushes() {
		menu.pause();
		Robolectric.buildActivity(Moviemenu.class).setup();
		IapHelper.getInstance().markPurchased("mouk1.en_googlemarket_2");
		assertTrue(DataManager.getInstance().isBought(2));
		assertEquals(-1L, revisitTime(0));
		assertEquals(-1L, revisitTime(1));
		// Only the daily alarms remain.
		assertEquals(daily, alarms.getScheduledAlarms().size());
	}

	@Test
	public void giftPushIsScheduledAndGiftGrantedOnItsDay() {
		DataManager dm = DataManager.getInstance();
		dm.scheduleGiftPushes();
		long at = app.getSharedPreferences("gift", 0).getLong("day3", 0);
		// The day3 gift lies more than two days ahead.
		assertTrue(at > System.currentTimeMillis() + 2 * AlarmManager.INTERVAL_DAY);
		assertNotNull(alarmAt(at));
		assertFalse(dm.isBought(7));
		// the gift's day has come
		app.getSharedPreferences("gift", 0).edit().putLong("day3", System.currentTimeMillis() - 1000).commit();
		// Run again with the stored time in the past, scheduling grants item 7.
		dm.scheduleGiftPushes();
		assertTrue(dm.isBought(7));
	}
}
