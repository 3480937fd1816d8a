package com.belrezo.helmet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.recyclerview.widget.RecyclerView;

import app.helmet.ota.HelmetBtConnectMessage;
import app.helmet.ota.HelmetDeviceInfoMessage;
import app.util.SpUtils;
import app.util.Utils;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.common.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 4: the device info screen lists model and MAC, live while connected and stored after. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    private static int rows() {
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        RecyclerView recv = activity.findViewById(ViewIds.recv);
        return recv.getAdapter() == null ? 0 : recv.getAdapter().getItemCount();
    }

    @Test
    public void showsModelAndMacLiveAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        SpUtils.INSTANCE.initSharedPreferences();
        waitFor(SpUtils.INSTANCE::isInitialized);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AF:B1:00:00:00:04");
        shadowOf(device).setName("小安头盔");

        DeviceSettings.INSTANCE.onMsgBtConnect(new HelmetBtConnectMessage(true, device));
        DeviceSettings.INSTANCE.onMsgDeviceInfo(new HelmetDeviceInfoMessage(80, "1.2.0", "1.0.0", "knight II"));
        assertEquals(2, rows());

        waitFor(() -> DeviceSettings.INSTANCE.getLastDeviceModel().equals("knight II"));
        DeviceSettings.INSTANCE.onMsgBtConnect(new HelmetBtConnectMessage(false, null));
        assertEquals("", DeviceSettings.INSTANCE.getConnectedAddress());
        assertEquals(2, rows());
    }
}
