/*
 * Shows the pressed ranking image while the finger is down and restores it on release. It returns
 * false so the touch is not consumed and click handling still runs. The view must be an ImageView.
 */
package org.pelvavo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class IntroRankingTouchListener implements View.OnTouchListener {
	private iBrickIntro intro;

	IntroRankingTouchListener( iBrickIntro intro ) {
		this.intro = intro;
	}

	@Override
	public final boolean onTouch( View view, MotionEvent event ) {
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			( ( ImageView ) view ).setImageResource( R.drawable.ranking_1 );
		} else if ( event.getAction() == MotionEvent.ACTION_UP ) {
			( ( ImageView ) view ).setImageResource( R.drawable.ranking );
		}

		return false;
	}
}
