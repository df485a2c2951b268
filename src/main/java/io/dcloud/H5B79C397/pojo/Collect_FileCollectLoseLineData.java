/*
 * Holds a list of dzs entries with a message and sign string. Each entry has the same ids, file
 * and temp fields as the dzs entries in Collect_DataUpdateData, minus content, plus zdxDescription
 * and listDate.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

public class Collect_FileCollectLoseLineData {
    public ArrayList<dzs>dzs;
    public String msg;
    public String sign;
    public class dzs {
            //副书下级父级id 本身id为0
            public int parentId;
            //：1,3  法律文件
            public int fileType;
            //文件id
            public int id;
            public String fileName;

            public String downLoadUrl;
            public String tempDate;
            public String type;


        public String zdxDescription;

        public String listDate;

        public int fileLevel;

        public int dzId;

        public String fileTempAnhao;

        public String fileTempDate;

        public String fileTempFayuan;

        public String fileTempFlfgSign;

        /**
         * Integer, so null stays possible where the int fields fall back to 0.
         */
        public Integer zdx;

        public String userId;

        public int signLocal;
    }
}
