/*
 * Declares one action, execute, which takes no arguments and returns nothing.
 */
package com.ko.mst.conversation.customui;

public interface Callback {
    public void execute();
}
