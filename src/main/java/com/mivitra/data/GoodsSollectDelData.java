/*
 * Outcome of a delete request: the message and an integer status code.
 */
package com.mivitra.data;

public class GoodsSollectDelData {

	private String msg;
	private int status;

	public GoodsSollectDelData(String msg, int status, boolean succeed) {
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
