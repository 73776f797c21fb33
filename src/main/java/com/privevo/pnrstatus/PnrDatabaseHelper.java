/*
 * Stores app data in a local SQLite database with three tables: PNR lookups with status and last
 * access time, saved train schedules keyed by train number, and two seeded URLs. Every public
 * operation opens the database, runs one statement or query, and closes it, so callers hold no
 * connection between calls. Insert methods write the new row id back into the passed record, and
 * the update methods later match on that id. Dates go to and from text in the pattern yyyy-MM-dd
 * HH:mm:ss.
 */
package com.privevo.pnrstatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PnrDatabaseHelper extends SQLiteOpenHelper {

	public PnrDatabaseHelper(Context context) {
		// Version 2; opening a version-1 file runs onUpgrade, which adds the schedule and URL
		// tables.
		super(context, "PNRStatus", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_PNR_TABLE = "CREATE TABLE PNRDetails("
				+ "Id INTEGER PRIMARY KEY," + "PNRNo TEXT,"
				+ "PNRStatus TEXT," + "LastAccessedTime DATETIME DEFAULT CURRENT_TIMESTAMP"
				+ " )";
		db.execSQL(CREATE_PNR_TABLE);
		// A fresh install creates all three tables here and never runs onUpgrade.
		createTables(db);
	}
	
	/**
	 * Plain CREATE TABLE throws if a table already exists, so this must run only on a database
	 * without these tables.
	 */
	private void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE TrainSchedule(" + "Id INTEGER PRIMARY KEY,"
		+ "TrainNo TEXT," + "TrainSchedule TEXT" + ")");	
		db.execSQL("CREATE TABLE URLTable(" + "Id INTEGER PRIMARY KEY,"
		+ "URL TEXT" + ")");	
		// One ContentValues is reused: the second pair of puts overwrites Id and URL, so row 2
		// gets only its own values.
		ContentValues values = new ContentValues();
		values.put("Id", 1);
		values.put("URL", "http://www.indianrail.gov.in/cgi_bin/inet_pnstat_cgi_1738.cgi");
		db.insert("URLTable", null, values);
		values.put("Id", 2);
		values.put("URL", "http://www.indianrail.gov.in/cgi_bin/inet_trnnum_cgi.cgi");
		db.insert("URLTable", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade to version 2 always passes this check, since 2 > 1.
		if ( newVersion > 1 ) {
			createTables(db);
		}
	}

	// CRUD
	// Create
	long insertPnrRecord(PnrRecord pnrRecord) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("PNRNo", pnrRecord.pnrNumber);
		values.put("PNRStatus", pnrRecord.status);
		values.put("LastAccessedTime", formatDate(pnrRecord.date));
		// insert returns -1 on failure, and that value is still stored in the record's sequence.
		long sequence = db.insert("PNRDetails", null, values);
		pnrRecord.sequence = (int) sequence;
		db.close(); // Closing database connection
		return sequence;
	}

	// Read
	public ArrayList<PnrRecord> getPnrRecords() {
		ArrayList<PnrRecord> records = new ArrayList<PnrRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Year-first, zero-padded text sorts chronologically as a string, so desc puts the most
		// recently accessed PNR first.
		Cursor cursor = db.rawQuery("SELECT  Id, PNRNo, PNRStatus, LastAccessedTime FROM PNRDetails order by LastAccessedTime desc", null);
		if (cursor.moveToFirst()) {
			do {
				PnrRecord record = new PnrRecord(Integer.parseInt(cursor.getString(0)),
						cursor.getString(1), cursor.getString(2), parseDate(cursor.getString(3)));
				records.add(record);
			} while (cursor.moveToNext());
		}
		if (cursor != null ) {
			cursor.close();
		}
		db.close();
		return records;
	}

	public int updatePnrRecord(PnrRecord record) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("PNRNo", record.pnrNumber);
		values.put("PNRStatus", record.status);
		values.put("LastAccessedTime", formatDate(record.date));

		// Matches the row by the id that insert or getPnrRecords put in sequence; returns the rows
		// changed, 0 when none matches.
		int i = db.update("PNRDetails", values, "Id = ?",
				new String[] { String.valueOf(record.sequence) });
		db.close();
		return i;
	}

	// Delete
	public void deletePnrRecord(String pnrNumber) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row with this PNR number, duplicates included.
		db.delete("PNRDetails", "PNRNo = ?",
				new String[] { String.valueOf(pnrNumber) });
		db.close();
	}
	private String formatDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return sdf.format(date);		
	}
	/**
	 * A stored time that cannot be parsed becomes the current time instead of failing the whole
	 * read.
	 */
	private Date parseDate(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date; 
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date(); 
		}
		return date;
	}
	//TrainSchedule

		long insertSchedule(TrainScheduleRecord scheduleRecord) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("TrainNo", scheduleRecord.trainNo);
			values.put("TrainSchedule", scheduleRecord.schedule);
			long sequence = db.insert("TrainSchedule", null, values);
			scheduleRecord.id = (int) sequence;
			db.close(); // Closing database connection
			return sequence;
		}

		// Read
		public ArrayList<TrainScheduleRecord> getSchedules() {
			ArrayList<TrainScheduleRecord> records = new ArrayList<TrainScheduleRecord>();
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT  Id, TrainNo, TrainSchedule FROM TrainSchedule", null);
			if (cursor.moveToFirst()) {
				do {
					TrainScheduleRecord record = new TrainScheduleRecord(Integer.parseInt(cursor.getString(0)),
							cursor.getString(1), cursor.getString(2));
					records.add(record);
				} while (cursor.moveToNext());
			}
			if (cursor != null ) {
				cursor.close();
			}
			db.close();
			return records;
		}

		// Update
		public int updateSchedule(TrainScheduleRecord scheduleRecord) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("TrainNo", scheduleRecord.trainNo);
			values.put("TrainSchedule", scheduleRecord.schedule);

			int i = db.update("TrainSchedule", values, "Id = ?",
					new String[] { String.valueOf(scheduleRecord.id) });
			db.close();
			return i;
		}

		// Delete
		public void deleteSchedule(String trainNo) {
			SQLiteDatabase db = this.getWritableDatabase();
			// SQLite's default = comparison is case-sensitive, while the activity matches train
			// numbers with equalsIgnoreCase.
			db.delete("TrainSchedule", "TrainNo = ?",
					new String[] { String.valueOf(trainNo) });
			db.close();
		}
		public ArrayList<String> getUrls() {
			ArrayList<String> urls = new ArrayList<String>();
			SQLiteDatabase db = this.getReadableDatabase();
			// Ordered by Id, so index 0 is the row seeded with Id 1 and index 1 is the row seeded
			// with Id 2.
			Cursor cursor = db.rawQuery("SELECT  Id, URL FROM URLTable order by Id asc", null);
			if (cursor.moveToFirst()) {
				do {
					urls.add(cursor.getString(1));
				} while (cursor.moveToNext());
			}
			if (cursor != null ) {
				cursor.close();
			}
			db.close();
			return urls;
		}

		public int updateUrl(int id, String url) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("URL", url);

			// Updates only; an id with no row changes nothing and returns 0.
			int i = db.update("URLTable", values, "Id = ?",
					new String[] { String.valueOf(id) });
			db.close();
			return i;
		}

}
