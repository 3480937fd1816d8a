package com.belrezo.helmet.idaddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ClientInfo;
import app.event.EventBusHelper;
import app.helmet.ota.HelmetBtConnectMessage;
import app.helmet.ota.HelmetDeviceInfoMessage;
import app.util.SpUtils;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.MainActivity;
import com.belrezo.helmet.api.request.StoryAddRequest;
import com.belrezo.helmet.api.request.StoryBizType;
import com.belrezo.helmet.api.request.StoryListRequest;
import com.belrezo.helmet.audio.ui.MineFragment;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.dialog.priority.PriorityDialogManager;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityHomeBinding;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityPlayerBinding;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyHomeActivity;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyPlayActivity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.AppNetwork;
import stubs.backend.HelmetBackend;
import stubs.backend.IdaddyOpenApi;

/**
 * The kids' stories screens as the app joins them: opened from the home tab's stories entrance,
 * which a connected Knight II helmet shows, the iDaddy and backend stand-ins answering.
 */
@RunWith(RobolectricTestRunner.class)
public class IdaddyScreensTest {
    private Application app;
    private IdaddyOpenApi api;
    private HelmetBackend backend;
    private ServiceController<MusicPlayerService> service;
    private IdaddyHomeActivity home;
    private HelmetIdaddyActivityHomeBinding binding;
    private RecyclerView modules;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppNetwork.connect();
        // The priority queue is process-wide: dialogs of earlier tests stay in it.
        PriorityDialogManager.instance.dismissAll(false);
        // AIHelmetApplication registers the account, whose first load (no stored user) is handed
        // on before a test signs in, not after.
        Launch.until("account registered", () -> AccountManager.INSTANCE.getUserLiveData().hasObservers());
        Launch.run(300);
        Backend.signedOut();
        api = IdaddyOpenApi.start().pointAppHere();
        backend = HelmetBackend.start().pointAppHere();
        // Robolectric's MediaPlayer plays every source as three minutes of silence.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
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
        IDaddyModule.INSTANCE.stop();
        SpUtils.INSTANCE.remove("idaddy_search_history");
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceDisconnected(new ComponentName(app, MusicPlayerService.class));
        }
        service.destroy();
        PriorityDialogManager.instance.dismissAll(false);
        EventBusHelper.post(new HelmetBtConnectMessage(false, null));
        Launch.until("helmet gone", () -> !DeviceSettings.INSTANCE.isConnectedDevice());
        ((org.greenrobot.eventbus.EventBus) ReflectionHelpers.getStaticField(EventBusHelper.class, "bus")).removeStickyEvent(HelmetBtConnectMessage.class);
        // The bus outlives the test's application: the screens opened here leave it, as at exit.
        EventBusHelper.unregisterAll();
        backend.close();
        api.close();
    }

    /**
     * The app's start up to the main screen; a Knight II connects and reports itself, so the home
     * tab shows the stories entrance, whose tap opens the stories home with its modules.
     */
    private void openStories() throws Exception {
        Launch.flags(true, false);
        MainActivity main = (MainActivity) Launch.open(new Intent(app, MainActivity.class));
        Launch.run(300);
        EventBusHelper.postSticky(new HelmetBtConnectMessage(true,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")));
        EventBusHelper.post(new HelmetDeviceInfoMessage(80, "1.0.0", "1.0.0", "knight II-K1"));
        Launch.run(300);
        ViewGroup logo = main.findViewById(R.id.flHelmetLogo);
        View entrance = logo.getChildAt(logo.getChildCount() - 1);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        Launch.forgetStarted();
        entrance.performClick();
        home = (IdaddyHomeActivity) Launch.open(Launch.next());
        binding = ReflectionHelpers.callInstanceMethod(home, "getChildBinding");
        Launch.until("modules", () -> (modules = home.findViewById(R.id.module_rv)) != null
                && modules.getAdapter().getItemCount() == 3);
        Launch.run(200);
    }

    /** A work of the home modules, by name: its page, with its introduction and audios loaded. */
    private Activity openWork(String name) throws Exception {
        Launch.forgetStarted();
        for (int i = 0; i < modules.getChildCount(); i++) {
            GridView grid = modules.getChildAt(i).findViewById(R.id.module_gv);
            for (int j = 0; j < grid.getChildCount(); j++) {
                TextView title = grid.getChildAt(j).findViewById(R.id.module_name);
                if (name.equals(title.getText().toString())) {
                    Launch.tap(grid.getChildAt(j));
                    Activity work = Launch.open(Launch.next());
                    RecyclerView info = work.findViewById(R.id.work_info_recv);
                    Launch.until("work info", () -> info.getAdapter().getItemCount() == 2);
                    Launch.run(300);
                    return work;
                }
            }
        }
        throw new AssertionError(name + " is in no home module: " + Launch.texts(modules));
    }

    /**
     * A work page's listen button: the work plays (from its first audio, or where the player left
     * it when that work was already its list) and the player screen is asked for.
     */
    private Intent listen(Activity work, String workId) throws Exception {
        Launch.tap(work.findViewById(R.id.work_listen_layout));
        Intent player = Launch.next();
        assertEquals(IdaddyPlayActivity.class.getName(), player.getComponent().getClassName());
        Launch.until("playing " + workId, () -> MusicPlayer.INSTANCE.isPlaying()
                && workId.equals(MusicPlayer.INSTANCE.getCurrentSong().getWorksId()));
        return player;
    }

    private static <F extends Fragment> F fragment(androidx.fragment.app.FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private View mineTab() {
        return ((ViewGroup) binding.tabLayout.getChildAt(0)).getChildAt(1);
    }

    /** A view of one of the Mine tab's two lists (recent plays, collection), once that list is shown. */
    private <V extends View> V mine(int list, int id) {
        View box = home.findViewById(list);
        return box == null ? null : box.findViewById(id);
    }

    /** Job 1: the stories home, its works and mine tabs, search and close. */
    @Test
    public void homeShowsModulesMineAfterLoginSearchAndClose() throws Exception {
        openStories();
        assertTrue(Launch.texts(modules).toString(), Launch.texts(modules).contains("睡前故事"));

        // Mine needs login: logged out the switch is blocked and login opens.
        Launch.forgetStarted();
        mineTab().performClick();
        Launch.run(200);
        assertEquals(0, binding.viewPager.getCurrentItem());
        assertEquals("com.belrezo.helmet.login.ui.LoginActivity", Launch.next().getComponent().getClassName());

        signIn("13800138002");
        mineTab().performClick();
        Launch.run(500);
        assertEquals(1, binding.viewPager.getCurrentItem());
        MineFragment mine = fragment(home.getSupportFragmentManager(), MineFragment.class);
        Launch.until("mine lists", () -> mine.getChildFragmentManager().getFragments().size() == 2);

        Launch.forgetStarted();
        binding.searchLayout.performClick();
        assertEquals("com.belrezo.helmet.idaddy.ui.activity.IdaddySearchActivity", Launch.next().getComponent().getClassName());
        binding.pageClose.performClick();
        assertTrue(home.isFinishing());
    }

    /** A work taken off the shelf is left out of the home modules. */
    @Test
    public void homeModulesLeaveOutAWithdrawnWork() throws Exception {
        openStories();
        List<String> texts = Launch.texts(modules);
        assertTrue(texts.toString(), texts.containsAll(List.of("小兔子乖乖", "三只小猪", "月亮船")));
        assertFalse(texts.toString(), texts.contains("旧故事合集"));
    }

    /** A story played from its page shows under the Mine tab's recent plays, and a tap there plays it again. */
    @Test
    public void mineTabShowsTheRecentPlay() throws Exception {
        openStories();
        signIn("13800138005");
        listen(openWork("月亮船"), "w3");
        // The stories entrance registered IDaddyModule, which reports each started audio.
        Launch.until("recent play stored", () -> stored(StoryBizType.RECENT_PLAY).contains("\"a31\""));
        MusicPlayer.INSTANCE.pause();

        mineTab().performClick();
        Launch.until("recent play listed", () -> mine(R.id.recent_play_container, R.id.statistics_rv) != null
                && this.<RecyclerView>mine(R.id.recent_play_container, R.id.statistics_rv).getAdapter().getItemCount() == 1);
        Launch.run(300);
        RecyclerView played = mine(R.id.recent_play_container, R.id.statistics_rv);
        View icon = played.findViewById(R.id.recent_play_icon);
        assertTrue(icon.isShown() && icon.getWidth() > 0);
        Launch.forgetStarted();
        Launch.tap(played.getChildAt(0));
        Launch.until("played again", () -> MusicPlayer.INSTANCE.isPlaying());
        assertEquals(IdaddyPlayActivity.class.getName(), Launch.next().getComponent().getClassName());
    }

    /** Job 2: a module's list, a work's page (listen all, collect), collection and recent plays (edit, delete), search. */
    @Test
    public void listWorkInfoStatisticsAndSearch() throws Exception {
        signIn("13800138003");
        Backend.call(new StoryAddRequest(StoryBizType.RECENT_PLAY, "w1", "小兔子乖乖", "a12", "小兔子乖乖 下"));
        openStories();

        // A module's "more": the works of its category; a work opens its page.
        Launch.forgetStarted();
        modules.findViewById(R.id.item_more).performClick();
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
        listen(work, "w1");
        info.findViewById(R.id.work_mark_layout).performClick();
        Launch.until("collected", () -> stored(StoryBizType.COLLECTION).contains("\"w1\""));

        // The Mine tab's "all" of the collection: edit shows the delete icons; a confirmed delete removes the work.
        mineTab().performClick();
        Launch.until("mine lists", () -> mine(R.id.mine_mark_container, R.id.statistics_all) != null);
        Launch.run(300);
        Launch.tap(mine(R.id.mine_mark_container, R.id.statistics_all));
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
        collection.findViewById(R.id.tv_right).performClick();
        assertFalse(IdaddyStatisticsActivity.companion.isEditMode());

        // Recent plays, as the player reported them.
        Launch.tap(mine(R.id.recent_play_container, R.id.statistics_all));
        Activity recent = Launch.open(Launch.next());
        RecyclerView played = recent.findViewById(R.id.statistics_rv);
        Launch.until("recent plays", () -> played.getAdapter().getItemCount() == 1);
        Launch.run(200);
        assertTrue(Launch.texts(played).contains("小兔子乖乖"));
        // Left in edit mode by the back arrow: the Mine tab's "all" still opens its list.
        recent.findViewById(R.id.iv_right).performClick();
        Launch.run(300);
        Launch.tap(recent.findViewById(R.id.iv_back));
        Launch.tap(mine(R.id.mine_mark_container, R.id.statistics_all));
        assertEquals(IdaddyStatisticsActivity.class.getName(), Launch.next().getComponent().getClassName());

        // Search: a keyword shows the works found, and stays in the history of the next search.
        Launch.tap(binding.searchLayout);
        Activity search = Launch.open(Launch.next());
        EditText field = search.findViewById(R.id.et_search);
        field.setText("小猪");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Launch.until("results", () -> Launch.texts(search.getWindow().getDecorView()).contains("三只小猪"));
        search.findViewById(R.id.search_cancel).performClick();
        assertTrue(search.isFinishing());
        Launch.tap(binding.searchLayout);
        Activity again = Launch.open(Launch.next());
        Launch.run(300);
        assertTrue(Launch.texts(again.getWindow().getDecorView()).toString(), Launch.texts(again.getWindow().getDecorView()).contains("小猪"));
    }

    /** The mini player of the stories screens: the current audio, play and pause, the playlist dialog, the player screen. */
    @Test
    public void miniPlayerControlsThePlayerAndOpensItsScreens() throws Exception {
        MusicPlayer player = MusicPlayer.INSTANCE;
        openStories();
        listen(openWork("三只小猪"), "w2");
        View mini = home.findViewById(R.id.play_control);
        TextView name = mini.findViewById(R.id.tv_music_name);
        Launch.until("audio shown", () -> player.getCurrentSong().getName().equals(name.getText().toString()));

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
        Launch.tap(rows.getChildAt(2));
        Launch.until("third audio", () -> "a23".equals(player.getCurrentSong().getAudioId()) && player.isPlaying());
        Launch.tap(list.findViewById(R.id.bt_close));
        assertTrue(!list.isShowing());

        Launch.forgetStarted();
        Launch.tap(mini.findViewById(R.id.ll_play_bg));
        assertEquals(IdaddyPlayActivity.class.getName(), Launch.next().getComponent().getClassName());
    }

    /** The player screen's like: logged out it asks for login; signed in it collects the work and takes it back. */
    @Test
    public void playScreenLikeCollectsTheWork() throws Exception {
        openStories();
        IdaddyPlayActivity screen = (IdaddyPlayActivity) Launch.open(listen(openWork("三只小猪"), "w2"));
        HelmetIdaddyActivityPlayerBinding b = ReflectionHelpers.callInstanceMethod(screen, "getBinding");

        Launch.forgetStarted();
        Launch.tap(b.btLike);
        Launch.run(100);
        assertEquals(app.getString(R.string.idaddy_login_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("com.belrezo.helmet.login.ui.LoginActivity", Launch.next().getComponent().getClassName());

        signIn("13800138004");
        Launch.tap(b.btLike);
        Launch.until("collected", () -> b.btLike.isSelected() && stored(StoryBizType.COLLECTION).contains("\"w2\""));
        Launch.tap(b.btLike);
        Launch.until("taken back", () -> !b.btLike.isSelected() && !stored(StoryBizType.COLLECTION).contains("\"w2\""));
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
