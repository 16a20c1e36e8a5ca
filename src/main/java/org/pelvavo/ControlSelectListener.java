/*
 * Stores the option picked in the control spinner as iBrickIntro.controlMode; iBrickTry fetches
 * the sensor manager only when that position is 1.
 */
package org.pelvavo;

import android.view.View;
import android.widget.AdapterView;

final class ControlSelectListener
  implements AdapterView.OnItemSelectedListener
{
	private iBrickOptions options;

  ControlSelectListener (iBrickOptions options)
  { this.options = options;
  }

	@Override
  public final void onItemSelected (AdapterView parent, View view, int position, long id)
	{ iBrickIntro.controlMode = position;
  }

  @Override
  public final void onNothingSelected (AdapterView parent)
  {
  }
}
