package com.belrezo.helmet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.R;
import com.belrezo.helmet.common.ViewIds;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.dialog.priority.PriorityDialogManager;
import com.belrezo.helmet.home.LinkedHelmet;
import com.belrezo.helmet.home.SettingsFragment;
import com.belrezo.helmet.start.Launch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Settings tab's helmet rows: device info lists model and MAC, live while the helmet is linked
 * and stored after; the firmware row opens the update only with a linked helmet.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private LinkedHelmet link;
    private MainActivity main;

    @Before
    public void helmetInRange() throws Exception {
        PriorityDialogManager.instance.dismissAll(false);
        link = new LinkedHelmet("AF:B1:00:00:00:04");
    }

    @After
    public void stop() throws Exception {
        PriorityDialogManager.instance.dismissAll(false);
        link.close();
    }

    /** The main screen on its Settings tab: the tab's list. */
    private RecyclerView settingsTab() throws Exception {
        LinkedHelmet.promptedToday();
        SettingsFragment tab = Launch.tab(3, SettingsFragment.class);
        main = (MainActivity) tab.requireActivity();
        return tab.getBinding().recv;
    }

    /** The texts of a list's row, scrolled into view. */
    private static List<String> row(RecyclerView list, int position) throws InterruptedException {
        return Launch.texts(Launch.row(list, position));
    }

    private static List<String> rows(RecyclerView list) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.addAll(row(list, i));
        return texts;
    }

    /** Taps the row with this label. */
    private void tap(RecyclerView list, int label) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (row(list, i).contains(main.getString(label))) {
                Launch.tap(list.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
        throw new AssertionError("no row " + main.getString(label));
    }

    /** The rows of the device info screen that the Settings tab opens. */
    private List<String> deviceInfo(RecyclerView settings) throws Exception {
        Launch.forgetStarted();
        tap(settings, R.string.helmet_device_info);
        return rows(Launch.open(Launch.next()).findViewById(ViewIds.recv));
    }

    @Test
    public void showsModelAndMacLiveAndStored() throws Exception {
        link.link();
        RecyclerView settings = settingsTab();
        List<String> expected = Arrays.asList("头盔型号", "knight II", "MAC", "AF:B1:00:00:00:04");
        assertEquals(expected, deviceInfo(settings));

        // The helmet is switched off: the link reports it lost, and the stored helmet is listed.
        link.helmet.stop();
        // Its reader learns of it when the stand-in's writer is gone (a piped stream checks each second).
        Launch.until("helmet lost", 30, () -> !DeviceSettings.INSTANCE.isConnectedDevice());
        assertEquals(expected, deviceInfo(settings));
    }

    /** The firmware row opens the update only with a linked helmet; without one, a toast says why. */
    @Test
    public void firmwareRowNeedsALinkedHelmet() throws Exception {
        RecyclerView settings = settingsTab();
        Launch.forgetStarted();
        tap(settings, R.string.helmet_device_action);
        Launch.run(100);
        assertNull(Launch.next());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.helmet_ota_firmware_not_connected)));

        link.link();
        tap(settings, R.string.helmet_device_action);
        assertEquals(OtaUpdateActivity.class.getName(), Launch.next().getComponent().getClassName());
    }
}
