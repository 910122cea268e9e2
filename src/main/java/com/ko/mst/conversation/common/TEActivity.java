/*
 * Base screen for the app's activities. A subclass supplies contentView, and onCreate installs it
 * without a title bar, fills in the title text, wires the back and home buttons, and scales the
 * layout. Lifecycle callbacks report the resumed and stopped screen to TEApplication, and the
 * timer notification uses the stopped one to choose which screen to reopen. Every startActivity
 * call picks a slide or fade animation from the intent's CLEAR_TOP flag, and onDestroy recycles
 * the view tree.
 */
package com.ko.mst.conversation.common;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ko.android.ads.AdsViewActivity;
import com.ko.android.common.ScreenInfo;
import com.ko.android.common.ZoomLayout;
import com.ko.android.debug.DebugLog;
import com.ko.android.util.ViewUtils;
import com.ko.mst.conversation.cn.R;
import com.ko.mst.conversation.root.RootActivity;

public abstract class TEActivity extends AdsViewActivity {

	/**
	 * Root view of the screen. A subclass assigns it before calling super.onCreate, because it is
	 * passed to setContentView and used for the title, the buttons, the banner container and zoom.
	 * onDestroy sets it back to null.
	 */
	protected View contentView = null;

	@Override
	protected ViewGroup getBannerContainer() {
		return (ViewGroup) contentView;
	}

	/**
	 * 设置音量键控制的音频流：true 为媒体音量，false 为铃声音量
	 * @param isMusic
     */
	public void setVolumeControl(boolean isMusic) {
		if (isMusic) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} else {
			setVolumeControlStream(AudioManager.STREAM_RING);
		}
	}

	@Override
	protected boolean isAdEnabled() {
		return true;
	}

	protected String getTitleText() {
		return null;
	}

	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected void finalize() throws Throwable {

		super.finalize();
	}

	protected boolean shouldApplyZoom() {
		return true;
	}

	/**
	 * A base scale of 0 skips scaling entirely. Otherwise one factor is applied to both layout
	 * sizes and text sizes. For example, a base of 1.2 on a 16:9 screen gives 1.2 × 1.0 = 1.2.
	 */
	protected void applyZoom() {
		float baseScale = ZoomLayout.getBaseScale(getApplicationContext());
		if (baseScale != 0) {
			float scale = shouldScaleFont() ? baseScale * getZoomFactor()
					: baseScale;
			ZoomLayout.scaleLayout((ViewGroup) contentView, scale, null);
			ZoomLayout.scaleTextSizes((ViewGroup) contentView, scale);
		}
	}

	protected boolean shouldScaleFont() {
		return true;
	}

	protected float getZoomFactor() {
		// Only screens narrower than 1.5:1, such as 4:3, use the scaled aspect ratio; wider
		// screens keep a factor of 1.0.
		if (ScreenInfo.getInstance().getAspectRatio() < 1.5f) {
			return ScreenInfo.getInstance().getScaledAspectRatio();
		} else {
			return 1.0f;
		}

	}

	protected void raiseVolumeIfMuted() {
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		DebugLog.debug("VIOCE_CALL, “max : " + maxVolume + " current : "
				+ volume);
		// Only a fully silent music stream is raised. It is set to four fifths of the maximum
		// using integer division, so a maximum of 15 gives 12 and a maximum of 7 gives 5.
		if (volume == 0) {
			audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * 4 / 5,
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(contentView);

		// The title, back and home views are each optional; a layout that lacks one simply gets no
		// handling for it.
		if (contentView != null) {
			if (contentView.findViewById(R.id.tvTitle) != null) {
				if (getTitleText() != null) {
					TextView tvTitle = (TextView) contentView
							.findViewById(R.id.tvTitle);
					tvTitle.setText(getTitleText());
				}
			}

			if (contentView.findViewById(R.id.btnBack) != null) {
				Button btnBack = (Button) findViewById(R.id.btnBack);
				btnBack.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// The back button replays a back-key press, so it follows the same
						// finish-and-animate path as the hardware key.
						KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_BACK);
						onKeyDown(KeyEvent.KEYCODE_BACK, e);
					}
				});
			}

			if (contentView.findViewById(R.id.btnTop) != null) {
				Button btnTop = (Button) findViewById(R.id.btnTop);
				btnTop.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// CLEAR_TOP returns to an existing RootActivity and removes the screens
						// above it. Through the overridden startActivity, this also plays the
						// right-moving exit animation.
						Intent intent = new Intent(TEActivity.this
								.getApplicationContext(), RootActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
			}
		}

		if (shouldApplyZoom()) {
			applyZoom();
		}
	}

	@Override
	protected void onDestroy() {
		if (contentView != null) {
			ViewUtils.recycle(contentView);
			contentView = null;
		}

		// Hands the volume keys back to the ringer stream once this screen is gone.
		setVolumeControl(false);

		super.onDestroy();

		System.gc();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键：关闭并播放退出动画
			this.finish();
			// The transition is overridden right after finish so that it replaces the default one;
			// super.onKeyDown still receives the event afterwards.
			overridePendingTransition(R.anim.fade_in,
					R.anim.move_view_right_out);
			break;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// TEApplication holds this screen as resumed only between onResume and onPause.
		TEApplication.setResumedActivity(null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		TEApplication.setResumedActivity(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		TEApplication.setStoppedActivity(null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// stoppedActivity ends up as the last screen that went to the background. It is cleared
		// when any screen starts, and TEBroadcastReceiver reads it.
		TEApplication.setStoppedActivity(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

		int flag = intent.getFlags();
		// CLEAR_TOP intents are treated as going back and slide out to the right; all other
		// intents slide the new screen in from the left.
		if ((flag & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
			overridePendingTransition(R.anim.fade_in,
					R.anim.move_view_right_out);
		} else {
			overridePendingTransition(R.anim.move_view_left_in, R.anim.fade_out);
		}
	}
}
