/*
 * Holds a count and a list of law entries over the BaseData fields, with nearly the same entry
 * fields as InformmationData. Its entries also have an issue String beside the split issueDate
 * object.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 法律法规，法律书籍的数据实体类
 */
public class Laws_ResponseData extends BaseData{
    public int count;
    public ArrayList<objs>objs;
    public class objs {
        public String kindName;
        public String lawDbId;
        public String title;
        public String tempTitle;
        public String cityName;

        public String tempeffName;

        public int sort;
        public String detailContent;
        public int detailId;
        //关键词
        public String detailKeyword;
        public String issue;
        /**
         * Keeps the date as parts; the other dates, such as becomeEffectiveDate, shixiaoDate and
         * sxDate, are Strings.
         */
        public issueDate issueDate;
        public int effectivenessId;
        public int id;

        /**
         * A primitive boolean, so it reads false when never set.
         */
        public boolean shoucang;

       public String shixiaoDate;
        //发文字号
        public String issueSerialNumber;
        //更新时间
        public String updateTime;
        public String dztype;
        //发布单位
        public String issueUnit;
        public String kindId;
        public String becomeEffectiveDate;
        public String printer;
        public String alwaysId;
        public String proId;
        //失效时间
        public String invalidationDate;
        public String sxDate;
        public int lawDbSort;
        public String lawDbName;
        public int dzId;
        public int fileType;
        public int signLocal;
        public String tempDate;
        public int tempParentId;
        public String updater;
    }

    /**
     * time is a String and the other parts are ints, defaulting to 0.
     */
    public class issueDate {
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
