package com.belrezo.helmet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetBtConnectMessage;
import app.helmet.ota.HelmetDeviceInfoMessage;
import app.helmet.ota.HelmetRequestConnectMessage;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.MainActivity;
import com.belrezo.helmet.biz.databinding.HelmetFragmentHomeBinding;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.device.UsageGuideStore;
import com.belrezo.helmet.dialog.priority.PriorityDialogManager;
import com.belrezo.helmet.dialog.priority.TipDialog;
import com.belrezo.helmet.service.AIAssistantService;
import com.belrezo.helmet.start.Launch;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.HelmetBackend;
import stubs.helmet.HelmetDevice;

/** The home tab's jobs, from the app's start to the helmet stand-in at the end of the service's link. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private static final String HELMET = "AF:B1:00:00:00:07";
    private final List<HelmetRequestConnectMessage> requests = new ArrayList<>();
    private MainActivity main;
    private HomeFragment home;
    private HelmetFragmentHomeBinding card;
    private ServiceController<AIAssistantService> service;
    private HelmetDevice helmet;
    private HelmetBackend backend;

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetRequestConnectMessage m) { requests.add(m); }

    @Before
    public void emptyDialogQueue() {
        // The priority queue is process-wide: guides and dialogs of earlier tests stay in it.
        PriorityDialogManager.instance.dismissAll(false);
    }

    @After
    public void disconnect() throws Exception {
        if (service != null) service.destroy();
        if (helmet != null) helmet.stop();
        if (backend != null) backend.close();
        PriorityDialogManager.instance.dismissAll(false);
        EventBusHelper.post(new HelmetBtConnectMessage(false, null));
        Launch.until("helmet gone", () -> !DeviceSettings.INSTANCE.isConnectedDevice());
        ((org.greenrobot.eventbus.EventBus) ReflectionHelpers.getStaticField(EventBusHelper.class, "bus")).removeStickyEvent(HelmetBtConnectMessage.class);
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    /**
     * A later day of use: today's permission and app-update prompts and this version's update tips
     * are done, so neither their dialogs (ahead of the guides in the queue) nor the spoken prompt
     * on connection come up.
     */
    private void promptedToday() throws Exception {
        Launch.flags(true, false);
        String today = app.android.util.DateUtils.toYmdString(new java.util.Date());
        app.util.SpUtils.INSTANCE.putBoolean("permission_prompt", true);
        app.util.SpUtils.INSTANCE.putString("last_remind_date", today);
        app.util.SpUtils.INSTANCE.putString("last_permission_prompt_date", today);
        DeviceSettings.INSTANCE.appUpdatePrompt(today);
        com.belrezo.helmet.device.PromptPrefs.INSTANCE.setShownUpdateTipsVersion(DeviceSettings.INSTANCE.getDeviceCode());
    }

    /** The app's start up to the main screen, whose first tab is home. */
    private void openHome() throws Exception {
        Launch.flags(true, false);
        Launch.playerService();
        main = (MainActivity) Launch.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Launch.run(300);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) home = (HomeFragment) fragment;
        }
        card = ReflectionHelpers.callInstanceMethod(home, "getInflatedBinding");
    }

    /** A helmet in Bluetooth range: the stand-in answers at the far end of the device's RFCOMM socket. */
    private BluetoothDevice helmetInRange() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(HELMET);
        shadowOf(device).setName("小安头盔");
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        helmet = new HelmetDevice(socket.getOutputStreamSink(), socket.getInputStreamFeeder()).start();
        return device;
    }

    /**
     * The assistant service (the app starts it; Robolectric only records that) links to the helmet.
     * It reports the helmet to the backend before it takes in the helmet's firmware version.
     */
    private void linkHelmet() throws Exception {
        backend = HelmetBackend.start().pointAppHere();
        stubs.backend.AppNetwork.connect();
        helmetInRange();
        service = Robolectric.buildService(AIAssistantService.class).create();
        // What the service does when the helmet's headset profile comes up.
        EventBusHelper.post(new HelmetRequestConnectMessage(HELMET, true, true));
        Launch.until("helmet info on the card", () -> card.batteryTv.getText().toString().equals(main.getString(R.string.helmet_battery_value, 80)));
        // The link takes in the firmware version only after the service's own handlers of the
        // same report have run (they start the voice client): light commands wait for it.
        Object link = ReflectionHelpers.<kotlin.Lazy<?>>getField(service.get(), "helmetControllerLazy$delegate").getValue();
        Launch.until("firmware version read", () -> "1.2.0".equals(ReflectionHelpers.getField(ReflectionHelpers.getField(link, "deviceInfo"), "btVersion")));
        assertEquals(View.VISIBLE, card.deviceInfo.getVisibility());
    }

    @Test
    public void loginButtonThenHelmetCardAndStoriesEntrance() throws Exception {
        openHome();

        // Logged out: the button offers login; skipping turns it into connect-a-new-helmet.
        assertEquals(main.getString(R.string.helmet_login_login_or_register), card.tvNewConnect.getText().toString());
        card.btnSkipLogin.performClick();
        assertEquals(View.GONE, card.btnSkipLogin.getVisibility());
        assertEquals(main.getString(R.string.helmet_connect_new_device), card.tvNewConnect.getText().toString());

        // A Knight II connects and reports its info: the card shows model and battery, and the
        // stories entrance appears and opens the stories home.
        EventBusHelper.postSticky(new HelmetBtConnectMessage(true,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")));
        EventBusHelper.post(new HelmetDeviceInfoMessage(80, "1.0.0", "1.0.0", "knight II-K1"));
        Launch.run(300);
        assertEquals("knight II-K1 ", card.deviceModel.getText().toString());
        assertEquals(main.getString(R.string.helmet_battery_value, 80), card.batteryTv.getText().toString());
        assertEquals(View.VISIBLE, card.deviceConnection.getVisibility());
        View entrance = card.flHelmetLogo.getChildAt(card.flHelmetLogo.getChildCount() - 1);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        while (Launch.next() != null) {
        }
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

    /** Reconnect asks the service for the registered helmet and spins until the 60 s timeout. */
    @Test
    public void reconnectAsksForTheRegisteredHelmetAndTimesOut() throws Exception {
        BluetoothDevice device = helmetInRange();
        Launch.flags(true, false);
        DeviceSettings.INSTANCE.lastDevice(device);
        openHome();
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
        promptedToday();
        openHome();
        linkHelmet();
        card.light.performClick();
        Launch.until("warning light on", () -> helmet.lights() == 0x20);
        Launch.until("light shown", () -> main.getString(R.string.helmet_link_warning_off).equals(ShadowToast.getTextOfLatestToast()));
        Launch.tap(card.light);
        Launch.until("warning light off", () -> helmet.lights() == 0);

        assertEquals(View.VISIBLE, home.getToolbarBinding().toolWakeUp.getVisibility());
        home.getToolbarBinding().toolWakeUp.performClick();
        Launch.until("helmet records", helmet::recording);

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
        promptedToday();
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

    /** The market entrance shows the backend's levitation info while connected and opens its web page. */
    @Test
    public void marketEntranceOpensItsWebPage() throws Exception {
        backend = HelmetBackend.start().pointAppHere();
        stubs.backend.AppNetwork.connect();
        openHome();
        EventBusHelper.postSticky(new HelmetBtConnectMessage(true, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(HELMET)));
        Launch.until("market entrance", () -> card.marketLayout.getVisibility() == View.VISIBLE);
        while (Launch.next() != null) {
        }
        card.marketEntrance.performClick();
        Intent page = Launch.next();
        assertEquals(com.belrezo.helmet.base.ui.activity.HelWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("files/market.html"));
    }
}
