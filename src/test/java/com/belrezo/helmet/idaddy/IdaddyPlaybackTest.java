package com.belrezo.helmet.idaddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.widget.SeekBar;

import app.api.ApiResponse;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;
import app.json.util.JsonUtils;
import app.util.Utils;
import com.belrezo.base.aiui.nlp2.NlpData;
import com.belrezo.helmet.api.request.StoryBizType;
import com.belrezo.helmet.api.request.StoryListRequest;
import com.belrezo.helmet.api.request.WorkInfoRequest;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityPlayerBinding;
import com.belrezo.helmet.idaddy.search.IdaddySearchHandler;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyPlayActivity;
import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.model2.WorkDetail;
import com.belrezo.helmet.settings.Backend;
import com.belrezo.helmet.start.Launch;
import com.belrezo.lib.musicplayer.MusicPlayer;
import com.belrezo.lib.musicplayer.MusicPlayerService;
import com.belrezo.lib.musicplayer.MusicTrack;
import com.belrezo.lib.musicplayer.model.PlayMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.AppNetwork;
import stubs.backend.HelmetBackend;
import stubs.backend.IdaddyOpenApi;

/** Playback of stories: MusicPlayer bound to MusicPlayerService as the player screens use it, voice search, recent plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdaddyPlaybackTest {
    private Application app;
    private IdaddyOpenApi api;
    private ServiceController<MusicPlayerService> service;
    private final MusicPlayer player = MusicPlayer.INSTANCE;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final MusicPlayer.Callback connected = (action, song, playing) -> events.add(action);

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
        AppNetwork.connect();
        api = IdaddyOpenApi.start().pointAppHere();
        // Robolectric's MediaPlayer plays every source as three minutes of silence.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        service = Launch.playerService();
        player.addCallback(connected);
        player.connect(app);
        await("service bound", () -> !events.isEmpty());
    }

    @After
    public void stop() {
        player.setPlayMode(PlayMode.ORDER);
        player.removeCallback(connected);
        // MusicPlayer is process-wide: the next test binds its own service.
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceDisconnected(new ComponentName(app, MusicPlayerService.class));
        }
        service.destroy();
        api.close();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out: " + what, condition.getAsBoolean());
    }

    private void awaitPlaying(String audioId) throws InterruptedException {
        await("playing " + audioId, () -> player.isPlaying() && player.getCurrentSong() != null
                && audioId.equals(player.getCurrentSong().getAudioId()));
    }

    static List<MusicTrack> tracksOf(String workId) throws InterruptedException {
        WorkDetail work = JsonArrayUtils.toListSafety(JsonFieldUtils.getJsonArray(IdaddyApiTest.call(
                new WorkInfoRequest(new String[]{workId}, 1, 1, 1, 1, 1, 1)).getData(), "works"), WorkDetail.class).get(0);
        return work.toPlayerItems();
    }

    /** IdaddyPlayActivity's buttons: pause, play, next, previous (MusicPlayer.stop), mode, seek; the media notification. */
    @Test
    public void playScreenButtonsDriveThePlayer() throws Exception {
        player.playList(tracksOf("w2"), "a21");
        awaitPlaying("a21");
        await("media notification", () -> shadowOf(service.get()).getLastForegroundNotification() != null);
        ActivityController<IdaddyPlayActivity> screen = Robolectric.buildActivity(IdaddyPlayActivity.class).setup();
        HelmetIdaddyActivityPlayerBinding b = ReflectionHelpers.callInstanceMethod(screen.get(), "getBinding");
        await("track shown", () -> "稻草房子".equals(b.tvName.getText().toString())
                && "03:00".equals(b.tvTotalTime.getText().toString()));

        Launch.tap(b.btPlay);
        await("paused", () -> !player.isPlaying());
        Launch.tap(b.btPlay);
        awaitPlaying("a21");
        Launch.tap(b.btNext);
        awaitPlaying("a22");
        await("next shown", () -> "木头房子".equals(b.tvName.getText().toString()));
        Launch.tap(b.btPrev);
        awaitPlaying("a21");

        // Mode cycles order, random, repeat, order.
        for (PlayMode mode : new PlayMode[]{PlayMode.RANDOM, PlayMode.REPEAT, PlayMode.ORDER}) {
            b.btPlayMode.performClick();
            assertEquals(mode, player.getPlayMode());
        }

        // Dragging the bar to 1:30 seeks there; the bar then follows the player from that point.
        assertTrue(player.getPosition() < 60_000);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(b.sbPlayProgress).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(b.sbPlayProgress);
        b.sbPlayProgress.setProgress(90);
        drag.onStopTrackingTouch(b.sbPlayProgress);
        await("sought", () -> player.getPosition() >= 90_000);
        await("bar at the seek", () -> b.sbPlayProgress.getProgress() >= 90
                && b.tvCurrentProgress.getText().toString().startsWith("01:"));
        screen.pause().stop().destroy();
    }

    /** "讲三只小猪的第二集": the first work found plays from the asked audio. */
    @Test
    public void voiceSearchPlaysTheWorkFound() throws Exception {
        IdaddySearchHandler.INSTANCE.handle(new NlpData("s1", "OS8800435825.idaddy_search", JsonUtils.parseJsonObject(
                "{\"semantic\":[{\"intent\":\"search\",\"slots\":[{\"name\":\"key\",\"normValue\":\"三只小猪\"},"
                        + "{\"name\":\"num\",\"normValue\":\"2\"}]}]}")));
        awaitPlaying("a22");
        assertEquals("w2", player.getCurrentSong().getWorksId());
    }

    /** IDaddyModule reports each newly started audio as a recent play of the signed-in user. */
    @Test
    public void startedAudioIsReportedAsRecentPlay() throws Exception {
        try (HelmetBackend backend = HelmetBackend.start().pointAppHere()) {
            AccountManager.INSTANCE.getUserLiveData().setValue(Backend.login(backend, "13800138001"));
            IDaddyModule.INSTANCE.register();
            try {
                player.playList(tracksOf("w5"), "a51");
                awaitPlaying("a51");
                await("recent play stored", () -> {
                    try {
                        ApiResponse list = Backend.call(new StoryListRequest(StoryBizType.RECENT_PLAY, 1, 20));
                        return list.getData().toString().contains("\"a51\"");
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                });
            } finally {
                IDaddyModule.INSTANCE.stop();
                AccountManager.INSTANCE.getUserLiveData().setValue(null);
            }
        }
    }
}
