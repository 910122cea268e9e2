package com.ko.mst.conversation.sound;

/**
 * Eagerly created process-wide singleton; nothing here persists the values.
 */
public class SoundSettings {
	private static SoundSettings instance = new SoundSettings();
	private int intervalMs;
	private boolean soundEnabled;
	private boolean voiceEnabled;
	private int level;
	private int count;

	
	public void setIntervalMs(int min) {
		// Stores min * 2000, so 3 gives 6000. Very large inputs overflow int.
		this.intervalMs = min*1000*2;
	}

	public void setSoundEnabled(boolean enabled) {
		this.soundEnabled = enabled;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setVoiceEnabled(boolean enabled) {
		this.voiceEnabled = enabled;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public int getIntervalMs() {
		return intervalMs;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isVoiceEnabled() {
		return voiceEnabled;
	}

	public static SoundSettings getInstance() {
		return instance;
	}
	
	public int getLevel() {
		return level;
	}

	public int getCount() {
		return count;
	}

}
