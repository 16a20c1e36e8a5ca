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
    // Takes the intro's toast down once the options screen starts; the intro stays beneath it.
    intro.toast.cancel();
  }
}
