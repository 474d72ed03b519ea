/*
 * Holds the logged-in user's session and profile values: session id, user id, name, email, an int
 * status with message, avatar, growth value, points, red packets, usable and total forest value,
 * member type, bank card count, and today's sign-in flag. Everything except status and the sign-in
 * flag is a String kept as passed, with no parsing or range checks. The long constructor fills
 * every field at once, and setters change them one at a time afterwards.
 */
package com.mivitra.data;

/**
 * 用户信息
 */
public class DataLogin {
	/**
	 * The session id. Its accessors, like those for id through price, are synchronized on the
	 * instance, while the accessors for the fields declared after price take no lock.
	 */
	private String sid;
	/**
	 * ID
	 */
	private String id;
	/**
	 * 昵称
	 */
	private String name;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 用户状态
	 */
	private int status;
	/**
	 * 用户信息
	 */
	private String msg;
	/**
	 * 用户头像
	 */
	private String portrait;
	/**
	 * 成长值（森林值）
	 */
	private String price;
	/**
	 * 积分
	 */
	private String integeral;
	/**
	 * 红包
	 */
	private String redpacket;
	/**
	 * 可用森林值
	 */
	private String greens_money_rebate;
	/**
	 * 会员类型,0普通会员，1优惠会员
	 */
	private String membertype;
	/**
	 * 优惠会员银行卡数量
	 */
	private String bankNum;
	/**
	 * 森林值总资产
	 */
	private String greens_money;
	/**
	 * 当日会员是否签到
	 */
	private boolean isSignIn;

	

	/**
	 * Named in the JavaBeans style for a boolean property called signIn, so bean introspection
	 * sees signIn rather than isSignIn.
	 */
	public boolean isSignIn() {
		return isSignIn;
	}

	public void setSignIn(boolean isSignIn) {
		this.isSignIn = isSignIn;
	}

	public String getBankNum() {
		return bankNum;
	}

	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}

	public String getMembertype() {
		return membertype;
	}

	public void setMembertype(String membertype) {
		this.membertype = membertype;
	}

	public String getGreens_money_rebate() {
		return greens_money_rebate;
	}

	public void setGreens_money_rebate(String greens_money_rebate) {
		this.greens_money_rebate = greens_money_rebate;
	}

	public String getIntegeral() {
		return integeral;
	}

	public void setIntegeral(String integeral) {
		this.integeral = integeral;
	}

	public String getRedpacket() {
		return redpacket;
	}

	public void setRedpacket(String redpacket) {
		this.redpacket = redpacket;
	}

	public synchronized String getSid() {
		return sid;
	}

	public synchronized void setSid(String sid) {
		this.sid = sid;
	}

	public synchronized String getId() {
		return id;
	}

	public synchronized void setId(String id) {
		this.id = id;
	}

	public synchronized String getName() {
		return name;
	}

	public synchronized void setName(String name) {
		this.name = name;
	}

	public synchronized String getEmail() {
		return email;
	}

	public synchronized void setEmail(String email) {
		this.email = email;
	}

	public synchronized int getStatus() {
		return status;
	}

	public synchronized void setStatus(int status) {
		this.status = status;
	}

	public synchronized String getMsg() {
		return msg;
	}

	public synchronized void setMsg(String msg) {
		this.msg = msg;
	}

	public synchronized String getPortrait() {
		return portrait;
	}

	public synchronized void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public synchronized String getPrice() {
		return price;
	}

	public synchronized void setPrice(String price) {
		this.price = price;
	}

	public String getGreens_money() {
		return greens_money;
	}

	public void setGreens_money(String greens_money) {
		this.greens_money = greens_money;
	}

	/**
	 * Takes fifteen positional arguments, most of them Strings, so their order must match the
	 * field order exactly, with greens_money and isSignIn last; otherwise values land in the wrong
	 * fields without any error.
	 */
	public DataLogin(String sid, String id, String name, String email,
			int status, String msg, String portrait, String price,
			String integeral, String redpacket, String greens_money_rebate,
			String membertype, String bankNum,String greens_money,boolean isSignIn) {
		super();
		this.sid = sid;
		this.id = id;
		this.name = name;
		this.email = email;
		this.status = status;
		this.msg = msg;
		this.portrait = portrait;
		this.price = price;
		this.integeral = integeral;
		this.redpacket = redpacket;
		this.greens_money_rebate = greens_money_rebate;
		this.membertype = membertype;
		this.bankNum = bankNum;
		this.greens_money=greens_money;
		this.isSignIn=isSignIn;
	}

	/**
	 * Built by concatenation, so status prints as its int value and a null String field prints as
	 * null rather than throwing.
	 */
	@Override
	public String toString() {
		return "DataLogin [sid=" + sid + ", id=" + id + ", name=" + name
				+ ", email=" + email + ", status=" + status + ", msg=" + msg
				+ ", portrait=" + portrait + ", price=" + price
				+ ", integeral=" + integeral + ", redpacket=" + redpacket
				+ ", greens_money_rebate=" + greens_money_rebate + "]";
	}
}
