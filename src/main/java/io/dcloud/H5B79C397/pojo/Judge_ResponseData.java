/*
 * Holds a count and a list of judgment entries in objs over the BaseData fields. Each entry
 * carries case and court details, parties, result, lawyers, kind ids and three timestamps:
 * judgeDate, addTime and updateTime, each a separate class with the same fields.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 法律文件审判真判数据的实体类
 */
public class Judge_ResponseData extends BaseData{

    public int count;
    public ArrayList<objs>objs;
    public class objs {
        public String lawOfficer;
        /**
         * Holds the date as parts, while judgeDateStr holds it as a String.
         */
        public judgeDate judgeDate;
        public String judgeDateStr;
        /**
         * Kind ids mix types: kind1Id and kind2Id are Strings, kind3Id and kind4Id are ints.
         */
        public String kind2Id;
        public String caseName;
        public String title;
        public int dzId;
        public String caseNumber;
        public String arbitrater;
        public String arbitrateCommitee;
        public String judgeBookMaker;
        public String judgeResult;
        public String tempTitle;
        public String people;
        public String judgeCourt;
        public int id;
        public String vote;
        public boolean shoucang;
        public String idea;
        public addTime addTime;
        public int kind4Id;
        public int fileType;
        public int kind3Id;
        public String kind1Id;
        public updateTime updateTime;
        public int ownAreaId;
        public String dztype;
        public int tempParentId;
        //代理律师事务所
        public String proxyLawOffice;
        //代理律师
        public String proxyLawyer;
        public String updater;
        public String descr;
        public  String printer;
        public String detailContent;
        public int signLocal;
        /**
         * Raw ArrayList with no element type, so items must be cast when read.
         */
        public ArrayList plList;
    }


    /**
     * updateTime, addTime and judgeDate declare identical fields: time as a String, the rest as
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

    public class judgeDate {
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
