/*
 * Adds to msg and code three int collection counts, read by Gson from Chinese JSON keys: important
 * laws, concepts and exam questions.
 */
package io.dcloud.H5B79C397.pojo_book;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollecttionlData extends BaseData_Book implements Serializable {
	/**
	 * 收藏列表
	 */
	public data data;

	public class data implements Serializable {
		@SerializedName("重要法条")
		public int law;
		@SerializedName("法考概念")
		public int think;
		@SerializedName("法考试题")
		public int exam;
	}

}
