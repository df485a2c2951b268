/*
 * Holds one exam grade result. Its data field bundles a paper summary, a list of per-question
 * answers and a list of question types. The inner classes are non-static, so creating one directly
 * needs a LookGradeData instance.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class LookGradeData extends BaseData_Book {
	public class examPapersSub{
		public String useTime;
		public String examName;
		public Integer score;
		public Integer userid;
		public Integer epId;
		public Integer id;
		public Integer examNum;
		public Integer answerErrorNumber;
		public Integer answerNumber;
		public Integer ranking;
		public String examJson;
	}
	public class epeqAnswers{
		public Integer eqId;
		public Integer score;
		public Integer epsId;
		public String examName;
		public String answer;
		public String eqType;
		public Integer sort;
		public Integer id;
		public Integer memberId;
		/**
		 * Declared as a primitive int, so it defaults to 0 when unset. The Integer fields around
		 * it stay null instead.
		 */
		public int isok;
	}
	
	public class types{
		public Integer answerNumber;
		public Integer examNumber;
		public String name;
		public Integer parentId;
		public Integer sort;
		public Integer id;
	}
	public class data{
		public examPapersSub examPapersSub;
		public ArrayList<epeqAnswers> epeqAnswers;
		public ArrayList<types> types;
	}
	public  data data;
}
