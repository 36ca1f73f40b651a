/*
 * Robolectric tests of the Mainmenu activity that feed it a config document directly, with no
 * content server. setUp loads the stub config and gives the shared DataManager an empty ConfigMap.
 * open() sets the config and a LocalPush10026 pref, then builds the activity. started() and
 * alarmTimes() read what the activity launched and scheduled through the application's shadows.
 * The discount test checks the popup's prices and buttons, then the alarms set on pause and on a
 * second pause.
 */
package kr.co.sysavan.mouk1.en_base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kr.co.sysavan.mouk1.en_base.DataControll.ConfigMap;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.sspatcher.NetworkMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Runs without the content server: each test gives the app its config document. */
@RunWith(RobolectricTestRunner.class)
public class MainmenuTest {

	Application app;
	/**
	 * Text of stubs/content/config.json, the config whose event produces the discount popup.
	 */
	String served;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		served = Files.readString(Path.of("stubs/content/config.json"));
		// DataManager.getInstance() returns the same object in every test, so a fresh ConfigMap
		// keeps one test's loaded config out of the next.
		DataManager.getInstance().configManager = new ConfigMap();
	}

	private ActivityController<Mainmenu> open(String json) {
		// Must be set before setup(), which takes the activity through create, start and resume,
		// where the menu is built.
		NetworkMonitor.getInstance().getConfig().json = json;
		// Starts the pref one second in the past; the discount test expects -1 after the popup
		// closes and a trigger time after pause.
		AppInitializer.putValue("LocalPush10026", System.currentTimeMillis() - 1000);
		return Robolectric.buildActivity(Mainmenu.class).setup();
	}

	private String started() {
		// getNextStartedActivity takes the intent off the queue, so each call sees the next
		// launch; if nothing was started this is null and the next line throws.
		Intent next = shadowOf(app).getNextStartedActivity();
		// Bundle.toString prints "null" when no extras were set, which is why the album assertion
		// ends in " null".
		return next.getComponent().getShortClassName() + " " + next.getExtras();
	}

	@Test
	public void buttonsOpenAlbumAndCamera() {
		// With an empty config the buttons sit in the first child of mainview; child 1 opens the
		// album and child 2 the camera.
		ViewGroup content = (ViewGroup) ((ViewGroup) open("{}").get().findViewById(R.id.mainview)).getChildAt(0);
		content.getChildAt(1).performClick();
		assertEquals("kr.co.sysavan.mouk1.en_base.Moviemenu null", started());
		content.getChildAt(2).performClick();
		assertEquals("kr.co.sysavan.mouk1.en_base.Takepicaction Bundle[{DRABLE_IMAGE_NAME=char1}]", started());
	}

	@Test
	public void bottomRightParamsOffsetFromTheBottomEdge() {
		Mainmenu m = open("{}").get();
		RelativeLayout.LayoutParams p = m.createBottomRightParams(10, 10, 20, 30);
		// The bottom-right params put into bottomMargin the same offset the top-right params put
		// into topMargin, and leave topMargin at 0.
		assertEquals(m.createTopRightParams(10, 10, 20, 30).topMargin, p.bottomMargin);
		assertEquals(0, p.topMargin);
	}

	@Test
	public void discountPopupThenRevisitPushes() {
		ActivityController<Mainmenu> menu = open(served);
		View popup = menu.get().findViewById(ResourceIds.Id.event_popup);
		// The parent's visibility is checked because closing hides the popup's container, not the
		// popup itself.
		assertEquals(View.VISIBLE, ((View) popup.getParent()).getVisibility());
		assertEquals("$9.99", ((TextView) popup.findViewById(ResourceIds.Id.tv_originalprice)).getText().toString());
		assertEquals("$1.99", ((TextView) popup.findViewById(ResourceIds.Id.tv_price)).getText().toString());
		assertEquals("40%", ((TextView) popup.findViewById(ResourceIds.Id.tv_saleratio)).getText().toString());
		popup.findViewById(ResourceIds.Id.btn_buy).performClick();
		assertEquals("kr.co.sysavan.mouk1.en_base.Moviemenu Bundle[{BUY_STORE_ID=2}]", started());
		popup.findViewById(ResourceIds.Id.btn_close).performClick();
		assertEquals(View.INVISIBLE, ((View) popup.getParent()).getVisibility());
		// Closing the popup sets the pref to -1; pausing then replaces it with the first revisit
		// push time.
		assertEquals(-1L, AppInitializer.getPref("LocalPush10026", 0L));

		// pause() is what schedules the alarms read below.
		menu.pause();
		List<Long> times = alarmTimes();
		// One a day for each localpush line, then the two revisit pushes 6 and 7 days ahead.
		String[] lines = app.getResources().getStringArray(R.array.localpush);
		assertEquals(lines.length + 2, times.size());
		for (int i = 0; i < times.size(); i++) {
			Calendar day = Calendar.getInstance();
			// Worked example with three lines: i = 0, 1 and 2 expect 1, 2 and 3 days ahead, and i
			// = 3 and 4 expect 3 + 6 - 3 = 6 and 4 + 6 - 3 = 7 days ahead.
			day.add(Calendar.DATE, i < lines.length ? 1 + i : 6 + i - lines.length);
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(times.get(i));
			// Only the day of the month is compared, because the hour and minute differ from now.
			assertEquals(day.get(Calendar.DATE), at.get(Calendar.DATE));
		}
		// A delta of 0 requires the pref to hold exactly the trigger time of the first revisit
		// alarm.
		assertEquals(times.get(lines.length), AppInitializer.getPref("LocalPush10026", 0L), 0);
		assertEquals(times.get(lines.length + 1), AppInitializer.getPref("LocalPush10027", 0L), 0);
		// The daily lines are scheduled once only (their minutes are random).
		menu.resume().pause();
		// Only the first lines.length sorted times are compared, so a second pause must leave the
		// daily alarms at the same times.
		assertEquals(times.subList(0, lines.length), alarmTimes().subList(0, lines.length));
	}

	private List<Long> alarmTimes() {
		List<Long> times = new ArrayList<Long>();
		// The scheduled alarms come from the AlarmManager shadow of the application that the
		// activity uses.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			times.add(alarm.getTriggerAtMs());
		}
		// Sorting puts the alarms in trigger order, which the day arithmetic at the assertions
		// relies on.
		Collections.sort(times);
		return times;
	}

	@Test
	public void noServerOrIncompleteEventMeansNoPopup() throws Exception {
		// Joins every thread named config-fetch, so the fetch has finished and its result is in
		// the config before the check.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("config-fetch")) {
				thread.join();
			}
		}
		assertEquals("{}", NetworkMonitor.getInstance().getConfig().json);
		assertNull(open("{}").get().findViewById(ResourceIds.Id.event_popup));
		// Renaming the totalprice key leaves the event incomplete, and the popup is not added at
		// all.
		assertNull(open(served.replace("\"totalprice\"", "\"x\"")).get().findViewById(ResourceIds.Id.event_popup));
	}
}
