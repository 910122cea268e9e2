/*
 * Records microphone audio into a named 3GP file in a private app directory and plays it back,
 * reporting each start and stop to an optional SoundEventListener. Calls must follow this order:
 * setSoundName, then prepareMediaObjects, then startRecording or startPlaying. releaseMedia frees
 * both media objects, so prepareMediaObjects is needed again afterwards. When a RelativeLayout
 * container is set, recording shows an overlay whose volume image refreshes every 100 ms.
 * Recording then stops by itself after 2 seconds below 40 dB, through the one Handler shared by
 * the meter loop and the silence stop.
 */
package com.ko.android.recorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.ko.android.debug.DebugLog;
import com.ko.android.util.DrawableLoader;
import com.ko.mst.conversation.cn.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

public class SoundRecorder {
  // -- audio components --
  MediaRecorder recorder;
  private MediaPlayer player;
  SoundEventListener listener;
  private String recordDirectory;

  // -- config info --
  String soundName;
  /**
   * Recording stops after this many ms of unbroken readings below silenceThresholdDb.
   */
  private int silenceTimeoutMs = 2000;
  private int silenceThresholdDb = 40;
  /**
   * Amplitude that maps to 0 dB; with 1, a reading of 100 gives 20·log10(100) = 40 dB, the silence
   * threshold.
   */
  private int amplitudeReference = 1;
  private int updateIntervalMs = 100;

  // -- state --
  private boolean silenceTimerActive;
  boolean recording;
  private boolean playing;
  Context context;

  // -- handles --
  private final Handler handler = new android.os.Handler();

  private Runnable silenceCheck = null;

  private ViewGroup container = null;
  private RelativeLayout overlayLayout = null;
  private RelativeLayout overlayBox = null;
  private ImageView volumeImage = null;

  /**
   * getDir creates the directory when it is missing, so recordDirectory exists from construction
   * on; startRecording creates it again after deleteAllSounds.
   */
  public SoundRecorder(Context context) {
    this.context = context;
    File dir = context.getDir("RecordedFiles", Context.MODE_PRIVATE);
    this.recordDirectory = dir.getAbsolutePath();
  }

  /**
   * Directories are emptied depth first and then deleted; the result reports only the last delete,
   * so a child that stays makes the directory delete fail.
   */
  private static boolean deleteRecursively(File fileOrDirectory) {
    if (fileOrDirectory.exists()) {
      File[] children = fileOrDirectory.listFiles();
      if (children == null) {
        return true;
      }

      for (int index = 0; index < children.length; index++) {
        if (children[index].isDirectory()) {
          deleteRecursively(children[index]);
        } else {
          children[index].delete();
        }
      }
    }

    return fileOrDirectory.delete();
  }

  /**
   * Reads the peak amplitude since the previous reading, converts it to decibels, arms or cancels
   * the silence stop and shows the matching meter image. It then schedules itself again, and the
   * loop ends on the first tick after recording turns false. Only showOverlay starts it, so
   * without a container there is no meter and no silence stop.
   */
  final void updateVolumeMeter() {
    if (recorder == null) {
      return;
    }
    double ratio = (double) recorder.getMaxAmplitude() / amplitudeReference;
    double db = 0;
    if (ratio > 1) {
      db = 20 * Math.log10(ratio);
    }
    DebugLog.info("分贝：" + db);
    
    // 16 meter images spread over 0..90 dB
    int imageIndex = Math.min(16, Math.max(1, (int) (db / 5.625)));
    
    // Only the first quiet reading posts the stop; later quiet readings leave it pending, so the 2
    // s count from the start of the quiet spell, and any loud reading cancels it for a fresh
    // count.
    if (db < silenceThresholdDb) {//안들림
      if (silenceCheck == null) {
        silenceCheck = new Runnable() {
          @Override
          public void run() {
            stopRecording();
          }
        };
      }
      if (silenceTimerActive == false) {
        silenceTimerActive = true;
        handler.postDelayed(silenceCheck, silenceTimeoutMs);
      }
    } else {//들리기 시작
      handler.removeCallbacks(silenceCheck);
      silenceCheck = null;
      silenceTimerActive = false;
    }
    volumeImage.setImageDrawable(DrawableLoader.loadDrawable(context, "recording_" + imageIndex));
    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        if (recording)
          updateVolumeMeter();
      }
    }, updateIntervalMs);
  }

  private void showOverlay() {
    if (container == null) {// set using class.
      return;
    }

    // Views are built once and reused; each show re-adds the same overlay and hideOverlay removes
    // it.
    if (overlayLayout == null) {
      overlayLayout = new RelativeLayout(context);
      overlayBox = new RelativeLayout(context);

      volumeImage = new ImageView(context);
      float density = context.getResources().getDisplayMetrics().density;
      
      LayoutParams volumeImageParams = new LayoutParams((int)(44.f * density), (int)(62.f * density));
      overlayBox.addView(volumeImage, volumeImageParams);
      
      
      overlayBox.setBackgroundResource(R.drawable.recording_bg);
      
      
      LayoutParams layoutParams = new LayoutParams((int)(185.f * density),(int)(136.f * density));
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      
      overlayLayout.addView(overlayBox, layoutParams);
      overlayBox.setGravity(Gravity.CENTER);
    }

    // The container must be a RelativeLayout, as the cast below requires; the overlay fills it.
    container.addView(overlayLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    ((RelativeLayout) container).setGravity(Gravity.CENTER);
    updateVolumeMeter();
  }

  private void hideOverlay() {
    if (container == null) {
      return;
    }
    container.removeView(overlayLayout);
  }

  /**
   * Joins recordDirectory and soundName; a null or empty name throws an undeclared Exception,
   * which startRecording and startPlaying catch.
   */
  public String getRecordPath() {
    try {
      if (this.soundName == null || this.soundName.equals("")) {
        throw new Exception("Error: soundName can not be null!");
      }

      return recordDirectory + "/" + this.soundName;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void setContainer(ViewGroup container) {
    this.container = container;
  }

  public void setListener(SoundEventListener l) {
    this.listener = l;
  }

  public void setSoundName(String soundName) {
    this.soundName = soundName;
  }

  public void prepareMediaObjects() {
    if (recorder == null) {
      recorder = new MediaRecorder();
      recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
          DebugLog.info("media.MaxAmplitude:" + recorder.getMaxAmplitude());
        }
      });
      recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
          // The recorder is released and nulled here, so the next recording needs
          // prepareMediaObjects first. A recorder in error takes reset, not stop.
          hideOverlay();
          recorder.reset();
          recorder.release();
          recorder = null;
          recording = false;
          if (listener != null) {
            listener.onRecordStop(soundName);
          }
          Toast.makeText(context, "Error occurred on recording...", Toast.LENGTH_SHORT).show();
        }
      });
    }
    
    if (player == null) {
      player = new MediaPlayer();
      player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {}
      });

      // A file that plays to the end goes through stopPlaying, so the listener hears onPlayStop
      // and the player is reset for reuse.
      player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
          stopPlaying();
        }
      });
    }
  }

  public boolean hasSound(String name) {
    File file = new File(recordDirectory, name);
    return file.exists();
  }

  /**
   * Stops any running recording or playback, then releases and nulls both objects; unlike
   * stopRecording it neither hides the overlay nor calls the listener.
   */
  public void releaseMedia() {
    if (recorder != null) {
      if (recording) {
        recorder.stop();
        recording = false;
      }

      recorder.reset();
      recorder.release();
      recorder = null;
    }
    
    if (player != null) {
      if (player.isPlaying())
        player.stop();
      
      player.reset();
      player.release();
      player = null;
    }
  }
  
  public boolean isRecording(){
    return this.recording;
  }

  public boolean isPlaying() {
    return this.playing;
  }

  /**
   * The flag and onRecordStart come before setup, so a failed setup reports onRecordStop right
   * after onRecordStart; a null recorder, left by skipping prepareMediaObjects, fails the same
   * way.
   */
  public void startRecording() {
    recording = true;
    if (listener != null) {
      listener.onRecordStart(soundName);
    }

    try {
      // MediaRecorder needs this order: source, output format, encoder, output file, then prepare
      // and start.
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      // deleteAllSounds removes the directory, so it is made again before the output goes there.
      new File(recordDirectory).mkdirs();
      recorder.setOutputFile(this.getRecordPath());
      recorder.prepare();
      recorder.start();
      showOverlay();
    } catch (Exception e) {
      e.printStackTrace();
      // Nothing records: the recorder is reset for the next try and the listener told so.
      recording = false;
      if (recorder != null) {
        recorder.reset();
      }
      if (listener != null) {
        listener.onRecordStop(soundName);
      }
    }
  }

  /**
   * Does nothing unless recording, so a silence stop after a manual stop, or the reverse, changes
   * nothing.
   */
  public void stopRecording() {
    if (recording) {
      hideOverlay();
      // A pending silence stop belongs to this recording and must not stop the next one.
      handler.removeCallbacks(silenceCheck);
      silenceTimerActive = false;
      try {
        recorder.stop();
      } catch (RuntimeException e) {
        // stop throws when no audio has been taken yet, as when stopped right after start.
        e.printStackTrace();
      }
      recorder.reset();
      recording = false;

      if (listener != null) {
        listener.onRecordStop(soundName);
      }      
    }
  }


  /**
   * Plays the file at getRecordPath through its descriptor; a missing file or a bad name ends in
   * the catch, which clears the flag and reports onPlayStop.
   */
  public void startPlaying() {
    playing = true;
    if (listener != null) {
      listener.onPlayStart(soundName);
    }


    try {
      File file = new File(this.getRecordPath());
      FileInputStream fs = new FileInputStream(file);

      try {
        FileDescriptor fd = fs.getFD();
        player.setDataSource(fd);
        player.prepare();
        player.start();
      } finally {
        fs.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Nothing plays: the player is reset for the next try and the listener told so.
      playing = false;
      player.reset();
      if (listener != null) {
        listener.onPlayStop(soundName);
      }
    }
  }

  /**
   * onPlayStop goes out before the player is stopped and reset; after reset the same player can
   * take a new data source.
   */
  public void stopPlaying() {
    if (playing) {
      if (listener != null) {
        listener.onPlayStop(soundName);
      }
      playing = false;
      player.stop();
      player.reset();
    }
  }

  public boolean hasCurrentSound() {
    return hasSound(soundName);
  }

  /**
   * Delete all sound files of the recorder 
   */
  public void deleteAllSounds() {
    File dir = new File(recordDirectory);
    boolean result = deleteRecursively(dir);
    if (result) {
      DebugLog.debug("removed all sounds");
    }
  }

  // Rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
