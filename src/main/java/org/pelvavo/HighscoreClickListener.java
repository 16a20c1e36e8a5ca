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
    // Closes the intro's screen after the highscore activity starts.
    intro.screen.close();
  }
}
