/*
 * A ContentProvider over one SQLite table, "highscore", that answers only at CONTENT_URI. query,
 * insert, update, delete and getType all throw IllegalArgumentException for any other URI. Each
 * write notifies the resolver, and cursors from query register for the URI, so they receive those
 * change notices. The database comes from the HighscoreDbHelper built in onCreate, which must run
 * before any other call.
 */
package org.pelvavo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class HighScoreDB extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse( "content://org.pelvavo.HighScoreDB/highscore" );
	private static final UriMatcher uriMatcher;

	static{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Match code 1 is the only accepted URI. Everything else yields NO_MATCH.
		uriMatcher.addURI("org.pelvavo.HighScoreDB", "highscore", 1);
	}

	//---for database use---
	private static HashMap projectionMap;

	static{
		// An identity map of the six columns. The query builder accepts requested columns through
		// this map.
		projectionMap = new HashMap();
		projectionMap.put("ID", "ID");
		projectionMap.put("NAME", "NAME");
		projectionMap.put("LEVEL", "LEVEL");
		projectionMap.put("MOVES", "MOVES");
		projectionMap.put("MAXLEVEL", "MAXLEVEL");
		projectionMap.put("LASTUSER", "LASTUSER");
	}
			
	private HighscoreDbHelper dbHelper;
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		switch (uriMatcher.match(uri)){
			case 1:
				int c = db.delete("highscore", selection, selectionArgs);
				// A change is announced even when no rows were deleted.
				getContext().getContentResolver().notifyChange(uri, null);
				return c;
			default: throw new IllegalArgumentException("Unknown URI " + uri);
		}		
	}
	
	@Override
	public String getType(Uri uri){		
		switch (uriMatcher.match(uri)){
			case 1:
				return "vnd.android.cursor.dir/vnd.pelvavo.highscore";
			default: throw new IllegalArgumentException("Unknown URI " + uri);
		}		
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values){
		if (uriMatcher.match(uri) != 1){
			throw new IllegalArgumentException("Unknown URI " + uri);
		} 
		
		// A copy is inserted, and a null argument becomes an empty set of values.
		ContentValues v = (values != null) ? new ContentValues(values)
		                : new ContentValues();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// "LEVEL" is the null-column hack, which lets an empty ContentValues still insert a row
		// with LEVEL null.
		long rowId = db.insert("highscore", "LEVEL", v);
		
		// SQLiteDatabase.insert returns -1 on failure, which ends in the SQLException below.
		if (rowId > 0){
			Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(_uri, null);
			return _uri;
		}
		
		throw new SQLException("Failed to insert row into " + uri);
	}
	
	@Override
	public boolean onCreate(){
		dbHelper = new HighscoreDbHelper(getContext());
		return true;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder){
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		
		switch (uriMatcher.match(uri)){
			case 1:
				qb.setTables("highscore");
				qb.setProjectionMap(projectionMap);
				break;
			default: throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// No grouping or having clause is used. A null sortOrder leaves the order to SQLite.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		
		// Register to watch a content URI for changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		switch (uriMatcher.match(uri)){
			case 1:
				int c = db.update("highscore", values, selection, selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
				return c;
			default: throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
	
}
