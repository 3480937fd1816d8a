package com.belrezo.helmet.skill;

import static com.belrezo.helmet.skill.SkillAreaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.util.Utils;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.TopicActivity;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.home.SkillCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.HelmetBackend;

/** Skill centre tab, issue 8 job 1: banners and hot-skill tabs load; a banner tap opens its topic; the prompt closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkillCenterTest {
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

    @Test
    public void bannersAndSkillTabsLoadAndABannerOpensItsTopic() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SkillCenterFragment()).commitNow();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        LinearStatusView banner = activity.findViewById(R.id.layout_banner);
        RecyclerView bannerPages = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.img_banner)).getChildAt(0)).getChildAt(0);

        assertTrue(waitFor(() -> pager.getAdapter().getItemCount() == 2 && banner.getViewStatus() == 0
                && bannerPages.getChildCount() > 0));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());

        bannerPages.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b1", started.getStringExtra("topic_id"));

        activity.findViewById(R.id.iv_close_prompt).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_prompt).getVisibility());
    }
}
