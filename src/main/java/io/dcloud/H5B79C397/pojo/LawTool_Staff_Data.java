/*
 * Holds a count and a list of rows, each with lx_id, yyyy, a float money amount, province fields,
 * sort and id.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

public class LawTool_Staff_Data {

   public ArrayList<objs> objs;
    public int count;

    public class objs {
        public int lx_id;
        public int yyyy;
        public float money;
        public String proName;
        public int sort;
        public int pro_id;
        public int id;
    }
}
