/*
 * Common interface for requesting and abandoning audio focus through AudioManager.
 */
package app.audio.focus;

public interface AudioFocusController {
   void abandon();

   int requestFocus();
}
