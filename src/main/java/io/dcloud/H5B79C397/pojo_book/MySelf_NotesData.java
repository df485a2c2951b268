/*
 * Holds a list of questions. Each Data entry carries the question text, options A to D, the
 * answer, the user's answer, analysis and score. It also holds its own list of notes, each tied to
 * a question by eqId and to a user.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class MySelf_NotesData{
	public class notes{
		public String addtimeToString;
		public String isopen;
		public int goodNumber;
		public int userid;
		public int eqId;
		public int id;
		public String username;
	}
	public class Data{
		public String eqType;
		public String optionB;
		public int volume;
		public String answer;
		public String optionA;
		public String analysis;
		public String content;
		/**
		 * Each question owns its notes. This list is null when nothing sets it.
		 */
		public ArrayList<notes> notes;
		public int id;
		public int sort;
		public String userAnswer;
		public int jltId;
		public String examinationPoints;
		public int score;
		public String epType;
		public int collection;
		public String optionC;
		public String optionD;
		
	}
	public ArrayList<Data> data;
}
