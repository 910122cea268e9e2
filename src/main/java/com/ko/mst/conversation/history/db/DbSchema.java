/*
 * Empty type whose instance HistoryRecord keeps from its constructor.
 */
package com.ko.mst.conversation.history.db;

public class DbSchema {
}
