package com.belrezo.helmet.idaddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.util.Utils;
import com.belrezo.helmet.audio.ui.MineFragment;
import com.belrezo.helmet.audio.ui.WorkListFragment;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityHomeBinding;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyHomeActivity;
import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.settings.Backend;
import com.belrezo.helmet.start.Launch;
import com.belrezo.lib.musicplayer.MusicPlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.AppNetwork;
import stubs.backend.HelmetBackend;
import stubs.backend.IdaddyOpenApi;

/** The kids' stories screens as the app joins them, the iDaddy and backend stand-ins answering. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdaddyScreensTest {
    private Application app;
    private IdaddyOpenApi api;
    private HelmetBackend backend;
    private ServiceController<MusicPlayerService> service;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        AppNetwork.connect();
        api = IdaddyOpenApi.start().pointAppHere();
        backend = HelmetBackend.start().pointAppHere();
        // The mini player of every stories screen binds the player's own service.
        service = Robolectric.buildService(MusicPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.get().onBind(new Intent(app, MusicPlayerService.class)));
    }

    @After
    public void stop() {
        AccountManager.INSTANCE.getUserLiveData().setValue(null);
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceDisconnected(new ComponentName(app, MusicPlayerService.class));
        }
        service.destroy();
        EventBusHelper.unregisterAll();
        backend.close();
        api.close();
    }

    private static <F extends Fragment> F fragment(androidx.fragment.app.FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Job 1: the stories home, its works and mine tabs, search and close. */
    @Test
    public void homeShowsModulesMineAfterLoginSearchAndClose() throws Exception {
        IdaddyHomeActivity home = (IdaddyHomeActivity) Launch.open(new Intent(app, IdaddyHomeActivity.class));
        HelmetIdaddyActivityHomeBinding binding = ReflectionHelpers.callInstanceMethod(home, "getChildBinding");
        Launch.run(200);
        WorkListFragment works = fragment(home.getSupportFragmentManager(), WorkListFragment.class);
        RecyclerView modules = ReflectionHelpers.<com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentHomeBinding>callInstanceMethod(works, "getBinding").moduleRv;
        Launch.until("modules", () -> modules.getAdapter().getItemCount() == 3);
        Launch.run(200);
        assertTrue(Launch.texts(modules).toString(), Launch.texts(modules).contains("睡前故事"));

        // Mine needs login: logged out the switch is blocked and login opens.
        android.view.View mineTab = ((android.view.ViewGroup) binding.tabLayout.getChildAt(0)).getChildAt(1);
        while (Launch.next() != null) {
        }
        mineTab.performClick();
        Launch.run(200);
        assertEquals(0, binding.viewPager.getCurrentItem());
        assertEquals("com.belrezo.helmet.login.ui.LoginActivity", Launch.next().getComponent().getClassName());

        AccountManager.INSTANCE.getUserLiveData().setValue(Backend.login(backend, "13800138002"));
        mineTab.performClick();
        Launch.run(500);
        assertEquals(1, binding.viewPager.getCurrentItem());
        MineFragment mine = fragment(home.getSupportFragmentManager(), MineFragment.class);
        Launch.until("mine lists", () -> mine.getChildFragmentManager().getFragments().size() == 2);

        while (Launch.next() != null) {
        }
        binding.searchLayout.performClick();
        assertEquals("com.belrezo.helmet.idaddy.ui.activity.IdaddySearchActivity", Launch.next().getComponent().getClassName());
        binding.pageClose.performClick();
        assertTrue(home.isFinishing());
    }
}
