/*
 * Cover screen reached from the intro. onCreate records a gift token and keeps any push message
 * from the launching intent. After a 10 ms delay it shows a full-screen intro image with a fade
 * animation, and about 1700 ms later goToMainMenu opens Mainmenu and finishes this activity.
 * onCreate also logs a Base64 SHA digest of each signing certificate.
 */
package kr.co.sysavan.mouk1.en_base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kr.co.sysavan.halib.AppContext;
import kr.co.sysavan.halib.ImageUtil;
import kr.co.sysavan.mouk1.en_base.DataControll.KakaoGiftManager;

public class Cover extends TransitionActivity {

    ImageView firstImageView = null;
    ImageView secondImageView = null;
    RelativeLayout layout = null;

    /**
     * 전달받은 푸시 메시지를 보관한다.
     */
    private void storePushMessage() {

        Intent intent = getIntent();
        String url = intent.getStringExtra("push_msg");
        // getStringExtra returns null when the intent has no push_msg extra, so pendingUpdateUrl
        // is cleared in that case.
        AppSettings.pendingUpdateUrl = url;
    }

    public void showFirstIntro()
    {
        firstImageView = new ImageView(this);
        Drawable intro = ImageUtil.loadDrawable(AppContext.getInstance(), getResources(), R.drawable.intro_1, false, true);
        firstImageView.setImageDrawable(intro);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        firstImageView.setLayoutParams(param);
        // CENTER_CROP fills the whole layout while keeping the image's aspect ratio, trimming
        // whichever side overflows.
        firstImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        firstImageView.setVisibility(View.INVISIBLE);

        layout.addView(firstImageView);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeinout);
        firstImageView.startAnimation(anim);

        // The 1700 ms counts from when this method runs, not from the end of the animation, so
        // changing the animation length does not move the hand-off.
        layout.postDelayed(new Runnable() {
            public void run() {
                goToMainMenu();
            }
        }, 1700);
    }

    public void showSecondIntro()
    {
        secondImageView = new ImageView(this);
        Drawable intro = ImageUtil.loadDrawable(AppContext.getInstance(), getResources(), R.drawable.intro_2, false, true);
        secondImageView.setImageDrawable(intro);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        secondImageView.setLayoutParams(param);
        secondImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondImageView.setVisibility(View.INVISIBLE);

        layout.addView(secondImageView);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeinout);
        secondImageView.startAnimation(anim);

        // Same flow as showFirstIntro, with the second image and an 1800 ms delay; onCreate
        // schedules only the first intro.
        layout.postDelayed(new Runnable() {
            public void run() {
                goToMainMenu();
            }
        }, 1800);
    }

    public void goToMainMenu()
    {
        // Posting to the layout's queue runs the switch on the UI thread, after any work already
        // queued there.
        layout.post(new Runnable() {
            public void run() {
                Intent intent = new Intent(getApplicationContext(), Mainmenu.class);
                // If Mainmenu is already in the task, CLEAR_TOP closes the activities above it.
                // finish then removes this cover, so Back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cover);

        KakaoGiftManager.recordGiftToken(this);

        storePushMessage();

        layout = (RelativeLayout)findViewById(R.id.intro);
        // layout must be looked up first because showFirstIntro adds its image to it. The short
        // post delays the intro until after onCreate has returned.
        layout.postDelayed(new Runnable() {
            public void run() {
                showFirstIntro();
            }
        }, 10);

        // DEBUG KEY HASH
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                Log.d("MYKEYHASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }

        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
