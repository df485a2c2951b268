/*
 * Holds a count and a list of objs entries over the BaseData fields. Each entry carries title,
 * content, numbered kind ids with name fields, file and sort values, and two timestamps held in
 * updateTime and addTime objects.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 法律文件合同数据的实体类
 */
@SuppressWarnings("all")
public class ContractData extends BaseData{

    public ArrayList<objs>objs;
    public int count;
    public class objs {
       public updateTime updateTime;
       public String title;
       public String kind1Id;
       public  String detailContent;
       public String updater;
       public int id;
       public String kind4Id;
       public String printer;
       public int advice;
       public String dztype;
       public String kind2Id;
       public String kind2IdName;
        public String kind3IdName;
        public String kind4IdName;
        public int signLocal;
        public int tempParentId;
        public  int fileType;
        public int dzId;
        /**
         * Two kind1 sub-entries, each stored as an id, a name, a parent id and a parent name, all
         * as Strings.
         */
        public String kind1Id_1;
        public String kind1Id_1Name;
        public String kind1Id_1ParentId;
        public String kind1Id_1ParentName;
        public String kind1Id_2;
        public String kind1Id_2Name;
        public String kind1Id_2ParentId;
        public String kind1Id_2ParentName;
        //时间
       public addTime addTime;

       public int usualSort;

    }

    /**
     * Timestamp split into fields: time as a String, the calendar parts and timezone offset as
     * ints.
     */
    public class updateTime {
        public String time;
        public int timezoneOffset;
        public int year;
        public int month;
        public int date;
        public int hours;
        public int minutes;
        public int seconds;
        public int day;


    }

    public class addTime {
        public String time;
        public int timezoneOffset;
        public int year;
        public int month;
        public int date;
        public int hours;
        public int minutes;
        public int seconds;
        public int day;


    }
}
