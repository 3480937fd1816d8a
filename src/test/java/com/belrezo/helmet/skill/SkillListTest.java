package com.belrezo.helmet.skill;

import static com.belrezo.helmet.skill.SkillAreaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetBtConnectMessage;
import app.util.Utils;
import app.voice.message.aiui.AccSkillMessage;
import com.belrezo.helmet.R;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.home.SkillListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.HelmetBackend;

/** Skill centre, issue 8 job 1: a hot-skill page lists its skills and a tap hands the bare name to the assistant. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkillListTest {
    private HelmetBackend backend;
    private final List<String> sentSkills = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        backend = HelmetBackend.start().pointAppHere();
        EventBusHelper.register(this);
        stubs.backend.AppNetwork.connect();
    }

    @After
    public void stop() {
        EventBusHelper.unregister(this);
        DeviceSettings.INSTANCE.onMsgBtConnect(new HelmetBtConnectMessage(false, null));
        backend.close();
    }

    @Subscribe
    public void onSkill(AccSkillMessage message) {
        sentSkills.add(message.getSkill());
    }

    @Test
    public void navigationSkillsListAndATapSendsTheSkill() throws Exception {
        DeviceSettings.INSTANCE.onMsgBtConnect(new HelmetBtConnectMessage(true,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SkillListFragment.Companion.newInstance("nav")).commitNow();
        RecyclerView list = activity.findViewById(R.id.skill_rv);

        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null));
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.skill_name);
        assertEquals("“导航到最近的加油站”", first.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(List.of("导航到最近的加油站"), sentSkills);
    }
}
