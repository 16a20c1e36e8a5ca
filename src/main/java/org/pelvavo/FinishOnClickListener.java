/*
 * Click listener that finishes the activity it was given; BackButtonBinder uses it for the back
 * button.
 */
package org.pelvavo;

import android.app.Activity;
import android.view.View;

final class FinishOnClickListener
  implements View.OnClickListener
{
	private final Activity activity;

  FinishOnClickListener (Activity activity)
  { this.activity = activity;
  }

	@Override
  public final void onClick (View view)
	{ this.activity.finish();
  }
}
