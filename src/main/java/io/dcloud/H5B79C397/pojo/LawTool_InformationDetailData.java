/*
 * Holds one record: its own name, location, contact and licence fields, a single objs object with
 * the work unit details, and a lawyer String array.
 */
package io.dcloud.H5B79C397.pojo;

/**
 * 法律工具信息管理详情的数据实体类
 */
public class LawTool_InformationDetailData {

    public String name;
    public int pro_id;
    public String pro_name;
    public String city_name;
    //联系地址
    public String address;
    public String zipcode;
    //执业许可证号
    public String xk_number;
    //机构联系电话
    public String tel;
    public String mail;
    //业务范围
    public String ywfw;
    public String jgfzr;
    public String jdr;
    public String gzy;
    /**
     * Despite the plural name this is one object, not a list as in LawTool_InformationData.
     */
    public objs objs;

    public class objs {
        //单位名称（执业机构名称）
        public String organization_name;
        //负责人（法定代表人）
        public String compellation_name;
        //执业证号
        public String permission_number;
        //单位联系电话
        public String contact_telephone;
        //单位地址
        public String contact_address;
        //单位邮编
        public String zip_code;
        //机构总人数
        public String people_number;
        //所在单位
        public String work_unit;
        //单位负责人
        public String unit_people_charge;
    }
    /**
     * A plain array of Strings; its entries have no further structure.
     */
    public String[]lawyer;
}
