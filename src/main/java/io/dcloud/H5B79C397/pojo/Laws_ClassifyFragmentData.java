/*
 * Holds a two-level classification: each Data category has a name, an id and a list of kind
 * children with their own name and id.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 分类模块的数据实体类
 */
public class Laws_ClassifyFragmentData {

    public ArrayList<Data>data;
    public class Data {
        public String name;
        public int id;
        public  ArrayList<kind>kind;
        public class kind{
            public String name;
            public int id;
        }
    }
}
