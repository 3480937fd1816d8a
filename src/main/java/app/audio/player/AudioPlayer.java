/*
 * Plays 16-bit PCM speech pushed in chunks through one streaming AudioTrack, and holds audio focus
 * while it plays. play, writeData, complete and cancel are each posted to a dedicated
 * HandlerThread, so they run one at a time in call order, and the PlaybackCallback methods run on
 * that thread too. The playing flag is the state these actions share: play sets it, writeData
 * writes only while it is set, and complete or cancel clear it and release focus. The same track
 * is reused for every stream.
 */
package app.audio.player;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import app.audio.focus.AudioFocusHelper;
import app.util.AppLog;
import app.util.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AudioPlayer {
   public static final AudioPlayer.Companion Companion = new AudioPlayer.Companion(null);
   private PlaybackCallback callback;
   private final AudioFocusHelper focusHelper;
   private final Handler handler;
   /**
    * Volatile because isPlaying reads it from the caller's thread while the posted actions on the
    * playback thread write it.
    */
   private volatile boolean playing;
   private AudioTrack track;

   public AudioPlayer() {
      this.focusHelper = new AudioFocusHelper(Utils.INSTANCE.getApplication());
      // Started here so that its Looper exists before the Handler is built on it.
      HandlerThread thread = new HandlerThread("AudioCodec");
      thread.start();
      this.handler = new Handler(thread.getLooper());
      this.initTrack();
   }

   /**
    * These static accessors let the anonymous actions below reach the private fields.
    */
   public static final AudioFocusHelper getFocusHelper(AudioPlayer owner) {
      return owner.focusHelper;
   }

   public static final AudioTrack getTrack(AudioPlayer owner) {
      return owner.track;
   }

   public static final boolean getPlaying(AudioPlayer owner) {
      return owner.playing;
   }

   public static final void setPlaying(AudioPlayer owner, boolean value) {
      owner.playing = value;
   }

   // 16 kHz mono 16-bit PCM stream track.
   private final void initTrack() {
      // Minimum buffer size in bytes for this format; the track is given exactly this much buffer.
      int bufSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         AudioAttributes attrs = (new AudioAttributes.Builder()).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
         android.media.AudioFormat format = (new AudioFormat.Builder()).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(2).setSampleRate(16000).build();
         // Streaming mode, so data is pushed with write while playing.
         this.track = new AudioTrack(attrs, format, bufSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
      } else {
         // Before API 21 the track is built from STREAM_MUSIC, with the same rate and buffer.
         this.track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);
      }

   }

   // Runs the action on the playback thread.
   private final void post(Function0 action) {
      // A non-null action is wrapped in PostedAction so the Function0 can run as a Runnable; a
      // null action is posted as it is.
      Handler target = this.handler;
      Object runnable = action;
      if(action != null) {
         runnable = new PostedAction(action);
      }

      target.post((Runnable)runnable);
   }

   public final void cancel() {
      AppLog.debug("AudioCodec", "cancel");
      // Clears every pending action first, so chunks, starts or completes still queued at this
      // moment never run; the cancel action posted next is then the first in line.
      this.handler.removeCallbacksAndMessages(null);
      this.post(new Function0() {
         public final void execute() {
            // Nothing is stopped and no callback fires if play never succeeded or the stream
            // already completed or was cancelled.
            if(!AudioPlayer.getPlaying(AudioPlayer.this)) {
               AppLog.error("AudioCodec", "Not playing");
            } else {
               AudioPlayer.setPlaying(AudioPlayer.this, false);
               AudioTrack currentTrack = AudioPlayer.getTrack(AudioPlayer.this);
               if(currentTrack != null) {
                  // Pause comes before flush because flush only discards buffered data while the
                  // track is paused or stopped; together they stop the sound at once instead of
                  // letting it drain.
                  currentTrack.pause();
               }

               currentTrack = AudioPlayer.getTrack(AudioPlayer.this);
               if(currentTrack != null) {
                  currentTrack.flush();
               }

               PlaybackCallback currentCallback = AudioPlayer.this.getCallback();
               if(currentCallback != null) {
                  currentCallback.onCancel();
               }

               AppLog.debug("AudioCodec", "pcm play cancel:releaseAudioFocus");
               AudioPlayer.getFocusHelper(AudioPlayer.this).releaseAudioFocus();
            }
         }

         @Override
         public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * Ends a stream without removing pending actions, so it runs after every chunk that was queued
    * before it.
    */
   public final void complete() {
      AppLog.debug("AudioCodec", "complete");
      this.post(new Function0() {
         public final void execute() {
            if(!AudioPlayer.getPlaying(AudioPlayer.this)) {
               AppLog.warn("AudioCodec", "complete execute fail stopped");
            } else {
               AudioPlayer.setPlaying(AudioPlayer.this, false);
               AudioTrack currentTrack = AudioPlayer.getTrack(AudioPlayer.this);
               if(currentTrack != null) {
                  // In streaming mode stop lets the data already written play out; onComplete
                  // below fires as soon as stop returns, not when the sound ends.
                  currentTrack.stop();
               }

               PlaybackCallback currentCallback = AudioPlayer.this.getCallback();
               if(currentCallback != null) {
                  currentCallback.onComplete();
               }

               AppLog.debug("AudioCodec", "pcm play complete:releaseAudioFocus");
               AudioPlayer.getFocusHelper(AudioPlayer.this).releaseAudioFocus();
            }
         }

         @Override
         public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
         }
      });
   }

   public final PlaybackCallback getCallback() {
      return this.callback;
   }

   public final boolean isPlaying() {
      return this.playing;
   }

   /**
    * Order on the playback thread: focus, then onStart, then track play, then the flag. Chunks
    * queued after this call are therefore written only once the track is running.
    */
   public final void play() {
      this.post(new Function0() {
         public final void execute() {
            try {
               AppLog.info("AudioCodec", "pcm play:audioFocusManager.requestFocus");
               AudioPlayer.getFocusHelper(AudioPlayer.this).requestAudioFocus();
               PlaybackCallback currentCallback = AudioPlayer.this.getCallback();
               if(currentCallback != null) {
                  currentCallback.onStart();
               }

               AudioTrack currentTrack = AudioPlayer.getTrack(AudioPlayer.this);
               if(currentTrack != null) {
                  currentTrack.play();
               }

               AudioPlayer.setPlaying(AudioPlayer.this, true);
            } catch (Exception e) {
               AppLog.warnFromThrowable("AudioCodec", e);
            }

         }

         @Override
         public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
         }
      });
   }

   public final void setCallback(PlaybackCallback callback) {
      this.callback = callback;
   }

   public final void writeData(final byte[] pcmData) {
      Intrinsics.checkParameterIsNotNull(pcmData, "pcmData");
      this.post(new Function0() {
         public final void execute() {
            // Chunks that arrive before play succeeded, or after complete or cancel, are dropped
            // with a warning.
            if(!AudioPlayer.getPlaying(AudioPlayer.this)) {
               AppLog.warn("AudioCodec", "write execute fail stopped");
            } else {
               PlaybackCallback currentCallback = AudioPlayer.this.getCallback();
               if(currentCallback != null) {
                  currentCallback.onData();
               }

               AudioTrack currentTrack = AudioPlayer.getTrack(AudioPlayer.this);
               if(currentTrack != null) {
                  byte[] data = pcmData;
                  // Writes the whole chunk; this write blocks until the track buffer has room,
                  // which paces the playback thread to the audio.
                  currentTrack.write(data, 0, data.length);
               }

            }
         }

         @Override
         public Object invoke() {
            this.execute();
            return Unit.INSTANCE;
         }
      });
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
