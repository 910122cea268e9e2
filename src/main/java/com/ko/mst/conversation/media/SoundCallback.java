/*
 * Maps a slot to its record serial number and hears which slot plays.
 */
package com.ko.mst.conversation.media;

public interface SoundCallback {
    int getSerialNo(int pos);
    void onSoundSelected(int index);
}
