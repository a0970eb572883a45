package com.fendatix.timerecording.util.breaks;

/**
 * Held by an icon row for the life of its dialog. The row keeps the last drawn state of each icon
 * itself (see texteditor.DateTimeRow), so nothing is stored here yet.
 */
public final class IconStateCache {
}
