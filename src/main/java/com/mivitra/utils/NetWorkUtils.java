/*
 * Wraps the app's server calls in blocking methods. Each method builds a request, sends it, and
 * turns the JSON reply into a data bean, a list, a boolean, a small string map or raw text. Three
 * transport paths exist side by side: a fresh DefaultHttpClient per call with a URL-encoded or
 * multipart body, a raw HttpURLConnection with a hand-assembled body, and the static HttpRequest
 * helpers that hand back a parsed JSONObject or plain text. Most parsing goes through the one
 * DataParser in dataParser; some methods walk the JSON themselves. A reply counts as successful
 * when its "status" field reads "0". Session ids come from arguments or from the static
 * UserRelated fields, and some payment methods write results back into UserRelated and
 * PayResultOfWeiXin for later screens.
 */
package com.mivitra.utils;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.mivitra.api.Api;
import com.mivitra.data.AboutQunYaoBean;
import com.mivitra.data.AffirmOrderData;
import com.mivitra.data.BankNewBean;
import com.mivitra.data.ClassificationAllBean;
import com.mivitra.data.CollectionData;
import com.mivitra.data.DataLogin;
import com.mivitra.data.DataUpdatePassword;
import com.mivitra.data.GoodsInfoData;
import com.mivitra.data.GoodsRecommendData;
import com.mivitra.data.GoodsSollectDelData;
import com.mivitra.data.HomeFastViewBean;
import com.mivitra.data.HomePageBannerBean;
import com.mivitra.data.HomePageViewPagerData;
import com.mivitra.data.IntegralHomePageBannerBean;
import com.mivitra.data.MyConsumeInfoData;
import com.mivitra.data.OrderData;
import com.mivitra.data.PayResultBean;
import com.mivitra.data.PayUnionResultBean;
import com.mivitra.data.PayWeiXinResultBean;
import com.mivitra.data.ScanResultBean;
import com.mivitra.data.ShippingAddressData;
import com.mivitra.data.ShippingAddressInfo;
import com.mivitra.data.ShopCollectionData;
import com.mivitra.data.ShopGoodsBean;
import com.mivitra.data.ShoppingListAll;
import com.mivitra.data.StoreAllGoodsBean;
import com.mivitra.data.StoreBaseInfoBean;
import com.mivitra.data.StoreClassItemBean;
import com.mivitra.data.StoreClassListData;
import com.mivitra.data.StoreDataInfo;
import com.mivitra.data.StoreHomeBannerBean;
import com.mivitra.data.StoreHomePageBannersBean;
import com.mivitra.data.StoreHomePageClassBean;
import com.mivitra.data.StoreHomeRetunBean;
import com.mivitra.data.StoreItemBean;
import com.mivitra.data.StoreListInfoData;
import com.mivitra.data.TopNewsBean;
import com.mivitra.data.UserInfoData;
import com.mivitra.data.UserMsgData;
import com.mivitra.data.UserOrderWithData;
import com.mivitra.data.UserRegisterData;
import com.mivitra.data.UserRelated;
import com.mivitra.data.WareAppraiseData;
import com.mivitra.map.entity.StoreInfo;
import com.mivitra.map.entity.StoreInfoData;
import com.mivitra.pay.weixinpay.PayResultOfWeiXin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state, because each method creates its own client or connection, so one
 * instance can serve many calls. Every public method blocks on network I/O, and on Android this
 * code must run off the main thread, where the platform refuses network access.
 */
public class NetWorkUtils {

	/**
	 * The single parser shared by all methods. It is created in the constructor, so methods use it
	 * without a null check.
	 */
	private DataParser dataParser = null;

	public NetWorkUtils() {
		dataParser = new DataParser();
	}

	/**
	 * Returns a bean only when the reply's status is "0" and data holds the expected keys. Any
	 * other status, or a JSONException from a missing key, leaves the result null.
	 */
	public AboutQunYaoBean getAboutQunYao(){
		
		String url = Api.ABOUT_QUNYAO_URL;
		// HttpRequest.get returns JSON that is already parsed, so this path checks no HTTP status
		// line; only the status field inside the body decides success.
		JSONObject object = HttpRequest.get(url);
		AboutQunYaoBean bean = null;
		try {
			// String.valueOf lets the comparison work whether the server sends status as the
			// number 0 or the string "0". The same idiom is used throughout the class.
			String status = String.valueOf(object.get("status"));
			if(status.equals("0")){
				JSONObject data = object.getJSONObject("data");
				String article_id = String.valueOf(data.get("article_id"));
				String title = String.valueOf(data.get("title"));
				String content = String.valueOf(data.get("content"));
				String add_time = String.valueOf(data.get("add_time"));
				// The bean is built from title, content and add_time, in that constructor order.
				bean = new AboutQunYaoBean(title, content, add_time);
			}
		} catch (JSONException e) {
		}
		
		return bean;
	}
	
	/**
	 * Reports success on an HTTP 200 alone. The body is never read, so a rejection that the server
	 * reports inside a 200 reply still returns true. Any exception, including a connection
	 * failure, returns false.
	 */
	public boolean subMitMsg(String  userID,String storeID,String content){
		boolean reuslt = false ;
		String url = Api.STORE_ADVICE ;
		HttpPost post = new HttpPost(url);
		try {
			List<BasicNameValuePair> postList = new ArrayList<BasicNameValuePair>() ;
			// These keys use their own capitalisation (User_id, Store_id, Content) instead of the
			// SID/MID pair the other methods send; keep them spelled exactly as they are.
			postList.add(new BasicNameValuePair("User_id", userID));
			postList.add(new BasicNameValuePair("Store_id", storeID));
			postList.add(new BasicNameValuePair("Content", content));

			// UTF-8 form encoding lets non-ASCII feedback text reach the server intact; without
			// the charset argument the library default would be used.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postList, HTTP.UTF_8);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				reuslt = true ;
			}
		} catch (Exception e) {
		}
		return reuslt ;
	}
	
	/**
	 * Uses the same endpoint as getStoreListInfoDatas with a Key filter added. Uri.encode escapes
	 * the search text so spaces or '&' cannot break the query. Example: content "a&b" with Page 2
	 * appends &Key=a%26b&Page=2.
	 */
	public ArrayList<StoreListInfoData> getSearchStoreListInfoDatas(String content,int Page) {
		// STORELISTDATA must already contain a query string, because every parameter here is
		// appended with '&'.
		String pathString = Api.STORELISTDATA+"&Key="+Uri.encode(content)+"&Page="+Page;
		ArrayList<StoreListInfoData> datas = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			// Any status other than 200, or any exception, leaves datas null. Callers therefore
			// cannot tell a failed request from a reply that parsed to nothing.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				datas = dataParser.parserStoreListInfoDatas(string);
			}
		} catch (Exception e) {
		}
		return datas;
	}

	/**
	 * Fetches an unfiltered page of the store list; Page is appended as its decimal text, for
	 * example &Page=3.
	 */
	public ArrayList<StoreListInfoData> getStoreListInfoDatas(int Page) {
		String pathString = Api.STORELISTDATA+"&Page="+Page;
		ArrayList<StoreListInfoData> datas = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				datas = dataParser.parserStoreListInfoDatas(string);
			}
		} catch (Exception e) {
		}
		return datas;
	}

	/**
	 * StoreID is appended unescaped and the raw body goes to parserStoreClassListDatas. This call
	 * shares STORECLASSLIST with getStoreClassData but parses the body differently.
	 */
	public ArrayList<StoreClassListData> getStoreClassListDatas(String StoreID) {
		String pathString = Api.STORECLASSLIST+"&StoreID="+StoreID;
		ArrayList<StoreClassListData> datas = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				datas = dataParser.parserStoreClassListDatas(string);
			}
		} catch (Exception e) {
		}
		return datas;
	}

	/**
	 * Same STORECLASSLIST endpoint, with CID pinned to 0. The JSON is fetched through
	 * HttpRequest.get and parsed into StoreClassItemBean by parserStoreClassInfo.
	 */
	public List<StoreClassItemBean> getStoreClassData(String storeID){
		List<StoreClassItemBean> data = null;
		String url = Api.STORECLASSLIST+"&CID=0"+"&StoreID="+storeID;
		JSONObject object = HttpRequest.get(url);
		data = dataParser.parserStoreClassInfo(object);
		// An empty list is turned into null so that callers test only for null. A store with no
		// classes then looks the same as a failed request.
		if(data == null || data.size() <= 0){
			data = null ;
		}
		return data;
	}
	
	/**
	 * Posts SID, MID and store_id to COLLECTSTORE. The generic DataUpdatePassword parser is reused
	 * here, as it is for several other action replies that carry only a status and a message.
	 */
	public DataUpdatePassword getCollectStoreData(String SID,String MID,String store_id) {
		DataUpdatePassword map = null;
		String pathString = Api.COLLECTSTORE;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID", SID));
			list.add(new BasicNameValuePair("MID", MID));
			list.add(new BasicNameValuePair("store_id", store_id));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);

			// Only an HTTP 200 body is parsed; any other code, or any exception during the
			// exchange, returns null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				map = dataParser.parserDataUpdatePassword(string);
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Lists goods of one store for a given Type. Both values are appended to the URL as given,
	 * without escaping.
	 */
	public ArrayList<GoodsRecommendData> getGoodData(String StoreID,String Type) {
		String pathString = Api.STOREGOODLIST+ "&StoreID="+StoreID+"&Type="+Type;
		ArrayList<GoodsRecommendData> datas = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				datas = dataParser.parserGoodsRecommendDatas(string);
			}
		} catch (Exception e) {
		}
		return datas;
	}
	
	/**
	 * StoreID is appended to STOREDATAINFO and the body is parsed into StoreDataInfo;
	 * getStoreBaseInfo calls the same endpoint through a different parser.
	 */
	public StoreDataInfo getStoreDataInfo(String StoreID){
		String pathString = Api.STOREDATAINFO+"&StoreID="+StoreID;
		StoreDataInfo datas = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				datas = dataParser.parserStoreDataInfo(string);
			}
		} catch (Exception e) {
		}
		return datas;
	}

	/**
	 * Sends all five values as strings. Count is passed exactly as given, with no numeric check,
	 * so validating the quantity is left to the caller or the server.
	 */
	public DataUpdatePassword getAddCar(String SID,String MID,String GoodsID,String AttrID,String Count) {
		DataUpdatePassword map = null;
		String pathString = Api.ADDCAR;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID", SID));
			list.add(new BasicNameValuePair("MID", MID));
			list.add(new BasicNameValuePair("GoodsID", GoodsID));
			list.add(new BasicNameValuePair("AttrID", AttrID));
			list.add(new BasicNameValuePair("Count", Count));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				map = dataParser.parserDataUpdatePassword(string);
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Posts the session pair and goods_id to ADDCOLLECT; the reply goes through the shared
	 * DataUpdatePassword parser.
	 */
	public DataUpdatePassword getAddCollectData(String SID,String MID,String goods_id) {
		DataUpdatePassword map = null;
		String pathString = Api.ADDCOLLECT;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID", SID));
			list.add(new BasicNameValuePair("MID", MID));
			list.add(new BasicNameValuePair("goods_id", goods_id));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				map = dataParser.parserDataUpdatePassword(string);
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * GOODSINFO_NEWS gets GoodsID and is_store appended. Unlike most methods here, a failure
	 * prints its stack trace before null is returned.
	 */
	public GoodsInfoData getGoodInfoData(String goods_id,String isStore) {
		GoodsInfoData info = null;
		String pathString = Api.GOODSINFO_NEWS+"&GoodsID="+goods_id+"&is_store="+isStore;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				info = dataParser.parserGoodsInfoData(string);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * The caller passes a complete URL that already has a query string, and is_store=2 is appended
	 * with '&'. Example: "base?GoodsID=5" becomes "base?GoodsID=5&is_store=2".
	 */
	public GoodsInfoData getGoodInfoData2(String url) {
		GoodsInfoData info = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(url+"&is_store=2");
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				info = dataParser.parserGoodsInfoData(string);
			}
		} catch (Exception e) {
		}
		return info;
	}
	
	/**
	 * Returns parsed slides only when the body differs from the one last seen. Null covers three
	 * cases: request failed, body unchanged since the last call, or the parser returned null.
	 * Callers must keep showing their existing data on null.
	 */
	public ArrayList<HomePageViewPagerData> getViewPagerData(SharedPreferences pre) {
		String pathString = Api.VIEWPAGER;
		ArrayList<HomePageViewPagerData> datas = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				// The empty default means the first call never matches a stored hash, so the first
				// successful reply is always parsed.
				String pString = pre.getString("viewpager", "");
				Utils utils = new Utils();
				// The MD5 of the whole body serves as a change marker. It is compared only with
				// this helper's own earlier output, so its exact format does not matter.
				String md5string = utils.md5(string);
				// Example: on first launch the stored value is "", the hash differs, the data is
				// parsed and the new hash saved. A second call with the same body finds equal
				// hashes and returns null without parsing.
				if(!pString.equals(md5string)){
					datas = dataParser.parserViewPagerDatas(string);
					Editor editor = pre.edit();
					// The new hash is saved even if the parser returns null for this body; that
					// same body will then be skipped on later calls.
					editor.putString("viewpager", md5string);
					// commit() writes synchronously and returns only after the value is stored;
					// the method blocks on the network anyway.
					editor.commit();
				}
			}
		} catch (Exception e) {
		}
		return datas;
	}

	/**
	 * Only page "1" goes through the hash check, stored under the key goodsrecommend. Later pages
	 * are always parsed because they are never cached. Example: page "2" returns data even when
	 * its body matches the previous reply.
	 */
	public ArrayList<GoodsRecommendData> getGoodsRecommendData(SharedPreferences pre,String page) {
		String pathString = Api.GOODSRECOMMEND+"&Page="+page;
		ArrayList<GoodsRecommendData> datas = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				// page must not be null, since equals is called on it; a null page throws inside
				// the try and yields null.
				if(page.equals("1")){
					String pString = pre.getString("goodsrecommend", "");
					Utils utils = new Utils();
					String md5string = utils.md5(string);
					if(!pString.equals(md5string)){
						datas = dataParser.parserGoodsRecommendDatas(string);
						Editor editor = pre.edit();
						editor.putString("goodsrecommend", md5string);
						editor.commit();
					}
				}else{
					datas = dataParser.parserGoodsRecommendDatas(string);
				}
			}
		} catch (Exception e) {
		}
		return datas;
	}
	
	/**
	 * Works like getViewPagerData but stores its hash under the key newgoods, so the two caches
	 * never overwrite each other.
	 */
	public ArrayList<GoodsRecommendData> getNewGoods(SharedPreferences pre) {
		String pathString = Api.NEWGOODS;
		ArrayList<GoodsRecommendData> datas = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				String pString = pre.getString("newgoods", "");
				Utils utils = new Utils();
				String md5string = utils.md5(string);
				if(!pString.equals(md5string)){
					datas = dataParser.parserGoodsRecommendDatas(string);
					Editor editor = pre.edit();
					editor.putString("newgoods", md5string);
					editor.commit();
				}
			}
		} catch (Exception e) {
		}
		return datas;
	}
	
	/**
	 * Sends name and password as a UTF-8 form. The result comes from parserDataLogin on HTTP 200,
	 * and is null on any other status or any exception.
	 */
	public DataLogin postDataLogin(String name, String password) {
		DataLogin map = null;
		String pathString = Api.LOGIN;

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("name", name));
			list.add(new BasicNameValuePair("password", password));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				map = dataParser.parserDataLogin(string);
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Lists the user's addresses for the SID and MID session pair; parsing is delegated to
	 * parsersAddressData.
	 */
	public ArrayList<ShippingAddressData> getShippingAddressData(String SID, String MID) {
		ArrayList<ShippingAddressData> arrayList = null;
		String pathString = Api.SHIPPINGADDRESSLIST;

		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID", SID));
			list.add(new BasicNameValuePair("MID", MID));

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				arrayList = dataParser.parsersAddressData(string);
			}
		} catch (Exception e) {
		}
		return arrayList;
	}

	/**
	 * Adds address_id to the session pair to fetch a single address record.
	 */
	public ShippingAddressInfo getShippingAddressInfo(String SID, String MID,
			String address_id) {
		ShippingAddressInfo map = null;
		String pathString = Api.SHIPPINGADDRESS;

		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID", SID));
			list.add(new BasicNameValuePair("MID", MID));
			list.add(new BasicNameValuePair("address_id", address_id));

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				map = dataParser.parserShippingAddressInfo(string);
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Each argument becomes one form field. provinceID, cityID and districtID are sent under the
	 * shorter keys province, city and district.
	 */
	public DataUpdatePassword getAddShippingAddressData(String SID, String MID,String consignee, String region_id,
			String address, String zipcode, String phone_tel, String phone_mob,String provinceID, String cityID, String districtID) {
		DataUpdatePassword map = null;
		String pathString = Api.ADDSHIPPINGADDRESS;

		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID", SID));
			list.add(new BasicNameValuePair("MID", MID));
			list.add(new BasicNameValuePair("consignee", consignee));
			list.add(new BasicNameValuePair("region_id", region_id));
			list.add(new BasicNameValuePair("address", address));
			list.add(new BasicNameValuePair("zipcode", zipcode));
			list.add(new BasicNameValuePair("phone_tel", phone_tel));
			list.add(new BasicNameValuePair("phone_mob", phone_mob));
			list.add(new BasicNameValuePair("province", provinceID));
			list.add(new BasicNameValuePair("city", cityID));
			list.add(new BasicNameValuePair("district", districtID));

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				map = dataParser.parserDataUpdatePassword(string);
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Sends the same fields as getAddShippingAddressData, plus address_id to select the record to
	 * change. The field order differs but does not affect the form values.
	 */
	public DataUpdatePassword getUpdateShippingAddressData(String SID, String MID,
			String consignee, String region_id, String address, String zipcode,
			String phone_tel, String phone_mob, String address_id,String provinceID, String cityID, String districtID) {
		DataUpdatePassword map = null;
		String pathString = Api.UPDATESHIPPINGADDRESS;

		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID", SID));
			list.add(new BasicNameValuePair("MID", MID));
			list.add(new BasicNameValuePair("address_id", address_id));
			list.add(new BasicNameValuePair("consignee", consignee));
			list.add(new BasicNameValuePair("region_id", region_id));
			list.add(new BasicNameValuePair("address", address));
			list.add(new BasicNameValuePair("zipcode", zipcode));
			list.add(new BasicNameValuePair("phone_tel", phone_tel));
			list.add(new BasicNameValuePair("phone_mob", phone_mob));
			list.add(new BasicNameValuePair("province", provinceID));
			list.add(new BasicNameValuePair("city", cityID));
			list.add(new BasicNameValuePair("district", districtID));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				map = dataParser.parserDataUpdatePassword(string);
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Only the session pair and address_id are sent; the reply goes through the shared
	 * DataUpdatePassword parser.
	 */
	public DataUpdatePassword getDeleteShippingAddressData(String SID, String MID,
			String address_id) {
		DataUpdatePassword map = null;
		String pathString = Api.DELETESHIPPINGADDRESS;

		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID", SID));
			list.add(new BasicNameValuePair("MID", MID));
			list.add(new BasicNameValuePair("address_id", address_id));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				map = dataParser.parserDataUpdatePassword(string);
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Posts name, password, mobile and email. Unlike its neighbours this method never checks the
	 * HTTP status, so whatever body arrives is handed to parserUserRegister.
	 */
	public UserRegisterData getUserRegisterCode(String username, String mobile,String email,
			String pad){
		UserRegisterData datas = null;
		String path = Api.USER_REGISER_BASEURL ;
		BasicNameValuePair nameValuePair0 = new BasicNameValuePair("name", username);
		BasicNameValuePair nameValuePair1 = new BasicNameValuePair("mobile", mobile);
		BasicNameValuePair nameValuePair3 = new BasicNameValuePair("email", email);
		BasicNameValuePair nameValuePair2 = new BasicNameValuePair("password", pad);

		// Fields are added in the order name, password, mobile, email regardless of the variable
		// numbering; this list order is the order the form is sent in.
		List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
		urlParameters.add(nameValuePair0);
		urlParameters.add(nameValuePair2);
		urlParameters.add(nameValuePair1);
		urlParameters.add(nameValuePair3);
		try {
			HttpPost httppost = new HttpPost(path);
			HttpEntity entity = new UrlEncodedFormEntity(urlParameters,"utf-8");
			httppost.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respon = client.execute(httppost);
			String string = EntityUtils.toString(respon.getEntity());
			datas = dataParser.parserUserRegister(string);
		} catch (Exception e) {
		}
		return datas ;
	}
	
	/**
	 * Sends the old password, the new password and its confirmation as separate fields, so
	 * comparing Pwd_New with Pwd_Affirm is not done here.
	 */
	public DataUpdatePassword postDataUpdatePassword(String SID,String MID,String Pwd_Old,String Pwd_New,String Pwd_Affirm) {
		DataUpdatePassword map = null;
		String pathString = Api.UPDATEPASSWORD;

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(pathString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID", SID));
			list.add(new BasicNameValuePair("MID", MID));
			list.add(new BasicNameValuePair("Pwd_Old", Pwd_Old));
			list.add(new BasicNameValuePair("Pwd_New", Pwd_New));
			list.add(new BasicNameValuePair("Pwd_Affirm", Pwd_Affirm));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
					HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				map = dataParser.parserDataUpdatePassword(string);
			}
		} catch (Exception e) {
		}
		return map;
	}
	
	//获取收藏夹商品列表信息
	public ArrayList<CollectionData> postCollectionDatas(String SID,String MID,String page) {
		// Callers may pass "" for the first page, because an empty page string becomes "1". A null
		// page throws before the try block.
		ArrayList<CollectionData> data = null;
		String paString = Api.COLLECTION ;
		page = page.equals("") ? "1" : page ;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(paString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID",SID));
			list.add(new BasicNameValuePair("MID",MID));
			list.add(new BasicNameValuePair("Page",page));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				data = dataParser.parserCollectionDatas(string);
			}
		} catch (Exception e) {
		}
		return data;
	}
	
	//删除收藏夹商品
	public GoodsSollectDelData postGoodsSollectDelData(String SID,String MID,String goods_id) {
		// Posts the session pair and goods_id; the reply is parsed by parserDelData into
		// GoodsSollectDelData rather than the shared DataUpdatePassword type.
		GoodsSollectDelData data = null;
		String paString = Api.GOODSSOLLECTDEL ;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(paString);
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SID",SID));
			list.add(new BasicNameValuePair("MID",MID));
			list.add(new BasicNameValuePair("goods_id",goods_id));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,HTTP.UTF_8);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				data = dataParser.parserDelData(string);
			}
		} catch (Exception e) {
		}
		return data;
	}
	
	/**
	 * 用户中心 - 获取用户信息接口
	 * @param sid	用户sid
	 * @param mid	用户id
	 */
	public UserInfoData getUserInfoData(String sid,String mid){
		// No HTTP status check: the body is parsed whatever the code.
		UserInfoData data = null ;
		String url = Api.USER_INFO_GET ;
		
		BasicNameValuePair pas0 = new BasicNameValuePair("SID", sid);
		BasicNameValuePair pas1 = new BasicNameValuePair("MID", mid);
		
		List<BasicNameValuePair> postList = new ArrayList<BasicNameValuePair>() ;
		postList.add(pas0); postList.add(pas1); 
		
		try {
			HttpPost post = new HttpPost(url);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postList,"utf-8");
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			String string = EntityUtils.toString(response.getEntity());
			data = dataParser.parserUserInfoData(string);
			// Logs the bean at error level under the tag eee on every call. If the parser returned
			// null, the call throws inside the try; the exception is dropped and null is returned.
			Log.e("eee", data.toString());
		} catch (Exception e) {
		}
		
		return data ;
	}
	/**
	 * 用户中心 - 保存修改后的资料接口
	 * @param sid	用户sid
	 * @param mid	用户id
	 * @param bitmap	用户头像图片
	 */
	public boolean saveUserInfoData(String sid,String mid,UserInfoData data,Bitmap bitmap){
		// Any exception while building or sending the form leaves false, as does any reply that
		// parserUserInfoBackData rejects.
		boolean isSuccess = false ;
		
		try {
			 List<BasicNameValuePair> postList = new ArrayList<BasicNameValuePair>() ;
			   postList.add(new BasicNameValuePair("SID", sid));
			   postList.add(new BasicNameValuePair("MID", mid));
			   // Each field comes from the bean's getters. portrait carries the bean's current
			   // icon value, while a new image, if one is given, goes in uploadedfile.
			   postList.add(new BasicNameValuePair("real_name", data.getUser_real_name()));
			   postList.add(new BasicNameValuePair("birthday", data.getUser_birthday()));
			   // The bean's mobile value is sent under the key phone_tel.
			   postList.add(new BasicNameValuePair("phone_tel", data.getUser_mobile()));
			   postList.add(new BasicNameValuePair("email", data.getUser_email()));
			   postList.add(new BasicNameValuePair("gender", data.getUser_gender()));
			   postList.add(new BasicNameValuePair("im_qq", data.getUser_qq()));
			   postList.add(new BasicNameValuePair("im_msn", data.getUser_msn()));
			   postList.add(new BasicNameValuePair("portrait", data.getUser_icon()));
		   
			   // With a null bitmap the uploadedfile field is left out of the form entirely.
			   if(bitmap != null){
				    ByteArrayOutputStream baos = new ByteArrayOutputStream();
				    // PNG is lossless, so Bitmap.compress ignores the quality value 70 and the
				    // whole bitmap is encoded at full fidelity.
				    bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);  
				    byte[] byteArray = baos.toByteArray(); 
				    // Base64.DEFAULT inserts line breaks into long output. The URL-encoded form
				    // escapes them, together with '+', '/' and '='.
				    String str = new String(Base64.encodeToString(byteArray, Base64.DEFAULT)); 
				    postList.add(new BasicNameValuePair("uploadedfile", str));
			   }
			   
			   HttpPost post = new HttpPost(Api.USER_INFO_REVISE);
			   post.setEntity(new UrlEncodedFormEntity(postList,"utf-8"));
			   HttpClient client = new DefaultHttpClient();
			   HttpResponse respon = client.execute(post);
			   String string = EntityUtils.toString(respon.getEntity());
			   // The boolean result is whatever parserUserInfoBackData decides from the reply
			   // body.
			   isSuccess = dataParser.parserUserInfoBackData(string);
		} catch (Exception e) {
		}
		
		
		return isSuccess;
	}
	/**
	 * 获取商品分类数据接口
	 * @param cid class
	 */
	public List<Map<String, String>> getWareClassifionData(String cid){
		List<Map<String, String>> datas = null;
		HttpClient client = null ;
		
		try {
			client = new DefaultHttpClient();
			// cid is concatenated straight onto WARE_CLASSIFY_INFO with no separator added here,
			// so the constant must end where the id belongs.
			String url = Api.WARE_CLASSIFY_INFO+cid ;
			HttpGet get = new HttpGet(url);
			HttpResponse respon = client.execute(get);
			// The body is parsed whatever the HTTP status; a failure leaves datas null.
			String json = EntityUtils.toString(respon.getEntity());
			datas = dataParser.parserWareClassiftionInfo(json);
		} catch (Exception e) {
		}
		
		return datas;
	}
	/**
	 * 获取商品评价数据接口
	 * @param goods_id 	商品id
	 * @param page	当前页
	 * @return 评价数据
	 */
	public WareAppraiseData getWareAppraise(String goods_id,String page){
		WareAppraiseData maps = null ;
		
		// An empty page becomes "1". A null page throws here, outside the try.
		page = page.equals("") ? "1" : page ;
				
		// WARE_APPRAISE is joined to "GoodsID=" without a leading '&', so the separator must come
		// from the constant. Example: goods 12 with page "" gives ...GoodsID=12&Page=1.
		String url = Api.WARE_APPRAISE + "GoodsID="+goods_id+"&Page="+page ;
		try {
			HttpGet get = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respon = client.execute(get);
			String json = EntityUtils.toString(respon.getEntity());
			maps = dataParser.parserWareAppraiseInfo(json);
		} catch (Exception e) {
		}
		
		return maps;
	}
	/**
	 * 获取用户店铺收藏夹信息数据
	 * @param sid 	用户sid
	 * @param mid	用户id
	 * @param page	当前页
	 * @return 店铺收藏夹信息
	 */
	public ShopCollectionData getShopCollectionInfo(String sid,String mid,String page){
		ShopCollectionData infos = null ;
		
		try {
			// The page default sits inside the try, so a null page returns null instead of
			// throwing.
			page = page.equals("") ? "1" : page ;
			
			 // Sends a multipart body instead of a URL-encoded form. Each StringBody built without
			 // a charset uses the library default, which suits plain ASCII ids.
			 MultipartEntity entity = new MultipartEntity();
	         entity.addPart("SID", new StringBody(sid));	//sid
	         entity.addPart("MID", new StringBody(mid));	// mid
	         entity.addPart("Page", new StringBody(page));  // 当前页
	         
	         HttpPost post = new HttpPost(Api.USER_SHOPCOLLECTION);
	         post.setEntity(entity);
	         HttpClient client = new DefaultHttpClient();
	         HttpResponse response = client.execute(post);
	         String json = EntityUtils.toString(response.getEntity());
	         // The body is parsed whatever the HTTP status; any exception leaves infos null.
	         infos = dataParser.parserShopCollectionInfo(json);
	         
		} catch (Exception e) {
		}
		
		return infos;
	}
	/**
	 * 删除一条店铺收藏数据 
	 * @param sid 用户sid
	 * @param mid 用户id
	 * @param shop_id 店铺id
	 * @return 返回是否删除成功
	 */
	public boolean getShopCollectionDeleteResult(String sid,String mid,String shop_id){
		// Success needs both status "0" and data.succeed set to true. A missing data object or
		// succeed key throws and leaves false.
		boolean re = false ;
		
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("SID", new StringBody(sid));
			entity.addPart("MID", new StringBody(mid));
			entity.addPart("store_id", new StringBody(shop_id));
			HttpPost post = new HttpPost(Api.USER_SHOPCOLLECTION_DELETE);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			String json = EntityUtils.toString(response.getEntity());
			JSONObject object = new JSONObject(json);
			String status = String.valueOf(object.get("status"));
			if(status.equals("0")){
				// getBoolean accepts a JSON true or false, and also the strings "true" or "false".
				boolean succeed = object.getJSONObject("data").getBoolean("succeed");
				if(succeed){
					re = true ;
				}
			}
		} catch (Exception e) {
		}
		
		return re;
	}
	/**
	 * 获取订单信息
	 * @param sid	用户sid
	 * @param mid	用户id
	 * @param state	订单状态（代付款,代发货...等）
	 * @param page	当前页
	 * @return 订单数据
	 */
	public OrderData getUserOrderInfo(String sid,String mid,String state,String page){
		OrderData list = null ;
		// Only Page gets the empty-string default. State, which picks the set of orders to list,
		// is passed through unchanged.
		page = page.equals("") ? "1" : page ;
		
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("SID", new StringBody(sid));
			entity.addPart("MID", new StringBody(mid));
			entity.addPart("State", new StringBody(state));
			entity.addPart("Page", new StringBody(page));
			HttpPost post = new HttpPost(Api.USER_ORDER_INFO);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			String json = EntityUtils.toString(response.getEntity());
			// The body is parsed whatever the HTTP status, and any exception leaves the result
			// null.
			list = dataParser.parserUserOrderInfo(json);
		} catch (Exception e) {
		}
		
		return list;
	}
	
	/**
	 * Posts the session pair and OrderID as multipart parts and parses the reply into
	 * UserOrderWithData; null on any exception.
	 */
	public UserOrderWithData getOrderInfoData(String sid,String mid,String order_id){
		UserOrderWithData dd = null ;
		
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("SID", new StringBody(sid));
			entity.addPart("MID", new StringBody(mid));
			entity.addPart("OrderID", new StringBody(order_id));
			HttpPost post = new HttpPost(Api.ORDER_INFO_URL);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			String json = EntityUtils.toString(response.getEntity());
			dd = dataParser.parserUserOrderWithInfo(json);
		} catch (Exception e) {
		}
		
		return dd;
	}
	
	/**
	 * Succeeds on status "0" alone. Unlike getShopCollectionDeleteResult it reads no data.succeed
	 * flag. A body that is not JSON throws and gives false.
	 */
	public boolean OrderCancelInfo(String sid,String mid,String order_id){
		boolean isSuccess = false ;
		
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("SID", new StringBody(sid));
			entity.addPart("MID", new StringBody(mid));
			entity.addPart("OrderID", new StringBody(order_id));
			HttpPost post = new HttpPost(Api.ORDER_CANCEL);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			String json = EntityUtils.toString(response.getEntity());
			JSONObject object;
			object = new JSONObject(json);
		 // Any status other than "0", numeric or text, counts as failure.
		 if(String.valueOf(object.get("status")).equals("0")){
			 isSuccess = true ;
		 }else{
			 isSuccess = false ;
		 }

		} catch (Exception e) {
		}
		
		return isSuccess ;
	}
	/**
	 * Follows the same request and status rule as OrderCancelInfo, but posts to ORDER_OK.
	 */
	public boolean OrderOKInfo(String sid,String mid,String order_id){
		boolean isSuccess = false ;
		
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("SID", new StringBody(sid));
			entity.addPart("MID", new StringBody(mid));
			entity.addPart("OrderID", new StringBody(order_id));
			HttpPost post = new HttpPost(Api.ORDER_OK);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(post);
			String json = EntityUtils.toString(response.getEntity());
			JSONObject object;
			object = new JSONObject(json);
		 if(String.valueOf(object.get("status")).equals("0")){
			 isSuccess = true ;
		 }else{
			 isSuccess = false ;
		 }

		} catch (Exception e) {
		}
		
		return isSuccess ;
	}
	/**
	 * 提交订单商品评价
	 * @param sid	用户sid
	 * @param mid	用户id
	 * @param orderID	订单id
	 * @param storeID	商品店铺ID
	 * @param goodsID	商品id
	 * @param state	评价状态
	 * @param content	具体评价信息
	 * @return	返回是否操作成功
	 */
	public boolean SubmitWareAssess(String sid,String mid,String orderID,String storeID,String goodsID,String state,String content){
		  // The entity is created before the try because its constructor declares no checked
		  // exception; only addPart with StringBody can throw here.
		  MultipartEntity entity = new MultipartEntity();
		  boolean z = false ;
		try {
			entity.addPart("SID", new StringBody(sid));
			entity.addPart("MID", new StringBody(mid));
			entity.addPart("OrderID", new StringBody(orderID));
			entity.addPart("StoreID", new StringBody(storeID));
			entity.addPart("GoodsID", new StringBody(goodsID));
			entity.addPart("State", new StringBody(state));
			// Only Content gets an explicit UTF-8 charset, because it is the free-text field. The
			// id and state parts keep the StringBody default.
			entity.addPart("Content", new StringBody(content, java.nio.charset.Charset.forName("UTF-8")));
			HttpPost post = new HttpPost(Api.WAREASSESS_SUBMIT);
			post.setEntity(entity);
	         
	         HttpClient client = new DefaultHttpClient();
	         HttpResponse response = client.execute(post);
	         String json = EntityUtils.toString(response.getEntity());
	         // The true/false result comes from parserWareAssessResult reading the body.
	         z = dataParser.parserWareAssessResult(json);
		} catch (Exception e) {
		}
		
		return z ;
	}
	
	/**
	 * Has three outcomes: the raw body text on HTTP 200, an empty string on any other status, and
	 * null when the request throws. Callers that need to know why no version came back must tell
	 * "" and null apart.
	 */
	public String getWebVersion(){
		String result = "" ;
		String path = Api.WEBVERSION ;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(path));
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			result = null ;
		}
		return result ;
	}
	
	/**
	 * 获取消息列表
	 * @param sid	用户sid
	 * @param mid	用户id
	 * @param page	当前页码
	 * @return 集合对象
	 */
	public List<UserMsgData> getUserMsgList(String sid,String mid,String page){
		  List<UserMsgData> list = null ;
		 // The defaulted value goes into a separate variable, so the page parameter itself is left
		 // unchanged.
		 String Page = page.equals("") ? "1" : page ;
		 
		 try {
			 HttpPost post = new HttpPost(Api.USER_MSG_LIST);
			 List<BasicNameValuePair> postList = new ArrayList<>();
			 postList.add(new BasicNameValuePair("SID", sid));
			 postList.add(new BasicNameValuePair("MID", mid));
			 postList.add(new BasicNameValuePair("Page",Page));
			 UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postList,"utf-8");
			 post.setEntity(entity);
			 HttpClient client = new DefaultHttpClient();
			 HttpResponse response = client.execute(post);
			 // Only a 200 reply is parsed; otherwise, or when the parser gives null, the method
			 // returns null.
			 if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				 String json = EntityUtils.toString(response.getEntity());
				 List<UserMsgData> listAll = dataParser.parserUserMsgList(json);
				 if(listAll != null){
					 list = listAll ;
				 }
			 }
		} catch (Exception e) {
		}
		 return list ;
	}
	/**
	 * messageID picks the message. As with store deletion, both status "0" and data.succeed true
	 * are needed.
	 */
	public boolean delUserMsg(String sid,String mid,String msgId){
		boolean isDel = false ;
		
	 try {
		 HttpPost post = new HttpPost(Api.USER_MSG_DEL);
		 List<BasicNameValuePair>  postList = new ArrayList<BasicNameValuePair>();
		 postList.add(new BasicNameValuePair("SID", sid));
		 postList.add(new BasicNameValuePair("MID", mid));
		 postList.add(new BasicNameValuePair("messageID", msgId));
		 UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postList,"utf-8");
		 post.setEntity(entity);
		 HttpClient client = new DefaultHttpClient();
		 HttpResponse response = client.execute(post);
		 if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			 String json = EntityUtils.toString(response.getEntity());
			 JSONObject object = new JSONObject(json);
			 String status = String.valueOf(object.get("status"));
			 if(status.equals("0")){
				 boolean succeed = object.getJSONObject("data").getBoolean("succeed");
				 if(succeed){
					 isDel = true ;
				 }
			 }
		 }else{
			 // A non-200 reply sets false explicitly; the value was already false.
			 isDel = false ;
		 }
	} catch (Exception e) {
	}
	 
	
	return isDel ;
	}
	
	/**
	 * cid is sent as type, and page and city are appended unescaped. Exceptions are printed, and
	 * null is returned.
	 */
	public List<StoreInfo> getNaviStoreList(String cid,String page,String city){
		
		List<StoreInfo> list = null ;
		HttpClient client = new DefaultHttpClient();
		try {
			  String url = Api.NAVI_STORES_LIST +"&type="+cid+"&page="+page+"&city="+city ;
			  HttpGet get = new HttpGet(url);
			  HttpResponse response = client.execute(get);
			  if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				  String json = EntityUtils.toString(response.getEntity());
				  // Only a non-null parse replaces the null default, so the result is either a
				  // parsed list or null.
				  List<StoreInfo> list2 = dataParser.parserNaviStoreList(json);
				  if(list2 != null){
					  list = list2 ;
				  }
			  }
			   
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list ;
	}
	
	/**
	 * The store id goes out under the key StoreId, with a lower-case d, unlike the StoreID used by
	 * other endpoints.
	 */
	public StoreInfoData getNaviStoreinfoData(String storeID){
	  StoreInfoData data = null ;
	  HttpClient client = new DefaultHttpClient();
	  try {
		 HttpResponse response = client.execute(new HttpGet(Api.NAVI_STORES_INFO+"&StoreId="+storeID));
		 if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			 String json = EntityUtils.toString(response.getEntity());
			 data = dataParser.parserNaviStoreInfoData(json);
		 }
	} catch (Exception e) {
	}
	  return data ;
	}
	
	/**
	 * Reuses parserNaviStoreList, so search results share the StoreInfo shape of the navigation
	 * list. Only the search text is escaped.
	 */
	public List<StoreInfo> getQunYaoSearchResult(String text,String page,String city){
		List<StoreInfo> list = null ;
	 try {
		 HttpClient client = new DefaultHttpClient();
		 HttpGet get = new HttpGet(Api.NAVI_SEARCH_RESULT+"&page="+page+"&key="+Uri.encode(text)+"&city="+city);
		 HttpResponse response = client.execute(get);
		 if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			 String json = EntityUtils.toString(response.getEntity());
			 List<StoreInfo> list2 = dataParser.parserNaviStoreList(json);
			 if(list2 != null){
				 list = list2 ;
			 }
		 }
	} catch (Exception e) {
	}
	 
	return list ;
	}
	
	/**
	 * On a parsable 200 reply, returns the server's status and msg unchanged and leaves the
	 * success decision to the caller. Null means a non-200 reply or any exception.
	 */
	public Map<String, String> addBankCart(String sid,String mid,String bank_num){
		Map<String, String> maps = null ;
		HttpClient client = new DefaultHttpClient();
		// The client, request and field list are built outside the try; only the encoding and the
		// exchange can throw.
		HttpPost post = new HttpPost(Api.ADD_BANK_CART_NEW);
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("SID", sid));
		postList.add(new BasicNameValuePair("MID", mid));
		postList.add(new BasicNameValuePair("bank_accountnumber", bank_num));
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postList,"utf-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				String json = EntityUtils.toString(response.getEntity());
				JSONObject object = new JSONObject(json);
				String status = String.valueOf(object.get("status"));
				String msg = String.valueOf(object.get("msg"));
		 		maps = new HashMap<String, String>();
			 	maps.put("status", status);
			 	maps.put("msg", msg);
			}
		} catch (Exception e) {
			maps = null ;
		}
		return maps ;
	}
	
	/**
	 * Sends the login password with the new pay password and its confirmation, and parses the
	 * reply through the shared DataUpdatePassword parser.
	 */
	public DataUpdatePassword savePayPass(String SID,String MID,String login_password,String pay_password,String pay_password_Affirm){
		 DataUpdatePassword password = null ;
		 
		 HttpClient client = new DefaultHttpClient();
		 HttpPost post = new HttpPost(Api.UPDATE_PAY_PASS);
		 List<BasicNameValuePair> postList = new ArrayList<>();
		 postList.add(new BasicNameValuePair("SID", SID));
		 postList.add(new BasicNameValuePair("MID", MID));
		 postList.add(new BasicNameValuePair("login_password", login_password));
		 postList.add(new BasicNameValuePair("pay_password", pay_password));
		 postList.add(new BasicNameValuePair("pay_password_Affirm", pay_password_Affirm));
		 try {
			 UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postList,"utf-8");
			 post.setEntity(entity); 
			 HttpResponse respone = client.execute(post);
			 if(respone.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				 String json = EntityUtils.toString(respone.getEntity());
				 password = dataParser.parserDataUpdatePassword(json);
			 }
		} catch (Exception e) {
		}
		 
		
		return password ;
	}
	
	public ShoppingListAll getShoppingListData(String SID,String MID){
		ShoppingListAll result = null ;
		 // Declared outside the try so that finally can disconnect whatever connection was opened.
		 HttpURLConnection connection = null ;
		 try {
			 URL url = new URL(Api.SHOPPING_LIST_URL);
			 connection = (HttpURLConnection)url.openConnection();
			 connection.setRequestMethod("POST");
			 // setDoOutput(true) must come before connect(); once connected, the request can no
			 // longer be switched to send a body.
			 connection.setDoOutput(true);
			 connection.connect();
			 StringBuffer bb = new StringBuffer();
			 // The body is assembled by hand and not URL-encoded, so SID and MID must not contain
			 // '&', '=' or spaces. Example: SID "abc" and MID "7" send SID=abc&MID=7.
			 bb.append("SID").append("=").append(SID).append("&")
			 .append("MID").append("=").append(MID);
			 // getBytes() and the later new String(data) both use the platform default charset,
			 // which on Android is UTF-8.
			 byte[] bypes = bb.toString().getBytes();
			 connection.getOutputStream().write(bypes);
			 // getResponseCode() completes the request, so the body bytes must be written before
			 // this line.
			 if(connection.getResponseCode() == HttpStatus.SC_OK){
				 InputStream inStream = connection.getInputStream() ;
				 byte[] data = Utils.readInputStream(inStream);
				 String json = new String(data);
				 result = dataParser.parserShoppingListData(json);
				 // A null parse falls through to the final return null, so a non-null result is
				 // always a parsed list.
				 if(result != null){
					 return result ;
				 }
			 } 
		} catch (Exception e) {
		}finally{
			if(connection != null){
				connection.disconnect();
			}
		}
		 
		return null ;
	}
	
	/**
	 * Returns true only for a 200 reply whose status is "0". The early return still passes through
	 * finally, which disconnects.
	 */
	public boolean delShoppingItem(String cart_id,String SID,String MID){
		 boolean result = false ;
		 
		 HttpURLConnection connection = null ;
		 try {
			 URL url = new URL(Api.SHOPPING_DEL_ITEM_URL);
			 connection = (HttpURLConnection)url.openConnection();
			 connection.setRequestMethod("POST");
			 connection.setDoOutput(true);
			 connection.setDoInput(true);
			 connection.connect();
			 StringBuffer params = new StringBuffer();
			 // cart_id goes first in the unescaped body, followed by the session pair; example:
			 // cart_id=9&SID=abc&MID=7.
			 params.append("cart_id").append("=").append(cart_id).append("&")
			 .append("SID").append("=").append(SID).append("&")
			 .append("MID").append("=").append(MID);
			 byte[] buffer1 = params.toString().getBytes();
			 connection.getOutputStream().write(buffer1);
			 if(connection.getResponseCode() == HttpStatus.SC_OK){
				 InputStream inputStream = connection.getInputStream();
				 byte[] data = Utils.readInputStream(inputStream);
				String json = new String(data);
				JSONObject object = new JSONObject(json);
				String status = String.valueOf(object.get("status"));
				if(status.equals("0")){
					result = true ;
					return result ;
				}
				
			 } 
		} catch (Exception e) {
		}finally{
			if(connection != null){
				connection.disconnect();
			}
		}
		return false ;
	}
	
	/**
	 * Reports the outcome as a string. Status 0 gives "", status 1 gives the out-of-stock message,
	 * and any exception, non-200 reply or other status gives the network-error message. Callers
	 * detect success by the empty string.
	 */
	public String UpdateShoppingItemNum(String cart_id,String state,String SID,String MID){
		 String result = "" ;
		 HttpURLConnection connection = null ;
		 
		 try {
			 URL url = new URL(Api.SHOPPING_UPDATE_GOODS_NUM);
			 connection = (HttpURLConnection)url.openConnection();
			 connection.setRequestMethod("POST");
			 connection.setDoOutput(true);
			 connection.connect();
			 StringBuffer bb = new StringBuffer();
			 bb.append("cart_id").append("=").append(cart_id).append("&")
			 .append("state").append("=").append(state).append("&")
			 .append("SID").append("=").append(SID).append("&")
			 .append("MID").append("=").append(MID);
			 byte[] buffer1 = bb.toString().getBytes();
			 connection.getOutputStream().write(buffer1);
			 if(connection.getResponseCode() == HttpStatus.SC_OK){
				 InputStream stream = connection.getInputStream();
				 byte[] buf = Utils.readInputStream(stream);
				 String json = new String(buf);
				 JSONObject object = new JSONObject(json);
				 String status = String.valueOf(object.get("status"));
				 if(status.equals("0")){
					 return result ;
				 }else if(status.equals("1")){
					 result = "库存不足";
					 return result ;
				 }
			 }
		} catch (Exception e) {
			// Returning from the catch still runs finally, so the connection is closed on this
			// path too.
			return "网络异常";
		}finally{
			if(connection != null){
				connection.disconnect();
			}
		}
		 
		return "网络异常" ;
	}
	
	
	/**
	 * Always returns a map holding status and msg. Status 0 has an empty msg; status 1 also adds
	 * num taken from data.stock; other statuses get a retry message. Any exception gives status
	 * "89898" with the same retry message, which lets callers tell a local failure from a server
	 * reply.
	 */
	public Map<String, String> UpdateShoppingItemNumOfHttpClient(String cart_id,String state,String SID,String MID,String quantity){
		Map<String, String> map = null ;
		
		try {
			List<BasicNameValuePair> postList = new ArrayList<>();
			postList.add(new BasicNameValuePair("cart_id", cart_id));
			postList.add(new BasicNameValuePair("state", state));
			postList.add(new BasicNameValuePair("SID", SID));
			postList.add(new BasicNameValuePair("MID", MID));
			postList.add(new BasicNameValuePair("quantity", quantity));
			// No charset argument, so the form uses the HttpClient default, ISO-8859-1, instead of
			// the UTF-8 used by the other methods.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postList) ;
			HttpPost post = new HttpPost(Api.SHOPPING_UPDATE_GOODS_NUM_NEWS) ;
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient() ;
			HttpResponse respons = client.execute(post);
			// No HTTP status check; the body is parsed whatever the code.
			String json = EntityUtils.toString(respons.getEntity());
			JSONObject object = new JSONObject(json);
			String status = String.valueOf(object.get("status"));
			// data is read before the status branch, so a reply without a data object goes to the
			// catch and reports "89898", even when status was 0.
			JSONObject data = object.getJSONObject("data");
			map = new HashMap<>();
			map.put("status", status);
			if(status.equals("0")){
				String msg = "";
				map.put("msg", msg);
			}else if(status.equals("1")){
				String num = String.valueOf(data.get("stock"));
				String msg = "库存不足";
				map.put("num", num);
				map.put("msg", msg);
			}else{
				String msg = "网络异常,请稍后重试";
				map.put("msg", msg);
			}
		} catch (Exception e) {
			map = new HashMap<>();
			String stausi = "89898";
			String msg = "网络异常,请稍后重试";
			map.put("status", stausi);
			map.put("msg", msg);
		}
		return map;
	}
	
	/**
	 * Posts the cart ids as CartIDStr. The reply's status and msg are stored in
	 * UserRelated.affirm_status and affirm_msg before success is checked, so a later screen can
	 * show the server message even when this returns null.
	 */
	public AffirmOrderData ShoppingComputeGoods(String CIDStr,String SID,String MID){
		AffirmOrderData result = null ;
		
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("CartIDStr", CIDStr));
		postList.add(new BasicNameValuePair("SID", SID));
		postList.add(new BasicNameValuePair("MID", MID));
		JSONObject object = HttpRequest.postOfHttpClient(Api.SHOPPING_COMPUTE_URL, postList);
		// A null reply skips all parsing, and the UserRelated fields keep their previous values.
		if(object != null){
			try {
				String status = String.valueOf(object.get("status"));
				String msg = String.valueOf(object.get("msg"));
				UserRelated.affirm_status = status ;
				UserRelated.affirm_msg= msg ;
				if(status.equals("0")){
					// The parsed object is turned back into text because parserAffirmListData
					// takes a string.
					String json = object.toString();
					result = dataParser.parserAffirmListData(json);
				}
			} catch (JSONException e) {
			}
		}
		
		return result ;
	}
	
	/**
	 * Makes no request and always returns false.
	 */
	public boolean getAffirmViewData(){
		
		return false ;
	}

	/**
	 * Posts myasset, SID, MID, condition and Page as a hand-built, unescaped body. The mysset
	 * value is also passed to parserConsumeInfo along with the body.
	 */
	public MyConsumeInfoData getConsumeInfo(String SID,String MID,String mysset,String condition,String Page){
		MyConsumeInfoData mResult = null ;
		HttpURLConnection connection = null ;
		
		try {
			URL url = new URL(Api.CONSUME_INFO_URL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// setRequestMethod and setDoOutput are set before connect(), as HttpURLConnection
			// requires.
			connection.connect();
			StringBuffer b = new StringBuffer();
			b.append("myasset").append("=").append(mysset).append("&")
			.append("SID").append("=").append(SID).append("&")
			.append("MID").append("=").append(MID).append("&")
			.append("condition").append("=").append(condition).append("&")
			.append("Page").append("=").append(Page) ;
			byte[] buffer1 = b.toString().getBytes();
			connection.getOutputStream().write(buffer1);
			if(connection.getResponseCode() == HttpStatus.SC_OK){
				InputStream inputStream = connection.getInputStream();
				byte[] buf = Utils.readInputStream(inputStream);
				String json = new String(buf);
				JSONObject object = new JSONObject(json);
				String status = String.valueOf(object.get("status"));
				// A status other than "0", a null parse, or any exception all reach the final
				// return null after finally disconnects.
				if(status.equals("0")){
					mResult = dataParser.parserConsumeInfo(json,mysset);
					if(mResult != null){
						return mResult ;
					}
				}
			} 
		} catch (Exception e) {
		}finally{
			if(connection != null){
				connection.disconnect();
			}
		}
		return null;
	}
	
	/**
	 * Builds the query on GOODS_LIST_URL. Only Key is escaped with Uri.encode; the other eight
	 * values are appended as given. Example: Key "tea cup" with Page "1" produces
	 * &Key=tea%20cup&ClassID=...&Page=1&...
	 */
	public List<ShopGoodsBean> getGoodsListData(String Key,String cid,String Page,String goods_prefecture,String begin_price,String end_price,String Order,String CityName,String Type){
		 List<ShopGoodsBean> result = null ;
		 StringBuffer params = new StringBuffer();
		 params.append("&")
		 	.append("Key=").append(Uri.encode(Key))
		 	.append("&ClassID=").append(cid)
		 	.append("&")
		 	.append("Page=").append(Page)
		 	.append("&")
		 	.append("goods_prefecture=").append(goods_prefecture) 
		 	.append("&")
		 	.append("begin_price=").append(begin_price) 
		 	.append("&")
		 	.append("end_price=").append(end_price) 
		 	.append("&")
		 	.append("Order=").append(Order) 
		 	.append("&")
		 	.append("CityName=").append(CityName)
		 	.append("&")
		 	.append("Type=").append(Type) ;
		 String url = Api.GOODS_LIST_URL + params.toString() ;
		 // Prints the full request URL to standard output on every call.
		 System.out.println("-=-url="+url);
		 JSONObject object = HttpRequest.get(url);
		 // The parser gets the JSONObject straight from HttpRequest.get, so there is no
		 // status-line check; the list the parser returns, or null, is passed through.
		 result = dataParser.parserShopGoodsListJson(object);
		 if(result != null){
			 result.size();
		 }else{
			 result = null ;
		 }
		return result ;
	}
	
	/**
	 * Empty page and order both default to "1". WARE_SEARCH is followed directly by "Page=", so
	 * its separator must come from the constant.
	 */
	public List<ShopGoodsBean> getSearchResult(String page,String key,String order,String begin_price,String end_price){
		 List<ShopGoodsBean> info = null ;
		 
		 page = page.equals("") ? "1" : page ;
		 order = order.equals("") ? "1" : order ;
		 
		try {
			 String url = Api.WARE_SEARCH + "Page="+page+"&Key="+Uri.encode(key)+"&Order="+order+"&begin_price="+begin_price+"&end_price="+end_price ;
				HttpGet get = new HttpGet(url);
				HttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(get);
				// No HTTP status check. Any parse error leaves info null.
				String json = EntityUtils.toString(response.getEntity());
				JSONObject object = new JSONObject(json);
				info = dataParser.parserShopGoodsListJson(object);
		} catch (Exception e) {
		}
		 
		return info ;
	}
	
	public List<ClassificationAllBean> getAllClassifitionData(String cid){
		// The category id is appended as CID; an empty result becomes null below.
		String params = Api.CLASSIFITION_INFO_URL+"&CID="+cid;
		JSONObject object = HttpRequest.get(params);
		
		List<ClassificationAllBean> result = dataParser.parserClassificationInfo(object);
		
		if(result == null || result.size() <= 0){
			result = null ;
		}
		return result ;
	}

	/**
	 * Calls the same STOREDATAINFO endpoint as getStoreDataInfo, but goes through HttpRequest.get
	 * and parses into StoreBaseInfoBean.
	 */
	public StoreBaseInfoBean getStoreBaseInfo(String storeId){
		String url = Api.STOREDATAINFO+"&StoreID="+storeId ;
		JSONObject object = HttpRequest.get(url);
		
		StoreBaseInfoBean baseInfo = dataParser.parserStoreBaseInfo(object);
		if(baseInfo == null){
			baseInfo = null ;
		}
		
		return baseInfo ;
	}
	
	public List<StoreHomeRetunBean> getStoreHomeReturnPhoto(String storeID){
		
		// The reply is parsed into StoreHomeRetunBean items, and an empty list is turned into
		// null.
		String url = Api.STORE_HOME_RETURN_URL + "&StoreID="+storeID ;
		JSONObject object = HttpRequest.get(url);
		List<StoreHomeRetunBean> list = dataParser.parserStoreHomeReturnPhoto(object);
		if(list == null || list.size() <= 0){
			list = null ;
		}
		return list ;
	}
	
	public List<StoreAllGoodsBean> getStoreAllGoodsList(String storeID,String Type,String Page){
		// Same STOREGOODLIST endpoint as getGoodData with Page added, parsed into
		// StoreAllGoodsBean. An empty page becomes null, which a paging caller can treat as the
		// end of the list.
		String url = Api.STOREGOODLIST + "&StoreID="+storeID+"&Type="+Type+"&Page="+Page ;
		JSONObject object = HttpRequest.get(url);
		List<StoreAllGoodsBean> result = dataParser.parserStoreAllGoods(object);
		if(result == null || result.size() <= 0){
			result = null ;
		}
		return result ;
	}
	
	public List<StoreHomeBannerBean> getStoreHomeBannerData(String storeID){
		// Banners for one store come from STORE_HOME_BANNER_URL; an empty list becomes null so
		// callers test for null alone.
		String url = Api.STORE_HOME_BANNER_URL + "&StoreID="+storeID ;
		JSONObject object = HttpRequest.get(url);
		List<StoreHomeBannerBean> result = dataParser.parserStoreHomeBanner(object);
		if(result == null || result.size() <= 0){
			result = null ;
		}
		return result ;
	}
	
	public List<ShopGoodsBean> getSearchStoreGoods(String storeID,String classID,String Page,String Key,String beginPrice,String endPrice,String Order){
		// Searches inside one store on STORE_CLASS_LIST. Only Key is escaped; the price bounds and
		// Order are sent as given.
		String url = Api.STORE_CLASS_LIST + "&StoreID="+storeID+"&ClassID="+classID+"&Page="+Page+"&Key="+Uri.encode(Key)+"&begin_price="+beginPrice+"&end_price="+endPrice+"&Order="+Order ;
		List<ShopGoodsBean> result = null ;
		try {
			HttpGet get = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(get);
			String json = EntityUtils.toString(response.getEntity());
			JSONObject object = new JSONObject(json);
			 result = dataParser.parserShopGoodsListJson(object);
			 // Like the other list methods, an empty result becomes null.
			 if(result == null || result.size() <= 0){
				 result = null ;
			 }
		} catch (Exception e) {
		}
		
		return result ;
	}
	
	/**
	 * Returns the text at data.list.description when status is "0"; an empty description, any
	 * other status, or a JSONException all give the empty string.
	 */
	public String getStoreAbstarct(String storeID){
		String result = "" ;
		String url = Api.STORE_ABSTARCT_URL + "&StoreID="+storeID ;
		JSONObject object = HttpRequest.get(url);
		try {
			String status = String.valueOf(object.get("status"));
			if(status.equals("0")){
				String des = object.getJSONObject("data").getJSONObject("list").getString("description");
				if(des != null && !des.equals("")){
					result = des ;
				}else{
					result = "" ;
				}
			}else{
				result = "" ;
			}
			
		} catch (JSONException e) {
		}
		
		return result ;
	}
	
	/**
	 * Uses the logged-in session from UserRelated and sends state "1" for the cart ids in item.
	 * Success here means only that postOfHttpClient returned an object; the status field is not
	 * read.
	 */
	public boolean changeBuyState(String item){
		 List<BasicNameValuePair> postList = new ArrayList<BasicNameValuePair> ();
		 postList.add(new BasicNameValuePair("MID", UserRelated.id));
		 postList.add(new BasicNameValuePair("SID", UserRelated.sid));
		 postList.add(new BasicNameValuePair("CIDStr", item));
		 postList.add(new BasicNameValuePair("state", "1"));
		 String url = Api.SHOPPING_CHANGE_PAY_STATE ;
		 JSONObject object = HttpRequest.postOfHttpClient(url, postList);
		 boolean z = false ;
		 if(object != null){
			 // The log line only records whether a reply object came back.
			 Log.i("SHOPPING", "确认成功");
			 z = true ;
		 }else{
			 Log.i("SHOPPING", "失败");
			 z = false ;
		 }
		return z ;
	}
	
	public PayResultBean submitShoppingOrder(String SID,String MID,String AID,String CIDStr,String StoreStr,
			String ShippingIDStr,String GetFreightMoney,String UseIntegral,String UseRedPacket,String UseBalance,String UseGreensMoney,String payType,String exchange_dot,String pass){
		PayResultBean payReuslt = null ;
		// Empty amounts become "0", so the server always gets a value for integral, red packet,
		// balance and greens money. Example: UseBalance "" is sent as "0", while "12.5" is sent
		// unchanged. A null amount throws here.
		UseIntegral = UseIntegral.equals("") ? "0" : UseIntegral ;
		UseRedPacket = UseRedPacket.equals("") ? "0" : UseRedPacket ;
		UseBalance = UseBalance.equals("") ? "0" : UseBalance ;
		UseGreensMoney = UseGreensMoney.equals("") ? "0" : UseGreensMoney ;
		String url = Api.SHOPPING_SUBMIT_ORDER ;
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("SID", SID));
		postList.add(new BasicNameValuePair("MID", MID));
		postList.add(new BasicNameValuePair("AID", AID));
		postList.add(new BasicNameValuePair("CIDStr", CIDStr));
		postList.add(new BasicNameValuePair("StoreStr", StoreStr));
		postList.add(new BasicNameValuePair("ShippingIDStr", ShippingIDStr));
		postList.add(new BasicNameValuePair("GetFreightMoney", GetFreightMoney));
		postList.add(new BasicNameValuePair("UseIntegral", UseIntegral));
		postList.add(new BasicNameValuePair("UseRedPacket", UseRedPacket));
		postList.add(new BasicNameValuePair("UseBalance", UseBalance));
		postList.add(new BasicNameValuePair("UseGreensMoney", UseGreensMoney));
		postList.add(new BasicNameValuePair("PayType", payType)) ;
		postList.add(new BasicNameValuePair("exchange_dot", exchange_dot)) ;
		postList.add(new BasicNameValuePair("paypwd", pass)) ;
		
		JSONObject json = HttpRequest.postOfHttpClient(url, postList);
			try {
				if(json != null && !json.equals("null")){
					String status = String.valueOf(json.get("status"));
					// Reading data before msg means a reply without a data object leaves payReuslt
					// null, even when status and msg are present.
					JSONObject data = json.getJSONObject("data");
					// OrderNumberGroup is copied into the static UserRelated.orderNumber, so later
					// payment screens can reach it without the return value.
					if(data.has("OrderNumberGroup")){
						UserRelated.orderNumber = String.valueOf(data.get("OrderNumberGroup"));
					}
					String msg = String.valueOf(json.get("msg"));
					String orderID = "";
					String payPrice = "";
					if(data.has("OrderNumberGroup")){
						orderID = String.valueOf(data.get("OrderNumberGroup")); 
						UserRelated.orderNumber = orderID;
					}
					// CurrentPayMoeny is read with the key spelled exactly as the server sends it;
					// without it payPrice stays "".
					if(data.has("CurrentPayMoeny")){
						payPrice = String.valueOf(data.get("CurrentPayMoeny"));
					}
					
					PayUnionResultBean union = null ;
					
					// params carries the card-payment fields. String.valueOf turns a JSON null
					// into the text "null", which this check filters out before reading params as
					// an object.
					if(data.has("params")){
						String u = String.valueOf(data.get("params"));
						if(u != null && !u.equals("null")){
							JSONObject object = data.getJSONObject("params");
							String defaultPayType = String.valueOf(object.get("defaultPayType"));
							String txnType = String.valueOf(object.get("txnType"));
							String frontUrl = String.valueOf(object.get("frontUrl"));
							String currencyCode = String.valueOf(object.get("currencyCode"));
							String channelType = String.valueOf(object.get("channelType"));
							String merId = String.valueOf(object.get("merId"));
							String txnSubType = String.valueOf(object.get("txnSubType"));
							String txnAmt = String.valueOf(object.get("txnAmt"));
							String version = String.valueOf(object.get("version"));
							String signMethod = String.valueOf(object.get("signMethod"));
							String backUrl = String.valueOf(object.get("backUrl"));
							String certId = String.valueOf(object.get("certId"));
							String encoding = String.valueOf(object.get("encoding"));
							String bizType = String.valueOf(object.get("bizType"));
							String signature = String.valueOf(object.get("signature"));
							String orderId = String.valueOf(object.get("orderId"));
							String txnTime = String.valueOf(object.get("txnTime"));
							String accessType = String.valueOf(object.get("accessType"));
							// The eighteen fields are passed by position, so their order must
							// match the PayUnionResultBean constructor.
							union = new PayUnionResultBean(defaultPayType, txnType, frontUrl, currencyCode, channelType, merId, txnSubType, txnAmt, version, signMethod, backUrl, certId, encoding, bizType, signature, orderId, txnTime, accessType);
						}
					}
					
					// Constructor arguments are message, status, order id, amount, card-payment
					// fields and the WeiXin result, which stays null on this path.
					payReuslt = new PayResultBean(msg, status, orderID, payPrice,union,null) ;
				}
			} catch (JSONException e) {
			}
		
		return payReuslt ;
	}
	
	/**
	 * Sends the same fourteen fields as submitShoppingOrder, but through postOfHttpClientToUnion,
	 * which returns raw text. That text fills the first PayResultBean argument, the slot
	 * submitShoppingOrder uses for msg, and every other field stays empty or null.
	 */
	public PayResultBean submitShoppingOrderOfUnion(String SID,String MID,String AID,String CIDStr,String StoreStr,
			String ShippingIDStr,String GetFreightMoney,String UseIntegral,String UseRedPacket,String UseBalance,String UseGreensMoney,String payType,String exchange_dot,String pass){
		UseIntegral = UseIntegral.equals("") ? "0" : UseIntegral ;
		UseRedPacket = UseRedPacket.equals("") ? "0" : UseRedPacket ;
		UseBalance = UseBalance.equals("") ? "0" : UseBalance ;
		UseGreensMoney = UseGreensMoney.equals("") ? "0" : UseGreensMoney ;
		String url = Api.SHOPPING_SUBMIT_ORDER ;
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("SID", SID));
		postList.add(new BasicNameValuePair("MID", MID));
		postList.add(new BasicNameValuePair("AID", AID));
		postList.add(new BasicNameValuePair("CIDStr", CIDStr));
		postList.add(new BasicNameValuePair("StoreStr", StoreStr));
		postList.add(new BasicNameValuePair("ShippingIDStr", ShippingIDStr));
		postList.add(new BasicNameValuePair("GetFreightMoney", GetFreightMoney));
		postList.add(new BasicNameValuePair("UseIntegral", UseIntegral));
		postList.add(new BasicNameValuePair("UseRedPacket", UseRedPacket));
		postList.add(new BasicNameValuePair("UseBalance", UseBalance));
		postList.add(new BasicNameValuePair("UseGreensMoney", UseGreensMoney));
		postList.add(new BasicNameValuePair("PayType", payType)) ;
		postList.add(new BasicNameValuePair("exchange_dot", exchange_dot)) ;
		postList.add(new BasicNameValuePair("paypwd", pass)) ;
		
		String json = HttpRequest.postOfHttpClientToUnion(url, postList);
		// Prints the raw reply to standard output.
		System.out.println("-=-union="+json);
		PayResultBean payReuslt = new PayResultBean(json, "","", "",null ,null);
		return payReuslt ;
	}
	
	/**
	 * Sends the same fourteen order fields and reads the reply itself. It always returns a
	 * PayResultBean whose only filled field is the WeiXin result, which is null unless status is
	 * "0" and every field below is present.
	 */
	public PayResultBean submitShoppingOrderOfWeiXin(String SID,String MID,String AID,String CIDStr,String StoreStr,
			String ShippingIDStr,String GetFreightMoney,String UseIntegral,String UseRedPacket,String UseBalance,String UseGreensMoney,String payType,String exchange_dot,String pass){
		UseIntegral = UseIntegral.equals("") ? "0" : UseIntegral ;
		UseRedPacket = UseRedPacket.equals("") ? "0" : UseRedPacket ;
		UseBalance = UseBalance.equals("") ? "0" : UseBalance ;
		UseGreensMoney = UseGreensMoney.equals("") ? "0" : UseGreensMoney ;
		String url = Api.SHOPPING_SUBMIT_ORDER ;
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("SID", SID));
		postList.add(new BasicNameValuePair("MID", MID));
		postList.add(new BasicNameValuePair("AID", AID));
		postList.add(new BasicNameValuePair("CIDStr", CIDStr));
		postList.add(new BasicNameValuePair("StoreStr", StoreStr));
		postList.add(new BasicNameValuePair("ShippingIDStr", ShippingIDStr));
		postList.add(new BasicNameValuePair("GetFreightMoney", GetFreightMoney));
		postList.add(new BasicNameValuePair("UseIntegral", UseIntegral));
		postList.add(new BasicNameValuePair("UseRedPacket", UseRedPacket));
		postList.add(new BasicNameValuePair("UseBalance", UseBalance));
		postList.add(new BasicNameValuePair("UseGreensMoney", UseGreensMoney));
		postList.add(new BasicNameValuePair("PayType", payType)) ;
		postList.add(new BasicNameValuePair("exchange_dot", exchange_dot)) ;
		postList.add(new BasicNameValuePair("paypwd", pass)) ;
		// postOfHttpClientToWeiXin returns text, which is parsed here. A body that is not JSON
		// throws JSONException and leaves weixin null.
		String json = HttpRequest.postOfHttpClientToWeiXin(url, postList);
		System.out.println("-=-weixin_gou="+json);
		PayWeiXinResultBean weixin = null ;
		try {
			JSONObject object = new JSONObject(json);
			String status = String.valueOf(object.get("status"));
			if(status.equals("0")){
				JSONObject data = object.getJSONObject("data");
				String price = String.valueOf(data.get("CurrentPayMoeny"));
				
				// The order number and amount are written to static fields on PayResultOfWeiXin
				// before the payment fields are read. They stay set even if WeiXinResult is
				// missing and parsing stops there.
				PayResultOfWeiXin.orderID = String.valueOf(data.get("OrderNumberGroup"));
				PayResultOfWeiXin.price = price ;
				
				JSONObject weiXinResult = data.getJSONObject("WeiXinResult");
				String appid = String.valueOf(weiXinResult.get("appid"));
				String nonceStr = String.valueOf(weiXinResult.get("nonceStr"));
				// The key package is stored in mPackage because package is a reserved word in
				// Java.
				String mPackage = String.valueOf(weiXinResult.get("package"));
				String partnerId = String.valueOf(weiXinResult.get("partnerId"));
				String prepayId = String.valueOf(weiXinResult.get("prepayId"));
				String timeStamp = String.valueOf(weiXinResult.get("timeStamp"));
				String sign = String.valueOf(weiXinResult.get("sign"));
				
				// The seven values are passed by position in the order appid, nonceStr, package,
				// partnerId, prepayId, timeStamp, sign.
				weixin = new PayWeiXinResultBean(appid, nonceStr, mPackage, partnerId, prepayId, timeStamp, sign);
				

			}
		} catch (JSONException e) {
		}
		System.out.println("-=-union="+json);
		// Always returns a non-null bean; callers detect failure by its null WeiXin result.
		PayResultBean payReuslt = new PayResultBean("", "","", "",null ,weixin);
		
		return payReuslt ;
	}
	
	/**
	 * Posts orderId, a fixed merId and the amount as txnAmt. status, msg and OrderNumberGroup are
	 * read from the top level of the reply, not from a data object as in submitShoppingOrder. A
	 * found order number also replaces UserRelated.orderNumber.
	 */
	public PayResultBean updateOrderStatusOfAli(String orderId,String orderPrice){
		PayResultBean payReuslt = null ;
		
		String url = Api.UPDATE_ORDER_STATUS_URL ;
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("orderId", orderId));
		postList.add(new BasicNameValuePair("merId", "MERCHANT_ID_PLACEHOLDER"));
		postList.add(new BasicNameValuePair("txnAmt", orderPrice));
		
		JSONObject json = HttpRequest.postOfHttpClient(url, postList);
			try {
					// A missing status or msg key throws JSONException, and payReuslt stays null.
					String status = String.valueOf(json.get("status"));
					String msg = String.valueOf(json.get("msg"));
					String orderID = "";
					String payPrice = "";
					if(json.has("OrderNumberGroup")){
						orderID = String.valueOf(json.get("OrderNumberGroup")); 
						UserRelated.orderNumber = orderID;
					}
					if(json.has("")){
						payPrice = String.valueOf(json.get(""));
					}
					PayUnionResultBean union = null ;
					payReuslt = new PayResultBean(msg, status, orderID, payPrice,union,null) ;
			} catch (JSONException e) {
			}
		
		return payReuslt ;
	}
	
	//设为默认地址
	public boolean setUserAddressDefault(String addrID){
		// Sends AID together with the session taken from UserRelated.
		boolean z = false ;
	
		String url = Api.DEFAULT_TAKE_ADDRESS_RUL ;
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("SID", UserRelated.sid));
		params.add(new BasicNameValuePair("MID", UserRelated.id));
		params.add(new BasicNameValuePair("AID", addrID));
		JSONObject json = HttpRequest.postOfHttpClient(url, params );
		// Returns true only for a non-null reply with status "0"; a missing status key gives
		// false.
		if(json != null){
			try {
				if(String.valueOf(json.get("status")).equals("0")){
					z = true ;
				}
			} catch (JSONException e) {
			}
		}
		
		return z ;
	}
	
	/**
	 * Fetches page 1 of GOODSRECOMMEND without the hash check in getGoodsRecommendData, so it
	 * returns data every time the request succeeds and leaves the goodsrecommend hash untouched.
	 */
	public ArrayList<GoodsRecommendData> getRecommendedGoods(){
		String pathString = Api.GOODSRECOMMEND+"&Page=1";
		ArrayList<GoodsRecommendData> datas = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(pathString);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String string = EntityUtils.toString(response.getEntity());
				datas = dataParser.parserGoodsRecommendDatas(string);
			}
		} catch (Exception e) {
		}
		return datas;
	}
	
	public List<StoreHomePageClassBean> getStoreHomePageClassData(){
		List<StoreHomePageClassBean> data = null ;
		String url = Api.STORE_HOMEPAGE_CLASS_URL ;
		JSONObject object = HttpRequest.get(url);
		// No null check on the reply here; any null handling is left to
		// parserStoreHomePageClassData.
		data = dataParser.parserStoreHomePageClassData(object);
		// A null parse stays null, and an empty list is turned into null.
		if(data != null){
			if(data.size() <= 0){
				data = null ;
			}
		}
		return data ;
	}
	
	public StoreHomePageBannersBean getStoreHomePageBannersData(){
		StoreHomePageBannersBean data = null ;
		// Type is fixed to 1 for this banner request.
		String url = Api.STORE_HOEMPAGE_BANNERS_URL + "&Type="+1 ;
		JSONObject object = HttpRequest.get(url);
		data = dataParser.parserStoreHomePageBannerData(object);
		if(data == null){
			data = null ;
		}
		return data ;
	}
	
	public List<IntegralHomePageBannerBean> getIntegralHomePageTopViewData(){
		List<IntegralHomePageBannerBean> data = null ;
		String url = Api.INTEGRAL_HOMEPAGE_BANNERS_URL ;
		JSONObject object = HttpRequest.get(url);
		// The same empty-to-null rule as the other list methods applies.
		data = dataParser.parserIntegralHomePageBannerData(object);
		if(data == null || data.size() <= 0){
			data = null ;
		}
		return data ;
	}
	
	/**
	 * The caller supplies the base URL, which must already contain a query string. Only Key is
	 * escaped; the rest is appended as given.
	 */
	public List<ShopGoodsBean> getGoodsListDataOfUrl(String listUrl,String Key,String Page,String goods_prefecture,String begin_price,
			String end_price,String Order,String CityName,String Type){
		List<ShopGoodsBean> result = null ;
		
		String url = listUrl+"&Key="+Uri.encode(Key)+"&Page="+Page+"&goods_prefecture="+goods_prefecture+"&begin_price="+begin_price
				+"&end_price="+end_price+"&Order="+Order+"&CityName="+CityName+"&Type="+Type ;
		
		JSONObject json = HttpRequest.get(url);
		 result = dataParser.parserShopGoodsListJson(json);
		 if(result != null){
			 result.size();
		 }else{
			 result = null ;
		 }
		
		return result ;
	}

	/**
	 * The caller builds the whole parameter list. It is posted as a URL-encoded form to the same
	 * endpoint that SubmitWareAssess uses with multipart. True only for status "0".
	 */
	public boolean submitAssessInfo(List<BasicNameValuePair> params){
		 boolean z = false ; 
		 
		 String url = Api.WAREASSESS_SUBMIT ;
		 JSONObject object = HttpRequest.postOfHttpClient(url, params);
		 try {
			if(String.valueOf(object.get("status")).equals("0")){
				z = true ;
			}
		} catch (JSONException e) {
		}
		 
		return z ;
	}
	
	/**
	 * Items are read from the array data.is_new, which shares its name with the query flag. Any
	 * failure, including a missing reply, returns null instead of a partial list.
	 */
	public List<TopNewsBean> getTopNews(String cate_id,String is_new,String Page){
		List<TopNewsBean> list = null ;
		String url = Api.HOEM_PAGE_NEWS_URL + "&cate_id="+cate_id+"&is_new="+is_new+"&Page="+Page ;
		JSONObject json = HttpRequest.get(url);
		try {
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				JSONObject data = json.getJSONObject("data");
				list = new ArrayList<TopNewsBean>();
				JSONArray ary = data.getJSONArray("is_new");
				// Each item needs all five keys; one missing key throws and discards the items
				// collected so far.
				for(int i=0;i<ary.length();i++){
					JSONObject ll = ary.getJSONObject(i);
					String article_id = String.valueOf(ll.get("article_id"));
					String title = String.valueOf(ll.get("title"));
					String link = String.valueOf(ll.get("link"));
					String content = String.valueOf(ll.get("content"));
					String add_time = String.valueOf(ll.get("add_time"));
					TopNewsBean bean = new TopNewsBean(article_id, title, link, content, add_time);
					list.add(bean);
				}
			}
		} catch (Exception e) {
			return null ;
		}
		
		return list ;
	}
	
	/**
	 * Signs in with the UserRelated session. True only when the reply has status "0"; a missing
	 * status key gives false.
	 */
	public boolean signIn(){
		boolean z = false ;
		String url = Api.SIGNIN_URL ;
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("SID", UserRelated.sid));
		params.add(new BasicNameValuePair("MID", UserRelated.id));
		JSONObject object = HttpRequest.postOfHttpClient(url, params);
		try {
			if(String.valueOf(object.get("status")).equals("0")){
				z = true ;
			}
		} catch (JSONException e) {
		}
		
		return z ;
	}
	
	public List<TopNewsBean> getNoticeListData(String is_new,String Page){
		List<TopNewsBean> list = null ;
		// cate_id is fixed to 2, and items come from data.list, unlike getTopNews, which reads
		// data.is_new.
		String url = Api.HOEM_PAGE_NEWS_URL + "&cate_id="+2+"&is_new="+is_new+"&Page="+Page ;
		JSONObject json = HttpRequest.get(url);
		try {
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				JSONObject data = json.getJSONObject("data");
				JSONArray array = data.getJSONArray("list");
				list = new ArrayList<TopNewsBean>();
				for(int i=0;i<array.length();i++){
					JSONObject object = array.getJSONObject(i);
					String article_id = String.valueOf(object.get("article_id"));
					String title = String.valueOf(object.get("title"));
					String link = String.valueOf(object.get("link"));
					String content = String.valueOf(object.get("content"));
					String add_time = String.valueOf(object.get("add_time"));
					TopNewsBean bean = new TopNewsBean(article_id, title, link, content, add_time);
					list.add(bean);
				}
			}
		} catch (Exception e) {
			return null;
		}
		
		return list ;
	}
	
	/**
	 * Returns whatever parserHomePageBannerData builds from the HttpRequest.get reply.
	 */
	public HomePageBannerBean getHomePageBannersData(){
		HomePageBannerBean data = null ;
		String url = Api.HOME_PAGE_BANNERS_URL ;
		JSONObject object = HttpRequest.get(url);
		data = dataParser.parserHomePageBannerData(object);
		if(data == null){
			data = null ;
		}
		return data ;
	}
	
	/**
	 * Sends the eighteen card-payment fields from the bean, in constructor order, straight to the
	 * external payment gateway and returns its raw reply text. Nothing here parses or checks the
	 * reply, and a null bean throws at once.
	 */
	public String getUnionTN(PayUnionResultBean union){
		String url = "https://gateway.95516.com/gateway/api/appTransReq.do";
		
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("defaultPayType", union.getDefaultPayType()));
		postList.add(new BasicNameValuePair("txnType", union.getTxnType()));
		postList.add(new BasicNameValuePair("frontUrl", union.getFrontUrl()));
		postList.add(new BasicNameValuePair("currencyCode", union.getCurrencyCode()));
		postList.add(new BasicNameValuePair("channelType", union.getChannelType()));
		postList.add(new BasicNameValuePair("merId", union.getMerId()));
		postList.add(new BasicNameValuePair("txnSubType", union.getTxnSubType()));
		postList.add(new BasicNameValuePair("txnAmt", union.getTxnAmt()));
		postList.add(new BasicNameValuePair("version", union.getVersion()));
		postList.add(new BasicNameValuePair("signMethod", union.getSignMethod()));
		postList.add(new BasicNameValuePair("backUrl", union.getBackUrl()));
		postList.add(new BasicNameValuePair("certId", union.getCertId()));
		postList.add(new BasicNameValuePair("encoding", union.getEncoding()));
		postList.add(new BasicNameValuePair("bizType", union.getBizType()));
		postList.add(new BasicNameValuePair("signature", union.getSignature()));
		postList.add(new BasicNameValuePair("orderId", union.getOrderId()));
		postList.add(new BasicNameValuePair("txnTime", union.getTxnTime()));
		postList.add(new BasicNameValuePair("accessType", union.getAccessType()));
		
		String json = HttpRequest.postOfHttpClientToUnion(url, postList);
		
		return json ;
	}
	
	public List<StoreItemBean> getStoreListData(String Page,String Key,String ClassID,String CityName,String XPoint,String YPoint){
		 List<StoreItemBean> mResult = null ;
		 // Only Key is escaped; CityName and the two coordinates are appended as given.
		 String url = Api.QUNYAO_STORE_LIST_URL + "&Page="+Page+"&Key="+Uri.encode(Key)+"&ClassID="+ClassID+"&CityName="+CityName+"&XPoint="+XPoint+"&YPoint="+YPoint;
		 // Prints the request URL to standard output on each call.
		 System.out.println("-=-store_url="+url);
		 JSONObject json = HttpRequest.get(url);
			try {
				String status = String.valueOf(json.get("status"));
				if(status.equals("0")){
					mResult = new ArrayList<StoreItemBean>();
					JSONObject data = json.getJSONObject("data");
					JSONArray array = data.getJSONArray("list");
					for(int i=0;i<array.length();i++){
						JSONObject object = array.getJSONObject(i);
						String store_id = String.valueOf(object.get("store_id"));
						String store_name = String.valueOf(object.get("store_name"));
						String address = String.valueOf(object.get("address"));
						String store_logo = String.valueOf(object.get("store_logo"));
						String owner_name = String.valueOf(object.get("owner_name"));
						String credit_value = String.valueOf(object.get("credit_value"));
						String praise_rate = String.valueOf(object.get("praise_rate"));
						String tel = String.valueOf(object.get("tel"));
						String salesNum = "";
						String distance = "";
						// Distance is optional for each store and stays "" when absent. salesNum
						// is always sent to the bean as "".
						if(object.has("Distance")){
							distance = String.valueOf(object.get("Distance"));
						}
						StoreItemBean bean = new StoreItemBean(store_id, store_name, address, store_logo, owner_name, credit_value, praise_rate, tel,salesNum,distance);
						mResult.add(bean);
					}
				}
			} catch (JSONException e) {
				// A JSONException anywhere discards the stores already collected and returns null;
				// a status other than "0" also gives null.
				return null ;
			}
		return mResult ;
	}
	
	/**
	 * Parses the same way as getStoreListData, but never sets Distance. Key is appended here
	 * without escaping.
	 */
	public List<StoreItemBean> getStoreListDataOfUrl(String Page,String Key,String listUrl,String cityName){
		List<StoreItemBean> mResult = null ;
		String url = listUrl + "&Page="+Page+"&Key="+Key+"&CityName="+cityName ;
		JSONObject json = HttpRequest.get(url);
		try {
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				mResult = new ArrayList<StoreItemBean>();
				JSONObject data = json.getJSONObject("data");
				JSONArray array = data.getJSONArray("list");
				for(int i=0;i<array.length();i++){
					JSONObject object = array.getJSONObject(i);
					String store_id = String.valueOf(object.get("store_id"));
					String store_name = String.valueOf(object.get("store_name"));
					String address = String.valueOf(object.get("address"));
					String store_logo = String.valueOf(object.get("store_logo"));
					String owner_name = String.valueOf(object.get("owner_name"));
					String credit_value = String.valueOf(object.get("credit_value"));
					String praise_rate = String.valueOf(object.get("praise_rate"));
					String tel = String.valueOf(object.get("tel"));
					String salesNum = "";
					String distance = "";
					StoreItemBean bean = new StoreItemBean(store_id, store_name, address, store_logo, owner_name, credit_value, praise_rate, tel,salesNum,distance);
					mResult.add(bean);
				}
			}
		} catch (JSONException e) {
			return null ;
		}
		return mResult ;
	}
	
	public List<HomeFastViewBean> getHomePageFastView(){
		List<HomeFastViewBean> result = null ;
		
		String url = Api.HOME_PAGE_FAST_URL ;
		JSONObject string = HttpRequest.get(url);
		// Unlike most HttpRequest.get callers, this one checks for a null reply first. A status
		// other than "0" and parse errors also give null.
		if (string == null) {
			result = null ;
		} else {
			try {
				String status = String.valueOf(string.get("status"));
				if(status.equals("0")){
					result = new ArrayList<HomeFastViewBean>();
					JSONObject data = string.getJSONObject("data");
					JSONArray array = data.getJSONArray("list");
					HomeFastViewBean bean = null ;
					for(int i=0;i<array.length();i++){
						JSONObject object = array.getJSONObject(i);
						String poster_id = String.valueOf(object.get("poster_id"));
						String poster_name = String.valueOf(object.get("poster_name"));
						String poster_url = String.valueOf(object.get("poster_url"));
						String poster_url_app = String.valueOf(object.get("poster_url_app"));
						String poster_picpath = String.valueOf(object.get("poster_picpath"));
						String poster_url_type = String.valueOf(object.get("poster_url_type"));

						// One bean is reused as a variable but a new instance is created for each
						// poster, so the list entries are distinct.
						bean = new HomeFastViewBean(poster_id, poster_name, poster_url, poster_url_app, poster_picpath, poster_url_type);
						result.add(bean);
					}
				}else{
					result = null ;
				}
			} catch (JSONException e) {
				result = null ;
			}
		}

		return result ;
	}
	
	/**
	 * Posts Page with the UserRelated session. Any failure, including a null reply caught as an
	 * exception, returns null instead of a partial list.
	 */
	public List<BankNewBean> getMyBankList(String Page){
		List<BankNewBean> result = null ;
		String url = Api.MY_BANK_LIST_URL ;
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("Page", Page)) ;
		postList.add(new BasicNameValuePair("SID", UserRelated.sid)) ;
		postList.add(new BasicNameValuePair("MID", UserRelated.id)) ;
		JSONObject json = HttpRequest.postOfHttpClient(url, postList);
		try {
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				result = new ArrayList<BankNewBean>();
				JSONObject data = json.getJSONObject("data");
				JSONArray list = data.getJSONArray("list");
				for(int i=0;i<list.length();i++){
					JSONObject object = list.getJSONObject(i);
					String bank_id = String.valueOf(object.get("bank_id"));
					String add_time = String.valueOf(object.get("add_time"));
					String member_id = String.valueOf(object.get("member_id"));
					String bank_accountnumber = String.valueOf(object.get("bank_accountnumber"));
					BankNewBean data2 = new BankNewBean(bank_id, add_time, member_id, bank_accountnumber);
					result.add(data2);
				}
			}
		} catch (Exception e) {
			return null ;
		}
		
		return result ;
	}
	
	public boolean getBankEditResult(String bank_accountnumber,String bank_id){
		boolean z = false ;
		
		String url = Api.EDIT_BANK_URL ;
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("bank_accountnumber", bank_accountnumber));
		postList.add(new BasicNameValuePair("bank_id", bank_id));
		postList.add(new BasicNameValuePair("MID", UserRelated.id));
		postList.add(new BasicNameValuePair("SID", UserRelated.sid));
		JSONObject json = HttpRequest.postOfHttpClient(url, postList );
		
		// A null reply returns false before parsing.
		if(json == null){
			return z ;
		}
		try {
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				z = true ;
			}
		} catch (JSONException e) {
		}
		
		return z ;
	}
	
	/**
	 * The account is named only by its number; no bank_id is sent. catch(Exception) also covers a
	 * null reply, which gives false.
	 */
	public boolean getDeleteBankResult(String bank_accountnumber){
		boolean z = false ;
		
		String url = Api.DELETE_BANK_URL ;
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("bank_accountnumber", bank_accountnumber));
		postList.add(new BasicNameValuePair("MID", UserRelated.id));
		postList.add(new BasicNameValuePair("SID", UserRelated.sid));
		JSONObject json = HttpRequest.postOfHttpClient(url, postList );
		
		try {
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				z = true ;
			}
		} catch (Exception e) {
		}
		
		return z ;
	}
	
	/**
	 * Looks up store details for StoreID. Only a reply with status "0" and a complete data object
	 * produces a bean; anything else gives null.
	 */
	public ScanResultBean getPayParams(String storeID){
		ScanResultBean bean = null ;
		String url = Api.SCAN_PAY_PARAMS_URL ;
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("SID", UserRelated.sid));
		postList.add(new BasicNameValuePair("MID", UserRelated.id));
		postList.add(new BasicNameValuePair("StoreID", storeID));
		JSONObject json = HttpRequest.postOfHttpClient(url, postList);
		
		// Prints the parsed reply, or null, to standard output.
		System.out.println("-=-scan="+json);
		try {
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				JSONObject data = json.getJSONObject("data");
				String address = String.valueOf(data.get("address"));
				String store_name = String.valueOf(data.get("store_name"));
				String store_id = String.valueOf(data.get("store_id"));
				String tel = String.valueOf(data.get("tel"));
				bean = new ScanResultBean(address, store_name, store_id, tel) ;
			}
		} catch (Exception e) {
		}
		
		
		return bean ;
	}
	
	/**
	 * Money, Type and Pwd are sent as given. True only when the reply has status "0"; a null reply
	 * is caught and gives false.
	 */
	public boolean submitScanPayParams(String StoreID,String Money,String Type,String Pwd){
		boolean z = false ;
		String url = Api.SUBMIT_SCAN_PAY_PARAMS_URL ;
		List<BasicNameValuePair> postList = new ArrayList<>();
		postList.add(new BasicNameValuePair("SID", UserRelated.sid));
		postList.add(new BasicNameValuePair("MID", UserRelated.id));
		postList.add(new BasicNameValuePair("StoreID",StoreID)); 
		postList.add(new BasicNameValuePair("Money", Money));
		postList.add(new BasicNameValuePair("Type", Type));
		postList.add(new BasicNameValuePair("Pwd", Pwd));
		JSONObject json = HttpRequest.postOfHttpClient(url, postList);
		
		try {
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				z = true ;
			}
		} catch (Exception e) {
		}
		
		return z ;
	}
	
	/**
	 * type picks which balance to read from data: 0 for greens_money, 1 for integral, 2 for
	 * redpacket, 3 for money. Example: type 1 with data.integral 50 puts "50" under monery. Null
	 * is returned only when the request or parsing throws.
	 */
	public Map<String, String> getTransferNextResult(String tomember,int type){
		Map<String, String> map = null ;
		String url = Api.TRANSFER_FIRST_URL ;
		List<BasicNameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("SID", UserRelated.sid));
		list.add(new BasicNameValuePair("MID", UserRelated.id));
		list.add(new BasicNameValuePair("tomember", tomember));
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,"utf-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respone = client.execute(post);
			String string = EntityUtils.toString(respone.getEntity());
				JSONObject json = new JSONObject(string);
				String status = String.valueOf(json.get("status"));
				String msg = String.valueOf(json.get("msg"));
				map = new HashMap<>();
				if(status.equals("0")){
					JSONObject data= json.getJSONObject("data");
					String tomember2 = String.valueOf(data.get("tomember"));
					String portrait = String.valueOf(data.get("portrait"));
					String monery = "";
					// A type outside 0 to 3 leaves monery empty rather than "0".
					if(type == 0){
						monery  = String.valueOf(data.get("greens_money"));
					}else if(type == 1){
						monery  = String.valueOf(data.get("integral"));
					}else if(type == 2){
						monery  = String.valueOf(data.get("redpacket"));
					}else if(type == 3){
						monery  = String.valueOf(data.get("money"));
					}
					
					// A JSON null becomes the text "null" through String.valueOf, and that text is
					// shown as "0".
					if(monery.equals("null")){
						monery = "0" ;
					}
					
					map.put("tomember", tomember2);
					map.put("portrait", portrait);
					map.put("monery", monery);
					// status is normalised to "0" or "1", so callers never see the server's own
					// non-zero codes. msg is added on both branches.
					map.put("status", "0");
				}else{
					map.put("status", "1");
				}
				map.put("msg", msg);
			
		} catch (Exception e) {
			map = null ;
		}
		
		return map ;
	}
	
	/**
	 * Posts the transfer with the UserRelated session. Any non-zero server status becomes "1" with
	 * an empty msg_success. An exception returns null, so callers handle three cases.
	 */
	public Map<String, String> getTransferSecondResult(String tomember,String money,String detail,String pwd,String paycate){
		Map<String, String> map = null ;
		String url = Api.TRANSFER_SECOND_URL ;
		List<BasicNameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("SID", UserRelated.sid));
		list.add(new BasicNameValuePair("MID", UserRelated.id));
		list.add(new BasicNameValuePair("tomember", tomember));
		list.add(new BasicNameValuePair("money", money));
		list.add(new BasicNameValuePair("detail", detail));
		list.add(new BasicNameValuePair("pwd", pwd));
		list.add(new BasicNameValuePair("paycate", paycate));
		
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,"utf-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respone = client.execute(post);
			String string = EntityUtils.toString(respone.getEntity());
			System.out.println("-=-second_json="+string);
			JSONObject json = new JSONObject(string);
			String status = String.valueOf(json.get("status"));
			map = new HashMap<>();
			String msg = String.valueOf(json.get("msg"));
			if(status.equals("0")){
				JSONObject data= json.getJSONObject("data");
				// On success data.msg_success is required; if it is missing, the catch returns
				// null.
				String msg_success = String.valueOf(data.get("msg_success"));
				map.put("status", "0");
				map.put("msg", msg);
				map.put("msg_success", msg_success);
			}else{
				map.put("status", "1");
				map.put("msg", msg);
				map.put("msg_success", "");
			}
		} catch (Exception e) {
			map = null ;
		}
		
		return map ;
	}
	
	/**
	 * Unlike getTransferSecondResult, a failure keeps the server's own status code, and
	 * msg_success is optional even on success.
	 */
	public Map<String, String> getCouponRechargeResult(String tomember,String money,String detail,String pwd,String paytype,String paycate){
		Map<String, String> map = null ;
		String url = Api.RECHARGE_SUBMIT_URL ;
		List<BasicNameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("SID", UserRelated.sid));
		list.add(new BasicNameValuePair("MID", UserRelated.id));
		list.add(new BasicNameValuePair("tomember", tomember));
		list.add(new BasicNameValuePair("money", money));
		list.add(new BasicNameValuePair("detail", detail));
		list.add(new BasicNameValuePair("pwd", pwd));
		list.add(new BasicNameValuePair("paytype", paytype));
		list.add(new BasicNameValuePair("paycate", paycate));
		
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,"utf-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respone = client.execute(post);
			String string = EntityUtils.toString(respone.getEntity());
			System.out.println("-=-recharge_json="+string);
			JSONObject json = new JSONObject(string);
			String status = String.valueOf(json.get("status"));
			map = new HashMap<>();
			String msg = String.valueOf(json.get("msg"));
			if(status.equals("0")){
				JSONObject data= json.getJSONObject("data");
				String msg_success = "";
				// Without msg_success a successful reply still returns status "0" with an empty
				// msg_success.
				if(data.has("msg_success")){
					msg_success = String.valueOf(data.get("msg_success"));
				}
				map.put("status", "0");
				map.put("msg", msg);
				map.put("msg_success", msg_success);
			}else{
				map.put("status", status);
				map.put("msg", msg);
				map.put("msg_success", "");
			}
		} catch (Exception e) {
			map = null ;
		}
		
		return map ;
	}
	
	/**
	 * Posts the recharge with the UserRelated session. A bean comes back only when status is "0"
	 * and data contains WeiXinResult; every other outcome, including exceptions, gives null.
	 */
	public PayWeiXinResultBean getCouponRechargeResultOfWeiXin(String tomember,String money,String detail,String pwd,String paytype,String paycate){
		String url = Api.RECHARGE_SUBMIT_URL ;
		List<BasicNameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("SID", UserRelated.sid));
		list.add(new BasicNameValuePair("MID", UserRelated.id));
		list.add(new BasicNameValuePair("tomember", tomember));
		list.add(new BasicNameValuePair("money", money));
		list.add(new BasicNameValuePair("detail", detail));
		list.add(new BasicNameValuePair("pwd", pwd));
		list.add(new BasicNameValuePair("paytype", paytype));
		list.add(new BasicNameValuePair("paycate", paycate));
		
		PayWeiXinResultBean bean = null ;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,"utf-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respone = client.execute(post);
			String string = EntityUtils.toString(respone.getEntity());
			System.out.println("-=-recharge_json="+string);
			JSONObject json = new JSONObject(string);
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				JSONObject data= json.getJSONObject("data");
				if(data.has("WeiXinResult")){
					JSONObject weiXinResult = data.getJSONObject("WeiXinResult");
					String appid = String.valueOf(weiXinResult.get("appid"));
					String nonceStr = String.valueOf(weiXinResult.get("nonceStr"));
					String mPackage = String.valueOf(weiXinResult.get("package"));
					String partnerId = String.valueOf(weiXinResult.get("partnerId"));
					String prepayId = String.valueOf(weiXinResult.get("prepayId"));
					String timeStamp = String.valueOf(weiXinResult.get("timeStamp"));
					String sign = String.valueOf(weiXinResult.get("sign"));
					
					bean = new PayWeiXinResultBean(appid, nonceStr, mPackage, partnerId, prepayId, timeStamp, sign);
				}else{
					bean = null ;
				}
			}else{
				bean = null ;
			}
			
		} catch (Exception e) {
		}
		
		return bean ;
	}
	
	/**
	 * Posts the session pair, tomember, money and detail to RECHARGE_SUBMIT_WEIXIN_URL. Returns
	 * the reply's status and msg unchanged, and null only when the request or parsing throws.
	 */
	public Map<String, String> updateCouponRechargeResultOfWeixinTwo(String tomember,String money,String detail,String    priid){
		Map<String, String>  map = null ;	
		
		String url = Api.RECHARGE_SUBMIT_WEIXIN_URL ;
		List<BasicNameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("SID", UserRelated.sid));
		list.add(new BasicNameValuePair("MID", UserRelated.id));
		list.add(new BasicNameValuePair("tomember", tomember));
		list.add(new BasicNameValuePair("money", money));
		list.add(new BasicNameValuePair("detail", detail));
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,"utf-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respone = client.execute(post);
			String string = EntityUtils.toString(respone.getEntity());
			System.out.println("-=-recharge_json="+string);
			JSONObject json = new JSONObject(string);
			map = new HashMap<>();
			String status = String.valueOf(json.get("status"));
			String msg = String.valueOf(json.get("msg"));
			map.put("msg", msg);
			map.put("status", status);
			
		} catch (Exception e) {
			map = null ;
		}
		
		return map ;
	}
	
	/**
	 * Returns the raw body text from RECHARGE_SUBMIT_URL, or null when the request throws; there
	 * is no status check and no parsing.
	 */
	public String getCouponRechargeResultOfUnion(String tomember,String money,String detail,String pwd,String paytype,String paycate){
		
		String url = Api.RECHARGE_SUBMIT_URL ;
		List<BasicNameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("SID", UserRelated.sid));
		list.add(new BasicNameValuePair("MID", UserRelated.id));
		list.add(new BasicNameValuePair("tomember", tomember));
		list.add(new BasicNameValuePair("money", money));
		list.add(new BasicNameValuePair("detail", detail));
		list.add(new BasicNameValuePair("pwd", pwd));
		list.add(new BasicNameValuePair("paytype", paytype));
		list.add(new BasicNameValuePair("paycate", paycate));
		
		String data = null ;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,"utf-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respone = client.execute(post);
			data = EntityUtils.toString(respone.getEntity());
		} catch (Exception e) {
		}
		
		return data ;
	}
	
	/**
	 * Identical to getCouponRechargeResultOfWeiXin except that it posts to
	 * RECHARGE_SUBMIT_URL_test.
	 */
	public PayWeiXinResultBean getCouponRechargeResultOfWeiXin_test(String tomember,String money,String detail,String pwd,String paytype,String paycate){
		String url = Api.RECHARGE_SUBMIT_URL_test ;
		List<BasicNameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("SID", UserRelated.sid));
		list.add(new BasicNameValuePair("MID", UserRelated.id));
		list.add(new BasicNameValuePair("tomember", tomember));
		list.add(new BasicNameValuePair("money", money));
		list.add(new BasicNameValuePair("detail", detail));
		list.add(new BasicNameValuePair("pwd", pwd));
		list.add(new BasicNameValuePair("paytype", paytype));
		list.add(new BasicNameValuePair("paycate", paycate));
		
		PayWeiXinResultBean bean = null ;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,"utf-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respone = client.execute(post);
			String string = EntityUtils.toString(respone.getEntity());
			System.out.println("-=-recharge_json="+string);
			JSONObject json = new JSONObject(string);
			String status = String.valueOf(json.get("status"));
			if(status.equals("0")){
				JSONObject data= json.getJSONObject("data");
				if(data.has("WeiXinResult")){
					JSONObject weiXinResult = data.getJSONObject("WeiXinResult");
					String appid = String.valueOf(weiXinResult.get("appid"));
					String nonceStr = String.valueOf(weiXinResult.get("nonceStr"));
					String mPackage = String.valueOf(weiXinResult.get("package"));
					String partnerId = String.valueOf(weiXinResult.get("partnerId"));
					String prepayId = String.valueOf(weiXinResult.get("prepayId"));
					String timeStamp = String.valueOf(weiXinResult.get("timeStamp"));
					String sign = String.valueOf(weiXinResult.get("sign"));
					
					bean = new PayWeiXinResultBean(appid, nonceStr, mPackage, partnerId, prepayId, timeStamp, sign);
				}else{
					bean = null ;
				}
			}else{
				bean = null ;
			}
			
		} catch (Exception e) {
		}
		
		return bean ;
	}
	
	/**
	 * Matches updateCouponRechargeResultOfWeixinTwo but posts to RECHARGE_SUBMIT_WEIXIN_URL_test
	 * and puts priid in the form.
	 */
	public Map<String, String> updateCouponRechargeResultOfWeixinTwo_test(String tomember,String money,String detail,String    priid){
		Map<String, String>  map = null ;	
		
		String url = Api.RECHARGE_SUBMIT_WEIXIN_URL_test ;
		List<BasicNameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("SID", UserRelated.sid));
		list.add(new BasicNameValuePair("MID", UserRelated.id));
		list.add(new BasicNameValuePair("tomember", tomember));
		list.add(new BasicNameValuePair("money", money));
		list.add(new BasicNameValuePair("detail", detail));
		list.add(new BasicNameValuePair("priid", priid));
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,"utf-8");
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse respone = client.execute(post);
			String string = EntityUtils.toString(respone.getEntity());
			System.out.println("-=-recharge_json="+string);
			JSONObject json = new JSONObject(string);
			map = new HashMap<>();
			String status = String.valueOf(json.get("status"));
			String msg = String.valueOf(json.get("msg"));
			map.put("msg", msg);
			map.put("status", status);
			
		} catch (Exception e) {
			map = null ;
		}
		
		return map ;
	}
	
}
