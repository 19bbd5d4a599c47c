/*
 * Wraps one SQLite database file that is copied from the app's assets on first use and then serves
 * queries described by Query objects. The static dbName and dbDirectory must be set before
 * construction. prepareDatabase must run before any query, since it opens the read-write
 * connection the query methods use. execute dispatches a Query by its operation code; a select
 * keeps its result in one shared cursor placed on the first row, which the getColumn methods and
 * nextRow then read. closeAll releases both the cursor and the connection.
 */
package com.bridemex.drivingtest.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static String dbName;
	/**
	 * dbPath is built by plain concatenation, so dbDirectory must end with a path separator.
	 */
	public static String dbDirectory;
	
	private SQLiteDatabase database;
	/**
	 * Result of the latest select or raw query; each new query replaces this field.
	 */
	private Cursor cursor;
	private String dbPath;
	
	public DatabaseHelper( Context context, int version ) {
		// El nombre de la base de datos debe de asignarse primero en los valores estáticos
		super( context, dbName, null, version );
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized boolean closeAll() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		if (database != null) {
			database.close();
			database = null;
		}

		return true;
	}

	public boolean deleteDatabaseFile() {
		return new File(dbPath).delete();
	}

	public boolean prepareDatabase(Context context) {
		// Copy database if doesn't exist; returns true if the copy failed
		boolean copyFailed = false;
		// dbPath is assigned only here, so deleteDatabaseFile and the open below depend on this
		// call.
		dbPath = dbDirectory + dbName;

		if (!fileExists(dbPath)) {
			// The helper opens its own database first and closes it; the asset is then copied over
			// dbPath.
			getReadableDatabase().close();
			// Set before the copy so that an IOException leaves it true; a file that already
			// exists returns false.
			copyFailed = true;
			try {
				copyFromAssets(context);
				copyFailed = false;
			} catch (IOException ex) {
			}
		}	

		closeAll();
		database = SQLiteDatabase.openDatabase(dbPath, null,SQLiteDatabase.OPEN_READWRITE );
		return copyFailed;
	}

	/**
	 * Returns true only when the result has at least one row, with the cursor on that row.
	 */
	public boolean runRawQuery(String query) {
		cursor = database.rawQuery(query, null);
		if (cursor != null)
			return cursor.moveToFirst();
		return false;
	}

	public boolean runQuery(Query query)  {
		// Only the first columnCount names are passed; the where clause takes no bind arguments
		// and no having clause is used.
		String[] columns = new String[query.columnCount];

		for (int i = 0; i < query.columnCount; i++)
			columns[i] = query.columns[i].column;

		cursor = database.query(query.table, columns, query.where, null, query.groupBy, null, query.orderBy);
		if (cursor != null)
			return cursor.moveToFirst();
		return false;
	}

	public boolean deleteRows(Query query) {
		// A null where deletes every row; the result is true when any row was removed.
		int count = database.delete(query.table, query.where, null);
		return count != 0;
	}

	public boolean insertRow(Query query) {
		ContentValues values = new ContentValues();

		// Values are stored as text and parsed back by type code. A non-numeric value for code 1
		// or 2 throws NumberFormatException, and any other code leaves the column out.
		for (int i = 0; i < query.columnCount; i++) {
			switch (query.columns[i].type) {
			case 0: // string
				values.put(query.columns[i].column, query.columns[i].value);
				break;

			case 1: // int
				values.put(query.columns[i].column, Integer.parseInt(query.columns[i].value));
				break;

			case 2: // double
				values.put(query.columns[i].column, Double.parseDouble(query.columns[i].value));
				break;
			}
		}

		Log.d("INSERT", query.table);

		long newRowId = database.insert(query.table, null, values);
		// insert returns -1 when the row could not be added.
		return newRowId != -1;
	}

	public boolean updateRows(Query query) {
		ContentValues values = new ContentValues();

		for (int i = 0; i < query.columnCount; i++) {
			switch (query.columns[i].type) {
			case 0: // string
				values.put(query.columns[i].column, query.columns[i].value);
				break;

			case 1: // int
				values.put(query.columns[i].column, Integer.parseInt(query.columns[i].value));
				break;

			case 2: // double
				values.put(query.columns[i].column, Double.parseDouble(query.columns[i].value));
				break;
			}
		}

		// Returns true only when at least one row was changed, as deleteRows does.
		int count = database.update(query.table, values, query.where, null);
		return count != 0;
	}

	public boolean nextRow(){
		return cursor.moveToNext();
	}

	public String getColumnString(int column) {
		return cursor.getString(column);
	}

	public int getColumnInt(int column) {
		return cursor.getInt(column);
	}

	public double getColumnDouble(int column) {
		return cursor.getDouble(column);
	}

	public int getRowCount() {
		return cursor.getCount();
	}

	public boolean execute(Query query) {
		// Unknown operation codes leave the database untouched and report true.
		boolean ok = true;

		switch (query.operation) {
		case 100: // select
			ok = runQuery(query);
			break;

		case 101: // update
			ok = updateRows(query);
			break;

		case 102: // insert
			ok = insertRow(query);
			break;

		case 103: // delete
			ok = deleteRows(query);
			break;
		}

		return ok;
	}

	/**
	 * The query argument is not used; false means no cursor was open.
	 */
	public boolean closeCursor(Query query) {
		if (cursor != null) {
			cursor.close();
			cursor = null;
			return true;
		}

		return false;
	}

	public boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	public void copyFromAssets (Context context) throws IOException {
		InputStream input = context.getAssets().open(TestRepository.dbPath(dbName));
		
		String databasePath = dbDirectory + dbName;

		File file = new File(databasePath);
		file.getParentFile().mkdirs();

		OutputStream output = new FileOutputStream(databasePath);

		byte[] buffer = new byte[1024];
		int size = 0;
		// Copies in 1024-byte chunks until read reports end of stream.
		while (( size = input.read(buffer)) > 0){
			output.write(buffer, 0, size);
		}

		output.flush();
		output.close();
		input.close();
	}
}
