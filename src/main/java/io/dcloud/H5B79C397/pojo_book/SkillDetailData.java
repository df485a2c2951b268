/*
 * Holds one skill article with its comments. data pairs the examSkill article with a list of
 * commentsList entries. upId and downId are plain ints beside the article's own id. Each comment
 * links back through relationId and parentId.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class SkillDetailData extends BaseData_Book {
	public class examSkill{
		public int id;
		public String title;
		public int isokTickle;
		public int collection;
		public int commentsSum;
		public int upId;
		public int downId;
		public int viewNumber;
		public int tickle;
		public String releaseTimeToString;
		public String content;
	}
	public class commentsList{
		public int isokTickle;
		public int parentId;
		public String cType;
		public int id;
		public int tickle;
		public int relationId;
		public String addTimeToString;
		public String content;
		public int userid;
		public String username;
	}
	public class data{
		public examSkill examSkill;
		public ArrayList<commentsList> commentsList;
	}
	public data data;
}
