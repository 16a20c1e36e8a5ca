/*
 * A splash screen that shows the logo centred on white. A Timer runs FadeOutTask after 1000 ms and
 * LaunchIntroTask after 4000 ms. The fade animation lasts 3000 ms, which is the gap between the
 * two delays.
 */
package org.pelvavo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen showing the game logo.
 */
public class RatingActivity extends Activity {	
	AlphaAnimation fadeAnimation;
	ImageView logoView;
	boolean splashShown = false;
	
	@Override
    public void onCreate(Bundle icicle) {
		super.onCreate( icicle );
		
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		// requestWindowFeature must come before setContentView, which is called at the end.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		fadeAnimation = new AlphaAnimation( 1.0f, 0.0f );
		fadeAnimation.setDuration( 3000 );
		
		logoView = new ImageView( this );
		logoView.setBackgroundColor( Color.WHITE );
		logoView.setImageResource( R.drawable.cube_game_logo );
		logoView.setScaleType( ImageView.ScaleType.CENTER );
		
		Timer timer = new Timer();
		TimerTask fadeTask = new FadeOutTask( this );
		TimerTask launchTask = new LaunchIntroTask( this );
		
		// A period of 1 means each task runs again every millisecond after its delay until it is
		// cancelled.
		timer.schedule( fadeTask, 1000, 1 );
		timer.schedule( launchTask, 4000, 1 );
    	
        setContentView( logoView );
    }
}
