/*
 * Reports whether the SIM is in TelephonyManager's ready state.
 */
package app.util

import android.content.Context
import android.telephony.TelephonyManager

object SimUtils {

    fun isSimReady(context: Context): Boolean {
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState == TelephonyManager.SIM_STATE_READY
    }
}
