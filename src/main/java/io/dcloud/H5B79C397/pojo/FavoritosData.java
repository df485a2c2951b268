/*
 * Holds a count and a list of objs entries, each with a name, ids, parent id, level, sort order,
 * counters and a details list whose element type declares no fields.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

public class FavoritosData extends BaseData{

    public ArrayList<objs> objs;

    public int count;

    public class objs {
        public int parentId;
        public int detailCount;

        public int hasDetail;

        public String name;

        public int kindLevel;

        public int tebCount;
        public int id;

        public int sort;

        public String isPd;
        public int ownAreaId;

        public ArrayList<details>details;
    }

    public class details {
    }
}
