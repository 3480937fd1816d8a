package com.belrezo.helmet.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.event.EventBusHelper;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.TopicActivity;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.home.GeneralTopicFragment;
import com.belrezo.helmet.home.SkillCenterFragment;
import com.belrezo.helmet.start.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.HelmetBackend;

/** The Skill tab: banners show their posters, hot-skill tabs load, the prompt closes, and a banner opens its topic. */
@RunWith(RobolectricTestRunner.class)
public class SkillCenterTest {
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        // Only the backend starts here; the network stays down, so the tab opens in its offline
        // states.
        backend = HelmetBackend.start().pointAppHere();
    }

    @After
    public void stop() {
        backend.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    @Test
    public void bannersShowTheirPostersSkillTabsLoadAndABannerOpensItsTopic() throws Exception {
        // Started offline: the banner shows its empty state, the skills their error; both retry once the network is back.
        View tab = Launch.tab(1, SkillCenterFragment.class).getView();
        ViewPager2 pager = tab.findViewById(R.id.view_pager);
        LinearStatusView banner = tab.findViewById(R.id.layout_banner);
        // Checked before connecting, so the retries below are what load the banners and skills.
        assertEquals(2, banner.getViewStatus());
        // The network connects first, so both retries reach the backend.
        stubs.backend.AppNetwork.connect();
        Launch.tap(banner.findViewById(R.id.empty_retry_view));
        Launch.tap(((View) tab.findViewById(R.id.layout_skill)).findViewById(R.id.error_retry_view));
        // The RecyclerView holding the banner pages sits two levels below the banner view. The
        // casts fail if the layout nests it otherwise.
        RecyclerView bannerPages = (RecyclerView) ((ViewGroup) ((ViewGroup) tab.findViewById(R.id.img_banner)).getChildAt(0)).getChildAt(0);
        // Two skill tabs, the banner's content state and a first page with a poster drawable must
        // all hold before going on.
        Launch.until("banners with their posters, and the skill tabs", () -> pager.getAdapter().getItemCount() == 2
                && banner.getViewStatus() == 0 && bannerPages.getChildCount() > 0
                && ((ImageView) bannerPages.getChildAt(0).findViewById(R.id.banner_image)).getDrawable() != null);
        // The tab layout's first child holds one view per tab, so its child count is the number of
        // tabs shown.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());

        Launch.tap(tab.findViewById(R.id.iv_close_prompt));
        // Closing the prompt hides its whole layout.
        assertEquals(View.GONE, tab.findViewById(R.id.layout_prompt).getVisibility());

        // The page view is clicked directly, with no touch events, as the banner's own click
        // handling receives it.
        bannerPages.getChildAt(0).performClick();
        TopicActivity topic = (TopicActivity) Launch.open(Launch.next());
        // The first banner carries topic id b1 to the topic screen.
        assertEquals("b1", topic.getIntent().getStringExtra("topic_id"));
        // The topic screen picks its fragment after loading the topic, so the wait covers that
        // load.
        Launch.until("general topic", () -> topic.getSupportFragmentManager().findFragmentById(R.id.topicContainer) instanceof GeneralTopicFragment);
        assertEquals("骑行安全指南", ((TextView) topic.findViewById(R.id.generalTopicTitle)).getText().toString());
        RecyclerView list = topic.findViewById(R.id.generalTopicSkillRecv);
        // introduction, then per scene its title and skills: 1 + (1 + 2) + (1 + 1)
        assertNotNull(list.getAdapter());
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
