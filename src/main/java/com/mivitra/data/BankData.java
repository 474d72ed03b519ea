/*
 * Wraps one bank card number string for the bank card list.
 */
package com.mivitra.data;

public class BankData {

	private String bankNum;

	public BankData(String bankNum) {
		this.bankNum = bankNum;
	}

	public String getBankNum() {
		return bankNum;
	}
}
