/*
 * Loads seven raw sound resources into a SoundPool under keys 1 to 7 and plays them by key at the
 * device's music-stream volume. The constructor sets up the pool and registers each key, so only
 * keys 1 to 7 can be played. playIfEnabled also checks the shared SoundSettings before it plays.
 */
package com.ko.mst.conversation.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ko.mst.conversation.cn.R;

import java.util.HashMap;

public class SoundPlayer {
	private SoundPool soundPool;
	private AudioManager audioManager;
	private HashMap soundMap;
	// Maximum sound stream.
	private static final int MAX_STREAMS = 4;
	private Context context;

	public SoundPlayer(Context ctx) {
		initSoundPool(ctx);

		// Load the sound
		loadSound(1, R.raw.correct);
		loadSound(2, R.raw.wrong);
		loadSound(3, R.raw.warning);
		loadSound(4, R.raw.fanfare);
		loadSound(5, R.raw.btn_click1);
		loadSound(6, R.raw.btn_click2);
		loadSound(7, R.raw.btn_click3);
	}

	private void initSoundPool(Context ctx) {
		context = ctx;
		// Initialize the sound pool
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap();
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public void playIfEnabled(int idx) {
		// Plays only while SoundSettings reports sound effects enabled.
		if (SoundSettings.getInstance().isSoundEffectEnabled()) {
			playSound(idx);
		}
	}

	public void loadSound(int index, int SoundID) {
		// Maps the caller's index to the sample id that SoundPool returns; loading the same index
		// again replaces the entry.
		soundMap.put(index, soundPool.load(context, SoundID, 1));

	}

	public void playSound(int index) {

		// Getting the user stream volume
		int streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		// An index that was never loaded gives null, and unboxing it throws NullPointerException.
		// The call uses priority 1, no looping and normal rate.
		soundPool.play((Integer) soundMap.get(index), streamVolume, streamVolume, 1, 0,
				1.0f);

	}
}
