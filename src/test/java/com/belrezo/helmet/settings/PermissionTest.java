/*
 * Checks two permission paths on the main screen, with no backend started. On the Skill tab, the
 * toolbar's permission mark opens the permission manager. On tab 2, the current-location button
 * opens the location settings screen, which finishes with RESULT_OK once fine location is granted
 * and the screen resumes. Teardown only empties the event bus, because neither test starts a
 * backend.
 */
package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import app.android.util.DateUtils;
import app.event.EventBusHelper;
import app.util.SpUtils;
import com.belrezo.base.nav.ui.NavFragment;
import com.belrezo.helmet.R;
import com.belrezo.helmet.home.SkillCenterFragment;
import com.belrezo.helmet.start.Launch;
import com.belrezo.lib.permission.ui.LocationSettingActivity;
import com.belrezo.lib.permission.ui.PermissionManagerActivity;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Permissions: the toolbar's permission mark opens the permission manager; the location screen closes once granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @After
    public void stop() {
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
    }

    @Test
    public void permissionMarkOpensTheManager() throws Exception {
        // A later day: the first-run permission prompts and today's reminder are done, so the mark shows at once.
        Launch.flags(true, false);
        SpUtils.INSTANCE.putBoolean("permission_prompt", true);
        // Both values mark the prompts as done: the prompt flag is set, and today's date in
        // DateUtils' ymd form is stored as the last reminder, so none is due.
        SpUtils.INSTANCE.putString("last_remind_date", DateUtils.toYmdString(new Date()));
        // Tab 1 is the Skill tab; the mark is its toolbar's permission view.
        View mark = Launch.tab(1, SkillCenterFragment.class).getView().findViewById(R.id.tool_permission);
        Launch.until("permission mark shown", mark::isShown);
        Launch.tap(mark);
        PermissionManagerActivity manager = (PermissionManagerActivity) Launch.open(Launch.next());
        // More than four permission rows and a non-empty subtitle show the manager has built its
        // content.
        assertTrue(manager.getBinding().recvPermission.getAdapter().getItemCount() > 4);
        assertTrue(manager.getBinding().tvAllPermissionSubTitel.getText().length() > 0);
    }

    @Test
    public void locationScreenClosesOnceGranted() throws Exception {
        NavFragment nav = Launch.tab(2, NavFragment.class);
        Launch.tap(nav.getInflatedBinding().ivCurrentLocation);
        android.content.Intent opened = Launch.next();
        // Only the target class is checked here. The screen is then built with its own controller,
        // so its pause and resume can be driven.
        assertEquals(LocationSettingActivity.class.getName(), opened.getComponent().getClassName());
        // setup takes the screen through create, start and resume while location is still not
        // granted.
        ActivityController<LocationSettingActivity> location = Robolectric.buildActivity(LocationSettingActivity.class, opened).setup();
        LocationSettingActivity screen = location.get();
        // The grant comes after the first resume, so only the next resume can see it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Pausing and resuming makes the screen check the permission again.
        location.pause().resume();
        Launch.until("location screen closed", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }
}
