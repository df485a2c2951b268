/*
 * Holds a count and a list of entries over the BaseData fields, each a flat mix of person,
 * organization and contact details for one record.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

/**
 * 法律工具信息管理的数据实体类
 */
public class LawTool_InformationData extends BaseData{
   public int count;
    public ArrayList<objs>objs;

    public class objs {
        /**
         * Only city_id, practice_start_year, pro_id, role_id and id are ints; every other field is
         * a String.
         */
        public int city_id;
        public String city_name;
        public String compellation_name;
        public String contact_address;
        public String contact_telephone;
        public String fax;

        public String jdr;
        public String jgfzr;

        public String mail;
        public String name;
        public String organization_name;
        public String people_number;
        public String permission_number;
        public int practice_start_year;
        public int pro_id;
        public String pro_name;
        public int role_id;
        public String tel;
        public String unit_people_charge;
        public String work_unit;
        public String xk_number;
        public String ywfw;
        public String zipcode;
        public String zr;
        public String zyzh;
        public int id;

        //描述
        public String remark;
        public String zyjg;
        public String zy_law;

        public String occupational_history;

        public String cityName;

        public String address;

        public String kind;

        public String gzy;

        public String email;

        public String sex;

        /**
         * A bare new is a reserved word in Java, so this name keeps its underscore.
         */
        public String _new;

        public String practice_account;

        /**
         * zip_code, phone_number and email sit beside zipcode, tel and mail as separately named
         * fields.
         */
        public String zip_code;

        public String phone_number;

        public String fddbr;

        public String web;

        public String tongSuopeople;


    }

}
