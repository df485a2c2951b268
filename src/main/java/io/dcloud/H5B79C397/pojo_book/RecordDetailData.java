/*
 * Holds a single exam record detail. It adds division, chapter and sort fields to those of
 * RecordData.
 */
package io.dcloud.H5B79C397.pojo_book;

public class RecordDetailData extends BaseData_Book {
	public class data {
		public String addTimeToString;
		public String statuteUrl;
		public String endTimeToString;
		public String statuteName;
		public String divisionName;
		public String divisionContent;
		public String examName;
		public int sort;
		public int chapterId;
		public int state;
		public int partentId;
		public int examNum;
		public int epId;
		/**
		 * A string, alongside the int epId above. It is kept as text, not parsed.
		 */
		public String epIds;
		public int id;
		public int score;
		public int examNumber;
		public int answerNumber;
		public String name;
	}

	public data data;
}
