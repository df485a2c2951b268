package io.dcloud.H5B79C397.pojo;

/**
 * 注册成功的Data
 */

public class RegisterData extends BaseData {
}
