/*
 * Holds a count and a list of objs entries over BaseData; each entry has id, title, content, mark,
 * number, kind, module and a String parent reference.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 获取法律工具专利商标的数据实体类
 */
public class LawTool_PatentData extends BaseData{

        public int count;
        public ArrayList<objs> objs;

        public class objs {

            public int id;
            //内容
            public String content;
            //名称
            public String title;
            public String mark;
            //编号
            public String bianhao;
            //类型
            public String kind;
            //模块
            public String module;
            //文件子父级关系
            public String praentId;
    }
}
