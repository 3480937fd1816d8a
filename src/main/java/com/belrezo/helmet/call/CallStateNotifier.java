/*
 * Singleton that, once register subscribes it to the event bus, reacts to phone call state
 * messages. When ringing starts, it looks up the caller's number in contacts and builds a spoken
 * announcement. It then posts a command message followed by a text-to-speech message carrying that
 * announcement.
 */
package com.belrezo.helmet.call;

import com.belrezo.helmet.base.EventRegistrar;
import com.belrezo.helmet.cache.ContactsReader;
import org.greenrobot.eventbus.Subscribe;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.event.EventBusHelper;
import app.voice.message.aiui.CommandMessage;
import app.voice.message.aiui.TextToSpeechMessage;
import app.message.phonecall.PhoneCallStateMessage;

public final class CallStateNotifier implements EventRegistrar {
    public static final CallStateNotifier INSTANCE = new CallStateNotifier();

    private CallStateNotifier() {
    }

    @Override
    public void register() {
        EventBusHelper.register(this);
    }

    // Announces an incoming call by voice, naming the contact when one is known.
    @Subscribe
    public final void onMsgCallingMessage(PhoneCallStateMessage callStateMessage) {
        Intrinsics.checkParameterIsNotNull(callStateMessage, "callStateMessage");
        // Only the start of ringing is handled. Any other ring action produces no announcement.
        if (callStateMessage.getRingAction() == PhoneCallStateMessage.PhoneCallState.START) {
            String contactName = ContactsReader.INSTANCE.queryNameByPhone(callStateMessage.getPhoneNumber());
            // A missing contact becomes an empty name, so the blank check below falls back to the
            // unknown-caller text.
            if (contactName == null) {
                contactName = "";
            }
            // The default announcement says an unknown number is calling. It is used when the name
            // is null, empty or only whitespace.
            String text = "陌生号码来电话了";
            if (!StringsKt.isBlank(contactName)) {
                text = contactName + "来电话了";
            }
            // The command message is posted before the speech message, in that order, each time a
            // call starts.
            CommandMessage commandMessage = new CommandMessage(8);
            EventBusHelper.post(commandMessage);
            TextToSpeechMessage textToSpeechMessage = new TextToSpeechMessage(text, 1);
            EventBusHelper.post(textToSpeechMessage);
        }
    }
}
