/*
 * Checks, masks and cleans up phone number strings with stateless static helpers. sanitizeTel
 * passes its cleaned string to normalizeDialString, which turns a leading plus into "00" and cuts
 * the string at any later plus, so "+86+123" becomes "0086".
 */
package app.util

object PhoneUtils {
    @JvmStatic
    fun isValidPhone(phone: String): Boolean {
        // Accepts exactly eleven digits that start with 1 and whose second digit is 2 to 9.
        return phone.matches("^1[2-9]\\d{9}$".toRegex())
    }

    @JvmStatic
    fun maskPhone(phoneNumber: String): String {
        if (phoneNumber.isEmpty()) {
            return ""
        }
        // For 11 characters this is (11-4)/2 = 3, so the first 3 and last 4 stay visible. For
        // lengths under 4, integer division gives 0 and the check below returns.
        val unmaskLengthEachSide = (phoneNumber.length - 4) / 2
        if (phoneNumber.length < 4) {
            return "****"
        }
        return phoneNumber.substring(0, unmaskLengthEachSide) +
                "****" + phoneNumber.substring(unmaskLengthEachSide + 4)
    }

    @JvmStatic
    fun sanitizeTel(tel: String): String {
        var normalizedDial = tel.replace("；", ";").replace("，", ",")
        normalizedDial = normalizedDial.replace("[^0-9*#+;,]".toRegex(), "")
        return normalizeDialString(
            normalizedDial.replace("*", "E").replace("#", "D").replace(";", "C").replace(",", "C")
        )
    }

    private fun normalizeDialString(number: String): String {
        var normalized = number
        if (normalized.startsWith("+")) normalized = number.replaceFirst("+", "00")
        val plusIndex = normalized.indexOf("+")
        if (plusIndex != -1) {
            normalized = normalized.substring(0, plusIndex)
        }
        return normalized
    }
}
