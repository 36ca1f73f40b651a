/*
 * Robolectric test of AboutView. It gathers every TextView's text from the window and checks for
 * the name and version line and the two policy texts. After a pause, it checks that the fade pair
 * was set as the pending transition.
 */
package kr.co.sysavan.mouk1.en_base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutViewTest {

	@Test
	public void showsNameVersionAndTextsThenFadesOut() {
		// setup runs create, start and resume, so the views exist.
		ActivityController<AboutView> about = Robolectric.buildActivity(AboutView.class).setup();
		StringBuilder shown = new StringBuilder();
		collect(about.get().getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.toString().contains("English Kids Songs  Version 8"));
		assertTrue(shown.toString().contains("Privacy Policy"));
		assertTrue(shown.toString().contains("Terms of Service"));
		// The fade assertions below hold only if pausing makes AboutView finish.
		about.pause();
		assertEquals(R.anim.activity_fade_in, shadowOf(about.get()).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.activity_fade_out, shadowOf(about.get()).getPendingTransitionExitAnimationResourceId());
	}

	/**
	 * Walks the view tree depth first, one text per line; views that are neither text nor groups
	 * add nothing.
	 */
	private static void collect(View view, StringBuilder shown) {
		if (view instanceof TextView) {
			shown.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}
