/*
 * Posts voice-assistant messages on the event bus and checks which activity MessageRouter starts
 * for each. setUp empties the shared activity stack, waits until the router is in EventBusHelper's
 * registered set, read by reflection, and subscribes this test so spoken replies collect in a
 * list. started() reads the next started intent after a short run, or returns null, which lets the
 * last step check that a RideActivity on the stack blocks the page and brings one spoken reply
 * instead.
 */
package com.belrezo.helmet.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.event.EventBusHelper;
import app.message.router.RouterMessage;
import app.message.shortcut.ShortCutMessage;
import app.model.HelpPage;
import app.model.IntentType;
import app.model.ShortCutInfo;
import app.model.TripartiteAppInfo;
import app.voice.message.aiui.TextToSpeechMessage;
import com.belrezo.base.nav.RideActivity;
import com.belrezo.biz.help.HelpActivity;
import com.belrezo.helmet.activity.MainActivity;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.remind.ui.activity.MemoRemindActivity;
import com.belrezo.helmet.start.Launch;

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
import org.robolectric.android.controller.ActivityController;

/** The router that the Application registers opens pages from the voice assistant's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageRouterTest {
    /**
     * Filled by on() with each text-to-speech request posted while this test is registered.
     */
    private final List<String> spoken = new ArrayList<>();

    @Subscribe
    public void on(TextToSpeechMessage message) {
        spoken.add(message.getText());
    }

    @Before
    public void listen() throws Exception {
        // The activity stack is process-wide: screens of earlier tests stay in it.
        while (ActivityStack.getTopActivity() != null) ActivityStack.removeActivity(ActivityStack.getTopActivity());
        // The current-activity reference is reset too, so the router does not see a screen from an
        // earlier test.
        ActivityStack.setCurrentActivityRef(new java.lang.ref.WeakReference<>(null));
        java.util.Set<?> registered = org.robolectric.util.ReflectionHelpers.getStaticField(EventBusHelper.class, "registered");
        // Posting before the router has registered would start nothing, so the set is polled until
        // it holds MessageRouter.INSTANCE.
        Launch.until("router registered", () -> registered.contains(MessageRouter.INSTANCE));
        EventBusHelper.register(this);
        // Intents started before this point are dropped so started() sees only the routed ones.
        Launch.forgetStarted();
    }

    @After
    public void stop() {
        EventBusHelper.unregister(this);
    }

    private static String started() throws InterruptedException {
        Launch.run(100);
        Intent intent = Launch.next();
        // Null when nothing was started during Launch.run(100).
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void routesOpenPagesAndNavigationHoldsThemBack() throws Exception {
        EventBusHelper.post(new RouterMessage(HelpPage.help, 0));
        assertEquals(HelpActivity.class.getName(), started());
        EventBusHelper.post(new RouterMessage(HelpPage.home, 0));
        assertEquals(MainActivity.class.getName(), started());

        // An open-app shortcut naming the memo app by its package string routes to the memo
        // screen, with an extra asking it to show memo content.
        TripartiteAppInfo memo = new TripartiteAppInfo("memo", new String[] {"helmet.memo"});
        EventBusHelper.post(new ShortCutMessage(new ShortCutInfo(IntentType.open_app, null, null, memo, null)));
        Launch.run(100);
        Intent intent = Launch.next();
        assertEquals(MemoRemindActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("show_memo_content", intent.getStringExtra("show_content_change_extra"));

        // While riding, the in-app pages stay closed and the assistant says so.
        ActivityController<RideActivity> ride = Robolectric.buildActivity(RideActivity.class);
        // The ride screen is only built, not created, and is put on the stack directly; the router
        // is expected to treat it as riding.
        ActivityStack.addActivity(ride.get());
        try {
            spoken.clear();
            EventBusHelper.post(new ShortCutMessage(new ShortCutInfo(IntentType.help, null, null, null, null)));
            // Null means no page opened; spoken was cleared beforehand, so the single text counted
            // is the assistant's reply to this shortcut.
            assertNull(started());
            assertEquals(1, spoken.size());
        } finally {
            // Removed in finally because the stack is process-wide and a failure would otherwise
            // leave later tests riding.
            ActivityStack.removeActivity(ride.get());
        }
    }
}
