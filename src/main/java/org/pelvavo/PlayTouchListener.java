/*
 * Shows the play button's pressed image while a touch is down and its normal image once the touch
 * is released.
 */
package org.pelvavo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class PlayTouchListener implements View.OnTouchListener {

  private iBrickIntro intro;

  PlayTouchListener(iBrickIntro in) {
    intro = in;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      ((ImageView) v).setImageResource(R.drawable.play_1);
    }
    else if (event.getAction() == MotionEvent.ACTION_UP) {
      ((ImageView) v).setImageResource(R.drawable.play);
    }
     
    // Returning false leaves the event unconsumed, so the view's click listener still fires.
    return false;
  }
}
