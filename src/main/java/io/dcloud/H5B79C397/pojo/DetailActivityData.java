/*
 * Adds file id, title, link, voice and a nullable collected flag to BaseData.
 */
package io.dcloud.H5B79C397.pojo;

public class DetailActivityData extends BaseData {
    public int id;  //文件id
    public String title; //文件标题
    public String link;
    public String voice;
    public Boolean sc;//是否收藏
}
