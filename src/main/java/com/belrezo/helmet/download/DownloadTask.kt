/*
 * Base of a download into file: subclasses supply execute, name and listener and mark isFinished,
 * while cancel only raises isCanceled, which this class never reads itself.
 */
package com.belrezo.helmet.download

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class DownloadTask(val file: File) {

    protected val tag: String = "DownLoadTask"

    var isCanceled = false
        private set

    var isFinished = false
        protected set

    // scope backed by a job of its own
    val scope: CoroutineScope = CoroutineScope(Job(null))

    abstract fun execute()

    abstract var listener: DownloadListener?

    abstract val name: String

    /**
     * Leaves scope and any running execute untouched; only the flag changes.
     */
    fun cancel() {
        isCanceled = true
    }
}
