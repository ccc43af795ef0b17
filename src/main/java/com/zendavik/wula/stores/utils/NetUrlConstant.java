/*
 * Holds constants shared across the app: server endpoint URLs built by adding a path to HOST,
 * intent action names, and string or int status and type codes. All are static final, and HOST
 * plus a literal is itself a compile-time constant, so these values may be copied into the classes
 * that use them. Code that uses them must be recompiled after any change here. Several groups
 * reuse the same code strings with different meanings, so a code is only meaningful together with
 * the field or screen it is compared against.
 */
package com.zendavik.wula.stores.utils;

/***
 * 用于维护网络接口url
 *
 */
public class NetUrlConstant {
	
	
	/**
	 * An action name in package form, not a URL.
	 */
	public static final String ACTION_FUNCTION = "com.zendavik.wula.stores.ui.function";
	

	/**common_start**/
	public static final String HOST =	"https://store.example:10086/o2oapi/";
	/**common_end**/
	
	/**图片标识**/
	public static final String TYPE_ADAPTER_ORDER = "2";
	/**
	 * The three codes are distinct, so an equals check matches exactly one of them.
	 */
	public static final String TYPE_ADAPTER_APO = "1";//预约订单
	public static final String TYPE_ADAPTER_REFUND = "3";
	/**图片标识**/
	
	public static final int NO_NET = 0;
	public static final int ERROR = 500;
	public static final int ERROR_PATH = 404;
	/*login_start*/
	public static final String LOGIN = HOST + "/imerchants/login";
	/*login_end*/
	
	/*BY_CODE_start*/
	public static final String QUERY_BY_CODE = HOST + "/imerchants/findpwd";
	/*BY_CODE_end*/
	
	/*INPUT_NEW_PWD_start*/
	public static final String INPUT_NEW_PWD = HOST + "/imerchants/upPwd";
	/*INPUT_NEW_PWD_end*/
	
	/*FUNCTION_INDEX_start*/
	public static final String FUNC_INDEX_ACCOUNT_MSG = HOST + "/functionindex/index";
	/*FUNCTION_INDEX_end*/
	
	/*VALIDATE_CODE_start*/
	public static final String VALIDATE_CODE = HOST + "/pswcoupon/querypsw";
	/*VALIDATE_CODE_end*/ 
	
	
	/*STORE_EVALATION_MANAGER_start*/
	public static final String STORE_EVALATION_MANAGER = HOST + "/commentmanger/query";
	public static final String STORE_EVALATION_MANAGER_STORE_REPLY = HOST + "/commentmanger/commentid";

	/**
	 * These bases end with a slash and are written out in full, not built from HOST.
	 */
	public static final String DETAIL_BUSSINES_COMMENT = "http://store.example/data/upload/shop/comment/";
	public static final String DETAIL_BUSSINES_GRIDVIEW_IMG = "http://store.example/data/upload/shop/goods/";
	/*STORE_EVALATION_MANAGER_end*/
	public static final String DETAIL_BUSSINES_PKG= "http://store.example/data/upload/shop/package/";
	
	//产品上架
	public static final String GOODS_UP = "1";
	//产品下架;
	public static final String GOODS_DOWN = "2";
	
	/*STORE_REFUND_WAIT_EXAM_HANDLE_start*/
	public static final String STORE_AGREE_REFUND = HOST + "/refundmangerl/save";
	/**
	 * The three refund actions differ only in their last segment.
	 */
	public static final String ACTION_REUFND_1 = "com.zendavik.wula.stores.ui.func.fragment.refund.all";
	public static final String ACTION_REUFND_2 = "com.zendavik.wula.stores.ui.func.fragment.refund.examed";
	public static final String ACTION_REUFND_3 = "com.zendavik.wula.stores.ui.func.fragment.refund.examing";

	//退款审核状态
	public static final String REFUND_WAIT_EXAM = "1";
	public static final String REFUND_EXAMED = "2";
	public static final String REFUND_NO_EXAMED = "3";
	public static final String REFUNDING = "4";
	public static final String REFUND_SUCCESS = "5";
	public static final String REFUND_FAILUER = "6";
	public static final String REFUND_DELETE = "7";
	
	
	/**
	 * These reuse "2" and "3" from REFUND_EXAMED and REFUND_NO_EXAMED, so an equals check cannot
	 * tell the two groups apart.
	 */
	public static final String REFUND_EXMED_SUCCESS = "2";
	public static final String REFUND_EXAME_FAILIER = "3";
	
	/**
	 * The review codes start at "0", unlike the refund states.
	 */
	public static final String GOODS_MANAGER_NO = "0";
	public static final String GOODS_MANAGER_PASS = "1";
	public static final String GOODS_MANAGER_NO_PASS = "2";
	
	/*REFUND_MANAGER_DETAIL_MODIFY_start*/
	public static final int ACTIVITY_SET_RESULT_REFUND_DETAIL = 2;
	public static final int ACTIVITY_RESULT_REFUND_MANAGER_ITEM_1 = 1;
	public static final int ACTIVITY_RESULT_REFUND_MANAGER_ITEM_2 = 2;
	public static final int ACTIVITY_RESULT_REFUND_MANAGER_ITEM_3 = 3;
	
	/*BUY_STATU_start*/
	public static final String QUERY_BUY_STATU = HOST + "/batchpayment/batchPaymentOrder";
	public static final String QUERY_BUY_ORDER_NUM_MSG = HOST + "/batchmanger/querystate";
	public static final String QUERY_BY_ORDER_NUM_PWDCODE = HOST + "/pswcoupon/querybybpsnpwd";
	/**
	 * ValidateHistoryActivity posts storeId here, with pbSn and queryTime added only when they are
	 * not empty.
	 */
	public static final String QUERY_BY_USER_TIME = HOST + "/pswcoupon/usertime";
	public static final String QUERY_ORDER_MSG = HOST + "/batchmanger/orderdetail";
	/**
	 * The payment states run "0" to "3"; ORDER_MENU and PACKAGE reuse "1" and "2" with another
	 * meaning.
	 */
	public static final String PAY_WAIT = "0";//等待支付
	public static final String PAY_FINSH = "1";//支付成功
	public static final String PAY_CONSUMPTION = "2";//消费完成 
	public static final String PAY_EVALUATION = "3";//消费评价
	public static final String ORDER_MENU = "1";//订单	
	public static final String PACKAGE = "2";//套餐
	public static final String QUERY_BUY_APPOINTMNET_STATU = HOST + "/appointmentdeal/querystate";//预约状态
	public static final String QUERY_BUY_PKG_STATU = HOST + "/pkgmanager/bystate"; //套餐状态
	public static final String QUERY_BUY_GOODS_STATU = HOST + "/goodsrealmanager/goodstate";


	//预约处理状态
	public static final String APO_PROCESSEING = "0";
	public static final String APO_PROCESSED = "1";
	/**
	 * Like the refund actions, these three differ only in their last segment.
	 */
	public static final String ACTION_APPOINTMENT_1 = "com.zendavik.wula.stores.ui.func.fragment.appointent.all";
	public static final String ACTION_APPOINTMENT_2 = "com.zendavik.wula.stores.ui.func.fragment.appointent.do";
	public static final String ACTION_APPOINTMENT_3 = "com.zendavik.wula.stores.ui.func.fragment.appointent.undo";
	public static final String APPOINTMENT_DETAIL_REPLY = HOST +"/appointmentdeal/queryid";
	
	public static final String GOODS_MANAGER_DETAIL_MODIFY = HOST +"/goodsrealmanager/detail";
	public static final String FEED_BACK = HOST + "/feedbank/feedbanksave";
	public static final String FEED_BACK_HISTORY_LIST = HOST + "/feedbank/history";
	
	/*STORE_TURN_OVER_start*/
	public static final String STORE_TURN_OVER = HOST + "/report/queryturnover";
	public static final String STORE_TURN_OVER_LIST = HOST + "/report/queryturnoverlist";
	public static final String STORE_CENTER_WAIT_CLEARING = HOST + "/report/queryclearing";
	public static final String STORE_CENTER_WAIT_CLEARING_LIST = HOST + "/report/queryclearinglist";
	/*STORE_TURN_OVER_end*/
	public static final String QUERY_BUY_USER_CODE_REFUND_STATU = HOST +"/refundmanger/refundstate";
	public static final String STORE_AGREE_REFUND_BAK = HOST + "/refundmanger/refundId";
	
	//搜索套餐
	public static final String SREACH_PKG = HOST +"/pkgmanager/bynameid";
	
	public static final String PKG_MANAGER_DETAIL_MODIFY = HOST +"/pkgmanager/detail";
	
	//检查更新(最新版本)
	public static final String VERSION_NEWEST = HOST + "/version/newest";
}
