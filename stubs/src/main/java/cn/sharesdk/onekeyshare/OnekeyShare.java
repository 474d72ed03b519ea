// Stand-in for ShareSDK's OnekeyShare: show() only lets the user see what would be shared.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

public class OnekeyShare {
	private String title, text, imagePath, url;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * This stub drops the title URL, unlike ShareSDK's OnekeyShare, which sends it with the shared
	 * content.
	 */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void show(Context context) {
		new AlertDialog.Builder(context).setTitle("分享")
				.setIcon(imagePath == null ? null : Drawable.createFromPath(imagePath))
				.setMessage(title + "\n" + text + "\n" + url + "\n" + imagePath)
				.setPositiveButton("确定", null).show();
	}
}
