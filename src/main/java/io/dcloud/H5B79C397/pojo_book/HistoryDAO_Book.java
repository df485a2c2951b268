/*
 * Stores and reads local search history and quiz progress in SQLite through DBConnection. Every
 * data method calls open() to build a new connection and writable database, runs one insert,
 * update, delete or query, then calls closeAll(). The history, income and Question tables are
 * named in the code. All other tables are named by the caller's type or string argument. Queries
 * copy cursor rows into lists or maps before the cursor and database are closed, so callers never
 * hold a live cursor. The dbc and db fields are shared, and each open() replaces them.
 */
package io.dcloud.H5B79C397.pojo_book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.dcloud.H5B79C397.pojo.Search_HistoryData;
import io.dcloud.H5B79C397.util.DBConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDAO_Book {

	/**
	 * Used only when open() builds a new DBConnection.
	 */
	private Context context;
	/**
	 * Both handles start null and are set by open(), so closeAll() needs a prior open() to have
	 * run.
	 */
	private DBConnection dbc = null;
	private SQLiteDatabase db = null;

	public HistoryDAO_Book(Context context) {
		this.context = context;
	}

	/**
	 * 打开数据库
	 */
	public HistoryDAO_Book open() {

		// Each call makes a new helper and database handle instead of reusing earlier ones. It
		// returns this so a call can be chained.
		dbc = new DBConnection(context);
		db = dbc.getWritableDatabase();
		return this;
	}

	/**
	 * 关闭数据库
	 */
	public void closeAll() {

		// The database handle is closed before the helper that produced it.
		db.close();
		dbc.close();
	}

	/**
	 * 插入历史记录信息
	 */
	public void add(Search_HistoryData hd, String type) {
		open();
		ContentValues values = new ContentValues();
		// The content column gets the record's id value, not free text. searchResult and getdate
		// later read it back from that column.
		values.put("content", hd.getId());
		values.put("type", type);
		db.insert("history", null, values);
		closeAll();
	}

	/**
	 * Inserts a flag and _id pair into the table named by string.
	 */
	public void addflag(Flag_Data flag, String string) {
		open();
		ContentValues values = new ContentValues();
		values.put("flag", flag.getFlag());
		values.put("_id", flag.getId());
		db.insert(string, null, values);
		closeAll();
	}

	/**
	 * Writes _id, answer and checks into the table named by string.
	 */
	public void addAnswer(Answer_Date answer, String string) {
		open();
		ContentValues values = new ContentValues();
		values.put("_id", answer.get_id());
		values.put("answer", answer.getAnswer());
		values.put("checks", answer.getchecks());
		db.insert(string, null, values);
		closeAll();
	}

	/**
	 * Only the date column is set, so any other column takes its table default.
	 */
	public void addDate(String date, String type) {
		open();
		ContentValues values = new ContentValues();
		values.put("date", date);

		db.insert(type, null, values);
		closeAll();
	}

	public void addAll(String type) {
		open();
		ContentValues values = new ContentValues();
		// Seeds one row whose _cd starts at 100.
		values.put("_cd", 100);
		db.insert(type, null, values);
		closeAll();
	}

	public void addanswer(String type) {
		open();
		ContentValues values = new ContentValues();
		// Inserts a placeholder row whose answer is "E", which upAnswer can later overwrite.
		values.put("answer", "E");
		db.insert(type, null, values);
		closeAll();
	}

	public void upAnswer(String answer, String type, int id) {
		open();
		ContentValues values = new ContentValues();
		values.put("answer", answer);
		// The id is turned into text for the selection argument, so 7 becomes "7". If no row has
		// that _id, nothing changes.
		db.update(type, values, "_id=?", new String[] { "" + id });
		closeAll();
	}

	public void upDate(int date, String type, int id) {
		open();
		ContentValues values = new ContentValues();
		values.put("_cd", date);
		db.update(type, values, "_id=?", new String[] { "" + id });
		closeAll();
	}

	public void upFlag(int i, String type, int id) {
		open();
		ContentValues values = new ContentValues();
		// Writes i into the _cd column, the same column upDate sets.
		values.put("_cd", i);
		db.update(type, values, "_id=?", new String[] { "" + id });
		closeAll();
	}

	/**
	 * 获取所有income记录
	 */
	public List getAllInCome(String type) {
		// Returns one map per income row of the given type, holding _id and content. The list is
		// empty when no row matches.
		open();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery("select * from income where type=?",
				new String[] { type });
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
			map.put("content", cursor.getString(cursor.getColumnIndex("content")));
			list.add(map);
		}
		cursor.close();
		closeAll();
		return list;
	}

	/**
	 * 删除income记录
	 */
	public void deleteInCome(String type) {
		open();
		db.delete("income", "type=?", new String[] { type });
		closeAll();
	}

	/**
	 * 查找记录是否存在
	 */
	public boolean searchResultIncome(String type, String content) {
		open();
		Cursor cursor = db.rawQuery(
				"select * from income where content = ? and type=?",
				new String[] { content, type });
		// True when at least one row matches both content and type.
		Boolean b = cursor.moveToNext();
		cursor.close();
		closeAll();
		return b;
	}

	/**
	 * 获取历史记录的_id与content
	 */
	public List getdate(String type) {
		open();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery("select * from history where type=?",
				new String[] { type });
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
			map.put("content", cursor.getString(cursor.getColumnIndex("content")));
			list.add(map);
		}
		cursor.close();
		closeAll();
		return list;
	}

	/**
	 * Reads the same rows as getdate but keeps only content in each map.
	 */
	public List getAll(String type) {
		open();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery("select * from history where type=?",
				new String[] { type });
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("content", cursor.getString(cursor.getColumnIndex("content")));
			list.add(map);
		}
		cursor.close();
		closeAll();
		return list;
	}

	public List getmyanswer(String type) {
		open();
		List date = new ArrayList();
		// Reads the date column from every row of the table named by type, in cursor order.
		Cursor cursor = db.rawQuery("select * from " + type, null);
		while (cursor.moveToNext()) {
			date.add(cursor.getString(cursor.getColumnIndex("date")));
		}
		cursor.close();
		closeAll();
		return date;
	}

	public String findanswer(int id) {
		open();
		String answer = null;
		Cursor cursor = db.rawQuery("select * from Question where  _id=?",
				new String[] { "" + id });
		// If several rows share the id, the last one read wins. The result stays null when none
		// match.
		while (cursor.moveToNext()) {
			answer = cursor.getString(cursor.getColumnIndex("answer"));
		}
		cursor.close();
		closeAll();
		return answer;
	}

	public List getall(String type) {
		open();
		List array = new ArrayList();
		// Collects the _cd integer of every row. getAnswer runs the same query and returns the
		// same kind of list.
		Cursor cursor = db.rawQuery("select * from " + type, null);
		while (cursor.moveToNext()) {
			array.add(cursor.getInt(cursor.getColumnIndex("_cd")));
		}
		cursor.close();
		closeAll();
		return array;
	}

	public List getAnswer(String type) {
		open();
		List array = new ArrayList();
		Cursor cursor = db.rawQuery("select * from " + type, null);
		while (cursor.moveToNext()) {
			array.add(cursor.getInt(cursor.getColumnIndex("_cd")));
		}
		cursor.close();
		closeAll();
		return array;
	}

	/**
	 * 获取_id与answer记录
	 */
	public List getMyid(String type) {
		open();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery("select * from " + type,
				null);
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
			map.put("answer", cursor.getString(cursor.getColumnIndex("answer")));
			list.add(map);
		}
		cursor.close();
		closeAll();
		return list;
	}

	/**
	 * 删除表中所有记录
	 */
	public void delete(String type) {
		open();
		// A null where clause removes every row in the table.
		db.delete(type, null, null);
		closeAll();
	}

	/**
	 * 查找记录是否存在
	 */
	public boolean searchResult(String type, String content) {
		// Takes type before content, the reverse of searchResultToType, which runs the same query.
		open();
		Cursor cursor = db.rawQuery(
				"select * from history where content = ? and type=?",
				new String[] { content, type });
		Boolean b = cursor.moveToNext();
		cursor.close();
		closeAll();
		return b;

	}

	/**
	 * 根据类型查找
	 */
	public boolean searchResultToType(String content, String type) {
		open();
		Cursor cursor = db.rawQuery(
				"select * from history where content = ? and type = ?",
				new String[] { content, type });
		Boolean b = cursor.moveToNext();
		cursor.close();
		closeAll();
		return b;
	}

}
