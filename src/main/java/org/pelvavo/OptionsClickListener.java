package org.pelvavo;

import android.content.Intent;
import android.view.View;

final class OptionsClickListener implements View.OnClickListener {

  private iBrickIntro intro;

  OptionsClickListener(iBrickIntro in) {
    intro = in;
  }

  @Override
  public final void onClick(View v) {
    // launch the options screen
    Intent i = new Intent(intro, iBrickOptions.class);
    intro.startActivity(i);
    // Closes the intro's screen after the options activity starts.
    intro.screen.close();
  }
}
