/*
 * Its data field, of an empty Data type, hides the String data inherited from BaseData.
 */
package io.dcloud.H5B79C397.pojo;

public class HomeData extends BaseData{
    public Data data;
    public class Data {
    }
}
