/*
 * On the UI thread, unless the splash is already marked shown, marks it shown, starts the intro
 * menu, finishes the rating activity and cancels its timer task; the flag also stops
 * FadeOutRunnable from acting.
 */
package org.pelvavo;

import android.content.Intent;

@SuppressWarnings("synthetic-access")
final class LaunchIntroRunnable implements Runnable {

  private LaunchIntroTask launchTask;

  LaunchIntroRunnable(LaunchIntroTask task) {
    launchTask = task;
  }

  @Override
  public final void run() {
    if (!launchTask.activity.splashShown) {
      launchTask.activity.splashShown = true;

      // launch the intro menu
      Intent intro = new Intent();
      intro.setClass(launchTask.activity, iBrickIntro.class);
      launchTask.activity.startActivity(intro);
      launchTask.activity.finish();
      launchTask.cancel();
    }
  }
}
