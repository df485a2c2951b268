/*
 * Holds a count and a list of case entries with title, temp title, publish number, id and a
 * nullable Integer zg.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 指导数据的实体类
 */
public class GuideCase_ResopnseData {
       public ArrayList<objs>objs;
   public class objs {
       public String publishNumber;
       public String tempTitle;
       public int id;
       public String title;
       public Integer zg;
   }

   public class plList {
   }
    public  int count;
}
