/*
 * Holds a count and a list of objs entries over the BaseData fields; each has title, name,
 * content, keyword, kind and province ids, a recommend value, a browse count, a source and two
 * further Strings.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 法律工具引导的数据实体类
 */
public class LawTool_DirectData extends BaseData{

    public int count;
    public ArrayList<objs>objs;
    public class objs {

        //内容
        public String content;
        public int id;
        //名称
        public String title;
        public String name;
        public String keyword;
        public int kindId;
        public int recommend;
        //浏览次数
        public int browseNumber;
        public int proId;
        public String source;
        public String propy;
        public String kindpy;

        //时间
    public inputData inputDate;

    }
    public class inputData {
    }
}
