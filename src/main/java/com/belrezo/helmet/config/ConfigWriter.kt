/*
 * Overwrites the config file from its start with this info as UTF-8 JSON, truncating any longer
 * leftover bytes.
 */
package com.belrezo.helmet.config

import app.json.util.JsonUtils
import java.io.RandomAccessFile

fun DownloadFileInfo.updateCfg(cfgFile: RandomAccessFile) {
    cfgFile.seek(0)
    cfgFile.write(JsonUtils.toJsonString(this).toByteArray(Charsets.UTF_8))
    cfgFile.setLength(cfgFile.filePointer)
}
