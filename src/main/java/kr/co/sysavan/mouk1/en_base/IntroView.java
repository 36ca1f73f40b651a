/*
 * Launch intro. onCreate sizes a still image and a video surface to the screen width, stores any
 * push message, and repeats the SDK setup also done in BaseApplication.initializeCommon before
 * starting playback. The free version goes straight to Cover, SDK levels below 10 show the still
 * image, and otherwise the video starts after 500 ms. Error paths clear AppSettings.showIntro, and
 * the completion listener reads that flag to choose between the still image and Cover.
 */
package kr.co.sysavan.mouk1.en_base;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.sysavan.halib.AppContext;
import kr.co.sysavan.halib.ImageUtil;
import kr.co.sysavan.mouk1.en_base.DataControll.DataManager;
import kr.co.sysavan.mouk1.en_base.MoviePlayTools.Player;
import kr.co.sysavan.mouk1.en_base.download.AlbumDownloader;
import kr.co.sysavan.sspatcher.Log2;
import kr.co.sysavan.sspatcher.PatcherConfig;
import kr.co.sysavan.sspush.PushManager;

public class IntroView extends TransitionActivity {
	
	Player player = null;
	ImageView stillImageView = null;
	SurfaceView surfaceView = null;
	
	int videoResId = R.raw.intro_640x360;
	int stillResId = R.drawable.intro_still_640x360;
	
	private void initPush()
	{
		PushManager.resetState(this, 0);
		
		// 푸시 확인
		String url = getIntent().getStringExtra("push_msg");
		AppSettings.pendingUpdateUrl = url;
	}

	private void initSdks()
	{
		// Contents Patcher
		PatcherConfig.getInstance().init(this.getApplication()); // Application Context
		PatcherConfig.getInstance().setPath(AppConfig.patcherPath);	

		// 앨범 다운로드 사전 준비
		AlbumDownloader.getInstance().setApplication(this.getApplication());
		
		DataManager.getInstance().setApplication(this.getApplication());
		DataManager.getInstance().onDestroy();
	}

	private void showStillImage()
	{
		if(stillImageView != null) {
			stillImageView.setImageDrawable(ImageUtil.loadDrawable(AppContext.getInstance(), getResources(), stillResId, false, true));
			stillImageView.bringToFront();
		}
		
		// Cover follows 2500 ms after the still image appears, plus goToCover's own 500 ms, so
		// about 3 s in total.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				goToCover();
			}
		}, 2500);
	}
	
	private void playIntroVideo()
	{
		if (AppConfig.isFreeVersion) {
           goToCover();
		} else if (Build.VERSION.SDK_INT < 10) {
			showStillImage();
		} else {
            if(player == null) {
            	player = new Player(this.getApplication(), surfaceView);
            }
            
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Both error paths set this flag to false, so a failed video ends on the still
					// image rather than going straight to Cover.
					if(AppSettings.showIntro) {
						goToCover();
					}else {
						showStillImage();
					}
				}
			});
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					AppSettings.showIntro = false;
					// Returning false leaves the error unhandled. If Player hands this listener to
					// a MediaPlayer, the completion callback then runs and, with the flag now
					// false, shows the still image.
					return false;
				}
			});
            
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
				@Override
				public void run() {
		            // A false result means the video could not start; it takes the same
		            // still-image path as a playback error.
		            if(!player.play(videoResId)) {
		            	AppSettings.showIntro = false;
		            	showStillImage();
		            }
				}
			}, 500);
		}
	}
	
	private void goToCover()
	{
		if(!isFinishing()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
				@Override
				public void run() {
	                Intent intent = new Intent(IntroView.this, Cover.class);
	                // NO_HISTORY keeps Cover out of the back stack once the user leaves it.
	                // CLEAR_TOP with SINGLE_TOP reuses an existing Cover at the top of the task
	                // instead of making a new one.
	                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	                startActivity(intent);
	                finish();
				}
			}, 500);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.intro);		
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        
        Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        int width = display.getWidth();
        int height = display.getHeight();

        int w = 640;
		int h = 360;
		
		if(width >= 1024) {
			videoResId = R.raw.intro_1920x1080;
			stillResId = R.drawable.intro_still_1920x1080;
			
			w = 1920;
			h = 1080;
		}

		// Scale factor from design width to screen width. An 800 px wide screen gives 800 / 640 =
		// 1.25, so the frame becomes 800 x 450.
		float ratio = (float)width / w;
		
		// 화면 너비에 맞추어 영상 비율대로 크기를 계산하고 세로 중앙에 배치한다.
		w *= ratio;
		h *= ratio;
		
		// Centers the frame vertically. On an 800 x 480 screen, top is (480 - 450) / 2 = 15 and
		// left is 0; a frame taller than the screen gives a negative top.
		int top = (height - h) / 2;
		int left = (width - w) / 2;
		
		stillImageView = new ImageView(this);
        RelativeLayout.LayoutParams stillParams = new RelativeLayout.LayoutParams(
        		width, 
        		h);
        stillParams.topMargin = top; 	
        stillParams.leftMargin = left; 
        
        stillImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        stillImageView.setLayoutParams(stillParams);
        rootLayout.addView(stillImageView);
        
        surfaceView = new SurfaceView(this);
        RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(
        		width, 
        		h);
        surfaceParams.topMargin = top;
        surfaceParams.leftMargin = left;
        
        surfaceView.setLayoutParams(surfaceParams);
        rootLayout.addView(surfaceView);

        // Debug Logger
		if (AppConfig.isDebug) {
			Log2.enabled = true;
		}

		initPush();
		initSdks();
		playIntroVideo();
	}
	
	@Override
	protected void onDestroy() {
		// player is created only on the video path, so it stays null in the free version and below
		// SDK 10.
		if(player != null) {
			player.release();
		}
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
