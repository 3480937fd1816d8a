/*
 * Downloads the URL into "<name>.temp" with resume support, keeping a JSON progress record in
 * "<name>.cfg" through updateCfg. When both files exist and the record parses, the request asks
 * for the bytes from start + offset onward; a 200 reply restarts from zero, while a 206 reply
 * continues at the saved position. The copy loop saves the record after each further 512 KiB and
 * once more when it stops. Success renames the temp file to the final name. An exception leaves
 * both files for a later attempt, except a ConfigException, which deletes the record.
 */
package com.belrezo.helmet.download

import app.lib.common.exception.ConfigException
import app.util.AppLog
import app.json.util.JsonUtils
import com.belrezo.helmet.config.DownloadFileInfo
import com.belrezo.helmet.config.updateCfg
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL

class RangeDownloadTask(val downloadFileName: String, val url: String, listener: DownloadListener?):
    DownloadTask(File("$downloadFileName.temp")){

    override var listener:DownloadListener? = listener
        set(value) {
            field = value
        }


    override val name: String
        get() = url

    override fun execute() {
        var complete = false
        // A missing, blank or unparsable record makes the download start from byte zero.
        val cfgFile = File("$downloadFileName.cfg")
        try {
            val con = URL(url).openConnection() as HttpURLConnection
            var start = 0
            var requestedRange = false
            var info = if (file.exists() && cfgFile.exists()) {
                val str = cfgFile.readText()
                if (str.isNotBlank()) {
                    try {
                        // Any parse failure is caught and yields null. With start 0 and offset
                        // 1048576 the header becomes "bytes=1048576-".
                        JsonUtils.fromJson(str, DownloadFileInfo::class.java)?.also {
                            start = it.start + it.offset
                            con.setRequestProperty("Range", "bytes=$start-")
                            requestedRange = true
                        }
                    }catch (ex:Throwable){
                        null
                    }
                } else {
                    null
                }

            } else {
                null
            }
            if (info == null) {
                info = DownloadFileInfo(url, 0, 0, 0)
            }

            // If the record shows the known length fully written, for example length 3000000 with
            // start + offset 3000000, responseCode is never read, so no request is sent and the
            // task goes straight to the rename.
            complete = info!!.let {it.length != 0 && (it.start + it.offset == it.length.toInt())}

            if (!complete) {
                // Reading responseCode sends the request, including any Range header set above.
                when (con.responseCode) {
                    HttpURLConnection.HTTP_OK -> {
                        // A 200 reply carries the whole body, so the download starts over from
                        // byte zero with the full length.
                        info = DownloadFileInfo(url, 0, 0, 0)
                        start = 0
                        requestedRange = false
                    }
                    // A 206 keeps start and the parsed record, so writing resumes where the last
                    // checkpoint left off.
                    HttpURLConnection.HTTP_PARTIAL -> {

                    }
                    else -> {
                        // errorStream can be null, for example when the server sends no error
                        // body.
                        if (con.errorStream == null) {
                            val msg = "Http 请求失败，状态码：${con.responseCode}"
                            AppLog.info(tag, msg)
                            throw RuntimeException(msg)
                        } else {
                            BufferedReader(InputStreamReader(con.errorStream)).use {
                                val msg =
                                    "Http 请求失败，状态码：${con.responseCode}，错误信息：${it.readText()}"
                                AppLog.info(tag, msg)
                                throw RuntimeException(msg)
                            }
                        }
                    }
                }

                // 未请求 Range 时按内容长度预设文件大小，再从断点位置续写
                RandomAccessFile(file, "rwd").use { ra ->
                    if (!requestedRange){
                        // A fresh download needs a positive Content-Length, because the temp file
                        // is sized to it and progress is measured against it.
                        con.contentLength.let {
                            if (it <= 0) {
                                throw RuntimeException("get file failed")
                            }
                            ra.setLength(it.toLong())
                            info.length = it
                        }
                    }
                    // After a 200 reply start is 0, so the file is written from its beginning.
                    ra.seek(start.toLong())
                    con.inputStream.use {input->
                        RandomAccessFile(cfgFile, "rwd").use { cfg->
                            var len = 0
                            val buff = ByteArray(8 * 1024)
                            while (true) {
                                len = input.read(buff)
                                if (len == -1 || isCanceled || isFinished) {
                                    break
                                }
                                ra.write(buff, 0, len)
                                // start is the absolute position in the file, so progress is
                                // reported against the full length, not only this session's bytes.
                                start += len
                                listener?.onProgress(start.toLong(), info.length.toLong())
                                // With offset 0 the first save happens once start passes 524288;
                                // each save raises offset, which sets the next threshold.
                                if (start > info.offset + 512 * 1024) {
                                    info.offset = start
                                    info.updateCfg(cfg)
                                }
                            }
                            // This final save also runs after a cancel, so the record holds the
                            // last position written.
                            info.offset = start
                            info.updateCfg(cfg)
                        }

                    }
                }

                // When isFinished is already true here, both files are left in place.
                if (!isFinished) {
                    if (isCanceled) {
                        //取消就删除文件
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    // The record is removed both after a normal finish and after a cancel.
                    if (cfgFile.exists()) {
                        cfgFile.delete()
                    }
                }
            }
            // This is reached only without an exception. A cancelled download is not complete.
            complete = !isCanceled
        } catch (ex: ConfigException) {
            AppLog.errorFromThrowable(tag, ex)
            // The record is deleted so that a later attempt does not read it again.
            if (cfgFile.exists()) {
                cfgFile.delete()
            }
            complete = false
        } catch (ex: Exception) {
            AppLog.errorFromThrowable(tag, ex)
            complete = false
        }

        // Finished before the listener hears of it, so a download it asks for starts anew.
        isFinished = true
        if (complete) {
            // The rename drops the ".temp" suffix, for example "a.zip.temp" becomes "a.zip".
            file.renameTo(File(downloadFileName))
            listener?.onComplete(this)
        } else {
            listener?.onError("download failed")
        }
    }
}
