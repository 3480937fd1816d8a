/*
 * Routes a dialog's dismissal into GlobalDialogManager's asynchronous teardown; showDialog
 * attaches the shared instance below.
 */
package com.belrezo.helmet.alert

import android.content.DialogInterface

class DismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        GlobalDialogManager.dismissTipsViewAsync()
    }

    companion object {
        val instance: DismissListener = DismissListener()
    }
}
