/*
 * Runs the real launch path with real waiting. The splash activity is built, the test sleeps so
 * its timed steps fall due, then idles the main looper to run them. After about 1.3 s the logo is
 * invisible. After a further 3 s the splash has started the dashboard and finished. The dashboard
 * is then built from that very intent, to show it comes up with its start button and its block
 * bitmap loaded.
 */
package org.pelvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launcher splash opens the dashboard. The README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void splashFadesThenOpensTheDashboard() throws Exception {
    Media.register();
    ActivityController<RatingActivity> splash = Robolectric.buildActivity(RatingActivity.class).setup();
    RatingActivity activity = splash.get();
    // The waits are real time, and each check follows an idle of the main looper, so anything
    // queued by then has run.
    Thread.sleep(1300);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.INVISIBLE, activity.logoView.getVisibility());
    Thread.sleep(3000);
    shadowOf(Looper.getMainLooper()).idle();
    // The dashboard built below uses this exact intent, not a fresh one.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(iBrickIntro.class.getName(), next.getComponent().getClassName());
    assertTrue(activity.isFinishing());
    iBrickIntro intro = Robolectric.buildActivity(iBrickIntro.class, next).setup().get();
    assertNotNull(intro.findViewById(R.id.start));
    assertNotNull(iBrickIntro.blockBitmap);
  }
}
