/*
 * Drives story playback end to end under Robolectric: each test connects the shared MusicPlayer
 * singleton to a freshly made MusicPlayerService, with IdaddyOpenApi answering requests, then acts
 * on the player through the player screen or the voice search handler. start() registers a
 * callback before connecting, so the first recorded action marks the binding. stop() undoes that
 * and tells every bound connection of the disconnect before destroying the service, since the
 * singleton outlives each test. tracksOf fetches a work's audios as the work page does, and
 * openFromNotification follows the foreground notification to the player screen; awaitPlaying
 * gates each step on the player's state.
 */
package com.belrezo.helmet.idaddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.SeekBar;

import app.event.EventBusHelper;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;
import app.json.util.JsonUtils;
import com.belrezo.base.aiui.nlp2.NlpData;
import com.belrezo.helmet.api.ApiResult;
import com.belrezo.helmet.api.request.WorkInfoRequest;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityPlayerBinding;
import com.belrezo.helmet.idaddy.http.IdaddyRequestManager;
import com.belrezo.helmet.idaddy.search.IdaddySearchHandler;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyPlayActivity;
import com.belrezo.helmet.model2.WorkDetail;
import com.belrezo.helmet.start.Launch;
import com.belrezo.lib.musicplayer.MusicPlayer;
import com.belrezo.lib.musicplayer.MusicPlayerService;
import com.belrezo.lib.musicplayer.MusicTrack;
import com.belrezo.lib.musicplayer.model.PlayMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.AppNetwork;
import stubs.backend.IdaddyOpenApi;

/** Playback of stories: MusicPlayer bound to MusicPlayerService as the player screens use it, its notification, voice search. */
@RunWith(RobolectricTestRunner.class)
public class IdaddyPlaybackTest {
    private Application app;
    private IdaddyOpenApi api;
    private ServiceController<MusicPlayerService> service;
    /**
     * One instance for the whole process, so stop() must put its mode back to ORDER and detach the
     * callback, or the next test inherits them.
     */
    private final MusicPlayer player = MusicPlayer.INSTANCE;
    /**
     * A copy-on-write list, so the wait condition in start() can read it while callbacks add to
     * it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Records only the action of each callback; start() needs just the first one, as a sign that
     * connect reached the service.
     */
    private final MusicPlayer.Callback connected = (action, song, playing) -> events.add(action);

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppNetwork.connect();
        api = IdaddyOpenApi.start().pointAppHere();
        // Robolectric's MediaPlayer plays every source as three minutes of silence.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // Created before connect, which binds to it.
        service = Launch.playerService();
        // Added before connect, so the callback fired on binding is not missed.
        player.addCallback(connected);
        player.connect(app);
        Launch.until("service bound", () -> !events.isEmpty());
    }

    @After
    public void stop() {
        // The mode test ends on ORDER only if it runs to the end; resetting here keeps the next
        // test's first mode click at RANDOM.
        player.setPlayMode(PlayMode.ORDER);
        // Without this, the singleton would keep adding to this instance's list in later tests.
        player.removeCallback(connected);
        // MusicPlayer is process-wide: the next test binds its own service.
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceDisconnected(new ComponentName(app, MusicPlayerService.class));
        }
        // Destroyed only after every bound connection has been told of the disconnect.
        service.destroy();
        EventBusHelper.unregisterAll();
        api.close();
    }

    /**
     * True only when playing and the current song's audio id matches, so a pause or a track not
     * yet switched keeps it waiting.
     */
    private void awaitPlaying(String audioId) throws InterruptedException {
        Launch.until("playing " + audioId, () -> player.isPlaying() && player.getCurrentSong() != null
                && audioId.equals(player.getCurrentSong().getAudioId()));
    }

    /** A work's audios for the player, as the work page has them from work/info. */
    private static List<MusicTrack> tracksOf(String workId) throws InterruptedException {
        // runBlocking drives the suspend requestApi from plain Java by handing it the continuation
        // itself.
        ApiResult result = BuildersKt.<ApiResult>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                IdaddyRequestManager.INSTANCE.requestApi(new WorkInfoRequest(new String[]{workId}, 1, 1, 1, 1, 1, 1), continuation));
        // Takes the first entry of the response's works array; an empty array makes get(0) throw,
        // which fails the test.
        WorkDetail work = JsonArrayUtils.toListSafety(JsonFieldUtils.getJsonArray(result.getData(), "works"), WorkDetail.class).get(0);
        return work.toPlayerItems();
    }

    /** A tap on the media notification: Android starts the activity its content intent resolves to. */
    private IdaddyPlayActivity openFromNotification() throws Exception {
        // Awaited because the notification may not be posted yet when playback is first seen.
        Launch.until("media notification", () -> shadowOf(service.get()).getLastForegroundNotification() != null);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The saved intent of the content PendingIntent is what a tap would send.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Resolved with MATCH_DEFAULT_ONLY, as for an implicit start; null means no activity takes
        // the intent.
        ResolveInfo screen = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no activity takes " + intent.getAction(), screen);
        // An explicit copy naming the resolved class, so the notification's own saved intent is
        // left unchanged.
        return (IdaddyPlayActivity) Launch.open(new Intent(intent).setClassName(app, screen.activityInfo.name));
    }

    /**
     * The media notification of a playing story opens the player screen on that story, whose
     * buttons drive the player: pause, play, next, previous, mode, seek.
     */
    @Test
    public void playScreenButtonsDriveThePlayer() throws Exception {
        // Plays work w2's audio list starting at a21, not at its first item.
        player.playList(tracksOf("w2"), "a21");
        awaitPlaying("a21");
        HelmetIdaddyActivityPlayerBinding b = ReflectionHelpers.callInstanceMethod(openFromNotification(), "getBinding");
        // With the 180 000 ms duration set in start(), the total time reads 180 s, shown as 03:00.
        Launch.until("track shown", () -> "稻草房子".equals(b.tvName.getText().toString())
                && "三只小猪".equals(b.tvWorksName.getText().toString())
                && "03:00".equals(b.tvTotalTime.getText().toString()));

        Launch.tap(b.btPlay);
        Launch.until("paused", () -> !player.isPlaying());
        Launch.tap(b.btPlay);
        awaitPlaying("a21");
        // a22 follows a21 in the list, and btPrev then goes back to a21.
        Launch.tap(b.btNext);
        awaitPlaying("a22");
        Launch.until("next shown", () -> "木头房子".equals(b.tvName.getText().toString()));
        Launch.tap(b.btPrev);
        awaitPlaying("a21");

        // Mode cycles order, random, repeat, order.
        for (PlayMode mode : new PlayMode[]{PlayMode.RANDOM, PlayMode.REPEAT, PlayMode.ORDER}) {
            // performClick, and the mode is read at once, so each click is expected to change the
            // mode before returning.
            b.btPlayMode.performClick();
            assertEquals(mode, player.getPlayMode());
        }

        // Dragging the bar to 1:30 seeks there; the bar then follows the player from that point.
        assertTrue(player.getPosition() < 60_000);
        // The bar's own listener is taken from its shadow and fed a whole drag: start, move, stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(b.sbPlayProgress).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(b.sbPlayProgress);
        // Progress 90 is taken as 90 s: the wait below asks for a position of at least 90 000 ms,
        // and the check above (under 60 000 ms) shows the jump came from the seek.
        b.sbPlayProgress.setProgress(90);
        drag.onStopTrackingTouch(b.sbPlayProgress);
        Launch.until("sought", () -> player.getPosition() >= 90_000);
        // The 01: prefix allows 01:30 or a little later, as playback goes on after the seek.
        Launch.until("bar at the seek", () -> b.sbPlayProgress.getProgress() >= 90
                && b.tvCurrentProgress.getText().toString().startsWith("01:"));
    }

    /** "讲三只小猪的第二集": the first work found plays from the asked audio. */
    @Test
    public void voiceSearchPlaysTheWorkFound() throws Exception {
        // The key and num slots reach the handler as a parsed semantic result; num 2 selects the
        // second audio of the first work found.
        IdaddySearchHandler.INSTANCE.handle(new NlpData("s1", "OS8800435825.idaddy_search", JsonUtils.parseJsonObject(
                "{\"semantic\":[{\"intent\":\"search\",\"slots\":[{\"name\":\"key\",\"normValue\":\"三只小猪\"},"
                        + "{\"name\":\"num\",\"normValue\":\"2\"}]}]}")));
        awaitPlaying("a22");
        // An audio id alone does not say which list it came from; the works id confirms w2.
        assertEquals("w2", player.getCurrentSong().getWorksId());
    }
}
