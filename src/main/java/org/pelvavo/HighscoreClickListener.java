package org.pelvavo;

import android.content.Intent;
import android.view.View;

final class HighscoreClickListener implements View.OnClickListener {

  private iBrickIntro intro;

  HighscoreClickListener(iBrickIntro in) {
    intro = in;
  }

  @Override
  public final void onClick(View v) {
    // launch the highscore screen
    Intent i = new Intent(intro, Highscore.class);
    intro.startActivity(i);
    // Takes the intro's toast down once the highscore screen starts; the intro stays beneath it.
    intro.toast.cancel();
  }
}
