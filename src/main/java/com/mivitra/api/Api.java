/*
 * Builds, once when the class is first used, the full request address of each server endpoint the
 * shop client calls, by joining one base domain with a path and query string. The base comes from
 * the shop.domain system property. That property is read only during class initialization, so it
 * has to be set before any code first reads a field here; setting it later changes nothing. Values
 * ending in '=' or '&' are prefixes: callers append a value or further key=value pairs to them.
 * The class holds no other state and no logic.
 */
package com.mivitra.api;

/**
 * Holds only static fields and no methods. Each initializer runs once, in textual order, during
 * class initialization. The fields not marked final can be reassigned afterwards by any code,
 * while the final ones stay fixed for the life of the class. None of these strings is a
 * compile-time constant, because DOMAINNAME comes from a method call. Readers therefore see the
 * values computed at initialization, not values inlined into their own code.
 */
public class Api {
    /**
     * Read through System.getProperty with a default, so a missing property yields the built-in
     * domain. Every path below is appended with no separator, so the value must end with '/'. For
     * example, a property of "host" would give "hostapi/appdataportapp/..." instead of
     * "host/api/...". This field must stay declared first, because Java rejects a static
     * initializer that reads a later static field by its simple name. The other fields copy this
     * value when they are initialized, so reassigning DOMAINNAME at runtime does not move them.
     */
    public static String DOMAINNAME=System.getProperty("shop.domain", "https://www.shop.example/");
    /**
     * 安装包文件
     */
    public static String LOADAPKPATH=DOMAINNAME+"appsort/ShopApp.apk";
    /**
     * 获取升级地址
     */
    public static String WEBVERSION=DOMAINNAME+"api/appdataport/versions/";
    /**
     * app推荐商品
     */
    public static String GOODSRECOMMEND=DOMAINNAME+"api/appdataportapp/home/?act=goodsrecommend&Type=1";
    /**
     * 最新商品列表数据
     */
    public static String NEWGOODS=DOMAINNAME+"api/appdataportapp/home/?act=goodsrecommend&Type=";
    /**
     * app轮播图
     */
    public static String VIEWPAGER=DOMAINNAME+"api/appdataportapp/home/?act=poster&Seat=2&Type=1";
    /**
     * 首页店铺数据
     */
    public static String HOME_SHOP_DATA = DOMAINNAME + "api/appdataportapp/goods/?act=index";
    /**
     * 后台注册登陆
     */
    /**
     * 注册地址
     */
    public static String USER_REGISER_BASEURL = DOMAINNAME + "api/appdataportapp/member/login.php?act=reg";
    /**
     * 登陆地址
     */
    public static String LOGIN = DOMAINNAME + "api/appdataportapp/member/login.php?act=index";
    //	  所有商品类别数据接口
    public static final String ALL_WARE_CLASSIFY_INFO = DOMAINNAME + "api/appdataportapp/goodstype/?act=allcat";
    //获取分类下的一级分类和商品
    public static final String WARE_CLASSIFY_INFO = DOMAINNAME + "api/appdataportapp/goodstype/?act=index&CID=";
    //	  获取商品列表信息
    public static final String WARE_LIST_INFO_BASEURL = DOMAINNAME
            + "api/appdataportapp/goods/?act=index&";
    //	  搜索商品
    public static final String WARE_SEARCH = DOMAINNAME + "api/appdataportapp/search/?act=index&";
    /**
     * 商品详情
     */
    public static String GOODSINFO = DOMAINNAME + "api/appdataportapp/goods/?act=goodsview";
    /**
     * 加入购物车
     */
    public final static String ADDCAR = DOMAINNAME + "api/appdataportapp/cart/?act=cartadd";
    /**
     * 添加商品收藏
     */
    public static String ADDCOLLECT = DOMAINNAME + "api/appdataportapp/member/?act=goodscollectadd";
    /**
     * 收藏商品列表
     */
    public static final String COLLECTION = DOMAINNAME
            + "api/appdataportapp/member/?act=goodscollectlist";
    /**
     * 收藏商品删除接口
     */
    public static final String GOODSSOLLECTDEL = DOMAINNAME
            + "api/appdataportapp/member/?act=goodscollectdel";
    /**
     * 我的收藏-收藏店铺列表接口
     */
    public static final String USER_SHOPCOLLECTION = DOMAINNAME
            + "api/appdataportapp/member/?act=storecollectlist";
    /**
     * 我的收藏-收藏店铺删除收藏接口
     */
    public static final String USER_SHOPCOLLECTION_DELETE = DOMAINNAME
            + "api/appdataportapp/member/?act=storecollectdel";
    /**
     * 商品评价信息
     */
    public static final String WARE_APPRAISE = DOMAINNAME
            + "api/appdataportapp/goods/?act=comments&";
    /**
     * 店铺接口
     */
    public static final String STOREDATAINFO = DOMAINNAME
            + "api/appdataportapp/store/?act=index";
    /**
     * 店铺分类列表数据
     */
    public static final String STORECLASSLIST = DOMAINNAME
            + "api/appdataportapp/store/?act=storetypelist";
    /**
     * 店铺收藏
     */
    public static final String COLLECTSTORE = DOMAINNAME
            + "api/appdataportapp/member/?act=storecollectadd";
    /**
     * 获取店铺分类下商品接口
     */
    public static final String STORE_CLASS_LIST = DOMAINNAME
            + "api/appdataportapp/store/?act=storegoodslist&";
    /**
     * Same goods path, act=index and trailing '&' as WARE_LIST_INFO_BASEURL, so both fields hold
     * identical strings. Callers append key=value pairs directly after the '&'.
     */
    public static final String STORE_GOODS_LIST = DOMAINNAME
            + "api/appdataportapp/goods/?act=index&";
    /**
     * 店铺里商品列表数据
     */
    public static final String STORELISTDATA = DOMAINNAME
            + "api/appdataportapp/store/?act=storegoodslist";
    /**
     * 获取地址列表
     */
    public static String SHIPPINGADDRESSLIST = DOMAINNAME + "api/appdataportapp/member/?act=address";
    /**
     * 地址编辑
     */
    public static String SHIPPINGADDRESS = DOMAINNAME + "api/appdataportapp/member/?act=addressedit";
    /**
     * 地址删除
     */
    public static String DELETESHIPPINGADDRESS = DOMAINNAME + "api/appdataportapp/member/?act=addressdel";
    /**
     * 修改地址
     */
    public static String UPDATESHIPPINGADDRESS = DOMAINNAME + "api/appdataportapp/member/?act=addresseditsave";
    /**
     * 新增地址
     */
    public static String ADDSHIPPINGADDRESS = DOMAINNAME + "api/appdataportapp/member/?act=addressadd";
    /**
     * 修改密码
     */
    public static String UPDATEPASSWORD = DOMAINNAME + "api/appdataportapp/member/?act=pwdedit";
    /**
     * 系统设置：删除银行卡接口
     */
    public static final String DELETE_BANK_URL = DOMAINNAME
            + "api/appdataportapp/member/?act=deletebank";
    /**
     * 系统设置：修改银行卡接口
     */
    public static final String EDIT_BANK_URL = DOMAINNAME
            + "api/appdataportapp/member/?act=editbank";
    /**
     * 系统设置：银行卡列表
     */
    public static final String MY_BANK_LIST_URL = DOMAINNAME
            + "api/appdataportapp/member/?act=banklist";
    /**
     * 个人中心：用户信息接口
     */
    public static final String USER_INFO_GET = DOMAINNAME
            + "api/appdataportapp/member/?act=details";
    /**
     * Saves the member profile through act=detailssave on the same member path that USER_INFO_GET
     * reads through act=details. Reads and writes therefore go to the same script with a different
     * act value.
     */
    public static final String USER_INFO_REVISE = DOMAINNAME
            + "api/appdataportapp/member/?act=detailssave";
    /**
     * 我的账户：消费记录：黔币
     */
    public static final String USER_CONSUME_YUE = DOMAINNAME
            + "api/appdataportapp/member/?act=topupdetaillist&Topup_Type=6";
    /**
     * 我的账户：消费记录：红包
     */
    public static final String USER_CONSUME_REDPACKET = DOMAINNAME + "api/appdataportapp/member/?act=redpacketdetaillist&Redpacket_Type=3";
    /**
     * 我的账户：消费记录：积分
     */
    public static final String USER_CONSUME_JIFEN = DOMAINNAME + "api/appdataportapp/member/?act=integraldetaillist&Integral_Type=3";
    /**
     * 我的账户：佣金
     */
    public static final String USER_CONSUME_COMM = DOMAINNAME + "api/appdataportapp/member/?act=commissiondetaillist&Rebate_Type=2";
    /**
     * 提现进度查询
     */
    public static final String USER_MONERY_COMM = DOMAINNAME + "api/appdataportapp/member/?act=cashdetaillist";

    /**
     * 订单接口
     */
    public static final String USER_ORDER_INFO = DOMAINNAME + "api/appdataportapp/order/?act=memberorderlist";
    /**
     * 订单详细信息：接口
     */
    public static final String ORDER_INFO_URL = DOMAINNAME + "api/appdataportapp/order/?act=memberorderdetails";
    /**
     * 订单操作：确认收货，取消订单
     */
    public static final String ORDER_CANCEL = DOMAINNAME + "api/appdataportapp/order/?act=memberordercancel";
    /**
     * The confirm-receipt half of the order operations described above ORDER_CANCEL. That field
     * sends act=memberordercancel and this one sends act=memberorderaffirm, both on the order
     * path. Neither string ends in a separator, so an order id has to be added as a separate
     * '&'-prefixed pair or sent in the request body.
     */
    public static final String ORDER_OK = DOMAINNAME + "api/appdataportapp/order/?act=memberorderaffirm";
    /**
     * 商品评价接口
     */
    public static final String WAREASSESS_SUBMIT = DOMAINNAME
            + "api/appdataportapp/member/?act=goodscomment";
    /**
     * 购物车接口
     */
    public static final String SHOPPING_URL = DOMAINNAME+"index.php?app=cart&appaction=yes&sessionid=";
    /**
     * 订单支付接口
     */
    public static final String ORDER_PAY_ = DOMAINNAME + "index.php?app=member&act=orderpay&order_id=";
    /**
     * 消息列表
     */
    public static final String USER_MSG_LIST = DOMAINNAME
            + "api/appdataportapp/member/?act=messagelist";
    /**
     * 消息删除
     */
    public static final String USER_MSG_DEL = DOMAINNAME
            + "api/appdataportapp/member/?act=messagedel";
    //导航店铺列表
    public static final String NAVI_STORES_LIST = DOMAINNAME + "api/store/StorePortAPI.php?act=StoreList";
    //导航店铺信息
    public static final String NAVI_STORES_INFO = DOMAINNAME + "api/store/StorePortAPI.php?act=StoreData";
    //意见反馈
    public static final String STORE_ADVICE = DOMAINNAME + "api/appdataportapp/member/?act=advice";
    /**
     * Calls the same StorePortAPI StoreList action as NAVI_STORES_LIST but already carries type=1.
     * Both strings already contain '?', so any parameter a caller adds must begin with '&'.
     */
    public static final String NAVI_SEARCH_RESULT = DOMAINNAME + "api/store/StorePortAPI.php?act=StoreList&type=1";
    /**
     * 新增银行卡接口
     */
    public static final String ADD_BANK_CART = DOMAINNAME
            + "api/appdataportapp/member/?act=bank_accountnumberadd";
    /**
     * A second add-card endpoint beside ADD_BANK_CART. It uses the same member path but sends
     * act=addbankcard instead of act=bank_accountnumberadd, so the two fields reach different
     * server actions.
     */
    public static final String ADD_BANK_CART_NEW = DOMAINNAME
            + "api/appdataportapp/member/?act=addbankcard";

    /**扫码支付接口
     *
     */

    public static final String SCAN_PAY = DOMAINNAME+"index.php?app=erweimapay";

    /**
     * 支付密码
     */
    public static final String UPDATE_PAY_PASS = DOMAINNAME
            + "api/appdataportapp/member/?act=paypwdedit";
    /**
     * Web和App同时登陆
     */
    public static final String TOGETHER_WEB_AND_APP = DOMAINNAME + "api/appdataportapp/member/login.php?act=autologin&sessionid=";

    /**
     * 首先用商品列表显示店铺列表
     */
    public static final String STORE_LIST_URL = DOMAINNAME + "index.php?app=search&act=store&showlist=store&memberstate=no";

    /**
     * 购物车：商品列表
     */
    public static final String SHOPPING_LIST_URL = DOMAINNAME + "api/appdataportapp/cart/?act=index";
    /**
     * 购物车：删除商品
     */
    public static final String SHOPPING_DEL_ITEM_URL = DOMAINNAME + "api/appdataportapp/cart/?act=cartdel";
    /**
     * 购物车：更改商品数量
     */
    public static final String SHOPPING_UPDATE_GOODS_NUM = DOMAINNAME + "api/appdataportapp/cart/?act=cartupdate";
    public static final String SHOPPING_UPDATE_GOODS_NUM_NEWS = DOMAINNAME + "api/appdataportapp/cart/?act=updatecartqunatity";
    /**
     * 购物车：计算商品结算价格
     */
    public static final String SHOPPING_COMPUTE_URL = DOMAINNAME + "api/appdataportapp/cart/?act=affirm";
    /**
     * 消费详情接口
     */
    public static final String CONSUME_INFO_URL = DOMAINNAME + "api/appdataportapp/member/?act=consumedetail";
    /**
     * 商品详情接口
     */
    public static final String GOODSINFO_NEWS = DOMAINNAME + "api/appdataportapp/goods/?act=goodsview";
    /**
     * 商品列表
     */
    public static final String GOODS_LIST_URL = DOMAINNAME + "api/appdataportapp/goods/?act=index";
    /**
     * 商品分类列表
     */
    public static final String CLASSIFITION_INFO_URL = DOMAINNAME + "api/appdataportapp/goodstype/?act=defaultcate";
    /**
     * 首页返回的店铺推荐
     */
    public static final String STORE_HOME_RETURN_URL = DOMAINNAME + "api/appdataportapp/store/?act=scrollposter";
    /**
     * 店铺推荐商品
     */
    public static final String STOREGOODLIST = DOMAINNAME + "api/appdataportapp/store/?act=storerecommendgoods";
    /**
     * Store banner images through act=storeposter. It differs from STORE_HOEMPAGE_BANNERS_URL,
     * which asks for act=storemainadv on the same store path, and from STORE_HOME_RETURN_URL's
     * act=scrollposter.
     */
    public static final String STORE_HOME_BANNER_URL = DOMAINNAME + "api/appdataportapp/store/?act=storeposter";
    /**
     * Store description through act=storedetail, built complete with no trailing separator. Extra
     * parameters must start with '&' because the string already holds '?'.
     */
    public static final String STORE_ABSTARCT_URL = DOMAINNAME + "api/appdataportapp/store/?act=storedetail";
    /**
     * 提交订单前改变订单为暂停
     */
    public static final String SHOPPING_CHANGE_PAY_STATE = DOMAINNAME + "api/appdataportapp/cart/?act=paystate";
    /**
     * 提交订单
     */
    public static final String SHOPPING_SUBMIT_ORDER = DOMAINNAME + "api/appdataportapp/cart/?act=submitorder";
    /**
     * 默认收货地址和第三方支付方式
     */
    public static final String DEFAULT_TAKE_ADDRESS_RUL = DOMAINNAME + "api/appdataportapp/member/?act=defaultaddress";
    /**
     * 进入店铺首页
     */
    public static final String STORE_HOMEPAGE_CLASS_URL = DOMAINNAME + "api/appdataportapp/store/?act=storemain";
    /**
     * 进入店铺首页 的轮播图
     */
    public static final String STORE_HOEMPAGE_BANNERS_URL = DOMAINNAME + "api/appdataportapp/store/?act=storemainadv";
    /**
     * 进入积分商城首页 的轮播图
     */
    public static final String INTEGRAL_HOMEPAGE_BANNERS_URL = DOMAINNAME + "api/appdataportapp/goods/?act=integralmain";
    /**
     * 商城首页文字滚动
     */
    public static final String HOEM_PAGE_NEWS_URL = DOMAINNAME + "api/appdataportapp/home/?act=getarticle";
    /**
     * 每日签到
     */
    public static final String SIGNIN_URL = DOMAINNAME + "api/appdataportapp/member/?act=signgivered";
    /**
     * 商城首页 的轮播图
     */
    public static final String HOME_PAGE_BANNERS_URL = DOMAINNAME + "api/appdataportapp/home/?act=homeanomalyposter";
    /**
     * 银联支付成功的接口
     */
    public static final String UPDATE_ORDER_STATUS_URL = DOMAINNAME + "api/yinlianpay/PaySuccessExec.php";
    /**
     * 关于我们
     */
    public static final String ABOUT_QUNYAO_URL = DOMAINNAME + "api/appdataportapp/home/?act=getarticle&cate_id=1";
    /**
     * 店铺列表链接
     */
    public static final String QUNYAO_STORE_LIST_URL = DOMAINNAME + "api/appdataportapp/store/?act=storelist";

    /**
     * Home-page navigation entries through act=appindexnav on the home path shared with
     * HOEM_PAGE_NEWS_URL and HOME_PAGE_BANNERS_URL. It has no trailing '&', so a caller adding
     * parameters supplies that separator itself.
     */
    public static final String HOME_PAGE_FAST_URL = DOMAINNAME + "api/appdataportapp/home/?act=appindexnav";

    /**
     * 二维码开通
     */
    public static final String SCAN_PAY_PARAMS_URL = DOMAINNAME + "api/appdataportapp/member/?act=erweimapay";
    /**
     * 二维码开通提交
     */
    public static final String SUBMIT_SCAN_PAY_PARAMS_URL = DOMAINNAME + "api/appdataportapp/member/?act=erweimapaysave";
    /**
     * 转账接口
     */
    public static final String TRANSFER_FIRST_URL = DOMAINNAME + "api/appdataportapp/member/?act=cash_recharge";
    /**
     * Named as the pair of TRANSFER_FIRST_URL. That field sends act=cash_recharge and this one
     * sends act=transfer, both on the member path.
     */
    public static final String TRANSFER_SECOND_URL = DOMAINNAME + "api/appdataportapp/member/?act=transfer";
    /**
     * Recharge payment through act=cash_recharge_pay. It addresses the member directory with no
     * script name, unlike RECHARGE_SUBMIT_URL_test below, which sends the same act.
     */
    public static final String RECHARGE_SUBMIT_URL = DOMAINNAME + "api/appdataportapp/member/?act=cash_recharge_pay";
    /**
     * Same directory and act as RECHARGE_SUBMIT_URL, but index.php is written into the path. The
     * two strings differ only by that script name.
     */
    public static final String RECHARGE_SUBMIT_URL_test = DOMAINNAME + "api/appdataportapp/member/index.php?act=cash_recharge_pay";
    /**
     * App payment request through act=apppay, sent to weixin.php in the member directory. It does
     * not go to api/yinlianpay, where the recharge-success field below points.
     */
    public static final String RECHARGE_SUBMIT_WEIXIN_URL=DOMAINNAME + "api/appdataportapp/member/weixin.php?act=apppay";
    /**
     * Same act=apppay as RECHARGE_SUBMIT_WEIXIN_URL, but addressed to weixinz.php instead of
     * weixin.php. The field names differ only by the _test suffix, so a caller picks the script by
     * choosing the field.
     */
    public static final String RECHARGE_SUBMIT_WEIXIN_URL_test=DOMAINNAME + "api/appdataportapp/member/weixinz.php?act=apppay";
    /**
     * 充值支付成功
     */
    public static final String RECHARGE_SUBMIT_WEIXIN_URL_NEW=DOMAINNAME + "api/yinlianpay/RechargePaySuccess.php";

}
