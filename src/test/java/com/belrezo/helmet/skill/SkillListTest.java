package com.belrezo.helmet.skill;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetBtConnectMessage;
import app.voice.message.aiui.AccSkillMessage;
import com.belrezo.helmet.R;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.home.SkillCenterFragment;
import com.belrezo.helmet.start.Launch;
import com.belrezo.helmet.telephone.HeadsetCallMonitor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.HelmetBackend;

/** The Skill tab's hot-skill page lists its skills, and with the helmet linked a tap hands the bare name to the assistant. */
@RunWith(RobolectricTestRunner.class)
public class SkillListTest {
    private HelmetBackend backend;
    private final List<String> sentSkills = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = HelmetBackend.start().pointAppHere();
        stubs.backend.AppNetwork.connect();
    }

    @After
    public void stop() throws Exception {
        // Unlinked again, for the subscribers on the main thread too (HeadsetCallMonitor keeps the state).
        link(new HelmetBtConnectMessage(false, null));
        Launch.until("helmet unlinked", () -> !HeadsetCallMonitor.INSTANCE.isConnected());
        backend.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    /** What the helmet's link reports, from its own thread as the link does. */
    private static void link(HelmetBtConnectMessage state) throws InterruptedException {
        Thread link = new Thread(() -> EventBusHelper.post(state));
        link.start();
        link.join();
    }

    @Subscribe
    public void onSkill(AccSkillMessage message) {
        sentSkills.add(message.getSkill());
    }

    @Test
    public void navigationSkillsListAndATapSendsTheSkill() throws Exception {
        View tab = Launch.tab(1, SkillCenterFragment.class).getView();
        EventBusHelper.register(this);
        link(new HelmetBtConnectMessage(true, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")));
        Launch.until("helmet linked", DeviceSettings.INSTANCE::isConnectedDevice);
        Launch.until("the first page's skills, playable", () -> {
            RecyclerView list = tab.findViewById(R.id.skill_rv);
            return list != null && list.findViewHolderForAdapterPosition(0) != null
                    && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE;
        });
        RecyclerView list = tab.findViewById(R.id.skill_rv);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("“导航到最近的加油站”", ((TextView) first.findViewById(R.id.skill_name)).getText().toString());

        Launch.tap(first);
        assertEquals(List.of("导航到最近的加油站"), sentSkills);
    }
}
