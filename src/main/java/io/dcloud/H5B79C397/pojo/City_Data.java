package io.dcloud.H5B79C397.pojo;

/**
 * 地区、分类字典（city.jsp、gj.jsp）: the same {data:[{text, value}]} answer as Search_DepartmentData.
 */
public class City_Data extends Search_DepartmentData {
}
