package com.belrezo.helmet.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.event.EventBusHelper;
import app.helmet.agent.AIHelmetAgent;
import app.helmet.ota.HelmetBtConnectMessage;
import app.helmet.ota.HelmetRequestConnectMessage;
import app.message.light.LightChangeMessage;
import app.util.SpUtils;
import com.belrezo.helmet.biz.databinding.HelmetFragmentHomeBinding;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.device.PromptPrefs;
import com.belrezo.helmet.service.AIAssistantService;
import com.belrezo.helmet.start.Launch;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.HelmetBackend;
import stubs.helmet.HelmetDevice;

/**
 * For tests: a helmet in Bluetooth range, whose stand-in answers at the far end of Robolectric's
 * RFCOMM socket, and the app's assistant service that links to it and reports to the backend
 * stand-in.
 */
public final class LinkedHelmet {
    public final BluetoothDevice device;
    public final HelmetDevice helmet;
    public HelmetBackend backend;
    private final ShadowBluetoothSocket socket;
    private ServiceController<AIAssistantService> service;

    /**
     * A later day of use: today's permission and app-update prompts and this version's update tips
     * are done, so neither their dialogs (ahead of the guides in the queue) nor the spoken prompt
     * on connection come up.
     */
    public static void promptedToday() throws Exception {
        Launch.flags(true, false);
        String today = app.android.util.DateUtils.toYmdString(new java.util.Date());
        SpUtils.INSTANCE.putBoolean("permission_prompt", true);
        SpUtils.INSTANCE.putString("last_remind_date", today);
        SpUtils.INSTANCE.putString("last_permission_prompt_date", today);
        DeviceSettings.INSTANCE.appUpdatePrompt(today);
        PromptPrefs.INSTANCE.setShownUpdateTipsVersion(DeviceSettings.INSTANCE.getDeviceCode());
    }

    /**
     * As for a new user: no helmet saved or blacklisted, and the connect prompt still wanted. The
     * app's preferences outlive a test (SpUtils keeps those of the first test's application).
     */
    public static void noHelmetKept() throws Exception {
        Launch.until("preferences", SpUtils.INSTANCE::isInitialized);
        for (String key : new String[]{"last_device", "device_black_list", "device_connect_check_prompt"}) {
            SpUtils.INSTANCE.remove(key);
        }
        Launch.until("no helmet kept", () -> DeviceSettings.INSTANCE.getLastDevice().isEmpty()
                && DeviceSettings.INSTANCE.getDeviceBlackList().isEmpty() && PromptPrefs.INSTANCE.isDeviceConnectCheckPrompt());
    }

    /** The home tab's card on the main screen. */
    public static HelmetFragmentHomeBinding homeCard(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return ReflectionHelpers.callInstanceMethod(fragment, "getInflatedBinding");
        }
        throw new AssertionError("no home tab");
    }

    /** Bluetooth on and the helmet paired; the stand-in is given the socket's streams but not started. */
    public LinkedHelmet(String address) throws Exception {
        noHelmetKept();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName("小安头盔");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // Robolectric gives every device the same socket. What the app writes reaches the helmet
        // at once, as on a radio link (a piped stream's reader otherwise waits up to a second).
        socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        PipedInputStream fromApp = new PipedInputStream(64 * 1024);
        socket.setOutputStream(new PipedOutputStream(fromApp) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                super.write(b, off, len);
                flush();
            }
        });
        helmet = new HelmetDevice(fromApp, socket.getInputStreamFeeder());
    }

    /** The helmet's headset profile is connected, as the phone's Bluetooth settings leave it. */
    public LinkedHelmet headsetUp() {
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, headset);
        return this;
    }

    /** The backend and the assistant service (the app starts it; Robolectric only records that). */
    public LinkedHelmet service() throws Exception {
        if (service == null) {
            helmet.start();
            backend = HelmetBackend.start().pointAppHere();
            stubs.backend.AppNetwork.connect();
            service = Robolectric.buildService(AIAssistantService.class).create();
        }
        return this;
    }

    /** The service's link to the helmet. */
    private AIHelmetAgent agent() {
        return ReflectionHelpers.<kotlin.Lazy<AIHelmetAgent>>getField(service.get(), "helmetControllerLazy$delegate").getValue();
    }

    /** The helmet's lights as its link last heard of them. */
    public LightChangeMessage.LightStatus lightsHeard() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(agent(), "deviceInfo"), "lightStatus");
    }

    /**
     * The service links to the helmet as it does when the headset profile comes up, and reads its
     * device info: the link takes in the firmware version after the service's own handlers of the
     * same report have run, and light commands and the OTA end wait for it.
     */
    public LinkedHelmet link() throws Exception {
        service();
        EventBusHelper.post(new HelmetRequestConnectMessage(device.getAddress(), true, true));
        return read();
    }

    /** Waits until the link has taken in the helmet's firmware version. */
    public LinkedHelmet read() throws Exception {
        String version = helmet.btVersion[0] + "." + helmet.btVersion[1] + "." + helmet.btVersion[2];
        Object link = agent();
        Launch.until("firmware version read", () -> version.equals(ReflectionHelpers.getField(ReflectionHelpers.getField(link, "deviceInfo"), "btVersion")));
        return this;
    }

    public void close() throws Exception {
        if (service != null) service.destroy();
        // The link's reader, blocked on the socket, ends quietly instead of reporting the helmet
        // lost in a later test when the stand-in's writer is gone.
        socket.getInputStreamFeeder().close();
        helmet.stop();
        if (backend != null) backend.close();
        EventBusHelper.post(new HelmetBtConnectMessage(false, null));
        Launch.until("helmet gone", () -> !DeviceSettings.INSTANCE.isConnectedDevice());
        ((EventBus) ReflectionHelpers.getStaticField(EventBusHelper.class, "bus")).removeStickyEvent(HelmetBtConnectMessage.class);
        screensClosed();
    }

    /**
     * As at exit: the bus and the activity stack outlive the test's application, and the screens
     * opened here leave them (a later test would otherwise start pages from a stale current one).
     */
    public static void screensClosed() {
        EventBusHelper.unregisterAll();
        for (Activity top = ActivityStack.getTopActivity(); top != null; top = ActivityStack.getTopActivity()) {
            ActivityStack.removeActivity(top);
        }
        ActivityStack.setCurrentActivityRef(null);
    }
}
