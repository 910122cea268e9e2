/*
 * A DbSchema subclass with no members, passed to the progress, type and unit holders.
 */
package com.ko.mst.conversation.history;

import com.ko.mst.conversation.history.db.DbSchema;

public class ConversationInfo extends DbSchema {
}
