/*
 * Message, data, message code and law id Strings that many response classes here inherit.
 */
package io.dcloud.H5B79C397.pojo;

/**
 * 请求返回的基类
 */
public class BaseData {
    public  String msg;
    public String data;
    public String msgCode;
    public String lawId;
}
