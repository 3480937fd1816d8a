/*
 * Requests and abandons transient, duckable audio focus through one AudioFocusRequest built in the
 * constructor. The request carries media-usage, speech-content attributes and the caller's focus
 * listener. requestFocus and abandon both pass that same object, because AudioManager matches an
 * abandon to the request instance it was given. requestFocus returns the AudioManager result code
 * unchanged.
 */
package app.audio.focus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Android New Version
 */
public final class ModernAudioFocus implements AudioFocusController {
   private final AudioManager audioManager;
   /**
    * Kept as a field, but it is only read while the request is built.
    */
   private final AudioAttributes attributes;
   private final AudioFocusRequest request;

   public ModernAudioFocus(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener onFocusChangeListener) {
      Intrinsics.checkParameterIsNotNull(audioManager, "audioManager");
      Intrinsics.checkParameterIsNotNull(onFocusChangeListener, "onFocusChangeListener");
      this.audioManager = audioManager;
      this.attributes = (new AudioAttributes.Builder())
              .setUsage(AudioAttributes.USAGE_MEDIA)
              .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
              .build();
      // Other apps may lower their volume instead of pausing.
      this.request = (new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK))
              .setAudioAttributes(this.attributes)
              .setOnAudioFocusChangeListener(onFocusChangeListener)
              .build();
   }

   @Override
   public void abandon() {
      this.audioManager.abandonAudioFocusRequest(this.request);
   }

   @Override
   public int requestFocus() {
      return this.audioManager.requestAudioFocus(this.request);
   }
}
