package com.belrezo.helmet.pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetRequestConnectMessage;
import app.util.Utils;
import com.belrezo.helmet.bluetooth.BluetoothScanReceiver;
import com.belrezo.helmet.pair.scan.PairViewIds;
import com.belrezo.helmet.pair.scan.fragment.ScanFragment;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;
import com.belrezo.helmet.pair.ui.fragment.ScanListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 1: the pairing screen scans, lists a found helmet, and pairing asks the service to connect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PairingTest {
    private final List<HelmetRequestConnectMessage> requests = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetRequestConnectMessage m) { requests.add(m); }

    @After
    public void tearDown() { EventBusHelper.unregister(this); }

    @Test
    public void foundHelmetIsListedAndPairingRequestsConnect() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        EventBusHelper.register(this);

        ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof ScanFragment);

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AF:B1:00:00:00:02");
        shadowOf(device).setName("小安头盔");
        BluetoothScanReceiver.INSTANCE.onReceive(app, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = current(activity);
        assertTrue(list instanceof ScanListFragment);

        RecyclerView rv = list.requireView().findViewById(PairViewIds.deviceRv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(PairViewIds.devicePairTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests.size());
        assertEquals("AF:B1:00:00:00:02", requests.get(0).bluetoothMac);
    }

    private static Fragment current(ConnectActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(PairViewIds.fragmentContainer);
    }
}
