/*
 * Pairs a helmet end to end: the LinkedHelmet built in setup supplies the Bluetooth device the
 * scan finds, and the home tab's button leads through the connect prompt to ConnectActivity, whose
 * scan list is fed by discovery broadcasts. Setup and teardown dismiss the priority dialogs and
 * close the link so neither reaches the next test. The test ends only when the pairing screen
 * finishes and the home card shows the helmet's mark.
 */
package com.belrezo.helmet.pair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.BluetoothConnectPromptActivity;
import com.belrezo.helmet.biz.databinding.HelmetFragmentHomeBinding;
import com.belrezo.helmet.dialog.priority.PriorityDialogManager;
import com.belrezo.helmet.home.LinkedHelmet;
import com.belrezo.helmet.pair.scan.PairViewIds;
import com.belrezo.helmet.pair.ui.activity.ConnectActivity;
import com.belrezo.helmet.pair.ui.fragment.ScanListFragment;
import com.belrezo.helmet.res.ViewIds;
import com.belrezo.helmet.start.Launch;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A new helmet is paired from the home tab's connect-new-helmet button: the connect prompt,
 * the scan that lists the helmet found, and pairing, until the service has linked it.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    /**
     * The helmet built in setup; its device is broadcast as found, and read() is called once
     * pairing is tapped.
     */
    private LinkedHelmet link;

    @Before
    public void helmetInRange() throws Exception {
        // Dialogs held by the priority manager are dismissed before and after, so none from
        // another test stays open.
        PriorityDialogManager.instance.dismissAll(false);
        link = new LinkedHelmet("AF:B1:00:00:00:02").headsetUp();
    }

    @After
    public void stop() throws Exception {
        PriorityDialogManager.instance.dismissAll(false);
        link.close();
    }

    @Test
    public void newHelmetIsPairedFromConnectNewHelmet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LinkedHelmet.promptedToday();
        link.service();
        Activity main = Launch.main();
        HelmetFragmentHomeBinding card = LinkedHelmet.homeCard(main);
        card.btnSkipLogin.performClick();
        // Intents from the main screen's start and the skip-login click are dropped so the next
        // one read is the button's.
        Launch.forgetStarted();
        Launch.tap(card.btnNewConnect);
        Intent prompt = Launch.next();
        assertEquals(BluetoothConnectPromptActivity.class.getName(), prompt.getComponent().getClassName());
        // The phone has a bonded device without a name; the scan meets it beside a device that is no helmet.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The bonded device is set before the prompt's settings button is tapped, so it is already
        // there when ConnectActivity starts.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        Launch.tap(Launch.open(prompt).findViewById(ViewIds.btnSetting));
        ConnectActivity connect = (ConnectActivity) Launch.open(Launch.next());
        // A device with a second, different address is reported as found before the helmet.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:66")));
        shadowOf(adapter).setBondedDevices(Collections.emptySet()); // the adapter outlives the test

        // The phone's discovery finds the helmet.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, link.device));
        Launch.until("helmet listed", () -> connect.getSupportFragmentManager().findFragmentById(PairViewIds.fragmentContainer) instanceof ScanListFragment);
        RecyclerView rv = connect.findViewById(PairViewIds.deviceRv);
        // Exactly one row: the helmet is listed, and neither the nameless bonded device nor the
        // other found device is.
        Launch.until("one row", () -> rv.getAdapter().getItemCount() == 1);
        // Robolectric gives the list no size, and a RecyclerView creates its row views only during
        // layout, so it is measured and laid out at 1080 by 1920 before child 0 is read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).findViewById(PairViewIds.devicePairTv).performClick();

        // The link reads from the helmet once pairing is requested; only then is ConnectActivity
        // expected to finish.
        link.read();
        Launch.until("pairing closed", connect::isFinishing);
        // The card's mark is compared with helmet_device_mark formatted with "0002", and the
        // device info block must then be visible.
        Launch.until("helmet on the card", () -> main.getString(R.string.helmet_device_mark, "0002").equals(card.deviceMark.getText().toString()));
        assertEquals(View.VISIBLE, card.deviceInfo.getVisibility());
    }
}
