/*
 * Holds a response with a code, a message and a list of outline entries, each with an id, title,
 * content, type, release time text and view count.
 */
package io.dcloud.H5B79C397.bean;

import java.util.List;

public class OutlineBean {

    public int code;
    public String msg;
    public List<data> data;

    public static class data {

        public String content;
        public int id;
        public String type;
        public String releaseTimeToString;
        public String title;
        public int viewNumber;

    }
}
