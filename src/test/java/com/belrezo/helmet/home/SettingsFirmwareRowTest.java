package com.belrezo.helmet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.helmet.ota.HelmetBtConnectMessage;
import app.util.Utils;
import com.belrezo.helmet.activity.OtaUpdateActivity;
import com.belrezo.helmet.device.DeviceSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The Settings tab's firmware row opens the firmware update only with a connected helmet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsFirmwareRowTest {
    @After
    public void stop() {
        DeviceSettings.INSTANCE.onMsgBtConnect(new HelmetBtConnectMessage(false, null));
    }

    @Test
    public void firmwareRowNeedsAConnectedHelmet() {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment settings = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        settings.onDeviceAction();
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());

        DeviceSettings.INSTANCE.onMsgBtConnect(new HelmetBtConnectMessage(true,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")));
        settings.onDeviceAction();
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(OtaUpdateActivity.class.getName(), started.getComponent().getClassName());
    }
}
