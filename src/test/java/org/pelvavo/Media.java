/*
 * Call before building screens that play music, so every Robolectric media source prepares at once
 * with a 1000 ms duration.
 */
package org.pelvavo;

import org.robolectric.shadows.ShadowMediaPlayer;

/** Robolectric knows no media: every data source is taken as a one-second sound. */
final class Media {
  static void register() {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
  }
}
