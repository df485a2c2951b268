/*
 * Base that adds a msg text and a nullable Integer code to each class here that extends it.
 */
package io.dcloud.H5B79C397.pojo_book;

public class BaseData_Book {
	public String msg;
	public Integer code;
}
