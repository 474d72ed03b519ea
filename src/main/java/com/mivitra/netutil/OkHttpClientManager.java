/*
 * Sends form-encoded POST requests on one shared OkHttp client and delivers the outcome on the
 * main thread. postAsyn builds the form from Param pairs and enqueues the call. Both the success
 * body and any failure are reposted through a main-looper Handler, so StringCallback methods may
 * update views.
 */
package com.mivitra.netutil;

import java.io.IOException;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class OkHttpClientManager {

	/**
	 * One client for all calls, so connections and worker threads are shared.
	 */
	private static final OkHttpClient mClient = new OkHttpClient();
	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	public static void postAsyn(String url, final StringCallback callback, Param... params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		for (Param param : params) {
			// Fields are added in argument order; a repeated key is sent as a repeated field.
			builder.add(param.key, param.value);
		}
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		mClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(final Request request, final IOException e) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(request, e);
					}
				});
			}

			@Override
			public void onResponse(Response response) {
				try {
					// The body is read on the background thread because string() does network I/O;
					// only the finished string crosses to the main thread.
					final String body = response.body().string();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(body);
						}
					});
				} catch (IOException e) {
					// A read failure takes the same failure path, so the callback still runs on
					// the main thread.
					onFailure(response.request(), e);
				}
			}
		});
	}

	public static class Param {
		String key;
		String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}

	public static abstract class StringCallback {
		public abstract void onFailure(Request request, IOException e);

		public abstract void onResponse(String response);
	}
}
