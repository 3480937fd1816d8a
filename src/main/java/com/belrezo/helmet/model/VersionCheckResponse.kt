/*
 * Holds the server's app update information and turns it into display text. The @JsonAdapter
 * annotation ties the nested VersionInfoAdapter to this type, and that adapter reads and writes
 * the six string fields under their property names. The computed localApkPath and the two text
 * builders derive the download path, the dialog title and the bolded update notes from those
 * fields.
 */
package com.belrezo.helmet.model

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.belrezo.helmet.R
import app.json.core.api.JsonConverter
import app.json.core.api.JsonAdapter
import app.json.core.api.JsonElement
import app.json.core.api.JsonObject
import app.util.AppDirectories
import app.util.DisplayUtils
import java.io.File
import java.io.Serializable

@JsonAdapter(VersionCheckResponse.VersionInfoAdapter::class)

data class VersionCheckResponse(
    val name: String,
    val version: String,
    val upType: String,
    val apkUrl: String,
    val desc: String,
    val md5: String
) : Serializable{
    class VersionInfoAdapter : JsonConverter<VersionCheckResponse>{
        override fun getType() = VersionCheckResponse::class.java

        override fun fromJson(json: JsonElement): VersionCheckResponse {
            val jsonObject = json.asObject()
            // Fields missing from the JSON become empty strings, so every property is non-null
            // after parsing.
            val name = jsonObject.getString("name")?:""
            val version = jsonObject.getString("version")?:""
            val upType = jsonObject.getString("upType")?:""
            val apkUrl = jsonObject.getString("apkUrl")?:""
            val desc = jsonObject.getString("desc")?:""
            val md5 = jsonObject.getString("md5")?:""
            return VersionCheckResponse(
                name=name,
                version = version,
                upType = upType,
                apkUrl = apkUrl,
                desc = desc,
                md5 = md5
            )
        }

        override fun toJson(obj: VersionCheckResponse): JsonElement {
            val jsonObject = JsonObject().also {
                it.put("name",obj.name)
                it.put("version",obj.version)
                it.put("upType",obj.upType)
                it.put("apkUrl",obj.apkUrl)
                it.put("desc",obj.desc)
                it.put("md5",obj.md5)
            }
            return jsonObject
        }

    }
    /**
     * Joins the directory path with the part of apkUrl after its last slash. For example, a URL
     * ending in /dl/app-2.1.apk yields app-2.1.apk, and an apkUrl with no slash is used whole
     * because lastIndexOf returns -1.
     */
    val localApkPath: String get() {
        return AppDirectories.INSTANCE.getDir("").absolutePath + File.separator + apkUrl.substring(
            apkUrl.lastIndexOf("/") + 1, apkUrl.length
        )
    }
    fun getVersionTitle(): String {
        // For version 2.1 the title begins with APP V2.1 and runs straight into the localized
        // update tip, with no separator added.
        return "APP V$version${DisplayUtils.getString2(R.string.helmet_update_tips)}"
    }
    // 拼接 更新内容 富文本
    fun buildUpdateContent(): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        // append returns the same builder, so the bold span covers indices 0 to 5, exactly the
        // five characters of the heading. desc is appended after a newline without styling.
        spannableStringBuilder.append("更新内容：").setSpan(
            StyleSpan(Typeface.BOLD),
            0, 5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append("\n")
        spannableStringBuilder.append(desc)
        return spannableStringBuilder
    }

    companion object
}
