/*
 * Measures and deletes the "helmet" subfolder of the app's internal cache directory, and of its
 * external cache directory when one is available, running both jobs on the IO dispatcher.
 */
package com.belrezo.helmet.cache

import app.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object CacheManager {
    private fun computeCacheSize(): Long {
        val helmetCacheDir = File(Utils.application.cacheDir, "helmet")
        var size = 0L
        if (helmetCacheDir.exists()) {
            // walk also yields the folder itself and its subfolders, which count as zero, so only
            // regular file lengths are summed.
            size += helmetCacheDir.walk().map { if (it.isFile) it.length() else 0L }.sum()
        }
        Utils.application.externalCacheDir?.let { external ->
            val externalDir = File(external, "helmet")
            if (externalDir.exists()) {
                size += externalDir.walk().map { if (it.isFile) it.length() else 0L }.sum()
            }
        }
        return size
    }

    suspend fun clear(): Unit = withContext(Dispatchers.IO) {
        val helmetCacheDir = File(Utils.application.cacheDir, "helmet")
        helmetCacheDir.deleteRecursively()

        Utils.application.externalCacheDir?.let { external ->
            val externalDir = File(external, "helmet")
            externalDir.deleteRecursively()
        }
    }

    suspend fun getCacheSizeStr(): String = withContext(Dispatchers.IO) {
        val cacheSizeTotal = computeCacheSize()
        // Integer division truncates at each step: 1,572,864 bytes gives 1536 KB, which is at
        // least 1024, so the text is "1MB"; fewer than 1024 bytes shows "0KB".
        val cacheSize = cacheSizeTotal / 1024
        buildString {
            if (cacheSize < 1024) {
                append(cacheSize)
                append("KB")
            } else {
                append(cacheSize / 1024)
                append("MB")
            }
        }
    }
}
