/*
 * Fetches the URL with one plain GET and streams the body straight into the task's file in 8 KiB
 * chunks, reporting bytes written against Content-Length. A non-200 status or a missing length
 * throws, and the catch turns any exception into a failed result. Cancellation stops the copy loop
 * and deletes what was written. In every case the task is then marked finished, and the listener
 * hears either onComplete or onError.
 */
package com.belrezo.helmet.download

import app.util.AppLog
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class FullDownloadTask(file: File, val url: String, listener: DownloadListener?): DownloadTask(file){
    override var listener: DownloadListener? = listener
        set(value) {
            field = value
        }

    override val name: String
        get() = url

    override fun execute() {
        var complete = false
        try{
            val con = URL(url).openConnection() as HttpURLConnection
            con.connect()
            if (HttpURLConnection.HTTP_OK != con.responseCode){
                BufferedReader(InputStreamReader(con.errorStream)).use {
                    val msg = "Http 请求失败，状态码：${con.responseCode}，错误信息：${it.readText()}"
                    AppLog.info(tag, msg)
                }
                throw RuntimeException("request failed")
            }
            // contentLength is -1 when the header is absent, so a reply of unknown length counts
            // as a failure.
            val size = con.contentLength
            if (size <= 0) {
                throw RuntimeException("get file failed")
            }


            con.inputStream.use { input->
                FileOutputStream(file).use { output->
                    var len = 0
                    val buff = ByteArray(8 * 1024)
                    while (true) {
                        val read = input.read(buff)
                        // The cancel and finish flags are checked after every read, so the bytes
                        // from that last read are never written.
                        if (read == -1 || isCanceled || isFinished){
                            break
                        }
                        output.write(buff, 0, read)
                        len += read
                        // A read may return fewer bytes than the buffer holds, so progress steps
                        // can be uneven.
                        listener?.onProgress(len.toLong(), size.toLong())
                    }
                    output.flush()
                }
            }
            // A cancel deletes the partial file and is not reported as completion below.
            if (isCanceled){
                //取消时候，删除文件
                if (file.exists()){
                    file.delete()
                }
            }

            // Reaching this line without a cancel means the read loop ended at end of stream.
            complete = !isCanceled
        }catch (ex: Exception) {
            AppLog.errorFromThrowable(tag, ex)
            complete = false
        }

        // Finished before the listener hears of it, so a download it asks for starts anew.
        isFinished = true
        if (complete) {
            listener?.onComplete(this)
        } else {
            listener?.onError("download failed")
        }
    }
}
