/*
 * Timer task that posts a LaunchIntroRunnable to the activity's UI thread, so the launch and
 * finish run there.
 */
package org.pelvavo;

import java.util.TimerTask;

@SuppressWarnings("synthetic-access")
final class LaunchIntroTask extends TimerTask {

  final RatingActivity activity;

  LaunchIntroTask(RatingActivity rateActivity) {
    activity = rateActivity;
  }

  @Override
  public final void run() {
    activity.runOnUiThread(new LaunchIntroRunnable(this));
  }
}
