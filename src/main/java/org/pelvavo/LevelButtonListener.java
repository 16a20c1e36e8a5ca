package org.pelvavo;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

final class LevelButtonListener implements View.OnClickListener {
	private LevelActivity activity;
	private int level;

	public LevelButtonListener( LevelActivity activity , int level ) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public final void onClick( View view ) {
		Intent intent = new Intent();
		
		// The chosen level is handed on through the static field iBrickIntro.level.
		iBrickIntro.level = level;
		ContentResolver resolver = activity.getContentResolver();
		ContentValues values = new ContentValues();
		
		// update only changes existing rows, so the LASTUSER = 1 marker must exist before the name
		// is written into it. Its -1 values and LASTUSER 1 keep it out of the score queries.
		if (!activity.managedQuery(HighScoreDB.CONTENT_URI, null, null, null, null).moveToFirst()){
			// Database is empty, insert a dummy value so that the program works correctly
			values.put("LASTUSER", 1);
			values.put("LEVEL", -1);
			values.put("MOVES", -1);
			values.put("MAXLEVEL", -1);
			
			resolver.insert(HighScoreDB.CONTENT_URI, values);
		}

			values.clear();			
			// LASTUSER = 1 means it is the last user who requested a level
			values.put("NAME", LevelActivity.userName);
			resolver.update(HighScoreDB.CONTENT_URI, values, "LASTUSER = 1", null);	
		
		intent.setClass(view.getContext(), iBrickTry.class);

		activity.startActivityForResult(intent, 0);
	}
}
