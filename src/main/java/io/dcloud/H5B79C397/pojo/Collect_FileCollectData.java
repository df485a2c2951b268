/*
 * Holds one collected-files response: a list of file entries in objs, several int counters, a sign
 * string, a message and three single nested objects. The nested types share the id, parentId,
 * fileType and fileLevel fields but differ in the rest: objs and obj add case and list-date
 * fields, dzs adds download and temp file fields, and listJson keeps only a short subset.
 */
package io.dcloud.H5B79C397.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 法律文件收藏数据的实体类
 */
@SuppressWarnings("all")
public class Collect_FileCollectData implements Serializable {

       /**
        * List form of the file entries; obj below is a single entry with most of the same fields.
        */
       public  ArrayList<objs>objs;
       public int dzOfflineCount;
       public String sign;
       public int count;
       public int offlineCount;
       public listJson listJson;
       public dzs  dzs;
       public obj obj;
       public String msg;

   /**
    * Extends the obj field set with dzId, tempTitle, signLocal and userId.
    */
   public class objs {

      public int dzId;
      public String fileName;
      public String tempDate;
      public String type;
      public String tempTitle;

      public String zdxDescription;
      public String listDate;
      public String arbitrateCommitee;

      public int fileLevel;
      //副书下级父级id 本身id为0
      public int parentId;
      //：1,3  法律文件
      public int fileType;
      //文件id
      public int id;

      public String tempeffName;

      public int signLocal;

      public String judgeDateStr;

      public String title;

      public String userId;

      /**
       * zdx and zg are Integer here, so they can be null, while obj declares them as int, which
       * defaults to 0.
       */
      public Integer zdx;

      public Integer zg;

      public String caseNumber;
   }

   public class issueDate {
   }

   /**
    * A single object with seven of the shared fields: the ids, type, file name and date.
    */
   public class listJson {

      public int fileLevel;
      //副书下级父级id 本身id为0
      public int parentId;
      //：1,3  法律文件
      public int fileType;
      //文件id
      public int id;
      public String fileName;
      public String tempDate;
      public String type;
   }

   public class obj {
         public int zdx;
         public String title;
         public String tempeffName;

         public int fileLevel;
         //副书下级父级id 本身id为0
         public int parentId;
         //：1,3  法律文件
         public int fileType;
         //文件id
         public int id;


         public String type;

         public String caseNumber;

         public String zdxDescription;

         public int zg;

         public String fileName;


         public String tempDate;

         public String listDate;

         public String judgeDateStr;

         public String arbitrateCommitee;

   }

   public class addTime {
   }

   /**
    * A single dzs object here, whereas the other collect response classes hold dzs as a list.
    */
   public class dzs {
      public int parentId;

      public String downLoadUrl;

      public String tempDate;
      public int dzId;
      //：1,3  法律文件
      public int fileType;
      public String type;
      public String fileName;

      public String fileTempAnhao;
      public int signLocal;
      public String fileTempFayuan;
      public String fileTempFlfgSign;
      public int fileLevel;
      public String fileTempDate;

      public String userId;
      public int id;
   }
}
