package io.dcloud.H5B79C397.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.dcloud.H5B79C397.pojo.Search_HistoryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search history of the law app in fae.db: the history table holds typed words per search screen,
 * the income table the regions picked on the salary tools. Each public method opens its own
 * connection and closes it before returning; closeAll may be called again afterwards.
 */
public class HistoryDAO {

	private Context context;
	private DBConnection dbc = null;
	private SQLiteDatabase db = null;

	public HistoryDAO(Context context) {
		this.context = context;
	}

	/**
	 * 打开数据库
	 */
	public HistoryDAO open() {
		if (db == null || !db.isOpen()) {
			dbc = new DBConnection(context);
			db = dbc.getWritableDatabase();
		}
		return this;
	}

	/**
	 * 关闭数据库
	 */
	public void closeAll() {
		if (db != null) {
			db.close();
			db = null;
		}
		if (dbc != null) {
			dbc.close();
			dbc = null;
		}
	}

	/**
	 * 获取历史记录: rows of the given type, each a map with its "content".
	 */
	public List getAll(String type) {
		open();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery("select content from history where type=?", new String[] { type });
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("content", cursor.getString(0));
			list.add(map);
		}
		cursor.close();
		closeAll();
		return list;
	}

	/**
	 * 查找记录是否存在
	 */
	public boolean searchResult(String type, String content) {
		open();
		Cursor cursor = db.rawQuery("select _id from history where content=? and type=?",
				new String[] { content, type });
		boolean found = cursor.moveToNext();
		cursor.close();
		closeAll();
		return found;
	}

	/**
	 * 插入历史记录信息
	 */
	public void add(Search_HistoryData hd, String type) {
		open();
		ContentValues values = new ContentValues();
		values.put("content", hd.getContent());
		values.put("type", type);
		db.insert("history", null, values);
		closeAll();
	}

	/**
	 * Empties the table of that name (Answer, Flag, Question ...); any other name is a history
	 * type, and its history rows are deleted.
	 */
	public void delete(String type) {
		open();
		Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name=?",
				new String[] { type });
		boolean table = cursor.moveToNext() && !"history".equals(type);
		cursor.close();
		if (table) {
			db.delete(type, null, null);
		} else {
			db.delete("history", "type=?", new String[] { type });
		}
		closeAll();
	}

	/**
	 * 获取所有income记录: maps with "_id" and "content".
	 */
	public List getAllInCome(String type) {
		open();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery("select _id, content from income where type=?", new String[] { type });
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("_id", cursor.getInt(0));
			map.put("content", cursor.getString(1));
			list.add(map);
		}
		cursor.close();
		closeAll();
		return list;
	}

	/**
	 * 查找income记录是否存在
	 */
	public boolean searchResultIncome(String type, String content) {
		open();
		Cursor cursor = db.rawQuery("select _id from income where content=? and type=?",
				new String[] { content, type });
		boolean found = cursor.moveToNext();
		cursor.close();
		closeAll();
		return found;
	}

	/**
	 * Stores a picked region under its id; picking the same id again replaces the row.
	 */
	public void addLawTool(Search_HistoryData hd, String type) {
		open();
		ContentValues values = new ContentValues();
		values.put("_id", hd.getId());
		values.put("content", hd.getContent());
		values.put("type", type);
		db.insertWithOnConflict("income", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		closeAll();
	}

	/**
	 * 删除income记录
	 */
	public void deleteInCome(String type) {
		open();
		db.delete("income", "type=?", new String[] { type });
		closeAll();
	}
}
