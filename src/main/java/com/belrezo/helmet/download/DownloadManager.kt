package com.belrezo.helmet.download

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 同一下载任务会唯一个，同一任务名会复用，下载路径变为另一个则取消之前的下载任务
 */
object DownloadManager {
    private val mutex = Mutex()
    private val tasks = ConcurrentHashMap<String, DownloadTask>()

    /**
     * The task is registered under its name (the URL) before the coroutine is launched. It is removed after
     * execute returns, unless a newer task took its place.
     */
    private fun DownloadTask.start(){
        tasks[name] = this
        scope.launch(Dispatchers.IO) {
            execute()
            mutex.withLock{
                tasks.remove(name, this@start)
            }
        }
    }

    fun isRunning(url: String):Boolean{
        return tasks[url] != null
    }

    fun downloadFile(url: String, file:File, listener:DownloadListener?){
        // Same URL and same file name: reattach the listener instead of starting again. A
        // different name cancels the old task before a new one starts. A finished task starts anew.
        if (tasks[url]?.takeUnless { it.isFinished }?.let {task->
                if ((task as FullDownloadTask).file.name == file.name) {
                    task.listener = listener
                    return@let true
                } else {
                    task.cancel()
                    return@let false
                }
            } == true){
            return
        }
        FullDownloadTask(file, url, listener).start()
    }

    fun downloadToPath(url: String, fileName: String, listener:DownloadListener? = null){
        if (tasks[url]?.takeUnless { it.isFinished }?.let {task->
                if ((task as RangeDownloadTask).downloadFileName == fileName) {
                    task.listener = listener
                    return@let true
                } else {
                    task.cancel()
                    return@let false
                }
            } == true){
            return
        }
        RangeDownloadTask(fileName, url, listener).start()
    }

    /**
     * The listener is cleared only if it is still the given one, so a newer listener set later is
     * kept.
     */
    fun removeListener(url: String, listener:DownloadListener){
        tasks[url]?.let {
            if (it.listener == listener){
                it.listener = null
            }
        }
    }

}
