/*
 * Wraps SQLite access for exam records and a history table through DBConnection. Each public
 * method calls open to get a writable database, runs one insert, query or delete, then calls
 * closeAll, so no connection stays open between calls. The add and getAll methods take the table
 * name from the caller, while the delete and search methods always work on the history table.
 */
package io.dcloud.H5B79C397.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.dcloud.H5B79C397.pojo_book.ExamData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamDAO {
    private Context context;
    /**
     * Set by open and released by closeAll; each public method reopens them itself.
     */
    private DBConnection dbConnection = null;
    //当前数据库操作对象
    private SQLiteDatabase db = null;

    public ExamDAO(Context context) {
        this.context = context;
    }

    /**
     * Builds a new DBConnection on every call and returns this so calls can be chained.
     */
    public ExamDAO open() {
        //以读写方式打开数据库
        this.dbConnection = new DBConnection(context);
        db = dbConnection.getWritableDatabase();

        return this;
    }
    /**
     * 关闭数据库
     */
    public void closeAll() {
        // Needs open to have run first, since db and dbConnection stay null until then.
        db.close();
        dbConnection.close();
    }
    /**
     * The flag argument is the target table name, not a column value; the row's own flag column
     * comes from data.
     */
    public void add(ExamData data, String flag) {
        open();
        ContentValues values = new ContentValues();
        values.put("value", data.getValue());
        values.put("tid", data.getTitle());
        values.put("examtype", data.getExamtype());
        values.put("rabck", data.getRabck());
        values.put("flag", data.getFlag());
        //插入ContentValues中的数据
        db.insert(flag, null, values);
        closeAll();

    }
    /**
     * The type argument names the table and flag is matched against its type column; each row
     * becomes a map keyed by column name, and no matching rows give an empty list.
     */
    public  List getAll(String type, String flag){
        open();
        List list=new ArrayList();
        // 表名不能作为绑定参数，只能拼接
        Cursor c=db.rawQuery("select * from "+type+" where type=?",new String[]{flag});
        while (c.moveToNext()){
            Map map=new HashMap();
            map.put("_id",c.getInt(c.getColumnIndex("_id")));
            map.put("value",c.getString(c.getColumnIndex("value")));
            map.put("title",c.getString(c.getColumnIndex("title")));
            map.put("examtype",c.getString(c.getColumnIndex("examtype")));
            map.put("rabck",c.getInt(c.getColumnIndex("rabck")));
            map.put("flag",c.getInt(c.getColumnIndex("flag")));
            list.add(map);
        }
        c.close();
        closeAll();
        return list;
    }
    public void delete(String flag,int uid){
        open();
        // Removes every history row whose uid equals the given number.
        db.delete("history","uid="+uid,null);
        closeAll();
    }
    public void delete(String flag){
        open();
        db.delete("history","type=?",new String[]{flag});
        closeAll();
    }
    /**
     * Returns true as soon as one history row matches both content and type, and false when the
     * cursor is empty.
     */
    public boolean searchResult(String flag,String content){
        open();
        Boolean flags=false;
        Cursor c=db.rawQuery("select * from history where content = ? and type=?",new String[]{content,flag});
        while (c.moveToNext()){
            flags=true;
            break;
        }
        c.close();
        closeAll();
        return flags;
    }
    /**
     * Runs the same lookup as searchResult, but takes content first and the type second.
     */
    public boolean searchResultToType(String content,String flag){
        open();
        Boolean flags=false;
        Cursor c=db.rawQuery("select * from history where content = ? and type = ?",new String[]{content,flag});
        while (c.moveToNext()){
            flags=true;
            break;
        }
        c.close();
        closeAll();
        return flags;
    }
}
