/*
 * A SurfaceView that hosts the game and turns tilt readings, d-pad keys and touches into move
 * calls on a GameThread. It ties that thread's life to the drawing surface. surfaceCreated builds
 * a fresh thread from the stored level, context and activity, then starts it, and surfaceDestroyed
 * stops and joins it. The input methods call gameThread directly, and that field stays null until
 * the first surfaceCreated. The display size is kept in static fields by setDisplaySize and is
 * applied to each new thread.
 */
package org.pelvavo;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * View that draws, takes keystrokes, etc. for the game.
 */
public class BloxorzView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
	/**
	 * Static and overwritten by every constructor call, then read when the surface is created to
	 * pick the level for the new thread.
	 */
	public static int currentLevel;
	private GameThread gameThread;
	/**
	 * Both start at -1, meaning no size has been set yet.
	 */
	private static int displayWidth = -1, displayHeight = -1;
	private Activity activity;
	
	private final SurfaceHolder holder;
	
	private Context context;
	
	public static void setDisplaySize( int width, int height ) {
		displayWidth = width;
		displayHeight = height;
	}

	public BloxorzView(Context context, int level, Activity activity) {
		super(context);
		requestFocus();
		setFocusableInTouchMode(true);
		setFocusable(true);
		this.activity = activity; 
		this.context = context;
		currentLevel = level;
		holder = getHolder();
		holder.addCallback(this);
		setOnTouchListener( this );
	}

	public final GameThread getGameThread() {
		return gameThread;
	}

	/**
	 * values[1] beyond ±2.5 picks down or up, then values[0] beyond ±2.5 overrides it, so the x
	 * axis wins when both tilt. For example {3, -4} sets result 1, then 3, which gives moveRight.
	 * When both readings are within ±2.5, no move is made.
	 */
	public final void onTilt( float[] values ) {		
		int result = 0;
		
		if ( values[ 1 ] > 2.5f ) {
			result = 2;
		} else if ( values[ 1 ] < -2.5f ) {
			result = 1;
		}
		
		if ( values[ 0 ] > 2.5f ) {
			result = 3;
		} else if ( values[ 0 ] < -2.5f ) {
			result = 4;
		}
		
		switch ( result ) {
			case 1: gameThread.moveDown(); break;
			case 2: gameThread.moveUp(); break;
			case 3: gameThread.moveRight(); break;
			case 4: gameThread.moveLeft(); break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean result = true;
		
		switch ( keyCode ) {
			case KeyEvent.KEYCODE_DPAD_LEFT: gameThread.moveLeft(); break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: gameThread.moveRight(); break;
			case KeyEvent.KEYCODE_DPAD_DOWN: gameThread.moveDown(); break;
			case KeyEvent.KEYCODE_DPAD_UP: gameThread.moveUp(); break;
			// Other keys go to the superclass, so they are not consumed here.
			default:
				result = super.onKeyDown( keyCode, msg );
				break;
		}
		return result;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event ) {		
		// The thread decides whether the touch is consumed.
		return gameThread.onTouch( event );
	}

	/**
	 * Surface Holder methods
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	
	public void surfaceCreated(SurfaceHolder holder) {		
		// Create game thread.
		gameThread = new GameThread( this.holder, context, currentLevel, activity );
		gameThread.resumeGame();
		
		// The display size is applied after resumeGame and before the thread starts. -1 on either
		// side means it was never set.
		if ( displayWidth != -1 && displayHeight != -1 ) {
			gameThread.setViewSize( displayWidth, displayHeight);
		}
		
		gameThread.setRunning(true);
		gameThread.start();
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Start by stopping the gameThread.
		boolean retry = true;
		// The running flag is cleared before join so that the thread's loop can end and join can
		// return.
		gameThread.setRunning(false);
		// join is retried until it returns without an exception; an exception only repeats the
		// attempt.
		while (retry) {
			try {
				gameThread.join();
				System.gc();
				retry = false;
			} catch (Exception e) {}
		}
	}
}
