/*
 * Checks that with a linked helmet, the Skill tab's first hot-skill row is playable and a tap
 * posts the bare skill name. The test registers itself on the event bus, so onSkill records every
 * AccSkillMessage's skill in sentSkills. The tap must leave exactly one name, without the quotes
 * the row displays. LinkedHelmet brings up the service before the test and closes it after.
 */
package com.belrezo.helmet.skill;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.voice.message.aiui.AccSkillMessage;
import com.belrezo.helmet.R;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.home.LinkedHelmet;
import com.belrezo.helmet.home.SkillCenterFragment;
import com.belrezo.helmet.start.Launch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Skill tab's hot-skill page lists its skills, and with the helmet linked a tap hands the bare name to the assistant. */
@RunWith(RobolectricTestRunner.class)
public class SkillListTest {
    private LinkedHelmet link;
    /**
     * Filled only by onSkill while the test is registered on the bus; empty until the tap.
     */
    private final List<String> sentSkills = new ArrayList<>();

    /** The backend and the assistant service up, the helmet paired but not yet linked. */
    @Before
    public void start() throws Exception {
        link = new LinkedHelmet("AF:B1:00:00:03:03").service();
    }

    @After
    public void stop() throws Exception {
        link.close();
    }

    @Subscribe
    public void onSkill(AccSkillMessage message) {
        sentSkills.add(message.getSkill());
    }

    @Test
    public void navigationSkillsListAndATapSendsTheSkill() throws Exception {
        View tab = Launch.tab(1, SkillCenterFragment.class).getView();
        // Registered after the tab opens and before linking, so any skill posted from then on is
        // recorded.
        EventBusHelper.register(this);
        link.link();
        // The helmet must be linked before the tap, because the row offers play only then.
        Launch.until("helmet linked", DeviceSettings.INSTANCE::isConnectedDevice);
        Launch.until("the first page's skills, playable", () -> {
            // Looked up inside the wait because skill_rv may not exist yet; a null list or an
            // unbound row is simply waited out.
            RecyclerView list = tab.findViewById(R.id.skill_rv);
            return list != null && list.findViewHolderForAdapterPosition(0) != null
                    && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE;
        });
        RecyclerView list = tab.findViewById(R.id.skill_rv);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the name inside quotes; the message below must carry it without them.
        assertEquals("“导航到最近的加油站”", ((TextView) first.findViewById(R.id.skill_name)).getText().toString());

        Launch.tap(first);
        // A one-item list, so a missing, repeated or extra post fails the test.
        assertEquals(List.of("导航到最近的加油站"), sentSkills);
    }
}
