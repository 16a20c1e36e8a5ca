/*
 * Opens highscore.db at schema version 6 with one highscore table holding an autoincrement ID,
 * name, level, last user, moves and max level.
 */
package org.pelvavo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class HighscoreDbHelper extends SQLiteOpenHelper
{
	HighscoreDbHelper(Context context)
	{
		super(context, "highscore.db", null, 6);
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE highscore (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME VARCHAR(255),LEVEL INTEGER,LASTUSER INTEGER, MOVES INTEGER, MAXLEVEL INTEGER);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
     // An upgrade from any older version discards all rows, then recreates the table with the same
     // schema as onCreate.
     db.execSQL("DROP TABLE IF EXISTS highscore");
     db.execSQL("CREATE TABLE highscore (ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME VARCHAR(255),LEVEL INTEGER,LASTUSER INTEGER, MOVES INTEGER, MAXLEVEL INTEGER);");
	}
}
