/*
 * A news article entry with article id, title, content and add time, set once through the
 * constructor and read through getters.
 */
package com.mivitra.data;

public class TopNewsBean {

	private String article_id;
	private String title;
	private String content;
	private String add_time;

	public TopNewsBean(String article_id, String title, String link, String content,
			String add_time) {
		this.article_id = article_id;
		this.title = title;
		this.content = content;
		this.add_time = add_time;
	}

	public String getArticle_id() {
		return article_id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}
}
