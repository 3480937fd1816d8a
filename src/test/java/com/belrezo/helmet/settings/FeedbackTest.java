package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Utils;
import com.belrezo.helmet.activity.CommentActivity;
import com.belrezo.helmet.activity.FeedbackDetailActivity;
import com.belrezo.helmet.activity.FeedbackListActivity;
import com.belrezo.helmet.login.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.HelmetBackend;

/** Job 3: a comment is submitted, the list shows it, and a tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackTest {
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        backend = HelmetBackend.start().pointAppHere();
        stubs.backend.AppNetwork.connect();
        AccountManager.INSTANCE.getUserLiveData().setValue(Backend.login(backend, "13700137000"));
    }

    @After
    public void stop() {
        AccountManager.INSTANCE.getUserLiveData().setValue(null);
        backend.close();
    }

    @Test
    public void commentThenListThenDetail() throws Exception {
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class).setup().get();
        comment.getMChildBinding().commentEt.setText("头盔连接后没有声音");
        comment.getBinding().btnRight.performClick();
        Await.until("comment sent", comment::isFinishing);
        ShadowActivity shadowComment = Shadows.shadowOf(comment);
        assertEquals(Activity.RESULT_OK, shadowComment.getResultCode());
        assertTrue(shadowComment.getResultIntent().getBooleanExtra("feedback_result", false));

        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        RecyclerView recv = list.getMChildBinding().recvFeedback;
        Await.until("list loaded", () -> recv.getAdapter().getItemCount() == 1);
        recv.measure(0, 0);
        recv.layout(0, 0, 1080, 1920);
        recv.getChildAt(0).findViewById(com.belrezo.helmet.R.id.llContent).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(FeedbackDetailActivity.class, next).setup();
    }
}
