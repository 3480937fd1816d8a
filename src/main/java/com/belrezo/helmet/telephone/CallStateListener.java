/*
 * Turns telephony call-state callbacks into PhoneCallStateMessage events posted on the event bus,
 * but only while HeadsetCallMonitor reports a connection. Any ringing state also dismisses the
 * global tips view, even with no connection. Traced: ringing, then offhook, then idle posts START,
 * then END, then NONE.
 */
package com.belrezo.helmet.telephone;

import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.event.EventBusHelper;
import app.message.phonecall.PhoneCallStateMessage;
import app.util.AppLog;

import com.belrezo.helmet.alert.GlobalDialogManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallStateListener extends PhoneStateListener {

    /**
     * True between a posted START and the next non-ringing state, which turns that state's message
     * into END.
     */
    private final AtomicBoolean callStarted = new AtomicBoolean(false);

    @Override
    public void onCallStateChanged(int state, String number) {
        super.onCallStateChanged(state, number);
        AppLog.info("PhoneState", "收到通话状态值：" + state + "  线程:" + Process.myTid() + "号码：" + number);
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            GlobalDialogManager.INSTANCE.dismissTipsViewAsync();
        }
        if (!HeadsetCallMonitor.INSTANCE.isConnected()) return;
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // repeated ringing callbacks post nothing until a non-ringing state clears the flag
            if (callStarted.get()) {
                return;
            }
            callStarted.set(true);
            EventBusHelper.post(new PhoneCallStateMessage(state, PhoneCallStateMessage.PhoneCallState.START, number));
        } else {
            PhoneCallStateMessage.PhoneCallState currentPhoneState = PhoneCallStateMessage.PhoneCallState.NONE;
            if (callStarted.get()) {
                callStarted.set(false);
                currentPhoneState = PhoneCallStateMessage.PhoneCallState.END;
            }
            EventBusHelper.post(new PhoneCallStateMessage(state, currentPhoneState, null, 4, null));
        }
    }
}
