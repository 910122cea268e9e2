/*
 * Empty serializable type whose only role here is to serve as a MediaRecord's owner.
 */
package com.ko.mst.conversation.media;

import java.io.Serializable;

public class Placeholder implements Serializable {
}
