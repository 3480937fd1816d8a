/*
 * Loads images by URL through a memory LRU of drawables, a disk LRU keyed by the URL's MD5, and
 * the network. load runs the lookup on a coroutine for an ImageView, while the other public
 * methods block the caller. Disk hits are decoded, optionally downsampled, and put in memory.
 * Downloads go into the disk cache under a per-key lock and are then read back from it.
 */
package com.belrezo.helmet.base.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import app.util.AppDirectories
import app.util.AppLog
import app.util.Md5Utils
import com.jakewharton.disklrucache.DiskLruCache
import com.belrezo.helmet.common.ViewIds
import com.belrezo.helmet.device.DeviceSettings
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageLoader {
    /**
     * The budget is one eighth of the heap, in kilobytes to match sizeOf; a 256 MB heap gives
     * 268435456 / 8 / 1024 = 32768.
     */
    private val memoryCache by lazy {
        val maxMemory = Runtime.getRuntime().maxMemory()
        BitmapLruCache((maxMemory / 8 / 1024).toInt())
    }

    /**
     * This is null when opening throws, which makes loading fall back to direct download with no
     * disk tier; each entry holds one file, and the whole cache is capped at 100 MB.
     */
    private val diskCache: DiskLruCache? by lazy {
        val dir = File(AppDirectories.INSTANCE.baseCacheDir.absolutePath + File.separator + "helmet" + File.separator + "image")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        try {
            DiskLruCache.open(dir, DeviceSettings.retryCount, 1, 1024L * 1024 * 100)
        } catch (e: Throwable) { null }
    }

    private val decoder = BitmapFileDecoder()

    fun clearMemory() {
        memoryCache.evictAll()
    }

    fun getFromMemory(key: String): BitmapDrawable? {
        return memoryCache.get(key)
    }

    /**
     * Keeps the first drawable stored for a key rather than replacing it with a later decode.
     */
    private fun cacheInMemory(key: String, drawable: BitmapDrawable) {
        if (getFromMemory(key) == null) {
            memoryCache.put(key, drawable)
        }
    }

    /**
     * Decodes the response straight into memory without using the disk cache; any thrown error is
     * logged and yields null.
     */
    private fun downloadBitmap(url: String, resources: Resources): BitmapDrawable? {
        var bitmapDrawable: BitmapDrawable? = null
        try {
            val imageUrl = URL(url)
            val conn = imageUrl.openConnection() as HttpURLConnection
            conn.inputStream.use { stream ->
                BufferedInputStream(stream, 8 * 1024).use { inputStream ->
                    bitmapDrawable = BitmapDrawable(resources, BitmapFactory.decodeStream(inputStream))
                }
            }
        } catch (e: Throwable) {
            AppLog.warnFromThrowable("ImagerLoader", e)
        }
        return bitmapDrawable
    }

    /**
     * Copies the response body one byte at a time into the given stream, closing that stream when
     * done; it returns true only if the copy reached end of input without throwing.
     */
    private fun downloadTo(url: String, stream: OutputStream): Boolean {
        var result = false
        try {
            val imageUrl = URL(url)
            val conn = imageUrl.openConnection() as HttpURLConnection
            conn.inputStream.use { inputStream ->
                BufferedInputStream(inputStream, 8 * 1024).use { input ->
                    BufferedOutputStream(stream, 8 * 1024).use { output ->
                        var d = input.read()
                        while (d != -1) {
                            output.write(d)
                            d = input.read()
                        }
                        result = true
                    }
                }
            }
        } catch (e: Throwable) {
            AppLog.warnFromThrowable("ImagerLoader", e)
        }
        return result
    }

    /**
     * Blank URLs get no key, so callers show the placeholder or return null instead of loading.
     */
    private fun toCacheKey(url: String): String? {
        if (url.isBlank()) return null
        return Md5Utils.md5String(url)
    }

    private fun getCachedDrawable(key: String) = getFromMemory(key)

    /**
     * Tries the decoded disk entry first, then a network fetch into disk followed by a decode, and
     * downloads directly only when no disk cache exists.
     */
    private fun resolveDrawable(url: String, key: String, resources: Resources, width: Int, height: Int): BitmapDrawable? {
        return loadFromDiskCache(key, resources, width, height) // load from disk cache
            ?: fetchToDiskCache(key, url, resources, width, height) // load from server and cache to disk
            ?: if (diskCache == null) downloadBitmap(url, resources) else null // load from server directly
    }

    private fun loadFromDiskCache(key: String, resources: Resources, width: Int, height: Int): BitmapDrawable? {
        // DiskLruCache accepts only [a-z0-9_-] keys, so its entries use the lower-case key.
        val snapshot = diskCache?.get(key.lowercase()) ?: return null
        return snapshot.use { it ->
            val inputStream = it.getInputStream(0) as FileInputStream
            val fd = inputStream.fd
            // A zero size, from original mode or a view not yet measured, decodes the image at
            // full resolution.
            val bitmap = if (width > 0 && height > 0) {
                decoder.decodeSampledFile(fd, width, height)
            } else {
                decoder.decodeFile(fd)
            }
            bitmap?.let { bitmap ->
                BitmapDrawable(resources, bitmap).also { drawable ->
                    cacheInMemory(key, drawable)
                }
            }
        }
    }

    private fun fetchToDiskCache(key: String, url: String, resources: Resources, width: Int, height: Int): BitmapDrawable? {
        // 1. Get lock by key when load from server
        val lock = key.intern()
        synchronized(lock) {
            // This is checked again under the lock because another thread may have filled the
            // entry while this one waited.
            var didLoad = loadFromDiskCache(key, resources, width, height)
            if (didLoad == null) {
                // 2. Load from server to diskCache
                AppLog.info("ImagerLoader", "load from server url: $url, key: $key")
                diskCache?.let {
                    val editor = it.edit(key.lowercase())
                    // A failed download aborts the edit so that no partial file becomes a readable
                    // entry.
                    if (downloadTo(url, editor.newOutputStream(0))) {
                        editor.commit()
                    } else {
                        editor.abort()
                    }
                    it.flush()
                }
                // The result is read back through the disk path so it is decoded and sampled the
                // same way and also stored in memory.
                didLoad = loadFromDiskCache(key, resources, width, height)
            } else {
                AppLog.info("ImagerLoader", "load from diskCache result: $didLoad")
            }
            return didLoad
        }
    }

    fun load(iv: ImageView, url: String, holder: Int? = null, scope: CoroutineScope = GlobalScope, original: Boolean = false) {
        // Cancels the job of an earlier load on this view so that a slow earlier URL cannot
        // overwrite the newer image.
        val task = iv.getTag(ViewIds.imageLoadJob) as? Job
        task?.cancel()

        val key = toCacheKey(url)
        if (key.isNullOrBlank()) {
            holder?.let {
                iv.setImageResource(it)
            } ?: let {
                iv.setImageDrawable(null)
            }
        }
        if (key != null) {
            holder?.let { iv.setImageResource(it) }

            getCachedDrawable(key)?.let { iv.setImageDrawable(it) } ?: let {
                val resources: Resources = iv.context.applicationContext.resources
                val job = scope.launch(Dispatchers.IO) {
                    // Original mode passes zero to skip downsampling; otherwise the view's current
                    // size is the decode target.
                    val width = if (original) 0 else iv.width
                    val height = if (original) 0 else iv.height
                    val result = resolveDrawable(url, key, resources, width, height)
                    withContext(Dispatchers.Main) {
                        // Clears the stored job on completion, so the tag holds a job only while
                        // it runs.
                        iv.setTag(ViewIds.imageLoadJob, null as Job?)
                        if (result == null) {
                            // A failed load falls back to the placeholder, or to an empty image
                            // when there is none.
                            holder?.let { iv.setImageResource(it) } ?: let { iv.setImageDrawable(null) }
                        } else {
                            iv.setImageDrawable(result)
                        }
                    }
                }
                iv.setTag(ViewIds.imageLoadJob, job)
            }
        }
    }

    /**
     * Does the full lookup including network on the calling thread, so it must run off the main
     * thread; zero sizes decode at full size.
     */
    fun loadBitmapDrawable(url: String, res: Resources, width: Int = 0, height: Int = 0): BitmapDrawable? {
        val key = toCacheKey(url) ?: return null
        return getCachedDrawable(key)
            ?: loadFromDiskCache(key, res, width, height)
            ?: fetchToDiskCache(key, url, res, width, height)
            ?: if (diskCache == null) downloadBitmap(url, res) else null
    }

    /**
     * Checks memory and disk only and never downloads, returning null on a miss.
     */
    fun getBitmap(url: String, res: Resources, width: Int, height: Int): Bitmap? {
        val key = toCacheKey(url) ?: return null
        return (getCachedDrawable(key)
            ?: loadFromDiskCache(key, res, width, height))?.bitmap
    }

    /**
     * Makes sure the URL's body is stored in the disk cache and returns a file URI to it. It
     * returns null when there is no disk cache, when the download fails, or when anything throws.
     */
    fun getFileUri(url: String): Uri? {
        val key = toCacheKey(url) ?: return null
        return try {
            diskCache?.let {
                synchronized(key.intern()) {
                    // use closes the snapshot; a null result means no entry exists yet, so the
                    // body is downloaded under the same per-key lock as fetchToDiskCache.
                    if (it.get(key.lowercase())?.use { true } == null) {
                        val editor = it.edit(key.lowercase())
                        if (downloadTo(url, editor.newOutputStream(0))) {
                            editor.commit()
                        } else {
                            editor.abort()
                            it.flush()
                            return null
                        }
                        it.flush()
                    }
                }
            }
            // DiskLruCache stores value 0 of an entry as a file named after the key with a ".0"
            // suffix in its directory.
            diskCache?.let { Uri.fromFile(File(it.directory, "${key.lowercase()}.0")) }
        } catch (e: Throwable) {
            null
        }
    }
}
