package com.belrezo.helmet.base.image

import android.graphics.drawable.BitmapDrawable
import b.c.e

class BitmapLruCache(maxSize: Int) : e<String, BitmapDrawable>(maxSize) {
    override fun g(key: String, value: BitmapDrawable): Int {
        // Weight in whole kilobytes, matching the kilobyte budget set in ImageLoader.
        return value.bitmap.byteCount / 1024
    }
}
