/*
 * Turns the server's JSON replies for a shopping-mall client into the app's data objects, with one
 * public method per kind of reply. The class has no fields, so each method depends only on its
 * argument and calls can come in any order. Most methods first read "status" and go on only when
 * it equals "0"; the two store-navigation parsers treat "1" as success and read "result" instead
 * of "data". Each method builds its beans from the inside out: inner item lists first, then the
 * object that holds them. Failures are absorbed by each method's catch, and the caller then gets
 * back null, an empty or partly filled list, or a half-filled object, as the comments on each
 * method say.
 */
package com.mivitra.utils;

import com.baidu.mapapi.model.LatLng;
import com.mivitra.api.Api;
import com.mivitra.data.AdvertisingData;
import com.mivitra.data.AffirmAllOrderData;
import com.mivitra.data.AffirmOrderAddressData;
import com.mivitra.data.AffirmOrderData;
import com.mivitra.data.AffirmShippingData;
import com.mivitra.data.AffirmStoreListData;
import com.mivitra.data.BalancePayData;
import com.mivitra.data.ClassificationAllBean;
import com.mivitra.data.ClassificationThreeBean;
import com.mivitra.data.ClassificationTwoBean;
import com.mivitra.data.CollectionData;
import com.mivitra.data.DataLogin;
import com.mivitra.data.DataUpdatePassword;
import com.mivitra.data.GoodsInfoData;
import com.mivitra.data.GoodsInfoSpe;
import com.mivitra.data.GoodsInfoSpeInfo;
import com.mivitra.data.GoodsInfoViewPagerData;
import com.mivitra.data.GoodsRecommendData;
import com.mivitra.data.GoodsSollectDelData;
import com.mivitra.data.GoodsStoreInfoData;
import com.mivitra.data.HomePageBannerBean;
import com.mivitra.data.HomePageBannerLeftBean;
import com.mivitra.data.HomePageBannerRightBean;
import com.mivitra.data.HomePageViewPagerData;
import com.mivitra.data.IntegralHomePageBannerBean;
import com.mivitra.data.MyConsumeInfoData;
import com.mivitra.data.MyConsumeInfoItem;
import com.mivitra.data.OrderData;
import com.mivitra.data.OrderGoodsInfoData;
import com.mivitra.data.OrderInfoData;
import com.mivitra.data.OrderPayResult;
import com.mivitra.data.ShippingAddressData;
import com.mivitra.data.ShippingAddressInfo;
import com.mivitra.data.ShopCollectionData;
import com.mivitra.data.ShopCollectionListData;
import com.mivitra.data.ShopGoodsBean;
import com.mivitra.data.ShoppingListAll;
import com.mivitra.data.ShoppingListData;
import com.mivitra.data.ShoppingListOrder;
import com.mivitra.data.ShoppingListWareData;
import com.mivitra.data.StoreAllGoodsBean;
import com.mivitra.data.StoreBaseInfoBean;
import com.mivitra.data.StoreClassInfoData;
import com.mivitra.data.StoreClassItemBean;
import com.mivitra.data.StoreClassListData;
import com.mivitra.data.StoreDataInfo;
import com.mivitra.data.StoreHomeBannerBean;
import com.mivitra.data.StoreHomePageBannerBottomBean;
import com.mivitra.data.StoreHomePageBannerTopLeftBean;
import com.mivitra.data.StoreHomePageBannerTopRightBean;
import com.mivitra.data.StoreHomePageBannersBean;
import com.mivitra.data.StoreHomePageClassBean;
import com.mivitra.data.StoreHomeRetunBean;
import com.mivitra.data.StoreListInfoData;
import com.mivitra.data.SubmitAddress;
import com.mivitra.data.SubmitCourier;
import com.mivitra.data.SubmitGoodData;
import com.mivitra.data.SubmitListData;
import com.mivitra.data.SubmitOrderInfoData;
import com.mivitra.data.SubmitResult;
import com.mivitra.data.SubmitStoreListData;
import com.mivitra.data.UserInfoData;
import com.mivitra.data.UserMsgData;
import com.mivitra.data.UserOrderDeliveryInfoData;
import com.mivitra.data.UserOrderInfoData;
import com.mivitra.data.UserOrderStoreAddressInfoData;
import com.mivitra.data.UserOrderStoreInfoData;
import com.mivitra.data.UserOrderWithData;
import com.mivitra.data.UserRegisterData;
import com.mivitra.data.WareAppraiseData;
import com.mivitra.map.entity.StoreInfo;
import com.mivitra.map.entity.StoreInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every method reads only its argument. Any key read without a has() check is
 * required, because a missing key makes get, getString, getJSONObject or getJSONArray throw
 * JSONException.
 */
public class DataParser {
	
	/**
	 * 解析商品列表JSON
	 */
	public List<ShopGoodsBean> parserShopGoodsListJson(JSONObject result){
		// Returns one ShopGoodsBean per entry of data.list. It returns null, not an empty list,
		// for a null argument, a status other than "0", an empty list or any exception, so callers
		// need only a null check. All eleven fields are read with String.valueOf(get(..)), so
		// every entry must have each key, but numbers are accepted and JSON null arrives as the
		// text "null".
		List<ShopGoodsBean> results=null;
		if (result==null) {
			return null;
		}
		try {
			// String.valueOf makes the check work whether status arrives as the number 0 or the
			// text "0".
			if(String.valueOf(result.get("status")).equals("0")){
				
				results=new ArrayList<ShopGoodsBean>();
				JSONObject data=result.getJSONObject("data");
				JSONArray list=data.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject ls=list.getJSONObject(i);
					String goods_id=String.valueOf(ls.get("goods_id"));
					String goods_name=String.valueOf(ls.get("goods_name"));
					String price=String.valueOf(ls.get("price"));
					String default_image=String.valueOf(ls.get("default_image"));
					String goods_prefecture=String.valueOf(ls.get("goods_prefecture"));
					String goods_prefecture_name=String.valueOf(ls.get("goods_prefecture_name"));
					
					String storeName=String.valueOf(ls.get("store_name"));
					String goods_detail=String.valueOf(ls.get("goods_detail"));
					
					String usableIntegral=String.valueOf(ls.get("UsableIntegral"));
					String usableRedPacket=String.valueOf(ls.get("UsableRedPacket"));
					String giveIntegral=String.valueOf(ls.get("GiveIntegral"));
					
					ShopGoodsBean bean=new ShopGoodsBean(goods_id, goods_name, price, default_image, goods_prefecture, goods_prefecture_name, storeName, goods_detail, usableIntegral, usableRedPacket, giveIntegral);
					results.add(bean);
				}
				if (results.size()>0) {
					return results;
				}else {
					return null;
				}
			}else {
				return null;
			}
			
		} catch (Exception e) {
			// The catch covers every Exception, so one malformed entry throws away the entries
			// already parsed before it.
			return null;
		}
	}
	
	//结算解析
	public AffirmOrderData parserAffirmListData(String result){
		// Parses the checkout reply from three parts of data: the address array, the per-store
		// list and the order totals. Any failure anywhere, even one missing key on one goods
		// entry, yields null, never a partly built AffirmOrderData.
		AffirmOrderData data=null;
		
		try {
			// A null or unparseable string fails here and ends in the catch, so the method returns
			// null.
			JSONObject mresult=new JSONObject(result);
			String status=String.valueOf(mresult.get("status"));
			if (!status.equals("0")) {
				return null;
			}
			JSONObject mAddata=mresult.getJSONObject("data");
			JSONArray mSddress=mAddata.getJSONArray("address");
			AffirmOrderAddressData addressData=null;
			// Only the first address is used. An empty address array leaves addressData null, and
			// that null still goes into the result, so callers must handle a checkout that has no
			// address.
			if (mSddress.length()>0) {
				JSONObject addressItem=mSddress.getJSONObject(0);
				String addr_id=addressItem.getString("addr_id");
				String consignee=addressItem.getString("consignee");
				String mAddress=addressItem.getString("address");
				String phone_tel=addressItem.getString("phone_tel");
				String phone_mob=addressItem.getString("phone_mob");
				addressData=new AffirmOrderAddressData(addr_id, consignee, mAddress, phone_tel, phone_mob);
			}
			
			
			JSONArray mStorelist=mAddata.getJSONArray("storelist");
			List<AffirmStoreListData> storeListData=new ArrayList<AffirmStoreListData>();
			// Each storelist entry has three parts: "store" (totals), "goods" (items) and
			// "shipping" (options). The totals and goods become one ShoppingListData, which is
			// then paired with that store's shipping list.
			for (int i = 0; i < mStorelist.length(); i++) {
				JSONObject iStoreList=mStorelist.getJSONObject(i);
				JSONObject store=iStoreList.getJSONObject("store");
				String store_id=store.getString("store_id");
				String store_name=store.getString("store_name");
				String goods_price_total=store.getString("goods_price_total");
				String goods_one_GiveIntegral_total=store.getString("goods_one_GiveIntegral_total");
				String goods_one_UsableIntegral_total=store.getString("goods_one_UsableIntegral_total");
				String goods_one_UsableRedPacket_total=store.getString("goods_one_UsableRedPacket_total");
				List<ShoppingListWareData> itemStoreWareData=new ArrayList<ShoppingListWareData>();
				JSONArray goods=iStoreList.getJSONArray("goods");
				for (int j = 0; j < goods.length(); j++) {
					JSONObject itemWare=goods.getJSONObject(j);
					String rec_id=itemWare.getString("rec_id");
					// Each goods entry keeps its own store_id. parserShoppingListData works
					// differently: it copies the parent store's id into its items.
					String store_id_w=itemWare.getString("store_id");
					String goods_id=itemWare.getString("goods_id");
					String goods_name_w=itemWare.getString("goods_name");
					String goods_weight=itemWare.getString("goods_weight");
					String spec_id=itemWare.getString("spec_id");
					String specification=itemWare.getString("specification");
					String price=itemWare.getString("price");
					String giveIntegral=itemWare.getString("GiveIntegral");
					String usableIntegral=itemWare.getString("UsableIntegral");
					String quantity=itemWare.getString("quantity");
					String goods_image=itemWare.getString("goods_image");
					
					String is_shipping=itemWare.getString("is_shipping");
					String usableRedPacket=itemWare.getString("UsableRedPacket");
					String useIntegral=itemWare.getString("UseIntegral");
					String useRedPacket=itemWare.getString("UseRedPacket");
					String goods_prefecture=itemWare.getString("goods_prefecture");
					String goods_settlementprice=itemWare.getString("goods_settlementprice");
					String payState=itemWare.getString("PayState");
					String shareMemberID=itemWare.getString("ShareMemberID");
					String goods_one_price_total=itemWare.getString("goods_one_price_total");
					
					// Only these two keys are optional and default to empty strings. Every other
					// goods key is read with getString and must be present.
					String goods_prefecture_name="";
					String goods_detail="";
					if(itemWare.has("goods_prefecture_name")){
						goods_prefecture_name=String.valueOf(itemWare.get("goods_prefecture_name"));
					}
					if(itemWare.has("goods_detail")){
						goods_detail=String.valueOf(itemWare.get("goods_detail"));
					}
					ShoppingListWareData storeWareData=new ShoppingListWareData(rec_id, store_id_w, goods_id, goods_name_w, goods_weight, spec_id, specification, price, giveIntegral, usableIntegral, quantity, goods_image, is_shipping, usableRedPacket, useIntegral, useRedPacket, goods_prefecture, goods_settlementprice, payState, shareMemberID, goods_one_price_total, goods_prefecture_name, goods_detail);
					itemStoreWareData.add(storeWareData);
				}
				ShoppingListData itemstoreListData=new ShoppingListData(store_id, store_name, goods_price_total, goods_one_GiveIntegral_total, goods_one_UsableIntegral_total, goods_one_UsableRedPacket_total, itemStoreWareData);
				
				JSONArray mShipping=iStoreList.getJSONArray("shipping");
				
				List<AffirmShippingData> itemShippingData=new ArrayList<AffirmShippingData>();
				
				for (int j = 0; j < mShipping.length(); j++) {
					JSONObject itemshipping=mShipping.getJSONObject(j);
					String shipping_id=itemshipping.getString("shipping_id");
					String shipping_name=itemshipping.getString("shipping_name");
					// freight and store_id go through String.valueOf(get(..)), so numeric values
					// are accepted; shipping_id and shipping_name go through getString and must
					// also be present.
					String shipping_price=String.valueOf(itemshipping.get("freight"));
					String mstore_id=String.valueOf(itemshipping.get("store_id"));
					
					AffirmShippingData itemShipping=new AffirmShippingData(shipping_id, shipping_name,shipping_price,mstore_id);
					itemShippingData.add(itemShipping);
				}
				
				AffirmStoreListData itemStoreList=new AffirmStoreListData(itemstoreListData, itemShippingData);
				storeListData.add(itemStoreList);
			}
			// The order totals are read last. A reply without "order", or without any of its six
			// keys, makes the whole method return null even when addresses and stores parsed.
			JSONObject mOrder=mAddata.getJSONObject("order");
			String StorePrice=String.valueOf(mOrder.get("StorePrice"));
			String StoreGiveIntegral=String.valueOf(mOrder.get("StoreGiveIntegral"));
			String StoreUsableIntegral=String.valueOf(mOrder.get("StoreUsableIntegral"));
			String StoreUsableRedPacket=String.valueOf(mOrder.get("StoreUsableRedPacket"));
			String OrderShippingPriceSum=String.valueOf(mOrder.get("OrderShippingPriceSum"));
			
			String StoreUseGreens_Money=String.valueOf(mOrder.get("StoreUseGreens_Money"));
			
			AffirmAllOrderData orderInfo=new AffirmAllOrderData(StorePrice, StoreGiveIntegral, StoreUsableIntegral, StoreUsableRedPacket, OrderShippingPriceSum, StoreUseGreens_Money);
			
			
			data=new AffirmOrderData(addressData, storeListData, orderInfo);
			
		} catch (Exception e) {
			data=null;
		}
		
		return data;
	}
	
	//店铺
	public ArrayList<StoreListInfoData> parserStoreListInfoDatas(String result){
		// Builds the store list from data.list without checking status. The list is created before
		// the try, so a failure returns the stores added before it. For example, with three
		// entries where the second lacks goods_count, the caller gets a list holding only the
		// first. A missing data or list gives an empty list, never null.
		ArrayList<StoreListInfoData> list=new ArrayList<StoreListInfoData>();
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			JSONArray array=object2.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object3=array.getJSONObject(i);
				String store_name=object3.getString("store_name");
				String region_name=object3.getString("region_name");
				String address=object3.getString("address");
				String store_logo=object3.getString("store_logo");
				String store_id = object3.getString("store_id");
				String goods_count=object3.getString("goods_count");
				
				StoreListInfoData data=new StoreListInfoData(store_name, region_name, address, store_logo, store_id, goods_count);
				list.add(data);
			}
		} catch (JSONException e) {
		}
		return list;
	}
	
	//广告
	public ArrayList<AdvertisingData> parserAdvertisingDatas(String result){
		// Same pattern as the store list: no status check, the entries parsed before a failure are
		// kept, and the result is never null. Each poster needs all four keys.
		ArrayList<AdvertisingData> list=new ArrayList<AdvertisingData>();
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			JSONArray array=object2.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object3=array.getJSONObject(i);
				String poster_name=object3.getString("poster_name");
				String poster_url=object3.getString("poster_url");
				String poster_picpath=object3.getString("poster_picpath");
				String poster_url_type=object3.getString("poster_url_type");
				
				AdvertisingData data=new AdvertisingData(poster_name, poster_url, poster_picpath, poster_url_type);
				list.add(data);
			}
		} catch (JSONException e) {
		}
		
		return list;
	}
	//分类列表
	public ArrayList<StoreClassListData> parserStoreClassListDatas(String result){
		// Builds the category list. Each top-level category gets its sub-categories only when a
		// "sub" key exists; without it the inner list stays empty rather than null. A failure
		// returns the categories parsed so far.
		ArrayList<StoreClassListData> result_list=new ArrayList<StoreClassListData>();
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			JSONArray array=object2.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object3=array.getJSONObject(i);
				String cate_id=object3.getString("cate_id");
				String cate_name=object3.getString("cate_name");
				ArrayList<StoreClassInfoData> list=new ArrayList<StoreClassInfoData>();
				// A top-level entry without "sub" is still added, with an empty child list.
				if(object3.has("sub")){
					JSONArray array2=object3.getJSONArray("sub");
					for (int j = 0; j < array2.length(); j++) {
						JSONObject object4=array2.getJSONObject(j);
						String id=object4.getString("cate_id");
						String name=object4.getString("cate_name");
						StoreClassInfoData infoData=new StoreClassInfoData(id, name);
						list.add(infoData);
					}
				}
				StoreClassListData listData=new StoreClassListData(cate_id, cate_name, list);
				result_list.add(listData);
			}
			
		} catch (JSONException e) {
		}
		return result_list;
	}
	
	//获取商城头部信息
	public StoreDataInfo parserStoreDataInfo(String result){
		// Reads the store header fields directly from data, with no status check. If any of the
		// nine keys is missing, the result stays null.
		StoreDataInfo dataInfo=null;
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			String store_name=object2.getString("store_name");
			String region_name=object2.getString("region_name");
			String address=object2.getString("address");
			String store_logo=object2.getString("store_logo");
			String store_banner=object2.getString("store_banner");
			String tel=object2.getString("tel");
			String credit_value=object2.getString("credit_value");
			String store_level=object2.getString("store_level");
			String goodscount=object2.getString("goodscount");
			
			dataInfo=new StoreDataInfo(store_name, region_name, address, store_logo, store_banner, tel, credit_value, store_level, goodscount);
		} catch (JSONException e) {
		}
		
		return dataInfo;
	}
	
	//支付 获取积分
	public BalancePayData parserBalancePayData(String result){
		// "balance" is optional. When it is absent, both amounts stay empty strings, but status
		// and msg are still read, so the result can carry a failure status and no amounts. A
		// missing data, status or msg gives null.
		BalancePayData data=null;
		String account_money="";
		String account_coupon="";
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			if (object2.has("balance")) {
				JSONObject object3=object2.getJSONObject("balance");
				account_money=object3.getString("account_money");
				account_coupon=object3.getString("account_coupon");
			}
			
			String status=object.getString("status");
			String msg=object.getString("msg");
			
			data=new BalancePayData(account_money, account_coupon, status, msg);
		} catch (JSONException e) {
		}
		
		return data;
	}
	
	//获取order_id；
	public SubmitResult parserSubmitResult(String result){
		// Builds the order-submission result. Every starting value here is reassigned before
		// SubmitResult is built, and any failure returns null, so the caller sees only values read
		// from the reply.
		SubmitResult rsult=null;
		ArrayList<SubmitOrderInfoData> list=new ArrayList<SubmitOrderInfoData>();
		String priceString="0";//参与金额
		String vouchervalue="0";//优惠券
		String status="1";//是否下单成功； status=0下单成功。
		String mag="下单失败";
		String state="";//状态
		String ordernumbermark="";
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			JSONArray array=object2.getJSONArray("store");
			// Each store entry becomes one SubmitOrderInfoData with its own price and
			// voucher_price. priceString and vouchervalue serve as loop temporaries, so after the
			// loop they hold the last store's values until the member totals replace them.
			for (int k = 0; k < array.length(); k++) {
				JSONObject object3=array.getJSONObject(k);
				String store_name=object3.getString("store_name");
				String order_id=object3.getString("order_id");
				String order_sn=object3.getString("order_sn");
				priceString=object3.getString("price");
				vouchervalue=object3.getString("voucher_price");
				
				SubmitOrderInfoData data=new SubmitOrderInfoData(store_name, order_id, order_sn, priceString, vouchervalue);
				list.add(data);
			}
			// The member object's price and voucher_price become the overall amounts given to
			// SubmitResult, replacing the per-store values left by the loop.
			JSONObject object3=object2.getJSONObject("member");
			priceString=object3.getString("price");
			vouchervalue=object3.getString("voucher_price");
			state=object2.getString("state");
			// The value read from "payprice" is held in ordernumbermark and the one from
			// "ordernumbermark" in OrderPrice; they reach the SubmitResult constructor in that
			// order, as its fifth and sixth arguments.
			ordernumbermark=object2.getString("payprice");
			String OrderPrice=object2.getString("ordernumbermark");
			status=object.getString("status");
			mag=object.getString("msg");
			rsult=new SubmitResult(list, priceString, vouchervalue, state, ordernumbermark, OrderPrice, status, mag);
		} catch (JSONException e) {
		}
		
		return rsult;
	}
	
	
	//确认订单→
	public SubmitListData parserSubmitListData(String result){
		// Parses the order-confirmation reply in this order: all addresses, then for each store
		// its courier options and goods, then the order totals. Every key is required, so one
		// missing key anywhere returns null and discards the lists already filled.
		SubmitListData submitListData=null;
		ArrayList<SubmitAddress> addressList=new ArrayList<SubmitAddress>();
		ArrayList<SubmitStoreListData> storeList=new ArrayList<SubmitStoreListData>();
		
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			JSONArray array=object2.getJSONArray("address");
			//获取地址信息。
			for (int i = 0; i < array.length(); i++) {
				JSONObject object3=array.getJSONObject(i);
				String addr_id = object3.getString("addr_id");
				String user_id = object3.getString("user_id");
				String consignee = object3.getString("consignee");
				String region_id = object3.getString("region_id");
				String region_name = object3.getString("region_name");
				String address = object3.getString("address");
				String zipcode = object3.getString("zipcode");
				String phone_tel = object3.getString("phone_tel");
				String phone_mob = object3.getString("phone_mob");
				
				SubmitAddress submitAddress=new SubmitAddress(addr_id, user_id, consignee, region_id, region_name, address, zipcode, phone_tel, phone_mob);
				addressList.add(submitAddress);
			}
			//商品和物流
			JSONArray array2=object2.getJSONArray("storelist");
			
			for (int i = 0; i < array2.length(); i++) {
				JSONObject object3=array2.getJSONObject(i);
				// courierList and goodList are created fresh for each store, so each
				// SubmitStoreListData holds only its own couriers and goods.
				ArrayList<SubmitCourier> courierList=new ArrayList<SubmitCourier>();
				ArrayList<SubmitGoodData> goodList=new ArrayList<SubmitGoodData>();
				//店铺
				JSONObject object4=object3.getJSONObject("store");
				String store_id = object4.getString("store_id");
				String store_name = object4.getString("store_name");
				String goods_price_total = object4.getString("goods_price_total");
				String goods_voucher_total = object4.getString("goods_voucher_total");
				String StoreShippingPriceSum = object4.getString("StoreShippingPriceSum");
				
				//物流
				JSONArray array3=object3.getJSONArray("shipping");
				for (int j = 0; j < array3.length(); j++) {
					JSONObject object5=array3.getJSONObject(j);
					String shipping_id = object5.getString("shipping_id");
					String good_store_id = object5.getString("store_id");
					String shipping_name = object5.getString("shipping_name");
					String shipping_desc = object5.getString("shipping_desc");
					String first_price = object5.getString("first_price");
					String step_price = object5.getString("step_price");
					String cod_regions = object5.getString("cod_regions");
					String enabled = object5.getString("enabled");
					String sort_order = object5.getString("sort_order");
					
					SubmitCourier submitCourier=new SubmitCourier(shipping_id, good_store_id, shipping_name, shipping_desc, first_price, step_price, cod_regions, enabled, sort_order);
					courierList.add(submitCourier);
				}
				
				//商品
				JSONArray array4=object3.getJSONArray("goods");
				for (int j = 0; j < array4.length(); j++) {
					JSONObject object5=array4.getJSONObject(j);
					String rec_id = object5.getString("rec_id");
					String user_id = object5.getString("user_id");
					String session_id = object5.getString("session_id");
					String s_store_id = object5.getString("store_id");
					String goods_id = object5.getString("goods_id");
					String goods_name = object5.getString("goods_name");
					String spec_id = object5.getString("spec_id");
					String specification = object5.getString("specification");
					String price = object5.getString("price");
					String voucher_price = object5.getString("voucher_price");
					String quantity = object5.getString("quantity");
					String goods_image = object5.getString("goods_image");
					String goods_one_price_total = object5.getString("goods_one_price_total");
					String goods_one_voucher_price_total = object5.getString("goods_one_voucher_price_total");
					String shipping_price = object5.getString("shipping_price");
					
					SubmitGoodData submitGoodData=new SubmitGoodData(rec_id, user_id, session_id, s_store_id, goods_id, goods_name, spec_id, specification, price, voucher_price, quantity, goods_image, goods_one_price_total, goods_one_voucher_price_total, shipping_price);
					goodList.add(submitGoodData);
				}
				
				SubmitStoreListData submitStoreListData=new SubmitStoreListData(store_id, store_name, goods_price_total, goods_voucher_total, StoreShippingPriceSum, courierList, goodList);
				storeList.add(submitStoreListData);
			}
			
			//order
			JSONObject object3=object2.getJSONObject("order");
			String StorePrice=object3.getString("StorePrice");
			String StoreVoucherPrice=object3.getString("StoreVoucherPrice");
			String OrderShippingPriceSum=object3.getString("OrderShippingPriceSum");
			
			submitListData=new SubmitListData(addressList, storeList, StorePrice, StoreVoucherPrice, OrderShippingPriceSum);
		} catch (JSONException e) {
		}
		
		return submitListData;
	}
	
	
	
	
	//获取商品数据信息
	public GoodsInfoData parserGoodsInfoData(String result){
		// Parses the goods detail from three parts: the image list, up to two spec groups under
		// Attr, and the Goods object. Without "Goods" the result is null even though images and
		// specs parsed. A missing required key also gives null; that exception is printed and not
		// rethrown.
		GoodsInfoData goodsInfoData=null;
		
		ArrayList<GoodsInfoViewPagerData> viewlist=new ArrayList<GoodsInfoViewPagerData>();
		ArrayList<GoodsInfoSpe> spelist=new ArrayList<GoodsInfoSpe>();
		try {
			JSONObject object2=new JSONObject(result);
			JSONObject object=object2.getJSONObject("data");
			
			// "Images" is required, and each image needs image_url and thumbnail.
			JSONArray array=object.getJSONArray("Images");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object3=array.getJSONObject(i);
				String image_url=object3.getString("image_url");
				String thumbnail=object3.getString("thumbnail");
				GoodsInfoViewPagerData viewData=new GoodsInfoViewPagerData(image_url, thumbnail);
				viewlist.add(viewData);
			}
			
			// Attr is optional, and only its keys "1" and "2" are looked at. Their groups are
			// appended in that order, so spelist holds zero, one or two groups, and a group under
			// any other key is ignored.
			if(object.has("Attr")){
				JSONObject object3=object.getJSONObject("Attr");
				if (object3.has("1")) {
					JSONObject object4=object3.getJSONObject("1");
					String title=object4.getString("title");
					JSONArray array2=object4.getJSONArray("data");
					ArrayList<GoodsInfoSpeInfo> speinfolist=new ArrayList<GoodsInfoSpeInfo>();
					// Each spec entry must have all six keys; one missing key drops the whole
					// goods detail to null.
					for (int i=0;i<array2.length();i++) {
						JSONObject object5=array2.getJSONObject(i);
						String spec_id=object5.getString("spec_id");
						String spec_1=object5.getString("spec_1");
						String spec_2=object5.getString("spec_2");
						String price=object5.getString("price");
						String stock=object5.getString("stock");
						String name=object5.getString("name");
						GoodsInfoSpeInfo info=new GoodsInfoSpeInfo(spec_id, spec_1, spec_2, price, stock,name);
						speinfolist.add(info);
					}
					GoodsInfoSpe spe=new GoodsInfoSpe(title, speinfolist);
					spelist.add(spe);
				}
				if (object3.has("2")) {
					JSONObject object4=object3.getJSONObject("2");
					String title=object4.getString("title");
					ArrayList<GoodsInfoSpeInfo> speinfolist=new ArrayList<GoodsInfoSpeInfo>();
					JSONArray array2=object4.getJSONArray("data");
					for (int i=0;i<array2.length();i++) {
						JSONObject object5=array2.getJSONObject(i);
						String spec_id=object5.getString("spec_id");
						String spec_1=object5.getString("spec_1");
						String spec_2=object5.getString("spec_2");
						String price=object5.getString("price");
						String stock=object5.getString("stock");
						String name=object5.getString("name");
						GoodsInfoSpeInfo info=new GoodsInfoSpeInfo(spec_id, spec_1, spec_2, price, stock,name);
						speinfolist.add(info);
					}
					GoodsInfoSpe spe=new GoodsInfoSpe(title, speinfolist);
					spelist.add(spe);
				}
			}
			
			if (object.has("Goods")) {
				JSONObject object3=object.getJSONObject("Goods");
				String goods_id=object3.getString("goods_id");
				String store_id=object3.getString("store_id");
				String type=object3.getString("type");
				String goods_name=object3.getString("goods_name");
				String description=object3.getString("description");
				String spec_qty=object3.getString("spec_qty");
				String spec_name_1=object3.getString("spec_name_1");
				String spec_name_2=object3.getString("spec_name_2");
				String default_spec=object3.getString("default_spec");
				String default_image=object3.getString("default_image");
				String price=object3.getString("price");
				// The counts use String.valueOf(get(..)) so that numeric JSON values are accepted;
				// the other Goods fields need getString.
				String comments_count=String.valueOf(object3.get("comments_count"));
				String sales_count=String.valueOf(object3.get("sales_count"));
				String store_name=object3.getString("store_name");
				String goods_prefecture=String.valueOf(object3.get("goods_prefecture"));
				
				String giveIntegral=object3.getString("GiveIntegral");
				String usableIntegral=object3.getString("UsableIntegral");
				String usableRedPacket=object3.getString("UsableRedPacket");
				
				String goods_prefecture_name=object3.getString("goods_prefecture_name");
				
				String goods_weixin=String.valueOf(object3.get("im_weixin"));
				String goods_qq=String.valueOf(object3.get("im_qq"));
				String goods_detail=String.valueOf(object3.get("goods_detail"));
				
				// title and content are optional and default to empty strings.
				String getTilte=String.valueOf("");
				String getMsg=String.valueOf("");
				if(object3.has("title")){
					getTilte=String.valueOf(object3.get("title"));
				}
				if(object3.has("content")){
					getMsg=String.valueOf(object3.get("content"));
				}
				
				// stock is optional; without it an empty string is passed on.
				String stock="";
				if (object3.has("stock")) {
					stock=object3.getString("stock");
				}
				String goodsinfo_subhead="";
				if(object3.has("goodsinfo_subhead")){
					goodsinfo_subhead=object3.getString("goodsinfo_subhead");
					if (goodsinfo_subhead==null) {
						goodsinfo_subhead="";
					}
				}
				
				//店铺信息。
				GoodsStoreInfoData storeInfoData=null;
				// store_info is optional. When it is absent, a GoodsStoreInfoData made of nine
				// empty strings is built instead, so the store field of the result is never null.
				// Inside store_info, only XPoint and YPoint are optional.
				if(object3.has("store_info")){
					JSONObject storeInfo=object3.getJSONObject("store_info");
					String im_weixin=storeInfo.getString("im_weixin");
					String store_subheadm=storeInfo.getString("store_subhead");
					String im_qq=storeInfo.getString("im_qq");
					String store_logo=storeInfo.getString("appstore_logo");
					String mstore_name=storeInfo.getString("store_name");
					String address=storeInfo.getString("address");
					String grade_name=storeInfo.getString("grade_name");
					String XPoint="";
					if (storeInfo.has("XPoint")) {
						XPoint=String.valueOf(storeInfo.get("XPoint"));
					}
					String YPoint="";
					if (storeInfo.has("YPoint")) {
						YPoint=String.valueOf(storeInfo.get("YPoint"));
					}
					
					storeInfoData=new GoodsStoreInfoData(im_weixin, im_qq, store_subheadm, store_logo, mstore_name, address, grade_name, XPoint, YPoint);
				}else {
					storeInfoData=new GoodsStoreInfoData("","","","","","","","","");
				}
				
				// appstore_logo is checked second, so it wins when both logo keys exist. With
				// neither key, storeImg stays empty.
				String storeImg="";
				if (object3.has("store_logo")) {
					storeImg=String.valueOf(object3.get("store_logo"));
				}
				if (object3.has("appstore_logo")) {
					storeImg=String.valueOf(object3.get("appstore_logo"));
				}
				
				goodsInfoData=new GoodsInfoData(goods_id, store_id, type, goods_name, description, spec_qty, spec_name_1, spec_name_2, default_spec, default_image, price,stock, store_name, sales_count,comments_count, spelist, viewlist,goods_prefecture,usableRedPacket, giveIntegral, usableIntegral, goodsinfo_subhead,storeInfoData,goods_prefecture_name,goods_weixin,goods_qq,goods_detail,getTilte,getMsg,storeImg);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return goodsInfoData;
	}

	
	//首页滚动图片
	public ArrayList<HomePageViewPagerData> parserViewPagerDatas(String result){
		// Parses the home carousel. The link comes from the "poster_url_app" key, not
		// "poster_url". There is no status check, and a failure returns the entries parsed before
		// it.
		ArrayList<HomePageViewPagerData> list=new ArrayList<HomePageViewPagerData>();
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			JSONArray array=object2.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object3=array.getJSONObject(i);
				String poster_name=object3.getString("poster_name");
				String poster_url=object3.getString("poster_url_app");
				String poster_picpath=object3.getString("poster_picpath");
				String poster_url_type=object3.getString("poster_url_type");
				
				HomePageViewPagerData data=new HomePageViewPagerData(poster_name, poster_url, poster_picpath, poster_url_type);
				list.add(data);
			}
		} catch (JSONException e) {
		}
		
		return list;
	}
	
	//首页商品推荐
	public ArrayList<GoodsRecommendData> parserGoodsRecommendDatas(String result){
		// A data object without "list" returns an empty list at once. Otherwise each item needs
		// seven keys, and a failure keeps the items parsed before it.
		ArrayList<GoodsRecommendData> list=new ArrayList<GoodsRecommendData>();
		
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			if(!object2.has("list")){
				return list;
			}
			JSONArray array=object2.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object3=array.getJSONObject(i);
				String goods_id=object3.getString("goods_id");
				String goods_name=object3.getString("goods_name");
				String price=object3.getString("price");
				String default_image=object3.getString("default_image");
				String goods_prefecture=object3.getString("goods_prefecture");
				String goods_prefecture_name=object3.getString("goods_prefecture_name");
				String goods_detail=object3.getString("goods_detail");
				GoodsRecommendData data=new GoodsRecommendData(goods_id, goods_name, price, default_image, goods_prefecture, goods_prefecture_name, goods_detail);
				list.add(data);
			}
			
		} catch (JSONException e) {
		}
		
		return list;
	}

	//登录
	public DataLogin parserDataLogin(String string) {
		// Parses the login reply. All user fields start as empty strings, so a reply without
		// "user" still yields a DataLogin carrying status and msg. status must parse as an
		// integer, whether it comes as 0 or "0"; otherwise the exception is absorbed and the
		// method returns null.
		DataLogin dataLogin = null;
		String sid = "";
		String id = "";
		String name = "";
		String email = "";
		String image="";
		String price="";
		String integeral="";
		String redpacket="";
		String greens_money_rebate="";
		String membertype="";
		String bankNum="";
		String greens_money="";
		String isSign="";
		try {
			JSONObject jsonObject = new JSONObject(string);
			String msg = jsonObject.getString("msg");
			int status = Integer.parseInt(String.valueOf(jsonObject.get("status")));
			JSONObject jsonObject2=jsonObject.getJSONObject("data");
			if (jsonObject2.has("user")) {
				JSONObject jsonObject3 = jsonObject2.getJSONObject("user");
				sid = jsonObject3.getString("sid");
				id = jsonObject3.getString("id");
				name = jsonObject3.getString("name");
				email = jsonObject3.getString("email");
				image = jsonObject3.getString("portrait");
				// An empty portrait is replaced by a fixed default image address, so image is
				// never empty once a user object has been read.
				if (image.equals("")) {
					image = "http://www.mall.example/themes/mall/taocz/images/logo.jpg";
				}
				
				price = jsonObject3.getString("money");
				integeral = jsonObject3.getString("integral");
				redpacket = jsonObject3.getString("redpacket");
				greens_money_rebate = jsonObject3.getString("greens_money_rebate");
				membertype = jsonObject3.getString("membertype");
				
				bankNum=jsonObject3.getString("bank_accountnumber");
				greens_money=jsonObject3.getString("greens_money");
				isSign=jsonObject3.getString("is_sign");
			}
			// Only an is_sign of "1" counts as true. Any other value, including the empty string
			// left when there is no user object, gives false.
			boolean is=false;
			if(isSign.equals("1")){
				is=true;
			}
			dataLogin = new DataLogin(sid, id, name, email, status, msg,image,price,integeral,redpacket,greens_money_rebate,membertype,bankNum,greens_money,is);
		} catch (Exception e) {
		}
		return dataLogin;
	}
	
	//地址
	public ArrayList<ShippingAddressData> parsersAddressData(String result){
		// Parses the address list. The "defaultstate" key feeds the isDefault argument. There is
		// no status check, and a failure keeps the addresses parsed before it.
		ArrayList<ShippingAddressData> list=new ArrayList<ShippingAddressData>();
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			JSONArray array=object2.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object3=array.getJSONObject(i);
				String addr_id=object3.getString("addr_id");
				String consignee=object3.getString("consignee");
				String address=object3.getString("address");
				String phone_tel=object3.getString("phone_tel");
				String isDefault=object3.getString("defaultstate");
				
				ShippingAddressData data=new ShippingAddressData(addr_id, consignee, address, phone_tel, isDefault);
				list.add(data);
			}
		} catch (JSONException e) {
		}
		return list;
	}

	//获取地址数据
	public ShippingAddressInfo parserShippingAddressInfo(String result){
		// Reads one address straight from data. All fourteen keys are required, and any missing
		// key leaves the result null.
		ShippingAddressInfo data=null;
		try {
			JSONObject object=new JSONObject(result);
			JSONObject object2=object.getJSONObject("data");
			String addr_id=object2.getString("addr_id");
			String user_id=object2.getString("user_id");
			String consignee=object2.getString("consignee");
			String region_name=object2.getString("region_name");
			String address=object2.getString("address");
			String zipcode=object2.getString("zipcode");
			String phone_tel=object2.getString("phone_tel");
			String phone_mob=object2.getString("phone_mob");
			String region_id1=object2.getString("region_id1");
			String region_id2=object2.getString("region_id2");
			String region_id3=object2.getString("region_id3");
			String province=object2.getString("province");
			String city=object2.getString("city");
			String district=object2.getString("district");
			data=new ShippingAddressInfo(addr_id, user_id, consignee, region_name, address, zipcode, phone_tel, phone_mob, region_id1, region_id2, region_id3, province, city, district);
		} catch (JSONException e) {
		}
		
		return data;
	}
	
	//修改密码
	public DataUpdatePassword parserDataUpdatePassword(String string) {
		// Only msg and an int status are read. If either is missing or status cannot be read as an
		// int, the method returns null.
		DataUpdatePassword dataUpdatePassword = null;
		try {
			JSONObject jsonObject = new JSONObject(string);
			String msg = jsonObject.getString("msg");
			int status = jsonObject.getInt("status");
			dataUpdatePassword = new DataUpdatePassword(msg, status);
		} catch (Exception e) {
		}
		return dataUpdatePassword;
	}
	
	public UserRegisterData parserUserRegister(String json){
		// Never returns null, because the object exists before parsing starts. On failure the
		// caller gets it with whatever was set before the error; for example, a reply with status
		// but no msg returns an object whose status is set and whose msg is not.
		UserRegisterData user = new UserRegisterData();
		try {
			JSONObject obj = new JSONObject(json);
			user.setStatus(String.valueOf(obj.get("status")));
			user.setMsg(obj.getString("msg"));
		} catch (JSONException e) {
		}
		return user;
	}
	
	//获取收藏数据
	public ArrayList<CollectionData> parserCollectionDatas(String string){
		// A reply without "data" returns an empty list. The catch covers every Exception, prints
		// it and returns the items parsed so far.
		ArrayList<CollectionData> list=new ArrayList<CollectionData>();
		
		try {
			JSONObject jsonObject=new JSONObject(string);
			if (jsonObject.has("data")) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("data");
				JSONArray array = jsonObject2.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject3 = array.getJSONObject(i);
					String user_id = jsonObject3.getString("user_id");
					String type = jsonObject3.getString("type");
					String item_id = jsonObject3.getString("item_id");
					String keyword = jsonObject3.getString("keyword");
					String add_time = jsonObject3.getString("add_time");
					String goods_name = jsonObject3.getString("goods_name");
					String default_image = jsonObject3.getString("default_image");
					String price = jsonObject3.getString("price");
					
					// These three fields use String.valueOf(get(..)), so they accept numbers or
					// JSON null (which becomes "null"), but the keys must still exist.
					String goods_prefecture_name=String.valueOf(jsonObject3.get("goods_prefecture_name"));
					
					String goods_detail=String.valueOf(jsonObject3.get("goods_detail"));
					
					String goods_prefecture=String.valueOf(jsonObject3.get("goods_prefecture"));
					
					CollectionData data=new CollectionData(user_id, type, item_id, keyword, add_time, goods_name, default_image, price, goods_prefecture_name, goods_detail,goods_prefecture);
					list.add(data);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//删除商品的数据
	public GoodsSollectDelData parserDelData(String string){
		// succeed stays false when the reply has no data object. msg and status are required, so a
		// failure returns null and the starting values of status and msg never reach the result.
		GoodsSollectDelData data=null;
		String msg="";
		int status=-1;
		boolean succeed=false;
		try {
			JSONObject jsonObject=new JSONObject(string);
			msg=jsonObject.getString("msg");
			status=jsonObject.getInt("status");
			if (jsonObject.has("data")) {
				JSONObject jsonObject2=jsonObject.getJSONObject("data");
				succeed=jsonObject2.getBoolean("succeed");
			}
			data=new GoodsSollectDelData(msg, status, succeed);
		} catch (Exception e) {

		}
		return data;
	}

	//获取用户信息接口
	public UserInfoData parserUserInfoData(String json){
		// Only status "0" builds an entity; "-1" and any other value return null. The entity is
		// created before its fields are read, so a missing key partway through returns an object
		// with only the earlier setters applied. For example, a reply without "email" returns an
		// object whose id, names, birthday and mobile are set.
		UserInfoData entity=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.getString("status"));
			
			if (status.equals("-1")) {
				entity=null;
			}else if (status.equals("0")) {
				JSONObject info=obj.getJSONObject("data");
				entity=new UserInfoData();
				entity.setUser_id(info.getString("user_id"));
				entity.setUser_name(info.getString("user_name"));
				entity.setUser_real_name(info.getString("real_name"));
				entity.setUser_birthday(info.getString("birthday"));
				entity.setUser_mobile(info.getString("phone_tel"));
				entity.setUser_email(info.getString("email"));
				entity.setUser_gender(info.getString("gender"));
				entity.setUser_qq(info.getString("im_qq"));
				entity.setUser_msn(info.getString("im_msn"));
				entity.setUser_icon(info.getString("portrait"));
			}
		} catch (JSONException e) {
		}
		return entity;
	}
	
	public boolean parserUserInfoBackData(String json) {
		// Returns true only for status "0". A status of "-1", any other status, or unparseable
		// text gives false.
		boolean isSuccess = false;
		try {
			JSONObject obj = new JSONObject(json);
			String status = String.valueOf(obj.getString("status"));
			if (status.equals("-1")) {
				isSuccess = false;
			} else if (status.equals("0")) {
				isSuccess = true;
			}
		} catch (JSONException e) {
		}
		return isSuccess;
	}
	
	//分类接口
	public List<Map<String, String>> parserWareClassiftionInfo(String json){
		// Copies six keys of each category into a map under the same names. The result is null
		// unless status is "0". The list is created before the loop, so a failure mid-list returns
		// the maps built so far.
		List<Map<String, String>> maps=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("0")) {
				JSONObject data=obj.getJSONObject("data");
				JSONArray list=data.getJSONArray("list");
				maps=new ArrayList<Map<String,String>>();
				for (int i = 0; i < list.length(); i++) {
					Map<String, String> map=new HashMap<String, String>();
					// The cast expects every list entry to be an object. A non-object entry throws
					// ClassCastException, which the JSONException catch does not absorb, so it
					// reaches the caller.
					JSONObject info=(JSONObject)list.get(i);
					String cate_id=info.getString("cate_id");
					String cate_name=info.getString("cate_name");
					String parent_id=info.getString("parent_id");
					String store_id=info.getString("store_id");
					String sort_order=info.getString("sort_order");
					String if_show=info.getString("if_show");
					map.put("cate_id", cate_id);
					map.put("cate_name", cate_name);
					map.put("parent_id", parent_id);
					map.put("store_id", store_id);
					map.put("sort_order", sort_order);
					map.put("if_show", if_show);
					maps.add(map);
				}
			}
		} catch (JSONException e) {
		}
		return maps;
	}
	
	//商品评价
	public WareAppraiseData parserWareAppraiseInfo(String json){
		// Only status "0" builds data. The paging values are set before the comment list is read,
		// so a failure inside the list returns an object with pagesize and currentpage set but no
		// list set. The catch covers every Exception, so a bad cast is absorbed too.
		WareAppraiseData data=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("-1")) {
				data=null;
			}else if (status.equals("0")) {
				JSONObject info=obj.getJSONObject("data");
				data=new WareAppraiseData();
				String pagesize=String.valueOf(info.get("pagesize"));
				data.setPagesize(pagesize);
				String currentpage=String.valueOf(info.get("currentpage"));
				data.setCurrentpage(currentpage);
				JSONArray list=info.getJSONArray("list");
				List<Map<String, String>> wareList=new ArrayList<Map<String,String>>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject ls=(JSONObject)list.get(i);
					Map<String, String> map=new HashMap<String, String>();
					map.put("buyer_name", ls.getString("buyer_name"));
					map.put("evaluation_time", ls.getString("evaluation_time"));
					map.put("evaluation", ls.getString("evaluation"));
					map.put("comment", ls.getString("comment"));
					wareList.add(map);
				}
				data.setList(wareList);
			}
		} catch (Exception e) {
		}
		return data;
	}
	
	//店铺收藏
	public ShopCollectionData parserShopCollectionInfo(String json){
		// A status other than "0" returns null. With status "0", an empty ShopCollectionData is
		// created first and replaced only after the whole list parses, so a failure partway
		// through returns that empty object, not null.
		ShopCollectionData infos=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("0")) {
				infos=new ShopCollectionData();
				JSONObject data=obj.getJSONObject("data");
				String count=String.valueOf(data.get("count"));
				String pagesize=String.valueOf(data.get("pagesize"));
				String currentpage=String.valueOf(data.get("currentpage"));
				String pagelistcount=String.valueOf(data.get("pagelistcount"));
				List<ShopCollectionListData> e=new ArrayList<ShopCollectionListData>();
				JSONArray list=data.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject info=list.getJSONObject(i);
					String user_id=info.getString("user_id");
					String type=info.getString("type");
					String item_id=info.getString("item_id");
					String keyword=info.getString("keyword");
					String add_time=info.getString("add_time");
					String store_name=info.getString("store_name");
					String address=info.getString("address");
					String tel=info.getString("tel");
					String store_logo=info.getString("store_logo");
					ShopCollectionListData d=new ShopCollectionListData(user_id, type, item_id, keyword, add_time, store_name, address, tel, store_logo);
					e.add(d);
				}
				infos=new ShopCollectionData(count, pagesize, currentpage, pagelistcount, e);
			}
		} catch (Exception e) {
		}
		return infos;
	}
	
	//订单
	public OrderData parserUserOrderInfo(String json){
		// Parses a page of orders, each holding its goods. voucher_price is always an empty
		// string. goods_prefecture, goods_prefecture_name and goods_detail are optional and
		// default to empty strings. A status other than "0", or any failure, returns null.
		OrderData infoDatas=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("0")) {
				JSONObject data=obj.getJSONObject("data");
				String pagesize=String.valueOf(data.get("pagesize"));
				String currentpage=String.valueOf(data.get("currentpage"));
				List<OrderInfoData> lll=new ArrayList<OrderInfoData>();
				JSONArray list=data.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject info=list.getJSONObject(i);
					String order_id=info.getString("order_id");//订单ID
					String order_sn=info.getString("order_sn");//订单sn
					String seller_id=info.getString("seller_id");//商店ID
					String seller_name=info.getString("seller_name");//商店名称
					String status_=info.getString("status");
					String status_name=info.getString("status_name");//状态名称
					JSONArray goodsList=info.getJSONArray("GoodsList");
					List<OrderGoodsInfoData> ll=new ArrayList<OrderGoodsInfoData>();
					for (int j = 0; j < goodsList.length(); j++) {
						JSONObject e1=goodsList.getJSONObject(j);
						OrderGoodsInfoData data3=null;
						String goods_id=e1.getString("goods_id");//商品ID
						String goods_name=e1.getString("goods_name");//商品名称
						String goods_image=e1.getString("goods_image");//图片
						String price=e1.getString("price");//价格
						String voucher_price = "";
						String quantity=e1.getString("quantity");//数量
						String credit_value=e1.getString("credit_value");
						String goods_prefecture="";
						if(e1.has("goods_prefecture")){
							goods_prefecture=String.valueOf(e1.get("goods_prefecture"));
						}
						
						String goods_prefecture_name="";
						if (e1.has("goods_prefecture_name")) {
							goods_prefecture_name=String.valueOf(e1.get("goods_prefecture_name"));
						}
						
						String goods_detail="";
						if (e1.has("goods_detail")) {
							goods_detail=String.valueOf(e1.get("goods_detail"));
						}
						data3=new OrderGoodsInfoData(goods_id, goods_name, goods_image, price, voucher_price, quantity, credit_value,goods_prefecture,goods_prefecture_name,goods_detail);
						ll.add(data3);
					}
					OrderInfoData data2=new OrderInfoData(order_id, order_sn, seller_id, seller_name, status_, status_name, ll);
					lll.add(data2);
				}
				infoDatas=new OrderData(pagesize, currentpage, lll);
			}
		} catch (Exception e) {
		}
		return infoDatas;
	}
	
	
	//订单详情
	public UserOrderWithData parserUserOrderWithInfo(String json){
		// Builds the order detail from five required parts of data: orderinfo, goodslist,
		// storeinfo, address and delivery. goods_amount_voucher and each voucher_price are always
		// empty strings. A status other than "0", or any missing key, returns null.
		UserOrderWithData order_info=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("0")) {
				JSONObject data=obj.getJSONObject("data");
				 JSONObject orderinfo_l=data.getJSONObject("orderinfo");
				 String seller_id=orderinfo_l.getString("seller_id");
				 String order_id=orderinfo_l.getString("order_id");
				 String order_sn=orderinfo_l.getString("order_sn");
				 String add_time=orderinfo_l.getString("add_time");
				 String seller_name=orderinfo_l.getString("seller_name");
				 String status_=orderinfo_l.getString("status");
				 String goods_amount=orderinfo_l.getString("goods_amount");
				 String goods_amount_voucher="";
				 String order_amount=orderinfo_l.getString("order_amount");
				 String ship_time=orderinfo_l.getString("ship_time");
				 String invoice_no=orderinfo_l.getString("invoice_no");
				 String status_name=orderinfo_l.getString("status_name");
				 UserOrderInfoData orderinfo=new UserOrderInfoData(seller_id, order_id, order_sn, seller_name, status_, goods_amount, add_time, goods_amount_voucher, order_amount, ship_time, invoice_no, status_name);
				
				JSONArray goodslist_l=data.getJSONArray("goodslist");
				List<OrderGoodsInfoData> goodslist=new ArrayList<OrderGoodsInfoData>();
				for (int i = 0; i < goodslist_l.length(); i++) {
					JSONObject j=goodslist_l.getJSONObject(i);
					String goods_id=j.getString("goods_id");
					String goods_name=j.getString("goods_name");
					String goods_image=j.getString("goods_image");
					String price=j.getString("price");
					String voucher_price="";
					String quantity=j.getString("quantity");
					String credit_value=j.getString("credit_value");
					// Unlike the order-list parser, these two keys are required here; only
					// goods_detail is optional.
					String goods_prefecture=String.valueOf(j.get("goods_prefecture"));
					String goods_prefecture_name=String.valueOf(j.get("goods_prefecture_name"));
					
					String goods_detail="";
					if (j.has("goods_detail")) {
						goods_detail=String.valueOf(j.get("goods_detail"));
					}
					
					OrderGoodsInfoData d=new OrderGoodsInfoData(goods_id, goods_name, goods_image, price, voucher_price, quantity, credit_value,goods_prefecture,goods_prefecture_name,goods_detail);
					goodslist.add(d);
				}
				
				JSONObject storeinfo_l=data.getJSONObject("storeinfo");
				String store_name=storeinfo_l.getString("store_name");
				String tel=storeinfo_l.getString("tel");
				String region_name_=storeinfo_l.getString("region_name");
				String address_=storeinfo_l.getString("address");
				UserOrderStoreInfoData storeinfo=new UserOrderStoreInfoData(store_name, tel, region_name_, address_);
				
				JSONObject address_l=data.getJSONObject("address");
				String order_id_=address_l.getString("order_id");
				String consignee=address_l.getString("consignee");
				String region_id=address_l.getString("region_id");
				String region_name=address_l.getString("region_name");
				String address=address_l.getString("address");
				String zipcode=address_l.getString("zipcode");
				String phone_tel=address_l.getString("phone_tel");
				String phone_mob=address_l.getString("phone_mob");
				String shipping_id=address_l.getString("shipping_id");
				String shipping_name=address_l.getString("shipping_name");
				String shipping_fee=address_l.getString("shipping_fee");
				UserOrderStoreAddressInfoData dd=new UserOrderStoreAddressInfoData(order_id_, consignee, region_id, region_name, address, zipcode, phone_tel, phone_mob, shipping_id, shipping_name, shipping_fee);
				
				JSONObject delivery_l=data.getJSONObject("delivery");
				// invoice_no and ship_time are reassigned only after orderinfo was built from
				// them, so orderinfo keeps the values from orderinfo and the delivery object gets
				// the values from delivery.
				invoice_no=delivery_l.getString("invoice_no");
				ship_time=delivery_l.getString("ship_time");
				UserOrderDeliveryInfoData delivery=new UserOrderDeliveryInfoData(invoice_no, ship_time);
				
				order_info=new UserOrderWithData(orderinfo, goodslist, storeinfo, dd, delivery);
			}
		} catch (Exception e) {
		}
		return order_info;
	}
	
	//商品评价。
	public boolean parserWareAssessResult(String json){
		// Returns true only for status "0"; any other status, or any parse failure, gives false.
		boolean isSuccess=false;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("0")) {
				isSuccess=true;
			}else {
				isSuccess=false;
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}
	
	//订单支付
	public OrderPayResult parserOrderPayResult(String json){
		// Every status other than "-1" is parsed, including other failure codes. The status is
		// stored in the result, and it is the only way a caller can tell which of those codes came
		// back.
		OrderPayResult result=null;
		
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("-1")) {
				result=null;
			}else {
				JSONObject data=obj.getJSONObject("data");
				String orderID=String.valueOf(data.get("OrderID"));
				String state=String.valueOf(data.get("state"));
				String payPrice=String.valueOf(data.get("payprice"));
				result=new OrderPayResult(orderID, state, payPrice, status);
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	//用户消息
	public List<UserMsgData> parserUserMsgList(String json){
		// Returns either a non-empty message list or null. The "from_id" key is stored as
		// store_name, and the "new" key as news. When status is not "0", list stays null, the size
		// check throws a NullPointerException, the catch absorbs it, and the method returns null.
		List<UserMsgData> list=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("0")) {
				list=new ArrayList<UserMsgData>();
				JSONObject dd=obj.getJSONObject("data");
				JSONArray lists=dd.getJSONArray("list");
				for (int i = 0; i < lists.length(); i++) {
					JSONObject item=lists.getJSONObject(i);
					String msg_id=item.getString("msg_id");
					String store_name=item.getString("from_id");
					String title=item.getString("title");
					String content=item.getString("content");
					String last_update=item.getString("last_update");
					String news=item.getString("new");
					
					UserMsgData msgData=new UserMsgData(msg_id, store_name, title, content, last_update, news);
					list.add(msgData);
				}
			}
			if (list.size()>0) {
				return list;
			}else {
				return null;
			}
			
		} catch (Exception e) {
		}
		
		return null;
	}
	
	//导航搜索到的店家
	public List<StoreInfo> parserNaviStoreList(String json){
		// Here success is status "1", and the entries sit under "result". The total and page
		// values are copied into every StoreInfo. A successful reply with an empty list returns an
		// empty list; any other status returns null.
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("1")) {
				List<StoreInfo> lists=new ArrayList<StoreInfo>();
				JSONObject result=obj.getJSONObject("result");
				String storeNums=result.getString("total");
				String currentPage=String.valueOf(result.get("page"));
				JSONArray list=result.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item=list.getJSONObject(i);
					
					String address=item.getString("address");
					String city="";
					boolean isCaterDetails=false;
					// XPoint becomes the latitude and YPoint the longitude. A value that is not
					// numeric throws NumberFormatException, which the JSONException catch does not
					// absorb, so it reaches the caller.
					double lat=Double.parseDouble(item.getString("XPoint"));
					double lon=Double.parseDouble(item.getString("YPoint"));
					LatLng location=new LatLng(lat, lon);
					String name=item.getString("title");
					String phone=item.getString("Tel");
					String code="";
					String distance="";
					String uid=item.getString("uid");
					String star=item.getString("Star");
					
					StoreInfo storeInfo=new StoreInfo(address, city, isCaterDetails, location, name, phone, code, distance, uid, storeNums, currentPage, false, star);
					lists.add(storeInfo);
				}
				return lists;
			}else {
				return null;
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	//获取导航店家信息
	public StoreInfoData parserNaviStoreInfoData(String json){
		// Success is status "1" here as well. Besides the fields read from the reply, most
		// StoreInfoData arguments are constants: the ratings are 5.0 and several counts are 0.
		// commentCount and the coordinates are parsed as numbers, and a NumberFormatException from
		// them escapes the JSONException catch.
		StoreInfoData data=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("1")) {
				JSONObject result=obj.getJSONObject("result");
				String id=result.getString("id");
				String title=result.getString("title");
				String address=result.getString("address");
				String Contact=result.getString("Contact");
				String logo=result.getString("Logo");
				String commentCount=result.getString("commentCount");
				String tag=result.getString("brief");
				// An empty brief is replaced by a fixed placeholder text, so the tag is never
				// empty.
				if (tag.isEmpty()) {
					tag="暂无简介";
				}
				
				//评分项暂用固定默认值
				double star=5;
				String lat=result.getString("XPoint");
				String lon=result.getString("YPoint");
				LatLng location=new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
				String starImg=result.getString("Star");
				
				data=new StoreInfoData
						(address, 0, Integer.parseInt(commentCount), "", 5.0, 5.0, 0, 0,
								5.0, 0, location, title, star, 0.0, 5.0, "", "", 5.0, 5.0, Contact, "", id, starImg);
				
				data.setTag(tag);
				// The logo path read from the reply is prefixed with Api.DOMAINNAME before it is
				// stored.
				data.setLogo(Api.DOMAINNAME+logo);
			}
			
		} catch (JSONException e) {
			data=null;
		}
		
		return data;
	}
	
	//购物车
	public ShoppingListAll parserShoppingListData(String json){
		// Parses the cart: first the order totals, then each store with its goods. Every key is
		// read with String.valueOf(get(..)), so numbers are accepted, but every key is required. A
		// status other than "0", or any failure, returns null.
		ShoppingListAll all=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("0")) {
				JSONObject data=obj.getJSONObject("data");
				JSONObject order=data.getJSONObject("order");
				String storePrice=String.valueOf(order.get("StorePrice"));
				String storeGiveIntegral=String.valueOf(order.get("StoreGiveIntegral"));
				String storeUsableIntegral=String.valueOf(order.get("StoreUsableIntegral"));
				String storeUsableRedPacket=String.valueOf(order.get("StoreUsableRedPacket"));
				ShoppingListOrder shoppingOrder=new ShoppingListOrder(storePrice, storeGiveIntegral, storeUsableIntegral, storeUsableRedPacket);
				
				JSONArray list=data.getJSONArray("list");
				List<ShoppingListData> shoppingListData=new ArrayList<ShoppingListData>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject item=list.getJSONObject(i);
					ShoppingListData listData=null;
					JSONObject store=item.getJSONObject("store");
					String store_id=String.valueOf(store.get("store_id"));
					String store_name=String.valueOf(store.get("store_name"));
					String goods_price_total=String.valueOf(store.get("goods_price_total"));
					String goods_one_GiveIntegral_total=String.valueOf(store.get("goods_one_GiveIntegral_total"));
					String goods_one_UsableIntegral_total=String.valueOf(store.get("goods_one_UsableIntegral_total"));
					String goods_one_UsableRedPacket_total=String.valueOf(store.get("goods_one_UsableRedPacket_total"));
					JSONArray goods=item.getJSONArray("goods");
					List<ShoppingListWareData> goodsList=new ArrayList<ShoppingListWareData>();
					for (int j = 0; j < goods.length(); j++) {
						JSONObject wareItem=goods.getJSONObject(j);
						String rec_id=String.valueOf(wareItem.get("rec_id"));
						String goods_id=String.valueOf(wareItem.get("goods_id"));
						String goods_name=String.valueOf(wareItem.get("goods_name"));
						String goods_weight=String.valueOf(wareItem.get("goods_weight"));
						String spec_id=String.valueOf(wareItem.get("spec_id"));
						String specification=String.valueOf(wareItem.get("specification"));
						String price=String.valueOf(wareItem.get("price"));
						String giveIntegral=String.valueOf(wareItem.get("GiveIntegral"));
						String usableIntegral=String.valueOf(wareItem.get("UsableIntegral"));
						String quantity=String.valueOf(wareItem.get("quantity"));
						String goods_image=String.valueOf(wareItem.get("goods_image"));
						String is_shipping=String.valueOf(wareItem.get("is_shipping"));
						String usableRedPacket=String.valueOf(wareItem.get("UsableRedPacket"));
						String useIntegral=String.valueOf(wareItem.get("UseIntegral"));
						String useRedPacket=String.valueOf(wareItem.get("UseRedPacket"));
						String goods_prefecture=String.valueOf(wareItem.get("goods_prefecture"));
						String goods_settlementprice=String.valueOf(wareItem.get("goods_settlementprice"));
						String payState=String.valueOf(wareItem.get("PayState"));
						String shareMemberID=String.valueOf(wareItem.get("ShareMemberID"));
						String goods_one_price_total=String.valueOf(wareItem.get("goods_one_price_total"));
						String goods_prefecture_name=String.valueOf(wareItem.get("goods_prefecture_name"));
						String goods_detail=String.valueOf(wareItem.get("goods_detail"));
						
						// store_id here is the parent store's id from the "store" object, so each
						// item carries its store's id whether or not the goods entry has one of
						// its own.
						ShoppingListWareData wareData=new ShoppingListWareData(rec_id, store_id, goods_id, goods_name, goods_weight, spec_id, specification, price, giveIntegral, usableIntegral, quantity, goods_image, is_shipping, usableRedPacket, useIntegral, useRedPacket, goods_prefecture, goods_settlementprice, payState, shareMemberID, goods_one_price_total, goods_prefecture_name, goods_detail);
						goodsList.add(wareData);
					}
					listData=new ShoppingListData(store_id, store_name, goods_price_total, goods_one_GiveIntegral_total, goods_one_UsableIntegral_total, goods_one_UsableRedPacket_total, goodsList);
					shoppingListData.add(listData);
				}
				all=new ShoppingListAll(shoppingListData, shoppingOrder);
			}
		} catch (JSONException e) {
		}
		return all;
	}

	//我的属性明细
	public MyConsumeInfoData parserConsumeInfo(String json,String mysset){
		// mysset selects which key family each list entry is read with. Any failure returns null;
		// a null mysset does too, through the catch.
		MyConsumeInfoData dataAll=null;
		try {
			JSONObject obj=new JSONObject(json);
			String status=String.valueOf(obj.get("status"));
			if (status.equals("0")) {
				JSONObject data=obj.getJSONObject("data");
				String allBalance=String.valueOf(data.get("balance"));
				JSONArray list=data.getJSONArray("list");
				List<MyConsumeInfoItem> itemResult=new ArrayList<MyConsumeInfoItem>();
				
				String integral_ID = "";
				String integral_Type = "";
				String integral_ConvertDotMemberID = "";
				String integral_Title = "";
				String integral_Count = "";
				String integral_Content = "";
				String integral_Time = "";
				
				// The fields are declared outside the loop, but every matched branch assigns all
				// seven, so no value carries over from the entry before. For an unmatched mysset
				// such as "7", no branch runs and every item is built from seven empty strings.
				for (int i = 0; i < list.length(); i++) {
					JSONObject item=list.getJSONObject(i);
					// Mapping: "2" uses the Integral_ keys; "1" uses the Topup_ keys without
					// ConvertDotMemberID; "3" uses the Topup_ keys with it; "4" uses the
					// Redpacket_ keys without it; "5" uses the Rebate_ keys without
					// ConvertDotMemberID or Content.
					if (mysset.equals("2")) {
						 integral_ID = item.getString("Integral_ID");
						 integral_Type = item.getString("Integral_Type");
						 integral_ConvertDotMemberID = item.getString("Integral_ConvertDotMemberID");
						 integral_Title = item.getString("Integral_Title");
						 integral_Count = item.getString("Integral_Count");
						 integral_Content = item.getString("Integral_Content");
						 integral_Time = item.getString("Integral_Time");
					}else if (mysset.equals("1")) {
						 integral_ID = item.getString("Topup_ID");
						 integral_Type = item.getString("Topup_Type");
						 integral_ConvertDotMemberID = "";
						 integral_Title = item.getString("Topup_Title");
						 integral_Count = item.getString("Topup_Count");
						 integral_Content = item.getString("Topup_Content");
						 integral_Time = item.getString("Topup_Time");
					}else if (mysset.equals("3")) {
						 integral_ID = item.getString("Topup_ID");
						 integral_Type = item.getString("Topup_Type");
						 integral_ConvertDotMemberID = item.getString("Topup_ConvertDotMemberID");
						 integral_Title = item.getString("Topup_Title");
						 integral_Count = item.getString("Topup_Count");
						 integral_Content = item.getString("Topup_Content");
						 integral_Time = item.getString("Topup_Time");
					}else if (mysset.equals("4")) {
						 integral_ID = item.getString("Redpacket_ID");
						 integral_Type = item.getString("Redpacket_Type");
						 integral_ConvertDotMemberID = "";
						 integral_Title = item.getString("Redpacket_Title");
						 integral_Count = item.getString("Redpacket_Count");
						 integral_Content = item.getString("Redpacket_Content");
						 integral_Time = item.getString("Redpacket_Time");
					}else if (mysset.equals("5")) {
						 integral_ID = item.getString("Rebate_ID");
						 integral_Type = item.getString("Rebate_Type");
						 integral_ConvertDotMemberID = "";
						 integral_Title = item.getString("Rebate_Title");
						 integral_Count = item.getString("Rebate_Count");
						 integral_Content = "";
						 integral_Time = item.getString("Rebate_Time");
					}
					MyConsumeInfoItem itemData=new MyConsumeInfoItem(integral_ID, integral_Type, integral_ConvertDotMemberID, integral_Title, integral_Count, integral_Content, integral_Time);
					itemResult.add(itemData);
				}
				dataAll=new MyConsumeInfoData(allBalance, itemResult);
			}
		} catch (Exception e) {
		}
		return dataAll;
	}
	
	//商品图标分类。
	public  List<ClassificationAllBean> parserClassificationInfo(JSONObject result){
		
		// Builds a three-level category tree. A null argument makes the first read throw a
		// NullPointerException, which the Exception catch turns into null; a status other than "0"
		// also gives null. A missing "twocate" leaves that level's list null, not empty, and the
		// same holds for "threecate", so callers must check for null at both levels.
		List<ClassificationAllBean> resultDatas=null;
		try {
			String status=String.valueOf(result.get("status"));
			if (status.equals("0")) {
				JSONObject data=result.getJSONObject("data");
				JSONArray list=data.getJSONArray("list");
				resultDatas=new ArrayList<ClassificationAllBean>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject oneItem=list.getJSONObject(i);
					String cate_id=String.valueOf(oneItem.get("cate_id"));
					String cate_name=String.valueOf(oneItem.get("cate_name"));
					String defaultcate_state=String.valueOf(oneItem.get("defaultcate_state"));
					List<ClassificationTwoBean> twoResults=null;
					//TWO
					if (oneItem.has("twocate")) {
						twoResults=new ArrayList<ClassificationTwoBean>();
						JSONArray twocate=oneItem.getJSONArray("twocate");//TWO
						for (int j = 0; j < twocate.length(); j++) {
							JSONObject twoItem=twocate.getJSONObject(j);
							String cate_id_two=String.valueOf(twoItem.get("cate_id"));
							String cate_name_two=String.valueOf(twoItem.get("cate_name"));
							List<ClassificationThreeBean> threeResults=null;
							//THREE
							if (twoItem.has("threecate")) {
								threeResults=new ArrayList<ClassificationThreeBean>();
								JSONArray threeCate_THREE=twoItem.getJSONArray("threecate");
								for (int k = 0; k < threeCate_THREE.length(); k++) {
									JSONObject threeItem=threeCate_THREE.getJSONObject(k);
									String cate_id_three=String.valueOf(threeItem.get("cate_id"));
									String cate_name_three=String.valueOf(threeItem.get("cate_name"));
									String goodscategory_img=String.valueOf(threeItem.get("goodscategory_img"));
									ClassificationThreeBean threeCate=new ClassificationThreeBean(cate_id_three, cate_name_three,goodscategory_img);
									threeResults.add(threeCate);
								}
							}
							ClassificationTwoBean twoCate=new ClassificationTwoBean(cate_id_two, cate_name_two, threeResults);
							twoResults.add(twoCate);
						}
					}
					ClassificationAllBean oneCate=new ClassificationAllBean(cate_id, cate_name, defaultcate_state, twoResults);
					resultDatas.add(oneCate);
				}
			}
		} catch (Exception e) {
			return null;
		}
		return resultDatas;
	}
	
	//商户信息中的信息。
	public StoreBaseInfoBean parserStoreBaseInfo(JSONObject result){
		// Only status "0" builds a bean. When appstore_logo or appstore_banner is present it
		// replaces store_logo or store_banner. Here the coordinate keys are lower-case xPoint and
		// yPoint; they are optional and default to empty strings. A null argument throws a
		// NullPointerException past the JSONException catch.
		StoreBaseInfoBean backBean=null;
		try {
			if (String.valueOf(result.get("status")).equals("0")) {
				JSONObject data=result.getJSONObject("data");
				String store_name=String.valueOf(data.get("store_name"));
				String region_name=String.valueOf(data.get("region_name"));
				String store_subhead = "";
				if (data.has("store_subhead")) {
					store_subhead=String.valueOf(data.get("store_subhead"));
				}
				String address=String.valueOf(data.get("address"));
				String tel=String.valueOf(data.get("tel"));
				String credit_value=String.valueOf(data.get("credit_value"));
				String owner_name=String.valueOf(data.get("owner_name"));
				String store_level=String.valueOf(data.get("store_level"));
				String funCount=String.valueOf(data.get("funCount"));
				String goodscount=String.valueOf(data.get("goodscount"));
				String newCount=String.valueOf(data.get("newCount"));
				String promoteamount=String.valueOf(data.get("promoteamount"));
				String im_weixin=String.valueOf(data.get("im_weixin"));
				String im_qq=String.valueOf(data.get("im_qq"));
				String store_banner=String.valueOf(data.get("store_banner"));
				String store_logo=String.valueOf(data.get("store_logo"));
				
				if (data.has("appstore_logo")) {
					store_logo=String.valueOf(data.get("appstore_logo"));
				}
				
				String xPoint="";
				if (data.has("xPoint")) {
					xPoint=String.valueOf(data.get("xPoint"));
				}
				
				String yPoint="";
				if (data.has("yPoint")) {
					yPoint=String.valueOf(data.get("yPoint"));
				}
				
				if(data.has("appstore_banner")){
					store_banner=String.valueOf(data.get("appstore_banner"));
				}
				if (im_weixin==null) {
					im_weixin="";
				}
				
				backBean=new StoreBaseInfoBean(store_name, region_name, address, store_logo, store_banner, tel, credit_value, owner_name, store_level, funCount, goodscount, newCount, promoteamount, im_weixin, im_qq, store_subhead,xPoint,yPoint);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return backBean;
	}
	
	//店铺overview
	public List<StoreHomeRetunBean> parserStoreHomeReturnPhoto(JSONObject result){
		// With status "0" the list is returned even when it is empty; any other status, or a
		// failure, gives null. Since results is only returned at the end, a failure never hands
		// back a partial list.
		List<StoreHomeRetunBean> results=null;
		try {
			if (String.valueOf(result.get("status")).equals("0")) {
				results=new ArrayList<StoreHomeRetunBean>();
				JSONObject data=result.getJSONObject("data");
				JSONArray list=data.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item=list.getJSONObject(i);
					String picPath=String.valueOf(item.get("PicPath"));
					String picLink=String.valueOf(item.get("PicLink"));
					StoreHomeRetunBean bean=new StoreHomeRetunBean(picPath, picLink);
					results.add(bean);
				}
				return results;
			}
			
		} catch (JSONException e) {
		}
		return null;
	}
	
	//获取店铺所有商品。
	public List<StoreAllGoodsBean> parserStoreAllGoods(JSONObject result){
		// Unlike parserStoreHomeReturnPhoto, an empty list comes back as null, so callers cannot
		// tell "no goods" from a failure. The catch covers every Exception.
		List<StoreAllGoodsBean> results=null;
		try {
			if (String.valueOf(result.get("status")).equals("0")) {
				results=new ArrayList<StoreAllGoodsBean>();
				JSONObject data=result.getJSONObject("data");
				JSONArray list=data.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item=list.getJSONObject(i);
					String goods_id=String.valueOf(item.get("goods_id"));
					String goods_name=String.valueOf(item.get("goods_name"));
					String price=String.valueOf(item.get("price"));
					String default_image=String.valueOf(item.get("default_image"));
					String goods_prefecture=String.valueOf(item.get("goods_prefecture"));
					String goods_prefecture_name=String.valueOf(item.get("goods_prefecture_name"));
					String goods_detail=String.valueOf(item.get("goods_detail"));
					
					String usableIntegral=String.valueOf(item.get("UsableIntegral"));
					String usableRedPacket=String.valueOf(item.get("UsableRedPacket"));
					String giveIntegral=String.valueOf(item.get("GiveIntegral"));
					StoreAllGoodsBean bean=new StoreAllGoodsBean(goods_id, goods_name, price, default_image, goods_prefecture, goods_prefecture_name, goods_detail, usableIntegral, usableRedPacket, giveIntegral);
					results.add(bean);
				}
				if (results.size()>0) {
					return results;
				}else {
					return null;
				}
			}
			
		} catch (Exception e) {
		}
		return null;
	}
	
	//商户首页广告
	public List<StoreHomeBannerBean> parserStoreHomeBanner(JSONObject result){
		// With status "0" the list is returned even when it is empty; with any other status,
		// results stays null and is returned as null.
		try {
			List<StoreHomeBannerBean> results=null;
			if (String.valueOf(result.get("status")).equals("0")) {
				JSONObject data=result.getJSONObject("data");
				JSONArray list=data.getJSONArray("list");
				results=new ArrayList<StoreHomeBannerBean>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject item=list.getJSONObject(i);
					String poster_picpath=String.valueOf(item.get("poster_picpath"));
					String goods_id=String.valueOf(item.get("goods_id"));
					StoreHomeBannerBean bean=new StoreHomeBannerBean(poster_picpath, goods_id);
					results.add(bean);
				}
			}
			return results;
		} catch (JSONException e) {
		}
		return null;
	}
	
	//获取广告数据。
	public List<StoreHomePageClassBean> parserStoreHomePageClassData(JSONObject result){
		// Reads the array under a capitalized "List" key, unlike most parsers, which use "list".
		// An empty list, another status or a failure gives null.
		try {
			List<StoreHomePageClassBean> results=null;
			if (String.valueOf(result.get("status")).equals("0")) {
				JSONObject data=result.getJSONObject("data");
				JSONArray list=data.getJSONArray("List");
				results=new ArrayList<StoreHomePageClassBean>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject item=list.getJSONObject(i);
					String poster_name=String.valueOf(item.get("poster_name"));
					String poster_url=String.valueOf(item.get("poster_url"));
					String poster_url_app=String.valueOf(item.get("poster_url_app"));
					String poster_picpath=String.valueOf(item.get("poster_picpath"));
					String poster_url_type=String.valueOf(item.get("poster_url_type"));
					
					StoreHomePageClassBean bean=new StoreHomePageClassBean(poster_name, poster_url, poster_url_app, poster_picpath, poster_url_type);
					results.add(bean);
				}
				if (results!=null&&results.size()>0) {
					return results;
				}else{
					return null;
				}
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	//获取广告数据。
	public StoreHomePageBannersBean parserStoreHomePageBannerData(JSONObject result){
		// Reads the three required arrays under data.list. The constructor takes them in the order
		// top-right, top-left, bottom, which differs from the order they are parsed in. Any
		// missing array or key returns null.
		StoreHomePageBannersBean bean=null;
		try {
			String status=String.valueOf(result.get("status"));
			if (status.equals("0")) {
				JSONObject data=result.getJSONObject("data");
				JSONObject list=data.getJSONObject("list");
				
				JSONArray picbottom=list.getJSONArray("picbottom");
				List<StoreHomePageBannerBottomBean> bottomResult=new ArrayList<StoreHomePageBannerBottomBean>();
				for (int i = 0; i < picbottom.length(); i++) {
					JSONObject item=picbottom.getJSONObject(i);
					String poster_url_app=String.valueOf(item.get("poster_url_app"));
					String poster_picpath=String.valueOf(item.get("poster_picpath"));
					StoreHomePageBannerBottomBean bottomBean=new StoreHomePageBannerBottomBean(poster_url_app, poster_picpath);
					bottomResult.add(bottomBean);
				}
				
				JSONArray pictopright=list.getJSONArray("pictopright");
				List<StoreHomePageBannerTopRightBean> topRightResult=new ArrayList<StoreHomePageBannerTopRightBean>();
				for (int i = 0; i < pictopright.length(); i++) {
					JSONObject item=pictopright.getJSONObject(i);
					String poster_url_app=String.valueOf(item.get("poster_url_app"));
					String poster_picpath=String.valueOf(item.get("poster_picpath"));
					StoreHomePageBannerTopRightBean topRightBean=new StoreHomePageBannerTopRightBean(poster_url_app, poster_picpath);
					topRightResult.add(topRightBean);
				}
				
				JSONArray pictopLeft=list.getJSONArray("pictopleft");
				List<StoreHomePageBannerTopLeftBean> topLeftResult=new ArrayList<StoreHomePageBannerTopLeftBean>();
				for (int i = 0; i < pictopLeft.length(); i++) {
					JSONObject item=pictopLeft.getJSONObject(i);
					String poster_url_app=String.valueOf(item.get("poster_url_app"));
					String poster_picpath=String.valueOf(item.get("poster_picpath"));
					StoreHomePageBannerTopLeftBean topLeftBean=new StoreHomePageBannerTopLeftBean(poster_url_app, poster_picpath);
					topLeftResult.add(topLeftBean);
				}
				
				bean=new StoreHomePageBannersBean(topRightResult, topLeftResult, bottomResult);
				if (bean!=null) {
					return bean;
				}else {
					return null;
				}
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	//积分 商家首页广告。
	public List<IntegralHomePageBannerBean> parserIntegralHomePageBannerData(JSONObject result)
	{
		// The only parser here that checks its JSONObject argument for null, returning null
		// instead of throwing. It reads the capitalized "List" key, and an empty result comes back
		// as null.
		try {
			List<IntegralHomePageBannerBean> results=null;
			if (result!=null) {
				String status=String.valueOf(result.get("status"));
				if (status.equals("0")) {
					JSONObject data=result.getJSONObject("data");
					JSONArray List1=data.getJSONArray("List");
					results=new ArrayList<IntegralHomePageBannerBean>();
					for (int i = 0; i < List1.length(); i++) {
						JSONObject item=List1.getJSONObject(i);
						String poster_url_app=String.valueOf(item.get("poster_url_app"));
						String poster_name=String.valueOf(item.get("poster_name"));
						String poster_picpath=String.valueOf(item.get("poster_picpath"));
						String poster_url=String.valueOf(item.get("poster_url"));
						String poster_url_type=String.valueOf(item.get("poster_url_type"));
						
						IntegralHomePageBannerBean bean=new IntegralHomePageBannerBean(poster_url_app, poster_name, poster_picpath, poster_url, poster_url_type);
						results.add(bean);
					}
					if (results!=null&&results.size()>0) {
						return results;
					}else {
						return null;
					}
				}
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	//获取广告数据。
	public HomePageBannerBean parserHomePageBannerData(JSONObject result)
	{
		// Both "pictopleft" and "pictopright" are required; a missing one returns null. Each item
		// keeps the image path and the link from poster_url_app.
		HomePageBannerBean bean=null;
		try {
			String status=String.valueOf(result.get("status"));
			if (status.equals("0")) {
				JSONObject data=result.getJSONObject("data");
				JSONObject list=data.getJSONObject("list");
				
				JSONArray pictopleft=list.getJSONArray("pictopleft");
				List<HomePageBannerLeftBean> leftResult=new ArrayList<HomePageBannerLeftBean>();
				for (int i = 0; i < pictopleft.length(); i++) {
					JSONObject leftItem=pictopleft.getJSONObject(i);
					String poster_picpath=String.valueOf(leftItem.get("poster_picpath"));
					String poster_url_app=String.valueOf(leftItem.get("poster_url_app"));
					
					HomePageBannerLeftBean leftBean=new HomePageBannerLeftBean(poster_picpath, poster_url_app);
					leftResult.add(leftBean);
				}
				
				JSONArray pictopright=list.getJSONArray("pictopright");
				List<HomePageBannerRightBean> rightResult=new ArrayList<HomePageBannerRightBean>();
				for (int i = 0; i < pictopright.length(); i++) {
					JSONObject rightItem=pictopright.getJSONObject(i);
					String poster_picpath=String.valueOf(rightItem.get("poster_picpath"));
					String poster_url_app=String.valueOf(rightItem.get("poster_url_app"));
					
					HomePageBannerRightBean rightBean=new HomePageBannerRightBean(poster_picpath, poster_url_app);
					rightResult.add(rightBean);
				}
				
				bean=new HomePageBannerBean(leftResult, rightResult);
				
				return bean;
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
	//商户类别信息
	public List<StoreClassItemBean> parserStoreClassInfo(JSONObject result){
		// Flattens a two-level category tree into one list. A top-level category with no children
		// is added itself. One with children is replaced by its children. For example, A with an
		// empty sub and B with sub [B1, B2] give A, B1, B2. "sub" is required on every top-level
		// entry.
		List<StoreClassItemBean> results=null;
		//一级
		try {
			String status=String.valueOf(result.get("status"));
			if (status.equals("0")) {
				results=new ArrayList<StoreClassItemBean>();
				JSONObject data=result.getJSONObject("data");
				JSONArray list=data.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject oneItem=list.getJSONObject(i);
					String cate_id=String.valueOf(oneItem.get("cate_id"));
					String cate_name=String.valueOf(oneItem.get("cate_name"));
					
					JSONArray oneSub=oneItem.getJSONArray("sub");
					if (oneSub.length()==0) {
						StoreClassItemBean bean=new StoreClassItemBean(cate_id, cate_name);
						results.add(bean);
					}else {
						//二级
						for (int j2 = 0; j2 < oneSub.length(); j2++) {
							JSONObject twoItem=oneSub.getJSONObject(j2);
							cate_id=String.valueOf(twoItem.get("cate_id"));
							cate_name=String.valueOf(twoItem.get("cate_name"));
							StoreClassItemBean bean=new StoreClassItemBean(cate_id, cate_name);
							results.add(bean);
						}
					}
				}
			}
			// Reached for any status: the result is null when status was not "0", and a list
			// (possibly empty) when it was.
			return results;
		} catch (JSONException e) {
		}
		return null;
	}
}
