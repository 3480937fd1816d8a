package com.belrezo.helmet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetRequestConnectMessage;
import app.message.light.LightChangeMessage.LightStatus;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.MainActivity;
import com.belrezo.helmet.biz.databinding.HelmetFragmentHomeBinding;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.device.UsageGuideStore;
import com.belrezo.helmet.dialog.priority.PriorityDialogManager;
import com.belrezo.helmet.dialog.priority.TipDialog;
import com.belrezo.helmet.start.Launch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** The home tab's jobs, from the app's start to the helmet stand-in at the end of the service's link. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private static final String HELMET = "AF:B1:00:00:00:07";
    private final List<HelmetRequestConnectMessage> requests = new ArrayList<>();
    private MainActivity main;
    private HomeFragment home;
    private HelmetFragmentHomeBinding card;
    private LinkedHelmet link;

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetRequestConnectMessage m) { requests.add(m); }

    @Before
    public void emptyDialogQueue() throws Exception {
        // The priority queue is process-wide: guides and dialogs of earlier tests stay in it.
        PriorityDialogManager.instance.dismissAll(false);
        link = new LinkedHelmet(HELMET);
    }

    @After
    public void disconnect() throws Exception {
        PriorityDialogManager.instance.dismissAll(false);
        link.close();
    }

    /** The app's start up to the main screen, whose first tab is home. */
    private void openHome() throws Exception {
        main = (MainActivity) Launch.main();
        Launch.run(300);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) home = (HomeFragment) fragment;
        }
        card = LinkedHelmet.homeCard(main);
    }

    /** The service links to the helmet; the card shows its report. */
    private void linkHelmet() throws Exception {
        link.link();
        Launch.until("helmet info on the card", () -> card.batteryTv.getText().toString().equals(main.getString(R.string.helmet_battery_value, 80)));
        assertEquals(View.VISIBLE, card.deviceInfo.getVisibility());
    }

    @Test
    public void loginButtonThenHelmetCardAndStoriesEntrance() throws Exception {
        LinkedHelmet.promptedToday();
        openHome();

        // Logged out: the button offers login; skipping turns it into connect-a-new-helmet.
        assertEquals(main.getString(R.string.helmet_login_login_or_register), card.tvNewConnect.getText().toString());
        card.btnSkipLogin.performClick();
        assertEquals(View.GONE, card.btnSkipLogin.getVisibility());
        assertEquals(main.getString(R.string.helmet_connect_new_device), card.tvNewConnect.getText().toString());

        // A Knight II links and reports its info: the card shows model and battery, and the
        // stories entrance appears and opens the stories home.
        link.helmet.model = "knight II-K1";
        linkHelmet();
        assertEquals("knight II-K1 ", card.deviceModel.getText().toString());
        assertEquals(View.VISIBLE, card.deviceConnection.getVisibility());
        View entrance = card.flHelmetLogo.getChildAt(card.flHelmetLogo.getChildCount() - 1);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        Launch.forgetStarted();
        card.firmware.performClick();
        assertEquals(com.belrezo.helmet.activity.OtaUpdateActivity.class.getName(), Launch.next().getComponent().getClassName());
        // The toolbar's help and permission buttons go through the app's router and permission handler.
        com.belrezo.helmet.base.databinding.HelmetFragmentBaseToolbarBinding bar = home.getToolbarBinding();
        bar.toolHelp.performClick();
        Launch.run(100);
        assertEquals(com.belrezo.biz.help.HelpActivity.class.getName(), Launch.next().getComponent().getClassName());
        bar.toolPermission.performClick();
        Launch.run(100);
        assertEquals(com.belrezo.lib.permission.ui.PermissionManagerActivity.class.getName(), Launch.next().getComponent().getClassName());
        entrance.performClick();
        Intent stories = Launch.next();
        assertEquals("com.belrezo.helmet.idaddy.ui.activity.IdaddyHomeActivity", stories.getComponent().getClassName());
    }

    /**
     * A saved helmet out of link: the card marks it with the end of its address, and reconnect asks
     * the service for it and spins until the 60 s timeout.
     */
    @Test
    public void savedHelmetIsMarkedAndReconnectTimesOut() throws Exception {
        Launch.flags(true, false);
        DeviceSettings.INSTANCE.lastDevice(link.device);
        Launch.until("helmet saved", () -> !DeviceSettings.INSTANCE.getLastDevice().isEmpty());
        openHome();
        assertEquals(main.getString(R.string.helmet_device_mark, "0007"), card.deviceMark.getText().toString());
        EventBusHelper.register(this);
        assertEquals(View.VISIBLE, card.deviceConnect.getVisibility());
        card.deviceConnect.performClick();
        assertEquals(View.VISIBLE, card.deviceConnecting.getVisibility());
        assertEquals(HELMET, requests.get(0).bluetoothMac);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(View.GONE, card.deviceConnecting.getVisibility());
        assertEquals(main.getString(R.string.helmet_connect_timeout), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The light button toggles the helmet's warning light, wake-up starts a voice session on the
     * helmet, and blackout asks first, then drops the helmet and forgets it.
     */
    @Test
    public void lightWakeUpAndBlackoutReachTheHelmet() throws Exception {
        LinkedHelmet.promptedToday();
        openHome();
        linkHelmet();
        card.light.performClick();
        Launch.until("warning light on", () -> link.helmet.lights() == 0x20 && link.lightsHeard() == LightStatus.WARNING_ON);
        Launch.until("light shown", () -> main.getString(R.string.helmet_link_warning_off).equals(ShadowToast.getTextOfLatestToast()));
        Launch.tap(card.light);
        Launch.until("warning light off", () -> link.helmet.lights() == 0);

        assertEquals(View.VISIBLE, home.getToolbarBinding().toolWakeUp.getVisibility());
        home.getToolbarBinding().toolWakeUp.performClick();
        Launch.until("helmet records", link.helmet::recording);

        card.blackout.performClick();
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.helmet_disconnect_dialog_content),
                ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_commit).performClick();
        // The blacklist is written in the background (SpUtils writes on its own scope).
        Launch.until("helmet dropped and blacklisted", () -> !DeviceSettings.INSTANCE.isConnectedDevice()
                && DeviceSettings.INSTANCE.getDeviceBlackList().contains(HELMET));
        Launch.run(100);
        assertEquals(View.VISIBLE, card.pendingConnection.getVisibility());
    }

    /**
     * On connection the toolbar guide steps through its items and stops at the last; passing it
     * brings the device guide through the priority queue, and an error closes that one, which
     * hands on to the skill guide.
     */
    @Test
    public void guidesFollowEachOtherThroughThePriorityQueue() throws Exception {
        LinkedHelmet.promptedToday();
        UsageGuideStore.INSTANCE.setStep("");
        openHome();
        linkHelmet();
        com.belrezo.helmet.base.ui.view.guide.GuideController toolbarGuide = ReflectionHelpers.getField(home, "guideView");
        assertEquals("step_home_usage_guide", UsageGuideStore.INSTANCE.getStep());
        assertTrue(main.getWindow().getDecorView() == ReflectionHelpers.<View>getField(toolbarGuide, "guideView").getParent());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(2, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(toolbarGuide, "guideView"), "currentIndex"));
        // The last item's badge is the way on: a tap there moves the guide to its next step.
        toolbarGuide.nextStep();
        Launch.run(100);
        com.belrezo.helmet.base.ui.view.guide.GuideController deviceGuide = ReflectionHelpers.getField(home, "guideView");
        assertTrue(deviceGuide != null && deviceGuide != toolbarGuide);
        assertTrue(main.getWindow().getDecorView() == ReflectionHelpers.<View>getField(deviceGuide, "guideView").getParent());
        new androidx.lifecycle.ViewModelProvider(main).get(com.belrezo.helmet.viewmodel.ToggleViewModel.class).getError().setValue(true);
        Launch.run(100);
        assertEquals(null, ReflectionHelpers.getField(home, "guideView"));
        assertEquals("step_skill_usage_guide", UsageGuideStore.INSTANCE.getStep());
    }

    /** A dialog that pushes the toolbar guide aside gives it back once, when the back key closes the dialog. */
    @Test
    public void guideComesBackOnceAfterADialogOverIt() throws Exception {
        LinkedHelmet.promptedToday();
        UsageGuideStore.INSTANCE.setStep("");
        openHome();
        linkHelmet();
        View mask = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "guideView"), "guideView");
        ReflectionHelpers.callInstanceMethod(main, "showToastTip", ReflectionHelpers.ClassParameter.from(String.class, "新版本说明"));
        assertEquals(null, mask.getParent());
        ShadowDialog.getLatestDialog().onBackPressed();
        Launch.run(100);
        assertTrue(main.getWindow().getDecorView() == mask.getParent());
    }

    /** The market entrance shows the backend's levitation info while linked and opens its web page. */
    @Test
    public void marketEntranceOpensItsWebPage() throws Exception {
        LinkedHelmet.promptedToday();
        link.service();
        openHome();
        linkHelmet();
        Launch.until("market entrance", () -> card.marketLayout.getVisibility() == View.VISIBLE);
        Launch.forgetStarted();
        card.marketEntrance.performClick();
        Intent page = Launch.next();
        assertEquals(com.belrezo.helmet.base.ui.activity.HelWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("files/market.html"));
    }
}
