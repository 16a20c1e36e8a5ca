/*
 * The level-select screen. It finds the last user from the LASTUSER = 1 row and reads that user's
 * MAXLEVEL from their score rows (LASTUSER = 0). It then lays out 15 level buttons and enables
 * those at or below that level. userName and unlockedLevel are static, and other classes such as
 * Highscore.recordScore read the name. After any child activity returns, the unlock level is
 * reloaded. A "quit" option from the child closes this screen too and passes "quit" back to its
 * own caller.
 */
package org.pelvavo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Level select activity.
 */
public class LevelActivity extends Activity {
	/**
	 * Static, so the value outlives this activity and is shared across classes. It is reset in
	 * onCreate and refreshLevelButtons.
	 */
	public static int unlockedLevel = 1;
	public static String userName = "";
	
	private RelativeLayout levelLayout;
	
	private void buildLevelButtons() {
		// Name input box
		EditText nameBox = ( EditText ) findViewById(R.id.user_name);
		nameBox.setText(userName);
		nameBox.setOnKeyListener(new NameInputKeyListener(this, nameBox));
			
		// The first row is anchored below the name box.
		int lastId = nameBox.getId();
		int targetId = -1;
		
		for (int i = 1; i <= 15; i++) {
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			Button b = new Button(this);
			
			if (i > unlockedLevel){
				b.setEnabled(false);
				b.setBackgroundResource(R.drawable.level_dis);
			} else {
				b.setEnabled(true);
				b.setBackgroundResource(R.drawable.level_en);
			}
			
			b.setText("" + i);
			b.setTextColor(Color.YELLOW);
			b.setTypeface( Typeface.createFromAsset( getAssets(),
					"fonts/callistroke.TTF" ) );
			b.setTextSize(28);
				
			// Level i gets id i + 1, so level 1 has id 2. These ids serve as RelativeLayout
			// anchors for the buttons that follow.
			b.setId(i + 1);
			b.setOnClickListener(new LevelButtonListener(this, i));
			
			
			// The first button of a row has no RIGHT_OF rule, so it starts at the left edge.
			if (targetId != -1){
				rparams.addRule(RelativeLayout.RIGHT_OF, targetId);
			}
			rparams.addRule(RelativeLayout.BELOW, lastId);
			
			levelLayout.addView(b, rparams);
			targetId = i + 1;
			
			// After every fifth button, the next row anchors below that button. For example, i = 5
			// sets lastId to 6, so buttons 6–10 sit below level 5. This gives three rows of five.
			if (i % 5 == 0) {
				// Start on a new row
				lastId = i + 1;
				targetId = -1;
			}
		}
	}

	/**
	 * Reloads the unlocked level of the current user and updates the level buttons.
	 */
	final void refreshLevelButtons(){
		// MAXLEVEL comes from the first matching row. recordScore writes a raised MAXLEVEL to all
		// of a user's rows at once. If no row matches, only level 1 is unlocked.
		Cursor c = managedQuery(HighScoreDB.CONTENT_URI, null, "LASTUSER = 0 and NAME = ?", new String[] { String.valueOf(userName) }, null);
		
		if (c.moveToFirst()){
			unlockedLevel = c.getInt(c.getColumnIndex("MAXLEVEL"));
		} else {
			unlockedLevel = 1;
		}
		
		int level = 1;
		// Only Button children are counted, in the order they were added, so the nth button is
		// level n. The name box, an EditText, is not counted.
		for (int i=0; i < levelLayout.getChildCount(); i++){
			View v = levelLayout.getChildAt(i);
					
			if (v instanceof Button){
				if (level <= unlockedLevel){
					v.setEnabled(true);
					v.setBackgroundResource(R.drawable.level_en);
				} else { 
					v.setEnabled(false);
				 	v.setBackgroundResource(R.drawable.level_dis);
				}
				level++;
			}
		}
	}

	private void closeWithQuit() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("option", "quit");
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	} 
		
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Missing extras or a null option raise an exception here, which is swallowed. The refresh
		// below still runs.
		try {
			if ( data != null ) {
				String option = data.getExtras().getString( "option" );
				
				if ( option.compareTo( "quit" ) == 0 ) {
					closeWithQuit();
				}
			}
		} catch( Exception ex ) {}
		
		// This runs even after closeWithQuit, since finish does not stop the method.
		refreshLevelButtons();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView(R.layout.level);

		levelLayout = (RelativeLayout) findViewById(R.id.level_layout);
		
		// Determine who the user was the last time they played
		Cursor cursor = managedQuery(HighScoreDB.CONTENT_URI, null, "LASTUSER = 1", null, null);
		
		if (cursor.moveToFirst()){
			int colIdx = cursor.getColumnIndex("NAME");
			userName = cursor.getString(colIdx);
			
			// Get the max unlocked level for this user
			cursor = managedQuery(HighScoreDB.CONTENT_URI, null, "LASTUSER = 0  and NAME = ?", new String[] { String.valueOf(userName) }, null);
			
			if (cursor.moveToFirst()){
				colIdx = cursor.getColumnIndex("MAXLEVEL");
				unlockedLevel = cursor.getInt(colIdx);
			} else {
				unlockedLevel = 1;
			}
		} else {
			// No last user exists yet
			userName = "user";
			unlockedLevel = 1;
		}
		
		buildLevelButtons();

		BackButtonBinder.addBackButton(this);
	}

	public boolean onCreateOptionsMenu( Menu menu ) {
		MenuInflater inflater = getMenuInflater();
		
		inflater.inflate(R.layout.level_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected( MenuItem item ) {
		super.onOptionsItemSelected(item);
		boolean result = true;

		switch (item.getItemId()) {
			case R.id.exit: closeWithQuit(); break;
			case R.id.back: finish(); break;
			case R.id.highscore: 
				Intent highScore = new Intent();
				highScore.setClass(this, Highscore.class);
				// On return, onActivityResult refreshes the buttons. After a reset deletes the
				// score rows, that refresh drops the unlock level back to 1.
				this.startActivityForResult(highScore, 0);				
				break;
			default: result = false;
		}

		return result;
	}
}
