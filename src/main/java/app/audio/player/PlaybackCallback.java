/*
 * Receives playback events from AudioPlayer on its playback thread.
 */
package app.audio.player;

public interface PlaybackCallback {
   void onCancel();

   void onComplete();

   void onData();

   void onStart();
}
