/*
 * Holds a user profile in a nested user object plus an image path, over the BaseData fields; the
 * user object includes the password as a String.
 */
package io.dcloud.H5B79C397.pojo;

/**
 * 登录的Data数据实体类
 */
public class LoginData extends BaseData{

    public user user;
    public String userImgPath;
    public class user {
        public String mobile;
        public String password;
        //职业
        public String zhiye;
        public String email;
        public int id;
        public String username;
        public String name;
    }
}
