/*
 * A content provider that stores string records in one SQLite table, where each row is a name plus
 * one value column, and reads them back by name. manipulate is the entry point: it builds a
 * "name=?" selection and sends add, delete, modify or get requests through the context's content
 * resolver, which routes them back to this provider's insert, update, delete and query. onCreate
 * must run first, because it sets the context and opens the database that every other method uses.
 * isEmpty, getAll, getAllValues and size all read the whole table through the same resolver query.
 */
package smlm.app.recentApps;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Database class
 *
 */
public class RecentAppsDB extends ContentProvider {

	final int DATABASE_VERSION = 1;
	
	public static String PROVIDER_NAME = "smlm.app.recentapps.recentappsdb";
	public static String URL = "content://" + PROVIDER_NAME + "/names";
	public static String NAMEURL = URL + "/name";
	public static Uri CONTENT_URI = Uri.parse(URL);
	public static Uri CONTENT_URI_NAME = Uri.parse(NAMEURL) ;
	/**
	 * Holds the names of the value columns; DBHelper builds the table from numCols, so with one
	 * entry the table is (name, col1).
	 */
	public String[] colNames = {"col1"}; // only 1 value
	public int numCols = 1;
	public int curSize = 0;

	public Context context ;

	private SQLiteDatabase db;
	public DBHelper dbHelper;
	String DATABASE_NAME = "myRecentApps";
	String TABLE_NAME = DATABASE_NAME;
	public static final int NAMES = 1;
	public static final int NAMEID = 2;

	static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(PROVIDER_NAME, "names", NAMES);
		uriMatcher.addURI(PROVIDER_NAME, "names/name", NAMEID);
	}

	private HashMap<String, String> dbMap;	


	@Override
	public boolean onCreate() {
		context = getContext();
		dbHelper = new DBHelper(context);
		// Opening the writable database here creates the table on the first run through
		// DBHelper.onCreate.
		db = dbHelper.getWritableDatabase();
		return db != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) 
	{
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(TABLE_NAME);

		switch (uriMatcher.match(uri)) 
		{
		case NAMES:
			queryBuilder.setProjectionMap(dbMap);
			break;
		case NAMEID:
			queryBuilder.appendWhere( selection + "=" + uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// When no sort order is given, the selection string is reused as the ORDER BY clause.
		if (sortOrder == null || sortOrder == ""){
			sortOrder = selection;
		}

		Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs,null, null, sortOrder);

		cursor.setNotificationUri(context.getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) 
	{
		// Any exception thrown here or below reaches manipulate's catch block, and manipulate then
		// returns "".
		long row = db.insert(TABLE_NAME, "", values);
		manipulate(TYPE.GET, values.get("name").toString(), null,1);
		if (row > 0) {
			// On success the returned uri is CONTENT_URI with the new row id appended, for example
			// .../names/5.
			Uri _uri = ContentUris.withAppendedId(CONTENT_URI, row);
			context.getContentResolver().notifyChange(_uri, null);
			return _uri;
		}
		throw new SQLException("Fail to add a new record into " + uri);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs)
	{
		int count = 0;
		switch (uriMatcher.match(uri)){
		case NAMES:
			count = db.update(TABLE_NAME, values, selection, selectionArgs);
			break;
		case NAMEID:
			count = db.update(TABLE_NAME, values, NAMEID + " = " 
					+ uri.getLastPathSegment() +
					(!TextUtils.isEmpty(selection) ? " AND (" 
							+ selection + ')' : ""), selectionArgs);
			break;
		default: 
			throw new IllegalArgumentException("Unsupported URI " + uri );
		}
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) 
	{
		int count = 0;
		switch (uriMatcher.match(uri)){
		case NAMES:
			count = db.delete(TABLE_NAME, selection, selectionArgs);
			break;
		case NAMEID:
			String id = uri.getLastPathSegment();
			count = db.delete( TABLE_NAME, NAMEID +  " = " + id + 
					(!TextUtils.isEmpty(selection) ? " AND (" + 
							selection + ')' : ""), selectionArgs);
			break;
		default: 
			throw new IllegalArgumentException("Unsupported URI " + uri);
		}
		context.getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) 
	{
		switch (uriMatcher.match(uri)){
		case NAMES:
			return "vnd.android.cursor.dir/vnd.example.names";
		case NAMEID:
			return "vnd.android.cursor.item/vnd.example.names";
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	/**
	 * Each call handles exactly one of these four operations; the four checks below are
	 * independent ifs, and only one of them can match.
	 */
	public enum TYPE{ADD, DELETE, MODIFY,GET};
	// manipulate the database and also checks for errors. 
	// type selects whether to add, delete, modify or get a record.
	// col = which values to modify
	// 0 updates all columns to vals,
	// called as: manipulate(MODIFY,name,...)
	// col value starts from 1, not 0.
	// returns the value for GET, otherwise or on error returns ""
	public String manipulate(TYPE type, String name, String[] vals, int col)
	{
		Cursor c=null;
		try
		{
			if(type == TYPE.ADD)
			{
				ContentValues values = new ContentValues();
				// A record is added only when vals has exactly numCols entries; otherwise nothing
				// is written and "" is returned.
				if(vals.length == numCols)
				{
					values.put("name", name);
					for(int i = 0; i < vals.length; i++)
					{
						values.put(colNames[i], vals[i]);
					}
					// Add a new record
					context.getContentResolver().insert( RecentAppsDB.CONTENT_URI_NAME, values);
					showMessage("Success", "Record added");
				}
				else
				{
					return "";
				}
			}
			if(type == TYPE.DELETE)
			{

				// Delete the named record

				context.getContentResolver().delete(CONTENT_URI, "name=?", new String[]{name});  
			}
			if(type == TYPE.MODIFY)
			{
				ContentValues values = new ContentValues();
				if(col == 0) // modify all columns
				{
					// With col 0, vals must supply one value for every value column, or the update
					// is skipped and "" is returned.
					if(vals.length == numCols)
					{
						for(int i = 0; i < numCols ; i++)
						{
							values.put(colNames[i], vals[i]);
						}
					}
					else{
						return "";
					}
				}
				else  // col >= 1
				{
					// For col 1 or higher only vals[0] is used, and it is written to colNames[col
					// - 1]; for example col 1 writes vals[0] into col1.
					values.put(colNames[col - 1], vals[0]);
				}


				// Every row whose name matches is updated, so duplicate names all get the new
				// value.
				context.getContentResolver().update(CONTENT_URI, values, "name=?", new String[]{name});
			}
			if(type == TYPE.GET) 
			{
				// Retrieve a record
				c =  context.getContentResolver().query(CONTENT_URI, null, 
						"name=?", new String[]{name}, "");

				if(col >= 0 && col <= numCols)
				{
					if (c.moveToFirst())
					{
						// The query returns all columns, so index 0 is name and index col is the
						// matching value column; this is why col counts from 1. Only the first
						// matching row is read.
						String out = c.getString(col); //just return first
						c.close();
						return out;
					}else
					{
						showMessage("Error", "Invalid Rollno");
					}
				}else
				{
					c.close();
					return "";
				}
			}
			return "";

		} catch(Exception e) {
			// Every failure, including a missing row or a bad col, returns "", the same result as
			// a stored empty value.
			return "";
		}finally{
			if(c != null)
				c.close();
		}
	}

	// true if database is empty
	public boolean isEmpty()
	{
		Cursor c = null;
		try
		{
			// Retrieve all records
			c =  context.getContentResolver().query(CONTENT_URI, null, null, null, null);
			// An empty table and a failed query both count as empty.
			if (c.getCount() == 0)
			{
				showMessage("Error", "No records found");
				return true;
			}
		} catch(Exception e){
			return true;
		}finally{
			if(c != null)
				c.close();
		}
		return false;
	}

	// get list of the names of all records, skipping the first col records
	public List<String> getAll(int col){
		Cursor c = null;
		try
		{
			// Retrieve all records
			c =  context.getContentResolver().query(CONTENT_URI, null, null, null, null);
			if (c.getCount() == 0)
			{
				showMessage("Error", "No records found");
				return null;
			}else{
				List<String> out = new ArrayList<String>();
				int i = 0;

				// Skips the first col rows, then collects column 0, the record name, from each
				// remaining row; getAll(0) therefore returns every name.
				while (c.moveToNext())  
				{
					if(i < col)
					{
						i++;
						continue;
					}
					out.add(c.getString(0));
				}	
				return out; 
			}
		} finally
		{
			if(c != null)
				c.close();
		}		
	}

	// get list of all the values in specific column
	public List<String> getAllValues(int col)
	{
		Cursor c = null;
		try
		{
			// Retrieve all records
			c =  context.getContentResolver().query(CONTENT_URI, null, null, null, null);
			// Values are returned only when the table has rows, col is not 0 and col is at least
			// numCols; with one value column, only col 1 gets through.
			if (c.getCount() == 0 || !(col >= numCols) || col == 0)
			{
				showMessage("Error", "No records found");
				return null;
			}else{
				List<String> out = new ArrayList<String>();

				while (c.moveToNext())  
				{
					out.add(c.getString(col));
				}	
				return out; 
			}
		} finally
		{
			if(c != null)
				c.close();
		}		
	}

	public void showMessage(String title, String message)
	{
	}

	// get the size of the database. 
	public int size()
	{
		// Counts rows through getAll(0), which returns null for an empty table, so size reports 0
		// in that case.
		List<String> l= getAll(0);
		return l != null ? l.size() : 0;
	}

	private class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		// create Table
		@Override
		public void onCreate(SQLiteDatabase db) {
			String vals = "";

			for(int i = 0; i < numCols; i++)
			{
				// With numCols 1 this builds ",col1 VARCHAR", which gives the statement CREATE
				// TABLE IF NOT EXISTS myRecentApps (name VARCHAR ,col1 VARCHAR).
				vals += "," + "col" + (i+1) + " VARCHAR"; 
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
					" (name VARCHAR "+  vals +");"); 
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Dropping the table discards every stored record before onCreate rebuilds it empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);	
		}
	}

	public void clean()
	{
		// Delete all records
		context.getContentResolver().delete(CONTENT_URI, null, null);  
	}
}
