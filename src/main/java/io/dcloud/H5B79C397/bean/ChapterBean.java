/*
 * Holds a response with a code, a message and a list of chapter entries, each with answer and exam
 * counts, an id, a name, a parent id and a sort value.
 */
package io.dcloud.H5B79C397.bean;

import java.util.List;

public class ChapterBean {

    public int code;
    public String msg;
    public List<data> data;

    public static class data {

        public int answerNumber;
        public int examNumber;
        public int id;
        public String name;
        public int partentId;
        public int sort;

    }
}
