/*
 * Holds a count, an id and a list of messages with sender, content, id and user id, over the
 * BaseData fields.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 消息中心数据实体类
 */
public class NoticeData extends BaseData {

    public int id;
    public ArrayList<list>list;
    public int count;
    public class list {
        public String sender;
        public String content;
        public int id;
        public String userId;

    }
}
