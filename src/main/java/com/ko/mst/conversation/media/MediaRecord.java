/*
 * One row read from the media database: its ZINDEX value and the raw ZDATA bytes, with data left
 * null when the row has none.
 */
package com.ko.mst.conversation.media;

public class MediaRecord {
    final Placeholder owner;
    private int index;
    private byte[] data;

    public MediaRecord(Placeholder caller) {
        this.owner = caller;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(byte[] _data) {
        this.data = _data;
    }

    public byte[] getData() {
        return data;
    }
}
