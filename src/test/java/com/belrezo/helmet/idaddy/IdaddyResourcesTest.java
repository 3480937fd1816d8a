package com.belrezo.helmet.idaddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentMineBinding;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentSearchHistoryBinding;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdaddyResourcesTest {

    @Test
    public void lettersFollowTheSortedNamesAndKeptIdsHold() {
        assertEquals(com.belrezo.helmet.R.id.swipe_refresh, IdRes.i0);
        assertEquals(com.belrezo.helmet.R.id.work_name, IdRes.O0);
        assertEquals(com.belrezo.helmet.R.layout.helmet_idaddy_fragment_home, LayoutRes.j);
        assertEquals(Drawables.playIcon, DrawableRes.playIcon);
        assertEquals(Colors.accentColor, ColorRes.accentColor);
        assertEquals(LayoutRes2.headerLayout, com.belrezo.helmet.R.style.helmet_idaddy_dialog_theme);
    }

    @Test
    public void bindingsFindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        HelmetIdaddyFragmentMineBinding mine = HelmetIdaddyFragmentMineBinding.inflate(inflater);
        assertNotNull(mine.swipeRefresh);
        assertNotNull(mine.recentPlayContainer);
        assertNotNull(mine.mineMarkContainer);

        HelmetIdaddyFragmentSearchHistoryBinding history = HelmetIdaddyFragmentSearchHistoryBinding.inflate(inflater);
        String[] clicked = new String[1];
        history.searchHistoryLabels.setOnLabelClickListener((label, data, position) -> clicked[0] = (String) data);
        history.searchHistoryLabels.setLabels(Arrays.asList("小猪佩奇", "恐龙"));
        ((TextView) history.searchHistoryLabels.getChildAt(1)).performClick();
        assertEquals("恐龙", clicked[0]);
    }
}
