/*
 * SQLite open helper whose shortest constructor fixes version 1; a new database file gets one
 * findmsg table holding sender, receiver, time text and content.
 */
package com.lanbezo.carpool.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 
 * 
 * sqlite数据库帮助类<br>
 * 
 * 
 */

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name) {
		this(context, name, 1);
	}

	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("create a database");
		// Runs only when the database file is first created; SQLite does not enforce varchar
		// lengths, so these sizes only describe the expected data.
		db.execSQL("create table findmsg(fromname varchar(20),toname varchar(20),datetime varchar(20),content varchar(255))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both shorter constructors pass version 1, so this runs only when a caller passes a
		// higher version; it leaves the schema unchanged.
		System.out.println("upgrade a database");
	}
}
