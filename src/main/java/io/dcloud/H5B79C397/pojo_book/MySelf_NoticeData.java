package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

/**
 * The messages of the book's message screen: each with its sender's picture, its text (or a
 * picture's address) and its side (1 = left bubble).
 */
public class MySelf_NoticeData {
    public ArrayList<Data> data;

    public class Data {
        public int id;
        public String url;
        public String content;
        public int classfy;

        public Data(int id, String url, String content, int classfy) {
            this.id = id;
            this.url = url;
            this.content = content;
            this.classfy = classfy;
        }
    }
}
