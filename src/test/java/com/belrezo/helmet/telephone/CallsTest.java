/*
 * Checks phone-call handling while a VoiceSession has the helmet linked. The test class itself
 * subscribes to the bus and records the state of each PhoneCallStateMessage, and tearDown
 * unregisters everything from the static bus. The first test drives call states through the shadow
 * TelephonyManager. The second installs a contacts provider and speaks a dial request.
 */
package com.belrezo.helmet.telephone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import app.event.EventBusHelper;
import app.message.phonecall.PhoneCallStateMessage;
import com.belrezo.base.aiui.VoiceSession;
import com.belrezo.base.aiui.contracts.SyncContactHelperTest;
import com.belrezo.helmet.start.Launch;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: call states are posted while the helmet is linked; a contact is dialled by name. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * A CopyOnWriteArrayList, because POSTING mode adds entries on whatever thread posts, which
     * may not be the test's thread.
     */
    private final List<PhoneCallStateMessage.PhoneCallState> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(PhoneCallStateMessage m) { calls.add(m.getRingAction()); }

    @After
    public void tearDown() { EventBusHelper.unregisterAll(); }

    @Test
    public void ringingThenIdlePostsStartAndEnd() throws Exception {
        try (VoiceSession voice = new VoiceSession()) {
            voice.linkHelmet();
            // Registered only after linking, so only call states posted once the helmet is linked
            // are recorded.
            EventBusHelper.register(this);
            TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            // Ringing is set twice with the same number, then idle. The expected list holds one
            // START and one END, so a repeated ringing state must not post a second START.
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
            // Lets queued deliveries run before the recorded list is compared.
            Launch.run(100);
            assertEquals(Arrays.asList(PhoneCallStateMessage.PhoneCallState.START, PhoneCallStateMessage.PhoneCallState.END), calls);
        }
    }

    /** A name AIUI doesn't know is looked up in the phone's contacts; the number saved as "139 0571 2233" reaches the helmet as digits. */
    @Test
    public void contactSavedWithSpacesIsDialledByName() throws Exception {
        // The permission and the contacts provider must be in place before the session, so the
        // lookup can read SyncContactHelperTest's contacts table.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(SyncContactHelperTest.Contacts.class, ContactsContract.AUTHORITY);
        try (VoiceSession voice = new VoiceSession()) {
            voice.linkHelmet();
            voice.say("打电话给王五");
            // Polled because dialling goes through the voice session. The expected number is the
            // saved one with its spaces removed.
            Launch.until("the helmet dials", () -> "13905712233".equals(voice.helmet.dialledNumber()));
        }
    }
}
