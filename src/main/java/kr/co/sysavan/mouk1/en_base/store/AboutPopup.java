/*
 * Builds a popup inside a given RelativeLayout. The constructor inflates a panel, adds it to the
 * container, places its views through BaseActivity layout helpers and wires the click handlers,
 * then leaves the popup hidden. The about button or showAbout makes the popup visible; a click on
 * the about layout itself or on the close button hides it, while clicks on the popup background
 * are swallowed. The restore and coupon actions come from the caller, and the sound button flips
 * the stored SOUND preference and the background music. The activity passed in must be a
 * BaseActivity, since each layout call casts it.
 */
package kr.co.sysavan.mouk1.en_base.store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.sysavan.halib.AppContext;
import kr.co.sysavan.halib.ImageUtil;
import kr.co.sysavan.halib.TintStateImageView;
import kr.co.sysavan.mouk1.en_base.AppInitializer;
import kr.co.sysavan.mouk1.en_base.BaseActivity;
import kr.co.sysavan.mouk1.en_base.ResourceIds;
import kr.co.sysavan.mouk1.en_base.SoundManager;

public class AboutPopup {
    RelativeLayout container = null;
    Application application = null;
    RelativeLayout aboutLayout = null;
    Activity activity = null;
    private TintStateImageView aboutButton;
    private TintStateImageView restoreButton;
    private TintStateImageView couponButton;
    private TintStateImageView soundButton;
    /**
     * RESULT_CODE_TWO is the value the default restore handler passes to setResult before
     * finishing the activity.
     */
    public static final int RESULT_CODE_ONE = 10001;
    public static final int RESULT_CODE_TWO = 10002;
    public static final int RESULT_CODE_THREE = 10003;

    /**
     * item02Listener replaces the default restore action when it is not null, and item03Listener
     * is given to the coupon button as is.
     */
    public AboutPopup(Application application, Activity activity, RelativeLayout container, View.OnClickListener item01Listener, View.OnClickListener item02Listener, View.OnClickListener item03Listener) {
        setApplication(application);
        setContainer(container);
        setActivity(activity);

        LayoutInflater layoutInflater = (LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The container supplies layout parameters for inflation, but the panel is attached
        // explicitly with addView below.
        RelativeLayout panel = (RelativeLayout) layoutInflater.inflate(ResourceIds.Layout.forparent_popupview, container, false);
        panel.setLayoutParams(((BaseActivity) activity).createTopLeftParams(0, 0));

        container.addView(panel);

        aboutButton = (TintStateImageView)panel.findViewById(ResourceIds.Id.btn_about);
        aboutButton.setLayoutParams(((BaseActivity) activity).createTopRightParams(146, 77, 54, 10));
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutLayout.setVisibility(View.VISIBLE);
            }
        });

        aboutLayout = (RelativeLayout)panel.findViewById(ResourceIds.Id.about_main);
        // Child views with their own click listeners consume their taps, so only taps on the about
        // layout outside them close the popup.
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutLayout.setVisibility(View.INVISIBLE);
            }
        });
        // background
        aboutLayout.findViewById(ResourceIds.Id.rl_popup).setLayoutParams(((BaseActivity) activity).createTopRightParams(408, 481, 83, 48));
        aboutLayout.findViewById(ResourceIds.Id.bg_img).setLayoutParams(((BaseActivity)activity).createTopLeftBoxParams(368, 481, 20, 0));

        // swallow clicks on the popup background so it stays open
        aboutLayout.findViewById(ResourceIds.Id.bg_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        restoreButton = (TintStateImageView)aboutLayout.findViewById(ResourceIds.Id.btn_restore);
        // State 0 is transparent and state 1 is a black tint at alpha 25 of 255, about 10%; the
        // same pair is applied to all three buttons.
        restoreButton.setStateColor(0, 0x0);
        restoreButton.setStateColor(1, Color.argb(25,0,0,0));
        restoreButton.setScaleType(ImageView.ScaleType.FIT_XY);

        couponButton = (TintStateImageView)aboutLayout.findViewById(ResourceIds.Id.btn_coupon);
        couponButton.setStateColor(0, 0x0);
        couponButton.setStateColor(1, Color.argb(25,0,0,0));
        couponButton.setScaleType(ImageView.ScaleType.FIT_XY);

        soundButton = (TintStateImageView)aboutLayout.findViewById(ResourceIds.Id.btn_sound);
        soundButton.setStateColor(0, 0x0);
        soundButton.setStateColor(1, Color.argb(25, 0, 0, 0));
        soundButton.setScaleType(ImageView.ScaleType.FIT_XY);

        // restore button: external listener, or finish with RESULT_CODE_TWO
        restoreButton.setLayoutParams(((BaseActivity)activity).createTopLeftBoxParams(234, 60, 82, 146));
        if (item02Listener != null) {
            restoreButton.setOnClickListener(item02Listener);
        } else {
            restoreButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an external listener, restore finishes the hosting activity with
                    // RESULT_CODE_TWO and a null Intent, then hides the popup.
                    AboutPopup.this.activity.setResult(RESULT_CODE_TWO, null);
                    AboutPopup.this.activity.finish();
                    hideAbout();
                }
            });
        }

        aboutLayout.findViewById(ResourceIds.Id.btn_close).setLayoutParams(((BaseActivity)activity).createTopLeftBoxParams(69,69,0,65));
        aboutLayout.findViewById(ResourceIds.Id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutLayout.setVisibility(View.INVISIBLE);
            }
        });

        soundButton.setLayoutParams(((BaseActivity)activity).createTopLeftBoxParams(234, 60, 82, 338));
        // Sound on shows btn_soundoff and sound off shows btn_soundon, the same mapping that
        // toggleSound applies after each change.
        if (AppInitializer.getBoolean("SOUND", true)) {
            soundButton.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), activity.getResources(), ResourceIds.Drawable2.btn_soundoff, false, true));
        } else {
            soundButton.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), activity.getResources(), ResourceIds.Drawable2.btn_soundon, false, true));
        }
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSound();
            }
        });

        couponButton.setLayoutParams(((BaseActivity)activity).createTopLeftBoxParams(234, 60, 82, 242));
        // item03Listener is installed as given, even when it is null.
        couponButton.setOnClickListener(item03Listener);

        // hide this popup.
        aboutLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Reads the stored SOUND flag (default true), stops music if it was on or starts bgm through
     * SoundManager if it was off, then saves the flipped flag and swaps the button image to match.
     */
    public void toggleSound() {
        boolean soundOn = AppInitializer.getBoolean("SOUND", true);
        if (soundOn) {
            SoundManager.getInstance().stop();
            soundOn = false;
        } else {
            SoundManager.getInstance().play(ResourceIds.Raw.bgm, true);
            soundOn = true;
        }
        AppInitializer.putBoolean("SOUND", soundOn);

        if (soundOn) {
            soundButton.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), activity.getResources(), ResourceIds.Drawable2.btn_soundoff, false, true));
        } else {
            soundButton.setImageDrawable(ImageUtil.loadDrawable(AppContext.getContext(), activity.getResources(), ResourceIds.Drawable2.btn_soundon, false, true));
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setContainer(RelativeLayout container ) {
        this.container = container;
    }

    public void showAbout() {
        aboutLayout.setVisibility(View.VISIBLE);
    }

    public void hideAbout() {
        aboutLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The constructor already assigns couponButton, so this normally returns that view; the lookup
     * and its different box parameters apply only while the field is null.
     */
    public TintStateImageView getCouponButton() {
        if (couponButton == null) {
            couponButton = (TintStateImageView) aboutLayout.findViewById(ResourceIds.Id.btn_coupon);
            couponButton.setLayoutParams(((BaseActivity) activity).createTopLeftBoxParams(234, 60, 62, 281));
        }
        return couponButton;
    }
}
