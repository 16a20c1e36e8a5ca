/*
 * Closes the options screen when its OK button is clicked by finishing the iBrickOptions activity
 * it holds.
 */
package org.pelvavo;

import android.view.View;

final class OptionsCloseListener
  implements View.OnClickListener
{
	private iBrickOptions options;

  OptionsCloseListener (iBrickOptions options)
  { this.options = options;
  }

	@Override
  public final void onClick (View v)
	{ this.options.finish();
  }
}
