/*
 * Activity built on AboutParentActivity that applies fade-in and fade-out transition animations
 * each time it pauses.
 */
package kr.co.sysavan.mouk1.en_base;

import kr.co.sysavan.sspabout.AboutParentActivity;

public class AboutView extends AboutParentActivity {

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		super.onPause();
	}
}
