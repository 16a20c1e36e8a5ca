/*
 * Finishes the intro whichever dialog button was clicked.
 */
package org.pelvavo;

import android.content.DialogInterface;

final class IntroQuitDialogListener implements DialogInterface.OnClickListener {
	private iBrickIntro intro;

	IntroQuitDialogListener(iBrickIntro intro) {
		this.intro = intro;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		intro.finish();
	}
}
