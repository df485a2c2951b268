/*
 * Holds a list of dzs entries plus a Boolean flag; each entry carries ids, parent id, file level
 * and type, temp file fields, a download url, a user id and content.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

public class Collect_DataUpdateData {
  public ArrayList<dzs>dzs;
    public Boolean isExitx;
    public class dzs {

        public int dzId;

        public String fileName;

        public String fileTempFayuan;

        public String fileTempFlfgSign;

        public int fileLevel;

        public String type;

        public int fileType;

        /**
         * Integer, unlike the int fields, so it can be null instead of 0.
         */
        public Integer zdx;

        public String tempDate;

        public int parentId;

        public int id;

        public String fileTempAnhao;


        public int signLocal;

        public String fileTempDate;

        public String downLoadUrl;

        public String userId;

        public String content;
    }
}
