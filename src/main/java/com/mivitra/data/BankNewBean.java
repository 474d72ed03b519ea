/*
 * Describes one bank card of a member: card id, time added, member id and a combined
 * bank-plus-number text. All four are Strings with no format checks, and unlike some sibling data
 * classes, its accessors take no lock.
 */
package com.mivitra.data;

/**
 * 银行卡
 */
public class BankNewBean {
	/**
	 * 银行卡id
	 */
	private String bank_id;
	/**
	 * 添加时间
	 */
	private String add_time;
	/**
	 * 用户id
	 */
	private String member_id;
	/**
	 * 银行+卡号
	 */
	private String bank_accountnumber;
	
	
	
	public String getBank_id() {
		return bank_id;
	}



	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}



	public String getAdd_time() {
		return add_time;
	}



	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}



	public String getMember_id() {
		return member_id;
	}



	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}



	public String getBank_accountnumber() {
		return bank_accountnumber;
	}



	public void setBank_accountnumber(String bank_accountnumber) {
		this.bank_accountnumber = bank_accountnumber;
	}



	/**
	 * Takes four String arguments in field order: id, add time, member id, account number. Because
	 * all share one type, a swapped pair compiles and is stored as given.
	 */
	public BankNewBean(String bank_id, String add_time, String member_id,
			String bank_accountnumber) {
		super();
		this.bank_id = bank_id;
		this.add_time = add_time;
		this.member_id = member_id;
		this.bank_accountnumber = bank_accountnumber;
	}



	@Override
	public String toString() {
		return "BankNewBean [bank_id=" + bank_id + ", add_time=" + add_time
				+ ", member_id=" + member_id + ", bank_accountnumber="
				+ bank_accountnumber + "]";
	}
	
	
	
	

}
