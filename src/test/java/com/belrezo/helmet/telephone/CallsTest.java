package com.belrezo.helmet.telephone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetBtConnectMessage;
import app.helmet.ota.HelmetCommandMessage;
import app.json.core.api.JsonObject;
import app.message.phonecall.PhoneCallStateMessage;
import app.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 5: call states are posted while the helmet is connected; the select dialog dials the picked contact. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallsTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(PhoneCallStateMessage m) { events.add(m); }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetCommandMessage m) { events.add(m); }

    @After
    public void tearDown() { EventBusHelper.unregister(this); }

    @Test
    public void ringingThenIdlePostsStartAndEnd() {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        EventBusHelper.register(this);
        HeadsetCallMonitor.INSTANCE.getDeviceStatus(new HelmetBtConnectMessage(true,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AF:B1:00:00:00:03")));
        events.clear();
        CallStateListener listener = new CallStateListener();
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "10086");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "10086");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(2, events.size());
        assertEquals(PhoneCallStateMessage.PhoneCallState.START, ((PhoneCallStateMessage) events.get(0)).getRingAction());
        assertEquals(PhoneCallStateMessage.PhoneCallState.END, ((PhoneCallStateMessage) events.get(1)).getRingAction());
    }

    @Test
    public void selectTelDialogDialsThePickedNumber() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        EventBusHelper.register(this);
        JsonObject a = new JsonObject();
        a.put("name", "张三");
        a.put("phoneNumber", "13800000001,13800000009");
        JsonObject b = new JsonObject();
        b.put("name", "李四");
        b.put("phoneNumber", "13800000002");
        View view = new SelectTelDialog(app, Arrays.asList(a, b)).getView();
        FrameLayout parent = new FrameLayout(app);
        parent.addView(view);
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);
        RecyclerView rv = (RecyclerView) ((android.view.ViewGroup) view).getChildAt(0);
        assertEquals(2, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HelmetCommandMessage call = (HelmetCommandMessage) events.get(events.size() - 1);
        assertEquals(HelmetCommandMessage.CommandType.CALL, call.getCommandType());
        assertEquals("13800000002", call.getData());
    }
}
