/*
 * Final class that declares no members.
 */
package com.ko.mst.conversation.res;

public final class ConversationUtil {
}
