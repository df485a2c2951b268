/*
 * Wraps one Data object that combines token fields, user profile fields and errcode/errmsg error
 * fields; privilege is a raw ArrayList, so the type of its elements is unchecked.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

public class WeChatData {
	public Data data;

	public class Data {
		public int sex;
		public int expires_in;
		public ArrayList privilege;
		public String nickname;
		public String scope;
		public String access_token;
		public String unionid;
		public String errcode;
		public String errmsg;
		public String city;
		public String grant_type;
		public String refresh_token;
		public String headimgurl;
		public String province;
		public String openid;

	}

}
