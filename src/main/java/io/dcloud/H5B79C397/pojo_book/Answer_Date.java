package io.dcloud.H5B79C397.pojo_book;

/**
 * One stored answer row: question number, chosen letters and checks.
 */
public class Answer_Date {
	public int _id;
	public String answer;
	public int checks;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getchecks() {
		return checks;
	}

	public void setchecks(int checks) {
		this.checks = checks;
	}
}
