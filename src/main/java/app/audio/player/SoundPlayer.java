/*
 * Plays one raw resource sound at a time through a static MediaPlayer, and holds audio focus from
 * the start of the sound until it completes. playResource opens the resource descriptor, hands it
 * to startPlayback and closes it afterwards. Both methods lock the class, so a new sound stops and
 * releases any previous player before replacing it. An optional Runnable runs when the sound ends
 * on its own.
 */
package app.audio.player;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.audio.focus.AudioFocusHelper;
import app.util.Utils;

import java.io.IOException;

/**
 * Play short sound effects via the {@link MediaPlayer} API.
 */
public class SoundPlayer {
    private static MediaPlayer player;
    private static AudioFocusHelper focusHelper = new AudioFocusHelper(Utils.application);
    /**
     * Play raw resource
     *
     * @param resId the resource id
     */
    public static void playRaw(int resId) {
        playResource(resId, null);
    }

    /**
     * Stops the previously playing sound and
     * starts playing the sound indicated by the provided resId.
     */
    public synchronized static void playResource(final int resId,
                                                 final Runnable completedRunnable) {
        // The descriptor is closed in finally, after startPlayback has given it to setDataSource
        // and prepared the player.
        AssetFileDescriptor fd = null;
        try {
            fd = Utils.application.getResources().openRawResourceFd(resId);
            startPlayback(fd, completedRunnable);
        } catch (Exception e) {
            // Any failure to open or start the sound is only printed; the caller gets no error.
            e.printStackTrace();
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private final static MediaPlayer.OnCompletionListener
           completionListener = mp -> {
               mp.seekTo(0);
    };

    private synchronized static void startPlayback(final AssetFileDescriptor fd,
                                                   final Runnable completedRunnable) {
        // A sound cut off by a new one is stopped here, so its completion runnable never runs.
        if (player != null) {
            player.stop();
            player.release();
        }
        player = new MediaPlayer();

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(completionListener);
        try {
            focusHelper.requestAudioFocus();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepare();
            player.start();
            player.setVolume(1.0f, 1.0f);
            // Replaces the rewinding listener once playback has started; when the sound ends on
            // its own, it releases focus and then runs the caller's runnable.
            player.setOnCompletionListener(mediaPlayer -> {
                focusHelper.releaseAudioFocus();
                if (completedRunnable != null) {
                    completedRunnable.run();
                }
            });
        } catch (IOException e) {
            // If the data cannot be read or prepared, focus is returned and the player is released
            // and cleared, so the next call does not stop a released player.
            focusHelper.releaseAudioFocus();
            player.release();
            player = null;
        }
    }
}
