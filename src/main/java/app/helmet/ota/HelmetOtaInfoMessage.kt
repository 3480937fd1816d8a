/*
 * Holds optional DSP and Bluetooth firmware upgrade records for a helmet and derives display
 * values from the pair: notes, total size, latest update time, a joined version name and whether
 * an upgrade is suggested or forced. buildMessages turns each present record into its own report
 * message. Equality and hashing compare only those derived values.
 */
package app.helmet.ota

import app.model.UpgradeInfo
import app.model.OtaReportInfoKt
import app.json.core.api.JsonObject
import app.json.core.api.MessageList

class HelmetOtaInfoMessage(
    val dspFirmInfo: UpgradeInfo?,
    val btFirmInfo: UpgradeInfo?
): HelmetMessage() {

    companion object {
        private val EMPTY = HelmetOtaInfoMessage(null, null)
    }

    /**
     * Loops in the iteration order of types. Unknown names and absent records are skipped, so with
     * only btFirmInfo set the default types yield one message.
     */
    fun buildMessages(baseInfo: JsonObject, types: Set<String> = setOf("BLUETOOTH", "DSP")): MessageList {
        val messages = MessageList()
        for (type in types) {
            val firmInfo = when(type) {
                "DSP" -> {
                    dspFirmInfo
                }
                "BLUETOOTH" -> {
                    btFirmInfo
                }
                else -> {
                    continue
                }
            } ?: continue

            // Each message starts from a deep copy, so additions made for one firmware never reach
            // the shared base or the next message.
            val info = baseInfo.deepCopy().toJSONObject()
            val msg = OtaReportInfoKt.addOtaReportInfo(info, firmInfo)


            messages.add(msg)
        }
        return messages
    }

    // 取得note
    fun getNote(): String {
        val noteBuilder = StringBuilder()
        if (dspFirmInfo?.note != null) {
            noteBuilder.append("Dsp:").append("\n").append(dspFirmInfo.note)
        }
        if (btFirmInfo?.note != null) {
            if (noteBuilder.isNotEmpty()) {
                // Separator only when both notes exist, e.g. "Dsp:\nA\r\n\n蓝牙:\nB".
                noteBuilder.append("\r\n\n")
            }
            noteBuilder.append("蓝牙:").append("\n").append(btFirmInfo.note)
        }
        return noteBuilder.toString()
    }

    // 判断是否有OTA信息
    fun hasFirmInfo(): Boolean {
        return dspFirmInfo != null || btFirmInfo != null
    }

    // 获取文件大小
    fun getFileSize(): Int {
        return (dspFirmInfo?.size ?: 0) + (btFirmInfo?.size ?: 0)
    }

    // 获取更新时间
    fun getUpdateTime(): Long {
        return maxOf(dspFirmInfo?.updateAt ?: 0L, btFirmInfo?.updateAt ?: 0L)
    }

    // 获取版本名称
    fun getVersionName(): String {
        val sbVersion = StringBuilder()
        sbVersion.append(dspFirmInfo?.version ?: "")
        if (sbVersion.isNotEmpty()) {
            sbVersion.append(".")
        }
        sbVersion.append(btFirmInfo?.version ?: "")
        if (sbVersion.endsWith(".")) {
            sbVersion.deleteCharAt(sbVersion.lastIndex)
        }

        // 空白的版本用"无"显示
        if (sbVersion.isNotEmpty()) {
            sbVersion.insert(0, "V")
        } else {
            sbVersion.append("无")
        }
        return sbVersion.toString()
    }

    // 是否需要升级提醒
    fun isNotifyRequired(): Boolean {
        // A missing record yields a null upType, which matches neither value, so only present
        // records can require a reminder.
        return btFirmInfo?.upType in arrayOf("tips", "force") || dspFirmInfo?.upType in arrayOf("tips", "force")
    }

    // 是否强制升级
    fun isForceUpdate(): Boolean {
        return btFirmInfo?.upType == "force" || dspFirmInfo?.upType == "force"
    }

    // 获取升级类型
    fun getUpdateType(): Int {
        // Depends only on whether a DSP record is present, so a Bluetooth-only message gives 3.
        if (dspFirmInfo == null) {
            return 3
        }
        return 10
    }

    /**
     * Messages built from different records are equal when all six derived values match.
     * getUpdateType is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HelmetOtaInfoMessage

        if (getNote() != other.getNote()) return false
        if (getFileSize() != other.getFileSize()) return false
        if (getVersionName() != other.getVersionName()) return false
        if (getUpdateTime() != other.getUpdateTime()) return false
        if (isNotifyRequired() != other.isNotifyRequired()) return false
        if (isForceUpdate() != other.isForceUpdate()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = getNote().hashCode()
        result = 31 * result + getFileSize()
        result = 31 * result + getVersionName().hashCode()
        result = 31 * result + getUpdateTime().hashCode()
        result = 31 * result + isNotifyRequired().hashCode()
        result = 31 * result + isForceUpdate().hashCode()
        return result
    }

    override fun toString(): String {
        return "HelmetOtaInfoMessage(dspFirmInfo=$dspFirmInfo, btFirmInfo=$btFirmInfo)"
    }

}
