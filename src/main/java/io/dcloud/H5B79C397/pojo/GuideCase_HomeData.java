/*
 * Adds two int counters, zgf and zgj, to the BaseData response fields.
 */
package io.dcloud.H5B79C397.pojo;

/**
 * 指导案例首页的实体类
 */
public class GuideCase_HomeData  extends BaseData{
      public int zgf;
      public int zgj;
}
