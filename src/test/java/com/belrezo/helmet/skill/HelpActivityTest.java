package com.belrezo.helmet.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.event.EventBusHelper;
import com.belrezo.biz.help.HelpActivity;
import com.belrezo.biz.help.ui.HelpListFragment;
import com.belrezo.helmet.R;
import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.home.SkillCenterFragment;
import com.belrezo.helmet.start.Launch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.HelmetBackend;

/** The help centre from the Skill tab's help mark: error and retry, both tabs, and the group's QR code. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private HelmetBackend backend;

    @Before
    public void start() throws Exception {
        backend = HelmetBackend.start().pointAppHere();
        stubs.backend.AppNetwork.connect();
    }

    @After
    public void stop() {
        backend.close();
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    /** The help centre as the Skill tab's help mark opens it. */
    static HelpActivity helpCentre() throws Exception {
        View tab = Launch.tab(1, SkillCenterFragment.class).getView();
        Launch.tap(tab.findViewById(R.id.tool_help));
        return (HelpActivity) Launch.open(Launch.next());
    }

    /** The list of the help centre's first tab, once shown. */
    static RecyclerView entries(HelpActivity help) {
        for (Fragment page : help.getSupportFragmentManager().getFragments()) {
            if (page instanceof HelpListFragment && page.getView() != null) return ((HelpListFragment) page).getBinding().recv;
        }
        return null;
    }

    /** An unreachable backend shows the error view; retry loads both tabs and the QR code, which a tap shows large. */
    @Test
    public void errorThenRetryShowsBothTabsAndTheQrCode() throws Exception {
        backend.close();
        HelpActivity help = helpCentre();
        LinearStatusView content = help.findViewById(R.id.llContent);
        Launch.until("error view", () -> content.getViewStatus() == 3);

        backend = HelmetBackend.start().pointAppHere();
        Launch.tap(help.findViewById(R.id.error_retry_view));
        ViewPager2 pager = help.findViewById(R.id.view_pager);
        ImageView qr = help.findViewById(R.id.qr_wechat_group);
        Launch.until("both tabs and the QR code", () -> content.getViewStatus() == 0 && pager.getAdapter().getItemCount() == 2
                && qr.isShown() && qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap() != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) help.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());

        Launch.tap(qr);
        android.app.Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large.isShowing());
        assertNotNull(((BitmapDrawable) ((ImageView) large.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());
    }
}
