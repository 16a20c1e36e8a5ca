/*
 * On the UI thread, unless the splash is already marked shown, starts the logo's fade animation,
 * hides the logo and cancels the timer task that posted it.
 */
package org.pelvavo;

import android.view.View;

@SuppressWarnings("synthetic-access")
final class FadeOutRunnable implements Runnable {

  private FadeOutTask fadeTask;

  FadeOutRunnable(FadeOutTask task) {
    fadeTask = task;
  }

  @Override
  public final void run() {
    if (!fadeTask.activity.splashShown) {
      fadeTask.activity.logoView.startAnimation(fadeTask.activity.fadeAnimation);
      fadeTask.activity.logoView.setVisibility(View.INVISIBLE);

      fadeTask.cancel();
    }
  }
}
