/*
 * Base activity that applies the fade-in and fade-out animation pair after each start and each
 * finish.
 */
package kr.co.sysavan.mouk1.en_base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the app's screens: screens fade in and out as they start and finish.
 */
public class TransitionActivity extends Activity {

	/**
	 * The three-argument form is what Activity's startActivity and two-argument
	 * startActivityForResult end in, so all starts fade.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		// Must follow the start or finish call directly to replace the system transition.
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}
}
