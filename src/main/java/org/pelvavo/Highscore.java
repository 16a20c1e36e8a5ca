package org.pelvavo;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * High score list activity.
 */
public class Highscore extends ListActivity {
	private ArrayAdapter adapter;
	
	private final List rows = new ArrayList();
	final private String padding = "              ";
	private String header = "Name           Level        Total Steps";
	
	/**
	 * Adds the header, then one row per NAME among records with LASTUSER = 0. Sorting by NAME
	 * keeps each user's records adjacent. The level shown is MAXLEVEL from the user's first
	 * record, and moves are summed. For example, A with 10 and 7 moves shows 17.
	 */
	private void loadScores(){
		rows.add(header);
		
		Cursor cursor = managedQuery(HighScoreDB.CONTENT_URI, null, "LASTUSER = 0", null, "NAME");

		
		int colIdx;
		int lvlIdx;
		int movIdx;
				
		String lastUser = null;
		int lastMaxLevel = 0;
		int totalMoves = 0;
		
		while (cursor.moveToNext()){
			colIdx = cursor.getColumnIndex("NAME");				
			movIdx = cursor.getColumnIndex("MOVES");
			lvlIdx = cursor.getColumnIndex("MAXLEVEL");
						
			// The first record seeds the totals. continue skips the add below, so its moves are
			// not counted twice.
			if (lastUser == null){
				lastUser = cursor.getString(colIdx);
				lastMaxLevel = cursor.getInt(lvlIdx);
				
				totalMoves = cursor.getInt(movIdx);
				continue;
			}
			
			if (!cursor.getString(colIdx).equals(lastUser)){
				// New user detected, write data about last user to row list
				addRow(lastUser, lastMaxLevel, totalMoves);
				lastUser = cursor.getString(colIdx);	
				lastMaxLevel = cursor.getInt(lvlIdx);
				// Reset to 0 because the add below counts this new user's first moves.
				totalMoves = 0;
			}
			
			totalMoves += cursor.getInt(movIdx);
		}
		
		if (lastUser != null){
			// Don't forget the last one
			addRow(lastUser, lastMaxLevel, totalMoves);
		}
	}
	
	/**
	 * Score rows always have LASTUSER 0. The value 1 is kept for the last-user marker row.
	 */
	private static void insertScore(ContentResolver resolver, String name, int lastLevel, int lastMoves, int maxLevel){
		ContentValues values = new ContentValues();			
		values.put("NAME", name);
		values.put("LEVEL", lastLevel);
		values.put("MOVES", lastMoves);
		values.put("MAXLEVEL", maxLevel);
		values.put("LASTUSER", 0);
		
		resolver.insert(HighScoreDB.CONTENT_URI, values);					
	}
	
	/**
	 * For a known user, finishing a level that raises MAXLEVEL updates all of that user's rows and
	 * adds a row for the level. Otherwise only a lower move count is stored in that level's row,
	 * which level 15's first finish adds. An unknown user gets a first row with MAXLEVEL
	 * lastLevel + 1.
	 */
	public static void recordScore(Context context, int lastLevel, int lastMoves, GameBoard game) {								
		
		String userName = LevelActivity.userName;
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		
		int colIdx;
		int movIdx;
		
		// Double quotes are doubled so the name stays inside the SQL string literal.
		// String.valueOf turns a null name into "null".
		Cursor cursor = game.queryCursor(HighScoreDB.CONTENT_URI, "LASTUSER = 0 and NAME = \"" + String.valueOf(userName).replace("\"", "\"\"") + "\"");		
		
		if (cursor.moveToFirst()){
			colIdx = cursor.getColumnIndex("MAXLEVEL");
			movIdx = cursor.getColumnIndex("MOVES");
			
			// For example, finishing level 4 unlocks 5. Finishing level 15 keeps 15, because 15 is
			// the last level.
			int maxLevel = lastLevel + 1;
			
			if (maxLevel > 15){
				// If there are no more levels, max level becomes the current level
				maxLevel = lastLevel;
			}
			
			// MAXLEVEL is read from the first matching row. The update below sets it on every row
			// of the user, so all of them agree.
			if (cursor.getInt(colIdx) < maxLevel){				
				values.put("MAXLEVEL", maxLevel);
				// Update and unlock level
				resolver.update(HighScoreDB.CONTENT_URI, values, "NAME = ? and LASTUSER = 0", new String[] { String.valueOf(userName) });
				// Add new high score!
				insertScore(resolver, userName, maxLevel - 1, lastMoves, maxLevel);
			} else {
				// The moves are compared with this level's row. Level 15 has none until its first
				// finish, which does not raise MAXLEVEL, so that finish adds it.
				int levelIdx = cursor.getColumnIndex("LEVEL");
				while (!cursor.isAfterLast() && cursor.getInt(levelIdx) != lastLevel){
					cursor.moveToNext();
				}
				if (cursor.isAfterLast()){
					insertScore(resolver, userName, lastLevel, lastMoves, maxLevel);
				} else if (cursor.getInt(movIdx) > lastMoves){
					values.clear();
					values.put("MOVES", lastMoves);
					// Update new number of moves for level
					resolver.update(HighScoreDB.CONTENT_URI, values, "NAME = ? and LASTUSER = 0 and  LEVEL = " + lastLevel, new String[] { String.valueOf(userName) });
				}
				
			}			
		} else {
			// User not yet known, insert values into the database
			insertScore(resolver, userName, lastLevel, lastMoves, lastLevel + 1);
		}
	}
	
	/**
	 * Pads each column to 14 characters, the padding length. Names are cut to 13 so at least one
	 * space follows. For example, level 12 is followed by 12 spaces.
	 */
	private void addRow( String name, int level, int moves ) {		
		if (name.length() > padding.length() - 1){
			// Too long, truncate
			name = name.substring(0, padding.length() - 1);
		}
				
		String nameString = "" + name;
		nameString += padding.substring(name.length());
		nameString += level;					
					
		String levelString = Integer.toString( level );
		nameString += padding.substring( levelString.length() );
		nameString += moves;
					
		String movesString = Integer.toString( moves );
		nameString += padding.substring( movesString.length() );
		
		rows.add(nameString);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );

		setContentView(R.layout.highscore);
		
		loadScores();
		
		adapter = new ArrayAdapter(this, R.layout.highscore_row, rows);
		setListAdapter(adapter);
		BackButtonBinder.addBackButton( this );
	}
	
	public boolean onCreateOptionsMenu( Menu menu ) {
		MenuInflater inflater = getMenuInflater();
		
		inflater.inflate(R.layout.highscore_menu, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected( MenuItem item ) {
		super.onOptionsItemSelected(item);
		
		Bundle results;
		Intent intent;
		boolean result = true;

		switch (item.getItemId()) {
			case R.id.back: finish(); break;
			case R.id.reset: 
				// Only score rows are deleted. The LASTUSER = 1 marker row stays, so the last
				// user's name survives a reset.
				getContentResolver().delete(HighScoreDB.CONTENT_URI, "LASTUSER = 0", null);
											
				rows.clear();
				adapter.clear();
				loadScores();
				adapter.notifyDataSetChanged();
				
				intent = new Intent();
				results = new Bundle();
				results.putString("reset", "true");
				intent.putExtras( results );
				setResult( RESULT_OK, intent );
				break;
			default: result = false;
		}

		return result;
	}

}
