/*
 * Sends HTTP requests and turns the responses into JSON objects or raw strings. Three POST helpers
 * and the GET helper use Apache HttpClient, building a new DefaultHttpClient on each call and
 * reading the whole response entity. The post method instead uses HttpURLConnection and hands the
 * response stream to readInStream for parsing. No state is kept between calls. Every public method
 * catches its exceptions and reports failure as a null or empty result instead of throwing.
 */
package com.mivitra.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpRequest {

	/**
	 * HttpClinet post请求
	 * 
	 * @param url
	 *            请求的地址
	 * @param params
	 *            请求，需要上传的参数
	 * @return 服务器返回的json数据
	 */
	public static JSONObject postOfHttpClient(String url,
			List<BasicNameValuePair> params) {
		HttpPost httppost = new HttpPost(url);
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			httppost.setEntity(entity);
			// A new client is built per call, so no client or connection state is shared between
			// calls.
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httppost);
			// The status code is never checked. Any body is read as a string and parsed, and a
			// body that is not JSON makes the JSONObject constructor throw, which the empty catch
			// turns into a null return.
			String result = EntityUtils.toString(response.getEntity());
			JSONObject json = new JSONObject(result);
			return json;
		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * Sends the same form-encoded UTF-8 POST as postOfHttpClient, but returns the raw response
	 * body and echoes it to standard output. If any step throws, the exception is swallowed and
	 * the initial empty result comes back instead of null.
	 */
	public static String postOfHttpClientToUnion(String url,
			List<BasicNameValuePair> params) {
		HttpPost httppost = new HttpPost(url);
		String result = "";
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			httppost.setEntity(entity);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httppost);
			result = EntityUtils.toString(response.getEntity());
			System.out.println("-=-union_result=" + result);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Identical to postOfHttpClientToUnion except for the tag printed with the body. Callers get
	 * the raw body, or the initial empty string if any step throws.
	 */
	public static String postOfHttpClientToWeiXin(String url,
			List<BasicNameValuePair> params) {
		HttpPost httppost = new HttpPost(url);
		String result = "";
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			httppost.setEntity(entity);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httppost);
			result = EntityUtils.toString(response.getEntity());
			System.out.println("-=-weixin_result=" + result);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 发送post请求
	 * 
	 * @param apiUrl
	 *            URL
	 * @param param
	 *            请求参数
	 * @return 服务器返回的json数据，失败时为null
	 */
	public static JSONObject post(String apiUrl, String param) {
		// Each call holds its own connection, so calls on other threads cannot replace or
		// disconnect it.
		HttpURLConnection connection = null;
		JSONObject resultJson = null;
		OutputStream out = null;
		try {
			URL url = new URL(apiUrl);
			connection = (HttpURLConnection) url.openConnection();
			// 打开输入流和输出流
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// 不使用缓存
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			// The connection is opened before the body is written. The parameter string is sent as
			// given, encoded by getBytes() with the platform default charset, so the caller
			// supplies the complete, already formatted body.
			connection.connect();
			// 获取URLConnection对象对应的输出流
			out = connection.getOutputStream();
			// 发送请求参数
			out.write(param.getBytes());
			out.flush();
			// Only a 200 response is parsed. Any other code leaves resultJson null, and a body
			// that readInStream cannot parse throws into the catch, which also gives null.
			int code = connection.getResponseCode();
			if (code == 200) {
				resultJson = readInStream(connection.getInputStream());
			}
		} catch (Exception e) {
		} finally {
			// The connection is disconnected before the output stream is closed. Both steps run
			// whether or not the request succeeded, and a failure while closing the stream is
			// ignored.
			if (connection != null) {
				connection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
		return resultJson;
	}

	/**
	 * Sends a GET with a new client and parses the body as JSON whatever the status. Any failure,
	 * including a non-JSON body, is printed and gives null.
	 */
	public static JSONObject get(String apiUrl) {
		try {
			HttpGet httpget = new HttpGet(apiUrl);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			response = httpclient.execute(httpget);
			String result = EntityUtils.toString(response.getEntity());
			JSONObject json = new JSONObject(result);
			return json;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 
	 * 描述：将以流的形式返回的result信息转换成JSONObject
	 * 
	 * @param is
	 * @return
	 * @throws Exception
	 */
	private static JSONObject readInStream(InputStream is) throws Exception {
		// The reader uses the platform default charset. Each line gets its newline back, so the
		// text handed to JSONObject keeps its line breaks. A read error is only printed, and
		// whatever was read so far is still parsed.
		BufferedReader bfReader = new BufferedReader(new InputStreamReader(is));
		StringBuilder builder = new StringBuilder();
		try {
			String line = null;
			while ((line = bfReader.readLine()) != null) {
				builder.append(line + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The caller's stream is closed here, so it cannot be reused after this call.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Malformed text makes this constructor throw. The exception propagates to the caller,
		// where post turns it into null.
		JSONObject obj = new JSONObject(builder.toString());
		return obj;
	}

}
