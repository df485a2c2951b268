/*
 * Holds a count and a list of law entries in objs over the BaseData fields. Each entry carries
 * title, content, keyword, effectiveness, issuing details, several dates and a collected flag,
 * with issueDate split into parts in its own class.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 法律法规的实体类
 */
@SuppressWarnings("all")
public class InformmationData extends BaseData{

    public int count;
    public ArrayList<objs>objs;

    public class objs {
        public int id;
        public String title;
        public String tempTitle;
        public String kindName;
        public int detailId;
        public String detailKeyword;
        public String detailContent;
        public int effectivenessId;
        public String tempeffName;
        public String issueSerialNumber;
        public String becomeEffectiveDate;
        //收藏
        public boolean shoucang;
        public String kindId;
        public String issueUnit;
        public String alwaysId;
        public String updateTime;
        public String shixiaoDate;
        /**
         * issueDate is the only date kept as an object; becomeEffectiveDate, updateTime,
         * shixiaoDate, invalidationDate, sxDate and tempDate are plain Strings.
         */
        public issueDate issueDate;
        public String cityName;
        public String tempDate;
        public String updater;
        public String invalidationDate;//失效时间
        public int tempParentId;
        public String printer;
        public String sxDate;
        public int sort;
        public String dztype;
        public String lawDbId;
        public String lawDbName;
        public int lawDbSort;
        public String proId;
        public int signLocal;
        public int dzId;
        public int fileType;
    }

    /**
     * time is a String and the other parts are ints, which default to 0.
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
