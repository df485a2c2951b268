/*
 * Stores and reads rows of the SQLite table "loseline" through a DBConnection helper. Every public
 * operation follows the same cycle: it calls open() to create a new helper and writable database
 * in the shared fields, runs its insert, update, query or delete, then calls closeAll() to close
 * both, so no connection stays open between calls. Rows are matched by dataid for updates,
 * existence checks and one pair of deletes, and by the _id column for the other deletes. Reads
 * return each row as a Map whose keys are the column names.
 */
package io.dcloud.H5B79C397.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.dcloud.H5B79C397.pojo.LoseLineData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *断线数据储存库
 */
public class LoseLineDAO {
	 /**
	  * Kept only so that open() can build a new DBConnection on each call.
	  */
	 private Context context;
	 /**
	  * Replaced on every open(); closeAll() relies on open() having run first, since dbc and db
	  * both start null.
	  */
	 private DBConnection dbc = null;
    private SQLiteDatabase db = null;
   
    public LoseLineDAO(Context context) {
		this.context = context;
	
	}
    
    //打开连接
    public LoseLineDAO open() {
        dbc = new DBConnection(context);
        db = dbc.getWritableDatabase();
        return this;
    }
    //关闭连接
    public void closeAll() {
        db.close();
        dbc.close();
    }
    
    
	//更新数据名称
	 public void updataName(String dataid,String title){
		 open();
		   
	        ContentValues values = new ContentValues();
	        values.put("title", title);

	  
	        db.update("loseline", values, "dataid=?", new String[] {dataid });
	        closeAll();
 }
	 //更新父级id
	 public void updataId(String dataid,String parentid){
		 open();
		   
	        ContentValues values = new ContentValues();
	        values.put("parentid", parentid);

	  
	        db.update("loseline", values, "dataid=?", new String[] {dataid });
	        closeAll();
}
    
	 
  
    /**
     * @param lld
     * 插入断线数据
     */
    public void loseLineAdd(LoseLineData lld) {
        // Copies all fifteen fields from the LoseLineData into one new row; _id is not set here.
        open();
        ContentValues values = new ContentValues();
        values.put("type", lld.getType());
        values.put("filetype", lld.getFiletype());
        values.put("level", lld.getLevel());
        values.put("parentid", lld.getParentid());
        values.put("dataid", lld.getDataid());
        values.put("detailid", lld.getDetailid());
        values.put("title", lld.getTitle());
        values.put("time", lld.getTime());
        values.put("yx", lld.getYx());
        values.put("fayuan", lld.getFayuan());
        values.put("pcnum", lld.getPcnum());
        values.put("casenum", lld.getCasenum());
        values.put("url", lld.getUrl());
        values.put("zdx", lld.getZdx());
        values.put("content", lld.getContent());

  
        db.insert("loseline", null, values);
        closeAll();
    }
    
    
    /**
     * @param type
     * @param parentid
     * @return
     * 获得全部断线数据
     */
    public List getLoseLineAll(String type,int parentid) {
  	  // Returns the rows that match both type and parentid; no match gives an empty list, not
  	  // null.
  	  open();
  	  List list = new ArrayList();
        // parentid is bound as text, so parentid 3 is passed as "3".
        Cursor cursor = db.rawQuery("select * from loseline where type=? and parentid=?", new String[]{type,parentid+""});
        while (cursor.moveToNext()) {
      	  // _id, filetype, level, parentid, dataid, detailid and zdx are read as ints and the rest
      	  // as strings, so callers must cast the map values to match.
      	  Map map = new HashMap<>();
            map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
            map.put("type", cursor.getString(cursor.getColumnIndex("type")));
            map.put("filetype", cursor.getInt(cursor.getColumnIndex("filetype")));
            map.put("level", cursor.getInt(cursor.getColumnIndex("level")));
            map.put("parentid", cursor.getInt(cursor.getColumnIndex("parentid")));
            map.put("dataid", cursor.getInt(cursor.getColumnIndex("dataid")));
            map.put("detailid", cursor.getInt(cursor.getColumnIndex("detailid")));
            map.put("title", cursor.getString(cursor.getColumnIndex("title")));
            map.put("time", cursor.getString(cursor.getColumnIndex("time")));
            map.put("yx", cursor.getString(cursor.getColumnIndex("yx")));
            map.put("fayuan", cursor.getString(cursor.getColumnIndex("fayuan")));
            map.put("pcnum", cursor.getString(cursor.getColumnIndex("pcnum")));
            map.put("casenum", cursor.getString(cursor.getColumnIndex("casenum")));
            map.put("url", cursor.getString(cursor.getColumnIndex("url")));
            map.put("zdx", cursor.getInt(cursor.getColumnIndex("zdx")));
            map.put("content", cursor.getString(cursor.getColumnIndex("content")));
            list.add(map);
        }
        // The cursor is closed before closeAll() so the database is not closed while a cursor is
        // still open on it.
        cursor.close();
        closeAll();
        return list;
    }
    
    /**
     * @param text
     * 删除断线数据
     */
    public void deleteForData(int text) {
      // The int is bound as text, for example 42 becomes "42"; the delete runs only when the
      // lookup finds at least one row with that dataid.
      open();
      Cursor cursor = db.rawQuery("select * from loseline where dataid = ?", new String[]{"" + text});
      boolean found = cursor.moveToNext();
      cursor.close();
      if(found){
      	db.delete("loseline", "dataid=?", new String[]{""+text});
      }
      
      closeAll();
    }
  
    
    /**
     * Each element is turned into text with ""+element, so an Integer 7 becomes "7". A dataid
     * repeated in the list is deleted on its first pass and skipped on the later one, and an empty
     * list only opens and closes the database.
     */
    public void deleteForData(List arydata){//按dataid批量删除
  	  open();
  	  for(int a=0;a<arydata.size();a++){
  		
  		  Cursor cursor = db.rawQuery("select * from loseline where dataid = ?", new String[]{""+ arydata.get(a) });
  	       boolean found = cursor.moveToNext();
  	       cursor.close();
  	       if(found){
  	    	   db.delete("loseline", "dataid=?", new String[]{""+ arydata.get(a) });
  	       }
     }
    closeAll();
}
  
  
  
  
    
    
    /**
     * @param text
     * 删除断线数据
     */
    public void deleteForId(int text) {
        // The where clause is built by concatenation, so id 5 gives "_id=5" with no bound
        // arguments.
        open();
        db.delete("loseline", "_id" + "=" + text , null);
        closeAll();
      
      
    }
  
    
    /**
     * @param arypage
     * 删除断线数据
     */
    public void deleteForArrayId(List arypage) {
        open();
        for(int a=0;a<arypage.size();a++){
		  // Appends each element's string form to "_id=" and runs one delete per element.
		  db.delete("loseline", "_id" + "=" + arypage.get(a) , null);
		}
        closeAll();
      
      
    }
    /**
     * @param type
     * 删除断线数据
     */
    public void deleteAll(String type) {
      open();
    	// Removes every row of the given type and leaves rows of other types.
    	db.delete("loseline", "type=?", new String[]{type});
      closeAll();
    }   
    /**
     * 删除断线数据
     */
    public void deleteAll() {
      open();
    	// A null where clause removes every row in the table.
    	db.delete("loseline", null,null);
      closeAll();
    }   
    
    
    /**断线是否已经存在库中
    * @param text
    * 查询方法
    */
   public boolean searchResult(String text) {
   	  // Returns true when at least one row has this dataid; the row is fetched only to test
   	  // moveToNext.
   	  open();
       Cursor cursor = db.rawQuery("select * from loseline where dataid = ?", new String[]{text});
   	   Boolean bool = cursor.moveToNext();
   	   cursor.close();
      
      closeAll();
      return bool;
   }
    
    
    /**
     * @return
     * 获得全部断线数据
     */
    public List getLoseLineAll() {
    	  // Uses the same row-to-Map mapping as the filtered overload, but over the whole table.
    	  open();
    	  List list = new ArrayList();
          Cursor cursor = db.rawQuery("select * from loseline", null);
          while (cursor.moveToNext()) {
        	  Map map = new HashMap<>();
              map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
              map.put("type", cursor.getString(cursor.getColumnIndex("type")));
              map.put("filetype", cursor.getInt(cursor.getColumnIndex("filetype")));
              map.put("level", cursor.getInt(cursor.getColumnIndex("level")));
              map.put("parentid", cursor.getInt(cursor.getColumnIndex("parentid")));
              map.put("dataid", cursor.getInt(cursor.getColumnIndex("dataid")));
              map.put("detailid", cursor.getInt(cursor.getColumnIndex("detailid")));
              map.put("title", cursor.getString(cursor.getColumnIndex("title")));
              map.put("time", cursor.getString(cursor.getColumnIndex("time")));
              map.put("yx", cursor.getString(cursor.getColumnIndex("yx")));
              map.put("fayuan", cursor.getString(cursor.getColumnIndex("fayuan")));
              map.put("pcnum", cursor.getString(cursor.getColumnIndex("pcnum")));
              map.put("casenum", cursor.getString(cursor.getColumnIndex("casenum")));
              map.put("url", cursor.getString(cursor.getColumnIndex("url")));
              map.put("zdx", cursor.getInt(cursor.getColumnIndex("zdx")));
              map.put("content", cursor.getString(cursor.getColumnIndex("content")));
              list.add(map);
          }
          cursor.close();
          closeAll();
          return list;
      }


}
