package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.CommentActivity;
import com.belrezo.helmet.activity.FeedbackDetailActivity;
import com.belrezo.helmet.activity.FeedbackListActivity;
import com.belrezo.helmet.api.request2.FeedbackRequest;
import com.belrezo.helmet.home.SettingsFragment;
import com.belrezo.helmet.listitem.FeedbackItem;
import com.belrezo.helmet.listitem.LoginItem;
import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.login.model.LoginInfo;
import com.belrezo.helmet.start.Launch;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.HelmetBackend;

/** Feedback from the Settings tab: a comment is listed and opens its detail; the list pages through to its last row. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Phone used both for the SMS login and as the contact on every seeded feedback; the backend's
     * issued code is looked up by this number.
     */
    private static final String PHONE = "13700137000";
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        backend = HelmetBackend.start().pointAppHere();
        // The app's network is connected before any screen opens, so the Settings tab and the
        // feedback list load over it from the start.
        stubs.backend.AppNetwork.connect();
        // Clears a user or a pending post left by an earlier test, so the sign-in in openList is
        // the one the tab picks up.
        Backend.signedOut();
    }

    @After
    public void stop() {
        // Drops the signed-in user, so the next test starts signed out even before its own setup
        // runs.
        AccountManager.INSTANCE.getUserLiveData().setValue(null);
        backend.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    /** The feedback list as the Settings tab's feedback row opens it for a signed-in user. */
    private FeedbackListActivity openList() throws Exception {
        // Tab 3 is the Settings tab. Its list is taken before signing in, so the wait below sees
        // it rebuilt with the signed-in header.
        RecyclerView settings = Launch.tab(3, SettingsFragment.class).getBinding().recv;
        Backend.signIn(backend, PHONE);
        // Nine rows with a LoginItem on top show the posted user has reached the tab; tapping
        // earlier would hit the signed-out list.
        Launch.until("signed in", () -> SettingsTabTest.items(settings).size() == 9 && SettingsTabTest.items(settings).get(0) instanceof LoginItem);
        // Row 1, just under the header, is the feedback row.
        Launch.tap(Launch.row(settings, 1));
        // The intent the tap started is opened as the feedback list; the cast fails if the row
        // opened any other screen.
        return (FeedbackListActivity) Launch.open(Launch.next());
    }

    @Test
    public void commentThenListThenDetail() throws Exception {
        FeedbackListActivity list = openList();
        RecyclerView recv = list.getMChildBinding().recvFeedback;
        // The write button starts the comment screen. Its intent is kept because the result must
        // later go back to the list under that same intent.
        Launch.tap(list.getMChildBinding().tvFeedback);
        Intent write = Launch.next();
        CommentActivity comment = (CommentActivity) Launch.open(write);
        comment.getMChildBinding().commentEt.setText("头盔连接后没有声音");
        // The right-hand title button submits the text just set.
        comment.getBinding().btnRight.performClick();
        Launch.until("comment sent", comment::isFinishing);
        // The comment screen's result goes back to the list, which reloads.
        ShadowActivity sent = shadowOf(comment);
        // receiveResult hands the comment screen's result code and data to the list under the
        // write intent, just as the system would on return.
        shadowOf(list).receiveResult(write, sent.getResultCode(), sent.getResultIntent());
        // Exactly one row: this user had no feedback before the comment, so any other count means
        // a missed or doubled reload.
        Launch.until("list shows it", () -> recv.getAdapter().getItemCount() == 1);

        Launch.tap(Launch.row(recv, 0).findViewById(R.id.llContent));
        FeedbackDetailActivity detail = (FeedbackDetailActivity) Launch.open(Launch.next());
        // The detail screen is checked by searching every text in its window for the comment, not
        // one fixed view.
        assertTrue(Launch.texts(detail.getWindow().getDecorView()).contains("头盔连接后没有声音"));
    }

    @Test
    public void twentyFourFeedbacksPageThroughToTheLast() throws Exception {
        // Logs in over the API alone to get the user's bizId for seeding. openList then signs in
        // again, separately, for the screens.
        LoginInfo earlier = Backend.login(backend, PHONE);
        for (int i = 1; i <= 24; i++) {
            // Seeded in order, from 1 to 24. Each one must succeed, or the counts below would be
            // off.
            assertTrue(Backend.call(new FeedbackRequest("反馈 " + i, earlier.bizId, PHONE)).isOk());
        }
        FeedbackListActivity list = openList();
        RecyclerView recv = list.getMChildBinding().recvFeedback;
        // The first page holds 20 rows, so 4 stay on the server until the list reaches its end.
        Launch.until("first page", () -> recv.getAdapter().getItemCount() == 20);
        // Reaching row 19, the last of the first page, is what starts the next page's load.
        toTheEnd(recv);
        Launch.until("next page", () -> recv.getAdapter().getItemCount() > 20);
        toTheEnd(recv);
        // The extra 500 ms give time for any further load, so a duplicate or extra page would show
        // up in the counts below.
        Launch.run(500);

        // The LinkedHashSet keeps row order and drops repeats, so 24 distinct contents prove no
        // page was added twice.
        Set<String> rows = new LinkedHashSet<>();
        for (Object row : SettingsTabTest.items(recv)) rows.add(((FeedbackItem) row).getFeedbackInfo().getContent());
        assertEquals(24, recv.getAdapter().getItemCount());
        assertEquals(24, rows.size());
        // Feedback 1 was written first and sits at index 23, the end, so the list shows the newest
        // first.
        assertEquals("反馈 1", rows.toArray()[23]);
        // Last visible position 23 means the list has really scrolled to its final row, not just
        // loaded it.
        assertEquals(23, ((LinearLayoutManager) recv.getLayoutManager()).findLastVisibleItemPosition());
    }

    /** Swipes up the list, as a user reads down it, until its last row shows. */
    private static void toTheEnd(RecyclerView list) throws InterruptedException {
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // At most 60 swipes. The item count is re-read on every pass, so rows added by a page load
        // move the target further down.
        for (int swipe = 0; swipe < 60 && rows.findLastVisibleItemPosition() < list.getAdapter().getItemCount() - 1; swipe++) {
            // One down time shared by every event of the gesture, which is how they form a single
            // drag.
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f;
            float from = list.getHeight() * 0.9f;
            // From 90% to 10% of the height. For example, a 1000 px list drags from 900 to 100, an
            // upward swipe that moves the rows up.
            float to = list.getHeight() * 0.1f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                // Ten moves, 16 ms apart, each a tenth of the way. At i = 5, y = 900 + (100 − 900)
                // × 5 / 10 = 500.
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            }
            // Up at t + 176, 16 ms after the last move at t + 160, ending on the target point.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, to, 0));
            // 300 ms for the fling to settle, and for any page load it starts to come back, before
            // the loop checks again.
            Launch.run(300);
        }
    }
}
