package app.helmet.agent;

import static org.junit.Assert.assertEquals;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetCommandMessage;
import app.helmet.ota.HelmetDeviceInfoMessage;
import app.helmet.ota.HelmetInputPcmMessage;
import com.belrezo.helmet.home.LinkedHelmet;
import com.belrezo.helmet.start.Launch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The assistant service's link to the helmet stand-in over Robolectric's Bluetooth socket: the
 * helmet's report read, its wake key starting a voice session whose speech comes back as PCM, and
 * the volume sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HelmetLinkTest {
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private LinkedHelmet link;

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetDeviceInfoMessage m) { events.add(m); }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void on(HelmetInputPcmMessage m) { events.add(m); }

    @Before
    public void linkHelmet() throws Exception {
        link = new LinkedHelmet("AF:B1:00:00:00:01");
        EventBusHelper.register(this);
        link.link();
    }

    @After
    public void stop() throws Exception {
        link.close();
    }

    private <T> T first(Class<T> type) {
        for (Object e : events) if (type.isInstance(e)) return type.cast(e);
        return null;
    }

    @Test
    public void readsTheHelmetRelaysItsSpeechAndSetsItsVolume() throws Exception {
        HelmetDeviceInfoMessage info = first(HelmetDeviceInfoMessage.class);
        assertEquals("1.2.0", info.getBtVersion());
        assertEquals("1.0.3", info.getDspVersion());
        assertEquals("knight II", info.getDeviceModel());

        // The wake key starts a voice session: the helmet records, and its Opus speech arrives as PCM.
        link.helmet.pressKey(8);
        Launch.until("helmet records", link.helmet::recording);
        link.helmet.say(new byte[6400]);
        Launch.until("speech relayed", () -> first(HelmetInputPcmMessage.class) != null);
        assertEquals(6400, first(HelmetInputPcmMessage.class).getPcmAudioData().length);

        EventBusHelper.post(new HelmetCommandMessage(HelmetCommandMessage.CommandType.VOLUME_SET, 50));
        Launch.until("volume sent", () -> link.helmet.volume() == 50);
    }
}
