/*
 * Robolectric test that EventBusHelper delivers each post once to every registered subscriber and
 * delivers nothing after unregisterAll.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import app.message.dataprivacy.DataPrivacyAcceptMessage;
import com.belrezo.helmet.start.Launch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusHelperTest {

    public static class Listener {
        final List<Boolean> seen = new ArrayList<>();

        @Subscribe
        public void onPrivacy(DataPrivacyAcceptMessage message) {
            seen.add(message.getAccept());
        }
    }

    @Test
    public void subscribersGetPostsUntilUnregisterAll() throws InterruptedException {
        // The app's registrars register on an IO thread at its start: unregisterAll is to reach them too.
        Launch.registrarsRegistered();
        Listener a = new Listener();
        Listener b = new Listener();
        EventBusHelper.register(a);
        // The assertions below hold only if this repeated register of a causes neither a failure
        // nor a second delivery.
        EventBusHelper.register(a);
        EventBusHelper.register(b);

        EventBusHelper.post(new DataPrivacyAcceptMessage(true));
        // Removes every subscriber, the app's registrars included, so the false post that follows
        // reaches no listener.
        EventBusHelper.unregisterAll();
        EventBusHelper.post(new DataPrivacyAcceptMessage(false));

        // Example: only the first post, accept true, is recorded, giving a one-item list for each
        // listener.
        assertEquals(List.of(true), a.seen);
        assertEquals(List.of(true), b.seen);
    }
}
