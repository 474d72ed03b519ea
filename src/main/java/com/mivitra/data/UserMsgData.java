/*
 * One user message: id, store name, title, content and last update time. All are fixed strings set
 * by the constructor and read through getters.
 */
package com.mivitra.data;

public class UserMsgData {

	private String msg_id;
	private String store_name;
	private String title;
	private String content;
	private String last_update;

	public UserMsgData(String msg_id, String store_name, String title, String content,
			String last_update, String news) {
		this.msg_id = msg_id;
		this.store_name = store_name;
		this.title = title;
		this.content = content;
		this.last_update = last_update;
	}

	public String getMsg_id() {
		return msg_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getLast_update() {
		return last_update;
	}
}
