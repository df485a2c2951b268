/*
 * Holds a list of regions, each a name and code pair.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 法律文件审判真判地域数据的实体类
 */
public class Judge_TerritoryData {
    public ArrayList<Data>data;
    public class Data {
        //地域名称
        public String text;
        //地域编码
        public String value;
    }
}
