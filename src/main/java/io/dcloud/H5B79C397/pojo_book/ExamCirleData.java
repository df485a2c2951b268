package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class ExamCirleData extends BaseData_Book {
	/**
	 * 试题圈
	 */

	public ArrayList<data> data;

	public class data {
		public int userid;//会员id
		public String username;//用户名
		public String content;//内容
		/**
		 * Spelled with a capital T, unlike addtimeToString in the other classes. The JSON key must
		 * use this same spelling.
		 */
		public String addTimeToString ;//添加日期
		public int isokTickle;//是否点赞
		public int goodNumber;//点赞 人数
		public int id;//主键id
		public String releaseTimeToString;//添加时间
		public String pictureUrl;//封面 
		public String photoUrl;//封面 
		public int tickle;//点赞
		/**
		 * Comments are nested under each post, and the list is null when a post has none.
		 */
		public ArrayList<commentss> commentss;// 评论

	}
	
	public class commentss {
		public int userid;//会员id
		public String username;//用户名
		public String content;//评论内容
		public int parentId;//父ID
		public int id;//主键id
		public int relationId;//关联主键Id
		public String addTime;//添加日期

	}

}
