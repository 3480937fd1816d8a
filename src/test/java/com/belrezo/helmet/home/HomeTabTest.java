package com.belrezo.helmet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetBtConnectMessage;
import app.helmet.ota.HelmetDeviceInfoMessage;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.MainActivity;
import com.belrezo.helmet.biz.databinding.HelmetFragmentHomeBinding;
import com.belrezo.helmet.start.Launch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Job 1 of the home tab: the login / connect button, and the helmet card when a helmet connects. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @After
    public void disconnect() throws Exception {
        EventBusHelper.post(new HelmetBtConnectMessage(false, null));
        Launch.until("helmet gone", () -> !com.belrezo.helmet.device.DeviceSettings.INSTANCE.isConnectedDevice());
        ((org.greenrobot.eventbus.EventBus) ReflectionHelpers.getStaticField(EventBusHelper.class, "bus")).removeStickyEvent(HelmetBtConnectMessage.class);
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    @Test
    public void loginButtonThenHelmetCardAndStoriesEntrance() throws Exception {
        Launch.flags(true, false);
        // Robolectric hands a bound service's binder over only when told which: the player's own.
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.belrezo.lib.musicplayer.MusicPlayerService.class),
                org.robolectric.Robolectric.buildService(com.belrezo.lib.musicplayer.MusicPlayerService.class).create().get().onBind(new Intent()));
        MainActivity main = (MainActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Launch.run(300);
        HomeFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) home = (HomeFragment) fragment;
        }
        HelmetFragmentHomeBinding card = ReflectionHelpers.callInstanceMethod(home, "getInflatedBinding");

        // Logged out: the button offers login; skipping turns it into connect-a-new-helmet.
        assertEquals(main.getString(R.string.helmet_login_login_or_register), card.tvNewConnect.getText().toString());
        card.btnSkipLogin.performClick();
        assertEquals(View.GONE, card.btnSkipLogin.getVisibility());
        assertEquals(main.getString(R.string.helmet_connect_new_device), card.tvNewConnect.getText().toString());

        // A Knight II connects and reports its info: the card shows model and battery, and the
        // stories entrance appears and opens the stories home.
        EventBusHelper.postSticky(new HelmetBtConnectMessage(true,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")));
        EventBusHelper.post(new HelmetDeviceInfoMessage(80, "1.0.0", "1.0.0", "knight II-K1"));
        Launch.run(300);
        assertEquals("knight II-K1 ", card.deviceModel.getText().toString());
        assertEquals(main.getString(R.string.helmet_battery_value, 80), card.batteryTv.getText().toString());
        assertEquals(View.VISIBLE, card.deviceConnection.getVisibility());
        View entrance = card.flHelmetLogo.getChildAt(card.flHelmetLogo.getChildCount() - 1);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        while (Launch.next() != null) {
        }
        card.firmware.performClick();
        assertEquals(com.belrezo.helmet.activity.OtaUpdateActivity.class.getName(), Launch.next().getComponent().getClassName());
        // The toolbar's help and permission buttons go through the app's router and permission handler.
        com.belrezo.helmet.base.databinding.HelmetFragmentBaseToolbarBinding bar = home.getToolbarBinding();
        bar.toolHelp.performClick();
        Launch.run(100);
        assertEquals(com.belrezo.biz.help.HelpActivity.class.getName(), Launch.next().getComponent().getClassName());
        bar.toolPermission.performClick();
        Launch.run(100);
        assertEquals(com.belrezo.lib.permission.ui.PermissionManagerActivity.class.getName(), Launch.next().getComponent().getClassName());
        entrance.performClick();
        Intent stories = Launch.next();
        assertEquals("com.belrezo.helmet.idaddy.ui.activity.IdaddyHomeActivity", stories.getComponent().getClassName());
    }
}
