/*
 * Holds a list of Data entries, each an int id with a String value.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 *所有详情
 */
public class AllDetailData {

   public ArrayList<Data> data;

  public class Data {
        //id
        public int id;
        //名称
        public String value;
    }
}
