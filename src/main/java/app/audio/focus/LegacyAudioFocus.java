/*
 * Requests and abandons transient, duckable audio focus through the listener-based AudioManager
 * calls, for platforms without AudioFocusRequest. The same listener instance goes to both calls,
 * because AudioManager uses that listener to match an abandon to the earlier request.
 */
package app.audio.focus;

import android.media.AudioManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Android Old Version
 */
public final class LegacyAudioFocus implements AudioFocusController {
   private final AudioManager audioManager;
   private final AudioManager.OnAudioFocusChangeListener listener;

   public LegacyAudioFocus(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener onFocusChangeListener) {
      Intrinsics.checkParameterIsNotNull(audioManager, "audioManager");
      Intrinsics.checkParameterIsNotNull(onFocusChangeListener, "onFocusChangeListener");
      this.audioManager = audioManager;
      this.listener = onFocusChangeListener;
   }

   @Override
   public void abandon() {
      // Any result code from abandoning is discarded, so callers cannot tell whether focus was
      // actually given up.
      this.audioManager.abandonAudioFocus(this.listener);
   }

   @Override
   public int requestFocus() {
      // The same stream and focus kind as the API 26 request.
      return this.audioManager.requestAudioFocus(this.listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
   }
}
