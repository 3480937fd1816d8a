/*
 * Holds BitmapDrawables by string key in an LRU cache whose size is counted in kilobytes of bitmap
 * memory.
 */
package com.belrezo.helmet.base.image

import android.graphics.drawable.BitmapDrawable
import androidx.collection.LruCache

class BitmapLruCache(maxSize: Int) : LruCache<String, BitmapDrawable>(maxSize) {
    override fun sizeOf(key: String, value: BitmapDrawable): Int {
        return value.bitmap.byteCount / 1024
    }
}
