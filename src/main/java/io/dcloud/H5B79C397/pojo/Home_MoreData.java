/*
 * Its data field, a list of an empty Data type, hides the String data inherited from BaseData.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

public class Home_MoreData extends BaseData {
  public  ArrayList<Data>data;

    public class Data {
    }
}
