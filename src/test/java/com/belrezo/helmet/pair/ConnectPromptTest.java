package com.belrezo.helmet.pair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import app.util.Utils;
import com.belrezo.helmet.activity.BluetoothConnectPromptActivity;
import com.belrezo.helmet.base.ui.activity.BluetoothSettingActivity;
import com.belrezo.helmet.base.ui.activity.GpsSettingActivity;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;
import com.belrezo.helmet.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 1: the connect prompt opens the first unmet step: Bluetooth, then location, then pairing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectPromptTest {

    private static String next(boolean bluetooth, boolean location) {
        Application app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, location);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, location);
        BluetoothConnectPromptActivity prompt = Robolectric.buildActivity(BluetoothConnectPromptActivity.class).setup().get();
        prompt.findViewById(ViewIds.btnSetting).performClick();
        return shadowOf(prompt).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensBluetoothThenLocationThenPairing() {
        assertEquals(BluetoothSettingActivity.class.getName(), next(false, true));
        assertEquals(GpsSettingActivity.class.getName(), next(true, false));
        assertEquals(ConnectActivity.class.getName(), next(true, true));
    }
}
