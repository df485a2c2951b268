/*
 * Holds a count and a list of entries with title, name and id, over the BaseData fields.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 法律文件的实体类response
 */
public class Legal_InstrumentData extends BaseData {

    public ArrayList<objs> objs;
    public int count;
    public class objs {
        public String title;
        public String name;
        public int id;
    }
    public class updateTime {
    }

}
