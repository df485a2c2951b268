/*
 * Holds a count and a list of result entries over the BaseData fields; every number here is a
 * boxed Integer, so it can be null instead of 0.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 规则查询的数据实体类
 */
public class Rule_SearchData extends BaseData{

    public ArrayList<objs>objs;
    public  Integer count;
    public class objs {
        public Integer zdx;
        public String zdxDescription;
        public String listDate;
        public Integer id;
        public String title;
    }
}
