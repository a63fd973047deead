/*
 * Marker interface with no members.
 */
package com.android.common.util;

public interface EntryMarker {
}
