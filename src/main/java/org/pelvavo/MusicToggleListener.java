/*
 * Copies the options checkbox into iBrickIntro.musicOn and shows a short toast with the new state.
 * It only sets the flag; iBrickTry starts or pauses playback based on it.
 */
package org.pelvavo;

import android.widget.CompoundButton;
import android.widget.Toast;

final class MusicToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
	private iBrickOptions options;

  MusicToggleListener (iBrickOptions options)
  { this.options = options;
  }

	@Override
  public final void onCheckedChanged (CompoundButton button, boolean isChecked)
	{
    String message;
    if (isChecked) {
      message = "Music On";
      iBrickIntro.musicOn = true;
    } else {
      iBrickIntro.musicOn = false;
      message = "Music Off";
    }
    Toast.makeText(button.getContext(), message, Toast.LENGTH_SHORT).show();
  }
}
