/*
 * Receives SoundRecorder start and stop events for recording and playback, keyed by sound name.
 */
package com.ko.android.recorder;

public  interface SoundEventListener {

  public void onRecordStart(String itemKey);

  public void onRecordStop(String itemKey);

  public void onPlayStart(String itemKey);

  public void onPlayStop(String itemKey);
}
