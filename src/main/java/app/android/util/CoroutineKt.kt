/*
 * Runs coroutines on one shared HandlerThread, and polls SpUtils until it is initialized or the
 * retries run out.
 */
package app.android.util

import android.os.Handler
import android.os.HandlerThread
import app.util.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 协程的分发的多单线程支持
 */
fun Dispatchers.singleThreadDispatcher(): HandlerDispatcher {
    // All returned dispatchers share one looper, so their tasks run in order.
    return Handler(workerThread.looper).asCoroutineDispatcher()
}

private val workerThread = HandlerThread("Single-Thread").apply { start() }


suspend fun waitSpPrepared(times:Int = 10, delayMills:Long = 500L){
    coroutineScope {
        var count = times
        // Gives up after times × delayMills, e.g. 10 × 500 ms = 5 s, without error.
        while (isActive && !SpUtils.isInitialized() && count > 0) {
            count--
            delay(delayMills)
        }
    }
}
