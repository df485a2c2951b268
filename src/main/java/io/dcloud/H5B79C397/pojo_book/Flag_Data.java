/*
 * Holds an int _id and an int flag; getId widens _id to a long.
 */
package io.dcloud.H5B79C397.pojo_book;

public class Flag_Data {

	public int _id;
	public int flag;

	public long getId() {
		return _id;
	}

	public void setId(int _id) {
		this._id = _id;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
