package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.event.EventBusHelper;
import app.message.permission.PermissionCheckMessage;
import app.permission.PermissionEventHandler;
import app.util.Utils;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.lib.permission.ui.LocationSettingActivity;
import com.belrezo.lib.permission.ui.PermissionManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 5: the check message opens the permission manager; the location screen closes once granted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionTest {

    @Test
    public void checkMessageOpensManagerAndLocationGrantCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        PermissionEventHandler.INSTANCE.register();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityStack.setCurrentActivityRef(new java.lang.ref.WeakReference<>(host));
        EventBusHelper.post(new PermissionCheckMessage());
        Await.until("manager opened", () -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionManagerActivity.class.getName(), next.getComponent().getClassName());

        PermissionManagerActivity manager = Robolectric.buildActivity(PermissionManagerActivity.class, next).setup().get();
        assertTrue(manager.getBinding().recvPermission.getAdapter().getItemCount() > 4);
        assertTrue(manager.getBinding().tvAllPermissionSubTitel.getText().length() > 0);

        ActivityController<LocationSettingActivity> location = Robolectric.buildActivity(LocationSettingActivity.class).setup();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location.pause().resume();
        Await.until("location screen closed", () -> location.get().isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(location.get()).getResultCode());
    }
}
