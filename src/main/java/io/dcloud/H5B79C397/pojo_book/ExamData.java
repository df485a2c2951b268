/*
 * Mutable record of six fields: rabck, examtype, title, value, _id and flag. The fields are public
 * and also reachable through get/set pairs that touch the same storage; the numeric ones are
 * Integer, so unboxing an unset one into an int throws NullPointerException.
 */
package io.dcloud.H5B79C397.pojo_book;

public class ExamData {
	public Integer rabck;
	public String examtype;
	public Integer title;
	public String value;
	public Integer _id;
	public Integer flag;
	public Integer getFlag() {
		return flag;
	}
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public Integer getTitle() {
		return title;
	}
	public void setTitle(Integer title) {
		this.title = title;
	}
	public String getExamtype() {
		return examtype;
	}
	public void setExamtype(String examtype) {
		this.examtype = examtype;
	}
	public Integer getRabck() {
		return rabck;
	}
	public void setRabck(Integer rabck) {
		this.rabck = rabck;
	}

}
