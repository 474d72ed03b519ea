/*
 * A mutable user profile filled through setters rather than a constructor: id, name, real name,
 * birthday, mobile, email, gender, and the qq, msn and icon fields, all strings. Each field stays
 * null until its setter runs, so readers must handle missing values.
 */
package com.mivitra.data;

public class UserInfoData {

	private String user_id;
	private String user_name;
	private String user_real_name;
	/**
	 * Birthday and gender are plain strings, and their format is whatever the setter receives.
	 */
	private String user_birthday;
	private String user_mobile;
	private String user_email;
	private String user_gender;
	private String user_qq;
	private String user_msn;
	private String user_icon;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_real_name() {
		return user_real_name;
	}

	public void setUser_real_name(String user_real_name) {
		this.user_real_name = user_real_name;
	}

	public String getUser_birthday() {
		return user_birthday;
	}

	public void setUser_birthday(String user_birthday) {
		this.user_birthday = user_birthday;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}

	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public String getUser_gender() {
		return user_gender;
	}

	public void setUser_gender(String user_gender) {
		this.user_gender = user_gender;
	}

	public String getUser_qq() {
		return user_qq;
	}

	public void setUser_qq(String user_qq) {
		this.user_qq = user_qq;
	}

	public String getUser_msn() {
		return user_msn;
	}

	public void setUser_msn(String user_msn) {
		this.user_msn = user_msn;
	}

	/**
	 * The icon is stored exactly as set; this class does no loading or validation of it.
	 */
	public String getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}
}
