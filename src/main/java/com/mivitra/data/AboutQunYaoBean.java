/*
 * Holds a text content string given at construction and returns it through getContent.
 */
package com.mivitra.data;

public class AboutQunYaoBean {

	private String content;

	public AboutQunYaoBean(String title, String content, String add_time) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
