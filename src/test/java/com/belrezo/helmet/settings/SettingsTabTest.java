package com.belrezo.helmet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BaseModel;
import app.util.Utils;
import com.belrezo.helmet.R;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.dialog.priority.TipDialog;
import com.belrezo.helmet.listitem.LoginItem;
import com.belrezo.helmet.listitem.UnloginItem;
import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.user.BaseUserFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.HelmetBackend;

/** Job 1: the Settings list shows the logged-in header, and logout with its confirm empties it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTabTest {
    private static final String PHONE = "13900139000";
    private HelmetBackend backend;

    /** The Settings tab's base with the rows of the shared list (SettingsFragment adds app info). */
    public static class Screen extends BaseUserFragment {
        @Override
        public void buildItems(List<ItemBinder<? extends BaseModel>> list) {
            list.add(getFeedbackItem());
            list.add(getPermissionItem());
            list.add(getCacheItem());
            list.add(getPrivacyItem());
        }

        @Override
        public void onDeviceAction() {
        }

        @Override
        public boolean isBackVisible() {
            return false;
        }
    }

    @Before
    public void start() throws Exception {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        backend = HelmetBackend.start().pointAppHere();
        Backend.signedOut();
    }

    @After
    public void stop() {
        AccountManager.INSTANCE.getUserLiveData().setValue(null);
        backend.close();
    }

    @Test
    public void loggedInHeaderThenLogoutWithConfirm() throws Exception {
        AccountManager.INSTANCE.getUserLiveData().setValue(Backend.login(backend, PHONE));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Screen screen = new Screen();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        RecyclerView recv = screen.getBinding().recv;
        Await.until("list built", () -> recv.getAdapter().getItemCount() == 5);
        assertTrue(((com.belrezo.helmet.adapter.MultiTypeAdapter) recv.getAdapter()).getItems().get(0) instanceof LoginItem);

        recv.measure(0, 0);
        recv.layout(0, 0, 1080, 1920);
        recv.getChildAt(0).findViewById(R.id.btnLogout).performClick();
        TipDialog confirm = (TipDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_commit).performClick();

        Await.until("logged out", () -> AccountManager.INSTANCE.getUser() == null);
        Await.until("header replaced", () -> ((com.belrezo.helmet.adapter.MultiTypeAdapter) recv.getAdapter()).getItems().get(0) instanceof UnloginItem);
        assertNull(AccountManager.INSTANCE.getToken());
        assertEquals(5, recv.getAdapter().getItemCount());
    }
}
