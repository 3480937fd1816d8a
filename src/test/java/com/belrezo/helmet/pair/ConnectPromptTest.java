/*
 * Walks the home tab's connect-new-helmet button through Bluetooth and location states and checks
 * which screen each tap opens. state() sets the shadowed adapter and both location providers;
 * fromPrompt opens the connect prompt from one recorded intent and reads what its settings button
 * starts; fromHome reads what the home button starts directly. The prompt is used three times,
 * with "don't prompt again" ticked only on the last, before the home button is checked without it,
 * so the order of steps matters.
 */
package com.belrezo.helmet.pair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.CheckBox;

import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.BluetoothConnectPromptActivity;
import com.belrezo.helmet.biz.databinding.HelmetFragmentHomeBinding;
import com.belrezo.helmet.base.ui.activity.BluetoothSettingActivity;
import com.belrezo.helmet.base.ui.activity.GpsSettingActivity;
import com.belrezo.helmet.device.PromptPrefs;
import com.belrezo.helmet.home.LinkedHelmet;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;
import com.belrezo.helmet.res.ViewIds;
import com.belrezo.helmet.start.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Connect-new-helmet on the home tab opens the first unmet step: Bluetooth, then location, then
 * pairing; through the connect prompt while it is wanted, and by itself once the prompt is off.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectPromptTest {
    /**
     * The home card binding set in the test; fromHome taps its connect button.
     */
    private HelmetFragmentHomeBinding card;

    @After
    public void stop() {
        LinkedHelmet.screensClosed();
    }

    /**
     * Both location providers are switched together, so the app sees the same state whichever
     * provider it checks.
     */
    private static void state(boolean bluetooth, boolean location) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, location);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, location);
    }

    /** The screen that the home tab's button opens. */
    private String fromHome() {
        Launch.tap(card.btnNewConnect);
        return Launch.next().getComponent().getClassName();
    }

    /** The screen that the prompt's settings button opens, with "don't prompt again" ticked or not. */
    private static String fromPrompt(Intent prompt, boolean noPrompt) throws Exception {
        // The same prompt intent is opened anew on each call, so each press of the settings button
        // is judged on the Bluetooth and location state of that moment.
        Activity screen = Launch.open(prompt);
        ((CheckBox) screen.findViewById(R.id.ckNoPrompt)).setChecked(noPrompt);
        Launch.tap(screen.findViewById(ViewIds.btnSetting));
        return Launch.next().getComponent().getClassName();
    }

    @Test
    public void opensBluetoothThenLocationThenPairing() throws Exception {
        LinkedHelmet.noHelmetKept();
        LinkedHelmet.promptedToday();
        card = LinkedHelmet.homeCard(Launch.main());
        card.btnSkipLogin.performClick();
        // Intents from the main screen's start and the skip-login click are dropped so the next
        // one read is the button's.
        Launch.forgetStarted();
        state(false, true);
        Launch.tap(card.btnNewConnect);
        Intent prompt = Launch.next();
        assertEquals(BluetoothConnectPromptActivity.class.getName(), prompt.getComponent().getClassName());
        // Bluetooth is off while location is on, and the button leads to Bluetooth settings.
        assertEquals(BluetoothSettingActivity.class.getName(), fromPrompt(prompt, false));
        state(true, false);
        assertEquals(GpsSettingActivity.class.getName(), fromPrompt(prompt, false));
        state(true, true);
        // With both on, the button leads to pairing; ticking the box here is what turns the prompt
        // off for the rest of the test.
        assertEquals(ConnectActivity.class.getName(), fromPrompt(prompt, true));

        // The preference change is polled for rather than assumed to be written by the time the
        // tap returns.
        Launch.until("prompt turned off", () -> !PromptPrefs.INSTANCE.isDeviceConnectCheckPrompt());
        // With the prompt off, the home button opens the needed screen itself: pairing, then
        // location settings, then Bluetooth settings as each is switched off.
        assertEquals(ConnectActivity.class.getName(), fromHome());
        state(true, false);
        assertEquals(GpsSettingActivity.class.getName(), fromHome());
        state(false, true);
        assertEquals(BluetoothSettingActivity.class.getName(), fromHome());
    }
}
