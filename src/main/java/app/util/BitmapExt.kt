package app.util

import android.graphics.Bitmap

/**
 * True for a bitmap that can still be drawn: present, not recycled and with an area.
 */
fun Bitmap?.isValid(): Boolean = this != null && !isRecycled && width > 0 && height > 0
