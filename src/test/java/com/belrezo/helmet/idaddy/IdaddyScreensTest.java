package com.belrezo.helmet.idaddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ClientInfo;
import app.event.EventBusHelper;
import app.util.SpUtils;
import app.util.Utils;
import com.belrezo.helmet.R;
import com.belrezo.helmet.api.request.StoryAddRequest;
import com.belrezo.helmet.api.request.StoryBizType;
import com.belrezo.helmet.api.request.StoryListRequest;
import com.belrezo.helmet.audio.ui.MineFragment;
import com.belrezo.helmet.audio.ui.WorkListFragment;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityHomeBinding;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityPlayerBinding;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyHomeActivity;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyPlayActivity;
import com.belrezo.helmet.idaddy.ui.activity.IdaddySearchActivity;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyStatisticsActivity;
import com.belrezo.helmet.idaddy.ui.dialog.PlayListDialog;
import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.login.model.LoginInfo;
import com.belrezo.helmet.settings.Backend;
import com.belrezo.helmet.start.Launch;
import com.belrezo.lib.musicplayer.MusicPlayer;
import com.belrezo.lib.musicplayer.MusicPlayerService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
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
        SpUtils.INSTANCE.initSharedPreferences();
        Launch.until("preferences", SpUtils.INSTANCE::isInitialized);
        // As AIHelmetApplication does: the account keeps the signed-in user and hands it to requests.
        AccountManager.INSTANCE.register();
        Launch.until("account registered", () -> AccountManager.INSTANCE.getUserLiveData().hasObservers());
        // Its first load (no stored user) is handed on before a test signs in, not after.
        Launch.run(300);
        api = IdaddyOpenApi.start().pointAppHere();
        backend = HelmetBackend.start().pointAppHere();
        // The mini player of every stories screen binds the player's own service.
        service = Launch.playerService();
    }

    @After
    public void stop() throws InterruptedException {
        // Signed out as the user page does; the stored user must be gone before the next start reads it.
        AccountManager.INSTANCE.getUserLiveData().setValue(null);
        Launch.until("signed out", () -> SpUtils.INSTANCE.getString("key_user", "").isEmpty()
                && ClientInfo.INSTANCE.getExtraParams().get("usid") == null);
        MusicPlayer.INSTANCE.pause();
        SpUtils.INSTANCE.remove("idaddy_search_history");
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

        signIn("13800138002");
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

    /** Job 2: a module's list, a work's page (listen all, collect), collection and recent plays (edit, delete), search. */
    @Test
    public void listWorkInfoStatisticsAndSearch() throws Exception {
        signIn("13800138003");
        Backend.call(new StoryAddRequest(StoryBizType.RECENT_PLAY, "w1", "小兔子乖乖", "a12", "小兔子乖乖 下"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        while (Launch.next() != null) {
        }

        // A module's "more": the works of its category; a work opens its page.
        Activity home = Launch.open(new Intent(app, IdaddyHomeActivity.class));
        Launch.until("modules", () -> home.findViewById(R.id.module_rv) != null
                && ((RecyclerView) home.findViewById(R.id.module_rv)).getAdapter().getItemCount() == 3);
        Launch.run(200);
        home.findViewById(R.id.module_rv).findViewById(R.id.item_more).performClick();
        Activity list = Launch.open(Launch.next());
        RecyclerView works = list.findViewById(R.id.list_rv);
        Launch.until("works", () -> works.getAdapter().getItemCount() == 3);
        Launch.run(200);
        assertTrue(Launch.texts(list.getWindow().getDecorView()).toString(), Launch.texts(list.getWindow().getDecorView()).containsAll(List.of("睡前故事", "小兔子乖乖")));
        works.getChildAt(0).performClick();

        // The work's page: introduction and audios; listen all plays them; collect stores it.
        Activity work = Launch.open(Launch.next());
        RecyclerView info = work.findViewById(R.id.work_info_recv);
        Launch.until("work info", () -> info.getAdapter().getItemCount() == 2);
        Launch.run(300);
        List<String> texts = Launch.texts(info);
        assertTrue(texts.toString(), texts.contains("小兔子在家等妈妈回来。") && texts.contains("节目(2)"));
        info.findViewById(R.id.work_listen_layout).performClick();
        assertEquals(IdaddyPlayActivity.class.getName(), Launch.next().getComponent().getClassName());
        Launch.until("playing", () -> MusicPlayer.INSTANCE.isPlaying() && "a11".equals(MusicPlayer.INSTANCE.getCurrentSong().getAudioId()));
        info.findViewById(R.id.work_mark_layout).performClick();
        Launch.until("collected", () -> stored(StoryBizType.COLLECTION).contains("\"w1\""));

        // The collection: edit shows the delete icons; a confirmed delete removes the work.
        IdaddyStatisticsActivity.companion.launch(home, StoryBizType.COLLECTION);
        Activity collection = Launch.open(Launch.next());
        RecyclerView marked = collection.findViewById(R.id.statistics_rv);
        Launch.until("collection", () -> marked.getAdapter().getItemCount() == 1);
        Launch.run(200);
        assertTrue(Launch.texts(marked).contains("小兔子乖乖"));
        collection.findViewById(R.id.iv_right).performClick();
        Launch.run(300);
        marked.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        Launch.until("deleted", () -> marked.getAdapter().getItemCount() == 0);
        assertTrue(!stored(StoryBizType.COLLECTION).contains("\"w1\""));

        // Recent plays, as the player reported them.
        IdaddyStatisticsActivity.companion.launch(home, StoryBizType.RECENT_PLAY);
        Activity recent = Launch.open(Launch.next());
        RecyclerView played = recent.findViewById(R.id.statistics_rv);
        Launch.until("recent plays", () -> played.getAdapter().getItemCount() == 1);
        Launch.run(200);
        assertTrue(Launch.texts(played).contains("小兔子乖乖"));

        // Search: a keyword shows the works found, and stays in the history of the next search.
        Activity search = Launch.open(new Intent(app, IdaddySearchActivity.class));
        EditText field = search.findViewById(R.id.et_search);
        field.setText("小猪");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Launch.until("results", () -> Launch.texts(search.getWindow().getDecorView()).contains("三只小猪"));
        search.finish();
        Activity again = Launch.open(new Intent(app, IdaddySearchActivity.class));
        Launch.run(300);
        assertTrue(Launch.texts(again.getWindow().getDecorView()).toString(), Launch.texts(again.getWindow().getDecorView()).contains("小猪"));
    }

    /** The mini player of the stories screens: the current audio, play and pause, the playlist dialog, the player screen. */
    @Test
    public void miniPlayerControlsThePlayerAndOpensItsScreens() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        MusicPlayer player = MusicPlayer.INSTANCE;
        Activity home = Launch.open(new Intent(app, IdaddyHomeActivity.class));
        Launch.until("player bound", () -> ReflectionHelpers.getField(player, "musicService") != null);
        player.playList(IdaddyPlaybackTest.tracksOf("w2"), "a22");
        View mini = home.findViewById(R.id.play_control);
        TextView name = mini.findViewById(R.id.tv_music_name);
        Launch.until("audio shown", () -> player.isPlaying() && "木头房子".equals(name.getText().toString()));

        Launch.tap(mini.findViewById(R.id.bt_play));
        Launch.until("paused", () -> !player.isPlaying());
        Launch.tap(mini.findViewById(R.id.bt_play));
        Launch.until("playing", player::isPlaying);

        // The list: the work's audios, the current one marked; a row plays its audio.
        Launch.tap(mini.findViewById(R.id.bt_list));
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof PlayListDialog && list.isShowing());
        RecyclerView rows = list.findViewById(R.id.recv_list);
        Launch.run(200);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("共3集", ((TextView) list.findViewById(R.id.tv_works_num)).getText().toString());
        Launch.tap(rows.getChildAt(0));
        Launch.until("first audio", () -> "a21".equals(player.getCurrentSong().getAudioId()) && player.isPlaying());
        Launch.tap(list.findViewById(R.id.bt_close));
        assertTrue(!list.isShowing());

        while (Launch.next() != null) {
        }
        Launch.tap(mini.findViewById(R.id.ll_play_bg));
        assertEquals(IdaddyPlayActivity.class.getName(), Launch.next().getComponent().getClassName());
    }

    /** The player screen's like: logged out it asks for login; signed in it collects the work and takes it back. */
    @Test
    public void playScreenLikeCollectsTheWork() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        MusicPlayer player = MusicPlayer.INSTANCE;
        player.connect(app);
        Launch.until("player bound", () -> ReflectionHelpers.getField(player, "musicService") != null);
        player.playList(IdaddyPlaybackTest.tracksOf("w2"), "a21");
        Launch.until("playing", player::isPlaying);
        ActivityController<IdaddyPlayActivity> screen = Robolectric.buildActivity(IdaddyPlayActivity.class).setup();
        HelmetIdaddyActivityPlayerBinding b = ReflectionHelpers.callInstanceMethod(screen.get(), "getBinding");

        while (Launch.next() != null) {
        }
        Launch.tap(b.btLike);
        Launch.run(100);
        assertEquals(app.getString(R.string.idaddy_login_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("com.belrezo.helmet.login.ui.LoginActivity", Launch.next().getComponent().getClassName());

        signIn("13800138004");
        Launch.tap(b.btLike);
        Launch.until("collected", () -> b.btLike.isSelected() && stored(StoryBizType.COLLECTION).contains("\"w2\""));
        Launch.tap(b.btLike);
        Launch.until("taken back", () -> !b.btLike.isSelected() && !stored(StoryBizType.COLLECTION).contains("\"w2\""));
        screen.pause().stop().destroy();
    }

    /** Signs in as the login screen does; requests carry the user once AccountManager has handed it on. */
    private void signIn(String phone) throws InterruptedException {
        LoginInfo user = Backend.login(backend, phone);
        AccountManager.INSTANCE.getUserLiveData().setValue(user);
        Launch.until("signed in", () -> user.bizId.equals(ClientInfo.INSTANCE.getExtraParams().get("usid")));
    }

    private static String stored(StoryBizType type) {
        try {
            return Backend.call(new StoryListRequest(type, 1, 20)).getData().toString();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
