package com.belrezo.helmet.skill;

import static com.belrezo.helmet.skill.SkillAreaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Utils;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.TopicActivity;
import com.belrezo.helmet.api.request2.DetailType;
import com.belrezo.helmet.home.GeneralTopicFragment;
import com.belrezo.helmet.home.H5TopicFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.HelmetBackend;

/** Topic page, issue 8 job 2: a banner's general topic and a help entry's H5 topic, from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicActivityTest {
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        backend = HelmetBackend.start().pointAppHere();
        stubs.backend.AppNetwork.connect();
    }

    @After
    public void stop() {
        backend.close();
    }

    private static TopicActivity open(DetailType from, String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("from", from).putExtra("topic_id", id).putExtra("topic_type", type);
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    private static Fragment shown(TopicActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.topicContainer);
    }

    @Test
    public void bannerOpensItsGeneralTopicWithScenesAndSkills() throws Exception {
        TopicActivity activity = open(DetailType.BANNER_DETAIL, "b1", "general");

        assertTrue(waitFor(() -> shown(activity) instanceof GeneralTopicFragment));
        TextView title = activity.findViewById(R.id.generalTopicTitle);
        assertEquals("骑行安全指南", title.getText().toString());
        RecyclerView list = activity.findViewById(R.id.generalTopicSkillRecv);
        // introduction, then per scene its title and skills: 1 + (1 + 2) + (1 + 1)
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void helpEntryOpensItsWebTopic() throws Exception {
        TopicActivity activity = open(DetailType.HELP_DETAIL, "h2", "");

        assertTrue(waitFor(() -> shown(activity) instanceof H5TopicFragment));
        TextView title = activity.findViewById(R.id.h5TopicTitle);
        assertEquals("语音唤醒说明", title.getText().toString());
    }
}
