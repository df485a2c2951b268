/*
 * Holds one simulated exam. data nests the paper's name, time fields and questions, and each
 * question carries options, answers and notes. The top-level answer string sits beside data and is
 * separate from each question's answer.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class Simulation_RealExaminiationData extends BaseData_Book{
	public class notes{
		public int eqid;
		public String content;
		public int id;
		public int goodNumber;
		public int isopen;
		public String addtimeToString;
		public int userid;
		public int isokTickle;
		public String username;
	}
	public class questionDatas{
		public Integer id;
		public String content;
		public Integer collection;
		public String eqType;
		public int jltId;
		public String optionA;
		public String optionB;
		public String optionC;
		public String optionD;
		public String examinationPoints;
		public int volume;
		public String analysis;
		public String answer;
		/**
		 * A primitive int, so it reads 0 when unset. The Integer score and sort fields stay null
		 * instead.
		 */
		public int eqSum;
		public Integer score;
		public String epType;
		public Integer sort;
		public String examName;
		public String userAnswer;
		public ArrayList<notes> notes;
	}
	public class Data{
		public String examName;
		public Integer id;
		public Integer examNum;
		public Integer examTime;
		public int useTime;
		public ArrayList<questionDatas> questionDatas;
	}
	public Data data;
	public String answer;
	
}
