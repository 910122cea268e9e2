/*
 * Process-wide holder of sound and display preferences, reached through the instance returned by
 * getInstance. The values are plain fields that are not saved here. Until a setter runs, numbers
 * read 0 and flags read false, so SoundPlayer.playIfEnabled plays nothing by default.
 */
package com.ko.mst.conversation.sound;

public class SoundSettings {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static SoundSettings instance = new SoundSettings();
	private int intervalMs;
	private boolean autoPronounce;
	private boolean soundEffectEnabled;
	private int fontSize;
	private int puzzleSpeed;

	
	public void setIntervalForWords(int wordCount) {
		// Stores wordCount * 2000, so 3 gives 6000. Very large inputs overflow int.
		this.intervalMs = wordCount*1000*2;
	}

	public void setAutoPronounce(boolean enabled) {
		this.autoPronounce = enabled;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setSoundEffectEnabled(boolean enabled) {
		this.soundEffectEnabled = enabled;
	}

	public boolean isAutoPronounce() {
		return autoPronounce;
	}

	public int getIntervalMs() {
		return intervalMs;
	}

	public void setPuzzleSpeed(int puzzleSpeed) {
		this.puzzleSpeed = puzzleSpeed;
	}

	public boolean isSoundEffectEnabled() {
		return soundEffectEnabled;
	}

	public static SoundSettings getInstance() {
		return instance;
	}
	
	public int getFontSize() {
		return fontSize;
	}

	public int getPuzzleSpeed() {
		return puzzleSpeed;
	}

}
