package org.pelvavo;

import android.content.Intent;
import android.view.View;

final class PlayClickListener implements View.OnClickListener {

  private iBrickIntro intro;

  PlayClickListener(iBrickIntro in) {
    intro = in;
  }

  @Override
  public final void onClick(View v) {
    // launch the level selection screen
    Intent i = new Intent(intro, LevelActivity.class);
    intro.startActivity(i);
    // Takes the intro's toast down once level selection starts; the intro stays beneath it.
    intro.toast.cancel();
  }
}
