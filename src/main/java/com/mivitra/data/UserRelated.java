/*
 * Holds process-wide state as public static fields: store-type codes, URL prefixes, parallel
 * arrays of menu names and page URLs, Baidu route results, login and payment flags, and the
 * signed-in user's details as strings. Any class can read or assign these fields directly. Nothing
 * here guards access or resets a value, so each value stays until some code overwrites it.
 * Collections created here start empty, while the route lists, twoData and shopList start null.
 */
package com.mivitra.data;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 做一些数据存储。做全局使用。
 */
public class UserRelated {
    /**
     * 商城类型标识
     */
    public static final String qunyao_shangcheng = "0";
    public static final String hongbao_shangcheng = "3";
    public static final String qunyao_shangjia = "5";
    public static final String jifen_shangcheng = "6";
    /**
     * The value ends with article_id=, so callers append an article id to form the link that is
     * shared.
     */
    public static final String SHARE_NOTICE_URL = "http://www.shop.example/index.php?app=article&act=view&article_id=";
    /**
     * The value ends with uid=, so appending a Baidu Map place uid gives the detail page for that
     * place.
     */
    public static final String GET_STORE_INFO_URL = "http://map.baidu.com/detail?qt=ninf&uid=";
    public static boolean is_Logining = false;
    /**
     * Both route lists are never assigned in this class and start null. Readers must check for
     * null or wait until other code has stored a search result.
     */
    public static List<TransitRouteLine> TRANSIT_LINES;
    public static List<WalkingRouteLine> WALING_LINES;
    public static boolean isUrlInitOK = false;
    public static boolean isDown = true;
    public static boolean isBuy = false;
    /**
     * twoData and shopList start null, unlike mResult, which starts as an empty list.
     */
    public static List<ClassificationTwoBean> twoData;
    public static List<TopNewsBean> mResult = new ArrayList<TopNewsBean>();
    public static ArrayList<String> shopList;
    /**
     * 是否购买成功
     */
    public static boolean isPayOk = false;

    /**
     * 微信支付类型
     */
    public static int weixinType = 0;
    public static String prepayid = "";//微信返回的值
    public static String goodsid = "";
    public static String transferName = "";
    public static String transferMonery = "";
    public static String affirm_status = "0";
    public static boolean isLoadImage = true;
    public static String affirm_msg = "";
    public static String detail = "";
    /**
     * 是否需要更新
     */
    public static boolean isEditInfo = false;
    /**
     * 功能名称列表
     */
    public static String[]
            experNames = {"现金券消费",
            "现金券回收",
            "积分券充值",
            "积分券消费",
            "积分券回收"};
    /**
     * This array is index-aligned with experNames, five entries each, so entry i is the page for
     * name i. Adding or removing a function means changing both arrays at the same position.
     */
    public static String[] experUrls = {
            "http://www.shop.example/index.php?app=my_memberagencycash&act=consume",//现金券消费
            "http://www.shop.example/index.php?app=my_member_create_cash_ticket&act=ticketcashrecycle",//现金券回收
            "http://www.shop.example/index.php?app=my_memberagencyintegral&act=integral_topup",//积分券充值
            "http://www.shop.example/index.php?app=my_memberagencyintegral&act=consume",//积分券消费
            "http://www.shop.example/index.php?app=my_memberagencyintegral&act=ticketrecycle",//积分券回收
    };
    /**
     * 商家分账列表
     */
    public static String[] storeNames = {
            "现金券消费",
            "现金券回收",
            "现金券变现",
            "积分券充值",
            "积分券消费",
            "积分券回收",
    };
    /**
     * This array is index-aligned with storeNames, six entries each. It matches the exper pair
     * except for the extra third entry, so the two pairs must be edited separately.
     */
    public static String[] storeUrls = {
            "http://www.shop.example/index.php?app=my_memberagencycash&act=consume",//现金券消费
            "http://www.shop.example/index.php?app=my_member_create_cash_ticket&act=ticketcashrecycle",//现金券回收
            "http://www.shop.example/index.php?app=my_memberagencycash&act=cashtrans",//现金券变现
            "http://www.shop.example/index.php?app=my_memberagencyintegral&act=integral_topup",//积分券充值
            "http://www.shop.example/index.php?app=my_memberagencyintegral&act=consume",//积分券消费
            "http://www.shop.example/index.php?app=my_memberagencyintegral&act=ticketrecycle",//积分券回收
    };
    /**
     * 现金兑换记录列表
     */
    public static final String[] dui_names = {
            "现金券充值记录",
            "现金券会员充值记录"};
    /**
     * This array is index-aligned with dui_names. final fixes only the array reference, and its
     * elements can still be replaced.
     */
    public static final String[] dui_urls = {
            "http://www.shop.example/index.php?app=my_greens_money",
            "http://www.shop.example/index.php?app=my_greensmoneytopup"};

    public static String[]
            provinceNames = {
            "运营中心管理",
            "体验中心管理",
            "特约商家管理"};
    /**
     * This array is index-aligned with provinceNames, three entries each.
     */
    public static String[] provinceUrls = {
            "http://shop.example/index.php?app=my_memberagency&act=index",//运营中心管理
            "http://www.shop.example/index.php?app=my_memberagencyexchange",//体验中心管理
            "http://www.shop.example/index.php?app=my_memberagencystore"};//特约商家管理

    public static String[]
            cityNames = {
            "体验中心管理",
            "特约商家管理"};
    /**
     * This array is index-aligned with cityNames, and the pair equals the province lists without
     * their first entry.
     */
    public static String[] cityUrls = {
            "http://www.shop.example/index.php?app=my_memberagencyexchange",//体验中心管理
            "http://www.shop.example/index.php?app=my_memberagencystore"//特约商家管理
    };

    public static String[]
            classNames = {"运营中心管理",
            "省分公司管理",
            "体验中心管理",
            "特约商家管理",
    };
    /**
     * This collection and the ones after it are created once per process and shared by every
     * caller. Their entries persist until some code removes them.
     */
    public static List<Map<String, String>> prices = new ArrayList<Map<String, String>>();
    public static ArrayList<String> allPrices = new ArrayList<String>();
    public static ArrayList<NoLoginShoppingCarListData> noLoginShoppingList = new ArrayList<NoLoginShoppingCarListData>();
    public static HashMap<String, Integer> isClick = new HashMap<String, Integer>();
    public static HashMap<String, Float> price = new HashMap<String, Float>();
    /**
     * This is the shared list of SubmitParameterData entries, each pairing a shipping id with a
     * store id.
     */
    public static ArrayList<SubmitParameterData> list = new ArrayList<SubmitParameterData>();
    public static String home = "";
    public static boolean user_isSignIn = false;
    public static List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
    public static String localversion = "";
    public static boolean user_login = false;
    /**
     * The session id and the user strings below start empty and keep whatever was last assigned
     * for the life of the process.
     */
    public static String sid = "";
    public static String user_price = "";
    public static String orderNumber = "";
    public static String user_voucher = "";
    public static String user_one = "";
    public static String user_comm = "";
    public static String user_bank = "";
    public static String user_greens_money = "";
    public static String id = "";
    public static String name = "";
    public static String image = "";
    public static String user_type = "";
    public static String type = "";
    public static String guide_1 = "";
    public static String guide_2 = "";
    public static String guide_3 = "";
    public static String guide_4 = "";
}
