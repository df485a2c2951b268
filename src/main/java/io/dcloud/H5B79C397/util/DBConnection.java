/*
 * Opens or creates the SQLite database "fae.db" at schema version 1. On first creation it builds
 * tables for exam records, per-question answers and flags keyed by _id, notice and general
 * history, income entries and loseline records. SQLiteOpenHelper calls onCreate only when the
 * database does not yet exist, and runs it inside a transaction, so a failing statement rolls back
 * every table created before it.
 */
package io.dcloud.H5B79C397.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBConnection extends SQLiteOpenHelper {

	public DBConnection(Context context) {
		super(context, "fae.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sql) {
		//考试记录
		String sql12 = "create table exam(_id integer primary key autoincrement not null,value varchar(15),tid integer,examtype varchar(100),flag integer,rabck integer);";
		sql.execSQL(sql12);
		//题目答案
		sql.execSQL("create table if not exists Question( _id integer primary key  not null, answer TEXT);");
		sql.execSQL("create table if not exists Date( _id integer primary key  not null, date varchaar(30));");
		sql.execSQL("create table if not exists IsRight( _id integer primary key  not null, _cd integer);");
		sql.execSQL("create table if not exists Flag( _id integer primary key  not null, _cd integer);");
		sql.execSQL("create table if not exists Answer(_id integer primary key  not null,_cd integer);");

		String sql8 = "create table Noticehistory(_id integer primary key autoincrement not null,content varchar(100));";
		sql.execSQL(sql8);
		String sql9 = "create table Data(_id integer primary key autoincrement not null, content varchar(100));";
		sql.execSQL(sql9);
		String sql10 = "create table history(_id integer primary key autoincrement not null,content varchar(100),type varchar(20));";
		sql.execSQL(sql10);
		String sql11 = "create table income(_id integer primary key not null,content varchar(100),type varchaar(20));";
		sql.execSQL(sql11);
		String sql13 = "create table loseline(_id integer primary key " +
				"autoincrement not null,type varchar(100),filetype integer," +
				"level integer,parentid integer,dataid integer," +
				"detailid integer not null,title varchar(300),time varchar(20)," +
				"yx varchar(8),fayuan varchar(30),pcnum varchar(50),casenum varchar(50)," +
				"url varchar(100),zdx integer,content varchar(100));";

		sql.execSQL(sql13);
	}

	/**
	 * SQLiteOpenHelper runs this only when the constructor's version exceeds the stored one. With
	 * version 1 it is not called, and its empty body would leave existing databases on the first
	 * schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sql, int i, int j) {

	}
}
