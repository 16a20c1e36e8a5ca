/*
 * Timer task that posts a FadeOutRunnable to the activity's UI thread, so the logo view is changed
 * on that thread.
 */
package org.pelvavo;

import java.util.TimerTask;

@SuppressWarnings("synthetic-access")
final class FadeOutTask extends TimerTask {
  final RatingActivity activity;

  FadeOutTask(RatingActivity ratingActivity) {
    activity = ratingActivity;
  }

  @Override
  public final void run() {
    activity.runOnUiThread(new FadeOutRunnable(this));
  }


}
