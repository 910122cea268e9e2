/*
 * Plays sound records for a fixed number of list slots, keeping at most one MediaPlayer per slot.
 * play loads the chosen slot and its neighbours within preloadRadius, releases the two slots just
 * outside that window, and then starts the chosen slot. Loading asks the listener for the slot's
 * serial number, fetches that record through MediaRepository and writes its bytes to a cache file
 * the player reads. setListener must come before play, and MediaRepository must already be
 * initialized.
 */
package com.ko.mst.conversation.media;

import android.content.Context;
import android.media.MediaPlayer;

import com.ko.android.debug.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundPlayer {

    //How many records around this one will be preloaded
    private static int preloadRadius = 1;
    /**
     * currentIndex holds this value until the first play, so rewindCurrent and releaseAll skip
     * their current-slot step before then.
     */
    private static int noIndex = -1; 
    // Data Types
    public static int TYPE_AUDIO = 1;
    /**
     * MediaRepository reads the picture table only for TYPE_IMAGE; audio, image and other all let
     * the blob be copied into the record.
     */
    public static int TYPE_IMAGE = 2;
    public static int TYPE_OTHER = 3;

    private List players;//Audio players corresponding to the visible arrays of items
    private int slotCount;//the number of visible arrays of items
    private Context context;
    private int currentIndex;
    private SoundCallback listener;
    private int dataType;     // Audio , Image, Other


    /**
     * All slotCount slots start null, and nothing loads until play is called.
     */
    public SoundPlayer(Context ctx, int slotCount) {
        context = ctx;
        this.slotCount = slotCount;
        if (players == null)
            players = new ArrayList();
        players.clear();

        for (int i = 0; i < slotCount; i++) {
            // The list size is fixed here at slotCount; later code sets entries in place until
            // releaseAll clears the list, and every index check is against this size.
            players.add(i, null);//null means no player at this position
        }
        currentIndex = noIndex;
         // Nothing in this class changes dataType, so every lookup reads the audio table.
         dataType = TYPE_AUDIO;

    }

    private MediaPlayer createPlayer(int index, byte[] tmpBytes) {
        MediaPlayer result = null;
        FileInputStream fis = null;
        try {
            File tempPath = context.getCacheDir();
            // The file is named after the record's ZINDEX, which the query matched to the serial
            // number, so releasePlayerAt can rebuild the same name from listener.getSerialNo.
            File tempFile = new File(tempPath, "No_" + index + ".mp3");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.deleteOnExit();//delete when this app exited
            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                fos.write(tmpBytes);
            }
            result = new MediaPlayer();
            // The player gets the file descriptor rather than a path; MediaPlayer allows that
            // descriptor to be closed once setDataSource returns, as the finally block does.
            fis = new FileInputStream(tempFile);
            result.setDataSource(fis.getFD());
            result.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                }
            });

            result.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });

            result.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            // prepare is synchronous, so a returned player is ready to start; on IOException the
            // half-built player is released and null is returned.
            result.prepare();
        } catch (IOException ex) {
            ex.toString();
            ex.printStackTrace();
            if (result != null)
                result.release();
            result = null;
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    private MediaPlayer loadRecordPlayer(int index) {
        MediaPlayer item = null;
        MediaRepository repository = MediaRepository.getInstance();
        MediaRecord result = repository.queryRecord(index, dataType);
        if (result != null)
            item = createPlayer(result.getIndex(), result.getData());
        return item;
    }

    private void preloadAround(int index) {
        // With preloadRadius 1 and index 5, slots 4, 5 and 6 are loaded and slots 3 and 7 are
        // released; slots farther off are left as they are.
        for (int i = index - preloadRadius; i <= index + preloadRadius; i++) {
            loadPlayerAt(i);
        }
        releasePlayerAt(index - (preloadRadius +1));//remove outside it 
        releasePlayerAt(index + (preloadRadius +1));
    }

    private void loadPlayerAt(int index) {
        if (index < 0 || index >= players.size())
            return;
        MediaPlayer player = (MediaPlayer)players.get(index);

        //check if this player has been loaded yet
        if (player != null)
            return;
        // Without a listener there is no serial number to look up, so the slot stays empty; a
        // failed load also leaves null, so a later call tries again.
        if (listener == null)
            return;

        int no = listener.getSerialNo(index);
        player = loadRecordPlayer(no);
        if (player != null) {
            players.set(index, player);
            DebugLog.debug(String.format("load sound successfully at index:%d   serialNo:%d", index, no));
        } else {
            DebugLog.debug(String.format("load sound failed at index:%d   serialNo:%d", index, no));
        }
    }

    private void releasePlayerAt(int index) {
        //check if need to release the player
        if (index < 0 || index >= players.size())
            return;
        MediaPlayer player = (MediaPlayer)players.get(index);
        if (player != null) {
            player.release();
            players.set(index, null);

            // The cache file name is rebuilt from the slot's current serial number, which matches
            // the name createPlayer used as long as the listener's mapping has not changed.
            String fileName = "No_" + listener.getSerialNo(index) + ".mp3";
            File tempFile = new File(context.getCacheDir(), fileName);
            tempFile.delete();  // Explicitly delete the file from cache

            DebugLog.debug("Deleted temp file: " + fileName);
        }
    }
    public void rewindCurrent() {
        if (currentIndex < 0 || currentIndex >= players.size())
            return;

        MediaPlayer player = (MediaPlayer)players.get(currentIndex);

        if (player != null && player.isPlaying()) {
            player.stop();
            // A stopped MediaPlayer must be prepared again before it can seek or start, so the
            // player ends ready at position 0 but not playing; a paused player is not touched.
            try {
                player.prepare(); // Must call this after stop
                player.seekTo(0);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	
    public void play(int index) {
        // Preloading first makes sure the requested slot has a player before it is looked up
        // below.
        preloadAround(index);

        if (index >= 0 && players.size() > 0) {
            currentIndex = index;
            MediaPlayer player = (MediaPlayer)players.get(index);
            if (player != null) {
                // The listener hears about the slot before playback starts, and only when a player
                // exists.
                if (listener != null)
                    listener.onSoundSelected(index);
                player.start();
            }
        }

    }

    public void setListener(SoundCallback listener) {
        this.listener = listener;
    }

    public void releaseAll() {
        // The current slot's player is stopped, then every loaded player is released. After the
        // clear the slot list is empty, so later play calls load and start nothing.
        if (currentIndex >= 0 && currentIndex < players.size()) {
            MediaPlayer player = (MediaPlayer)players.get(currentIndex);
            if (player != null) {
                player.stop();
            }
        }
        for (int i = 0; i < players.size(); i++)
            releasePlayerAt(i);
        players.clear();
    }

}
