/*
 * Holds a single long _id behind getId and setId accessors.
 */
package io.dcloud.H5B79C397.pojo_book;

public class Date_Data {

	public long _id;

	public long getId() {
		return _id;
	}

	public void setId(long _id) {
		this._id = _id;
	}

}
