/*
 * Drives the app's start under Robolectric, one test per stage: the Application's setup, the
 * launcher's timed hand-off, the privacy screen, the guide, and the main screen with its
 * trampoline. Before each test a HelmetBackend is started and pointed at by the app. After each
 * test it is closed and every bus subscriber is dropped, because the bus and ActivityStack are
 * static and outlive each test's Application. Tests store the privacy and first-start flags
 * through Launch.flags before opening a screen, since the screens read them to choose where to go.
 * They then read what was started from Robolectric's record of started activities through next().
 */
package com.belrezo.helmet.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.event.EventBusHelper;
import app.message.dataprivacy.DataPrivacyAcceptMessage;
import com.belrezo.helmet.AIHelmetApplication;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.AppPrivacyActivity;
import com.belrezo.helmet.activity.DummyActivity;
import com.belrezo.helmet.activity.GuideActivity;
import com.belrezo.helmet.activity.HelloActivity;
import com.belrezo.helmet.activity.MainActivity;
import com.belrezo.helmet.biz.databinding.HelmetActivityMainBinding;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.device.PromptPrefs;
import com.belrezo.helmet.login.ui.LoginActivity;
import com.belrezo.helmet.route.MessageRouter;
import com.belrezo.helmet.user.databinding.HelmetPrivacyActivityBinding;
import com.belrezo.helmet.databinding.ActivityGuideBinding;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.HelmetBackend;

/** The start: one test per job, through the app's own classes as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Kept per test so that stop() closes the same server that backend() started.
     */
    private HelmetBackend backend;

    @Before
    public void backend() throws Exception {
        // Runs before every test body, so any screen a test opens finds the backend already
        // running.
        backend = HelmetBackend.start().pointAppHere();
    }

    @After
    public void stop() {
        backend.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    /**
     * Each call takes one intent off Robolectric's queue of started activities. It gives null both
     * when nothing was started and when the intent names no component, so assertEquals(null,
     * next()) means no explicit start is pending.
     */
    private static Class<?> next() {
        Intent intent = Launch.next();
        return intent == null ? null : intent.getComponent() == null ? null : classOf(intent);
    }

    /**
     * A class that can't be loaded fails the test as an AssertionError rather than a checked
     * exception, so next() can sit directly inside assertions.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 1: the Application sets the device values and the prompt and registers its registrars. */
    @Test
    public void applicationStarts() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AIHelmetApplication);
        // These are the values the Application's startup stores in DeviceSettings; each test sees
        // them because Robolectric creates the manifest's Application before the test runs.
        assertEquals("018A00", DeviceSettings.INSTANCE.getHardwareVersion());
        assertEquals("https://api.helmet.example/api/", DeviceSettings.INSTANCE.getBaseUrl());
        assertEquals("1.0", DeviceSettings.INSTANCE.getDeviceCode());
        assertEquals(1, DeviceSettings.INSTANCE.getRetryCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_first_wake_up_prompt),
                PromptPrefs.INSTANCE.getCurrentPrompt());
        // The set is read by reflection and polled with until rather than checked once, because
        // the registrars are registered from another thread and may not all be in yet.
        Set<?> registered = ReflectionHelpers.getStaticField(EventBusHelper.class, "registered");
        Launch.until("registrars on the bus", () -> registered.contains(MessageRouter.INSTANCE)
                && registered.contains(DeviceSettings.INSTANCE));
        // DeviceSettings, registered by the Application, stores an acceptance posted on the bus.
        Launch.flags(false, true);
        // The flags were just stored as not accepted, so isPrivacyAccepted turning true can only
        // come from DeviceSettings handling this message.
        EventBusHelper.post(new DataPrivacyAcceptMessage(true));
        Launch.until("privacy stored", DeviceSettings.INSTANCE::isPrivacyAccepted);
    }

    /** Job 2: after its wait the launcher opens consent, then the guide, then the main screen. */
    @Test
    public void launcherOpensTheNextScreen() throws Exception {
        Intent launcher = Launch.launcher();
        // The launcher is resolved from the manifest's MAIN/LAUNCHER filter, so this checks that
        // the manifest names HelloActivity.
        assertEquals(HelloActivity.class.getName(), launcher.getComponent().getClassName());

        Launch.flags(false, true);
        Activity hello = Launch.open(launcher);
        // With consent not given: after 1500 ms of app time nothing has started, and by 2500 ms in
        // total consent has opened, so the launcher's wait lies between the two; the launcher also
        // finishes itself as it moves on.
        Launch.run(1500);
        assertEquals(null, next());
        Launch.run(1000);
        assertEquals(AppPrivacyActivity.class, next());
        assertTrue(hello.isFinishing());

        // The same launcher intent is reused with new flags; the previous result was already taken
        // off the queue by next(), so each check reads only this launch's start.
        Launch.flags(true, true);
        Launch.open(launcher);
        Launch.run(2500);
        assertEquals(GuideActivity.class, next());

        Launch.flags(true, false);
        Launch.open(launcher);
        Launch.run(2500);
        assertEquals(MainActivity.class, next());
    }

    /** Job 3: agree posts the acceptance and goes on; reject asks again; its cancel finishes. */
    @Test
    public void privacyAgreeAndReject() throws Exception {
        Launch.flags(false, true);
        Activity privacy = Launch.open(new Intent(RuntimeEnvironment.getApplication(), AppPrivacyActivity.class));
        // getBinding is reached by reflection to get the screen's views without looking each one
        // up by id.
        HelmetPrivacyActivityBinding binding = ReflectionHelpers.callInstanceMethod(privacy, "getBinding");

        binding.btnNotAgree.performClick();
        Launch.run(100);
        // Reject must show a dialog and leave the activity open; getLatestDialog returns the last
        // dialog shown.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(privacy.isFinishing());
        // Cancel in the reject dialog is what finishes the privacy screen.
        dialog.findViewById(R.id.btn_cancel).performClick();
        Launch.run(100);
        assertTrue(privacy.isFinishing());

        // A new instance is opened because the first one has finished.
        Activity again = Launch.open(new Intent(RuntimeEnvironment.getApplication(), AppPrivacyActivity.class));
        HelmetPrivacyActivityBinding binding2 = ReflectionHelpers.callInstanceMethod(again, "getBinding");
        binding2.btnAgree.performClick();
        // The flags still say first start, so agree leads to the guide. The start is read without
        // running the looper, but the stored acceptance is polled because it arrives through the
        // bus.
        assertEquals(GuideActivity.class, next());
        assertTrue(again.isFinishing());
        Launch.until("acceptance stored", DeviceSettings.INSTANCE::isPrivacyAccepted);
    }

    /** Job 4: three guide pages; start clears the first-start flag and goes to login when logged out. */
    @Test
    public void guidePagesAndStart() throws Exception {
        Launch.flags(true, true);
        Activity guide = Launch.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        ActivityGuideBinding binding = ReflectionHelpers.callInstanceMethod(guide, "getBinding");
        ViewPager pager = binding.guide;
        assertEquals(3, pager.getAdapter().getCount());
        // The start button stays hidden on the first page and must appear only on the last.
        assertEquals(View.GONE, binding.start.getVisibility());
        // Index 2 is the last of the three pages; passing false jumps there without a scroll
        // animation, and run(100) lets the page change take effect before visibility is read.
        pager.setCurrentItem(2, false);
        Launch.run(100);
        assertEquals(View.VISIBLE, binding.start.getVisibility());

        binding.start.performClick();
        // Start leads to LoginActivity with isGuide set. The cleared first-start flag is polled
        // because it may be stored after the click returns.
        Intent login = Launch.next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isGuide", false));
        Launch.until("first start cleared", () -> !DeviceSettings.INSTANCE.isFirstStart());
    }

    /** Job 5: the main screen shows four tabs, each opens its page; the trampoline opens the main screen. */
    @Test
    public void mainScreenTabsAndTrampoline() throws Exception {
        Launch.flags(true, false);
        MainActivity main = (MainActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HelmetActivityMainBinding binding = ReflectionHelpers.callInstanceMethod(main, "getBinding");
        ViewGroup tabs = binding.bottomTab;
        assertEquals(4, tabs.getChildCount());
        // Tabs are clicked from last to first, so every click moves away from the page shown
        // before it; each of indexes 3 to 0 is checked in turn.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            Launch.run(200);
            assertEquals(i, binding.contentViewPager.getCurrentItem());
        }
        // After all four tabs are visited, the fragment manager must hold four fragments, each
        // added and with its view created.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertTrue(fragment.getClass().getSimpleName(), fragment.isAdded() && fragment.getView() != null);
        }
        // The trampoline alone on the stack (activities of earlier tests stay in the static stack).
        for (Activity top = ActivityStack.getTopActivity(); top != null; top = ActivityStack.getTopActivity()) {
            // The stack is emptied top by top until getTopActivity gives null.
            ActivityStack.removeActivity(top);
        }
        Activity dummy = Launch.open(new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class));
        // Drops anything started so far, including during DummyActivity's own setup, so next()
        // reads only what the trampoline starts after its delay.
        Launch.forgetStarted();
        Launch.run(600);
        // Within 600 ms of app time the trampoline has finished itself and started MainActivity.
        assertTrue(dummy.isFinishing());
        assertEquals(MainActivity.class, next());
    }
}
