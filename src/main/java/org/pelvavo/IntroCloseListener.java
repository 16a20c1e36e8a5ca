/*
 * Handles a click by dropping the intro's three static bitmaps, requesting garbage collection, and
 * finishing the intro.
 */
package org.pelvavo;

import android.view.View;

final class IntroCloseListener implements View.OnClickListener {
	private iBrickIntro intro;

	IntroCloseListener( iBrickIntro intro ) {
		this.intro = intro;
	}

	@Override
	public final void onClick( View view ) {
		iBrickIntro.logoBitmap = null;
		iBrickIntro.sceneBitmap = null;
		iBrickIntro.blockBitmap = null;
		
		System.gc();
		
		intro.finish();
	}
}
