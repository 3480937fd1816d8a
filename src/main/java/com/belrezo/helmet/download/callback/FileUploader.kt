/*
 * Sends text fields and files to the server's common/upload endpoint as one multipart/form-data
 * POST built by hand, then reports the stored file's url through the callback. Field parts go
 * first, then each file part's header followed by its bytes in 4096-byte chunks, then the closing
 * boundary. A 200 response is read in full and parsed as JSON, and only a code of "0000" counts as
 * success; every other outcome, including a caught exception, ends in onError. The call blocks the
 * calling thread for the whole transfer.
 */
package com.belrezo.helmet.download.callback

import app.api.ClientInfo
import app.json.core.api.JsonObject
import app.json.util.JsonUtils
import app.util.AppLog
import com.belrezo.helmet.config.DataSource
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object FileUploader {

    /**
     * It must not occur inside any field value or file content, because the body is split into
     * parts on this marker.
     */
    private const val BOUNDARY = "##upload##"

    private val baseUrl
        get() = ClientInfo.Endpoints.getBaseUrl()

    fun upload(
        fieldMap: Map<String, String> = emptyMap(),
        fileMap: Map<String, DataSource> = emptyMap(),
        listener: ResultCallback<String>,
    ) {
        try {
            val connection = URL("${baseUrl}common/upload").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.doInput = true
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$BOUNDARY")
            // use closes the request stream, which ends the request body before responseCode is
            // read below.
            DataOutputStream(connection.outputStream).use { outputStream ->
                if (fieldMap.isNotEmpty()) {
                    val fieldBuffer = StringBuffer()
                    for ((key, value) in fieldMap) {
                        // Each part opens with CRLF plus "--boundary"; the CRLF ends the previous
                        // part's body, and before the first part it is only preamble.
                        fieldBuffer.append("\r\n")
                        fieldBuffer.append("--").append(BOUNDARY).append("\r\n")
                        fieldBuffer.append("Content-Disposition:form-data; name=$key").append("\r\n")
                        fieldBuffer.append("\r\n")
                        fieldBuffer.append(value)
                    }
                    // In Kotlin, toByteArray encodes with UTF-8.
                    outputStream.write(fieldBuffer.toString().toByteArray())
                }

                val fileBuffer = StringBuffer()
                for ((key, dataSource) in fileMap) {
                    // Only the current file's part header is written
                    fileBuffer.setLength(0)
                    fileBuffer.append("\r\n")
                    fileBuffer.append("--").append(BOUNDARY).append("\r\n")
                    fileBuffer.append("Content-Disposition:form-data; name=$key; filename=${dataSource.name}")
                        .append("\r\n")
                    fileBuffer.append("Content-Type:*/*;").append("\r\n")
                    fileBuffer.append("\r\n")
                    outputStream.write(fileBuffer.toString().toByteArray())
                    DataInputStream(dataSource.openStream()).use { inputStream ->
                        val bytes = ByteArray(4096)
                        while (true) {
                            val read = inputStream.read(bytes)
                            if (read == -1) {
                                break
                            }
                            outputStream.write(bytes, 0, read)
                        }
                    }
                }

                // The "--" after the boundary marks the end of the last part, which closes the
                // final field's or file's body.
                outputStream.write("\r\n--$BOUNDARY--\r\n".toByteArray())
                outputStream.flush()
            }

            val responseCode = connection.responseCode
            if (HttpURLConnection.HTTP_OK != responseCode) {
                // Only the first line of the error body is read, for the log.
                val message = BufferedReader(InputStreamReader(connection.errorStream)).use { reader ->
                    reader.readLine()
                }
                AppLog.info("Upload", "请求失败，状态码：$responseCode，错误信息：$message")
                listener.onError("upload failed")
                return
            }

            val result = StringBuilder()
            // Lines are joined without their line breaks, which is enough for a JSON body.
            BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    result.append(line)
                }
            }
            // A body that fails to parse becomes an empty object rather than null, so the code
            // check runs without a null check.
            val responseJson = JsonUtils.parseJsonObject(result.toString()) ?: JsonObject()
            if ("0000" == responseJson.getString("code")) {
                listener.onSuccess(responseJson.getString("url"))
                return
            }
        } catch (e: Exception) {
            AppLog.errorFromThrowable("Upload", e)
        }
        // Reached after a code other than "0000" or a caught exception; both paths share this one
        // error callback.
        listener.onError("upload failed")
    }
}
