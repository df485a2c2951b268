/*
 * Adds to msg and code one data object holding five lists of collected content, read by Gson from
 * Chinese JSON keys: exam papers, whole regulations, single articles, topic practice and real-exam
 * simulations, plus an epsId. Each list holds one nested record type declared below, and
 * realexamList entries nest their own notes list.
 */
package io.dcloud.H5B79C397.pojo_book;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Collection_ListData  extends BaseData_Book implements Serializable {
	/**
	 * 收藏内容
	 */
	public data data;

	public class data {
		/**
		 * Gson uses the Chinese key, not the field name: renaming the Java field is harmless, but
		 * editing the annotation string breaks the mapping.
		 */
		@SerializedName("试卷")
		public ArrayList<examList>  examList;
		@SerializedName("法条-篇")
		public ArrayList<lawPiece> lawPieceList;// 法条-篇
		@SerializedName("法条-条")
		public ArrayList<lawItem> lawItemList;// 法条-条
		@SerializedName("专题练习")
		public ArrayList<kindList> kindList;//专题练习
		@SerializedName("真题模拟")
		public ArrayList<realexamList> realexamList;//真题模拟
		
		/**
		 * Has no annotation, so Gson matches this field by its own name.
		 */
		public int epsId;
	}
	
	
	public class lawPiece {
		public String addtimeToString;
		public String title;// 标题	
		public String kType; // 法规类型
		public String department; // 发布部门
		public String releaseTimeToString; // 实施日期
		public String documentNumber; // 文号
		public int collection; // 是否在线收藏
		public int sort;// 排序编号
		public int id;// 收藏的id
	
	}
	
	
	/**
	 * One collected article, located in its regulation by chapter and strip numbers.
	 */
	public class lawItem {
		
		
		public String chapterName;// 章名
		public String lawParsing;// 法条解析
		public String kType;// 法规类型
		public String relevant;// 相关内容
		public String content;// 法条内容
		public String addtimeToString;
		public String relatedExamQuestion; // 相关试题
		public int collection; // 是否在线收藏
		public int klId;
		public int chapter; // 章
		public int strip;// 条
		public int id;// 收藏的id

	}
	
	
	public class kindList {
		public String addtimeToString;
		public String name;// 名称
		public int volume;// 类型
		public int eqSum;// 题目数
		public int id;// 主键id
	}
	
	
	public class realexamList {
		public int id;// 试卷id
		public String examName;// 试卷名称
		public int examNum;// 题目数
		public String eqType;// 题目类型
		public int sort;
		public int collection; // 是否在线收藏
		public int score;// 分数
		public int eqSum;// 题目数
		public String epType;
		public ArrayList<notes>  notes;
		public String examinationPoints;// 考点
		public int volume;// 类型
		public int jltId;// 专题id
		
	}
	
	public class examList{
		public String examName;// 试卷名称 
		public int examNum;// 题目数
		public int volume;// 类型
		public int id;// 试卷id 
		public String createTimeToString;// 创建时间
		
	}
	
	
	/**
	 * isokTickle is an int flag for whether the note is liked, and goodNumber counts the likes.
	 */
	public class notes{
		public String content;
		public String username;
		public String addtimeToString;
		public int id;
		public int userid;
		public int isokTickle;// 是否点赞
		public int isopen;
		public int goodNumber;// 点赞人数
		public int eqid;
		
	}
	

}
