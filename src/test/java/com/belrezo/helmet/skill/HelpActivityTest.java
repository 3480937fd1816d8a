package com.belrezo.helmet.skill;

import static com.belrezo.helmet.skill.SkillAreaTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.util.Utils;
import com.belrezo.biz.help.HelpActivity;
import com.belrezo.helmet.R;
import com.belrezo.helmet.base.ui.view.LinearStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.HelmetBackend;

/** Help centre, issue 8 job 3: an unreachable backend shows the error view, and retry loads both tabs and the QR entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpActivityTest {

    @Test
    public void errorThenRetryShowsBothTabsAndTheWechatCode() throws Exception {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        stubs.backend.AppNetwork.connect();
        HelmetBackend gone = HelmetBackend.start().pointAppHere();
        gone.close();

        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        LinearStatusView content = activity.findViewById(R.id.llContent);
        assertTrue(waitFor(() -> content.getViewStatus() == 3));

        try (HelmetBackend backend = HelmetBackend.start().pointAppHere()) {
            activity.findViewById(R.id.error_retry_view).performClick();
            ViewPager2 pager = activity.findViewById(R.id.view_pager);
            assertTrue(waitFor(() -> content.getViewStatus() == 0 && pager.getAdapter().getItemCount() == 2
                    && activity.findViewById(R.id.qr_wechat_group_layout).getVisibility() == View.VISIBLE));
            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
            assertEquals(2, tabs.getChildCount());
        }
    }
}
