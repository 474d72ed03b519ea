/*
 * Result of a password update: a message string and an integer status code, both read-only.
 */
package com.mivitra.data;

public class DataUpdatePassword {

	private String msg;
	private int status;

	public DataUpdatePassword(String msg, int status) {
		this.msg = msg;
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}
}
