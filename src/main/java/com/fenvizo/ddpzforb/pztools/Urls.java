/*
 * Holds the server host and the relative endpoint paths of the merchant API. The splash and login
 * screens pass the POST paths to GetDataManager.post along with a JSON body and a response class.
 */
package com.fenvizo.ddpzforb.pztools;

/**
 * 服务端接口地址
 *
 */
public class Urls {
	
	/**
	 * Base address of the merchant API; the POST entries below are relative paths under it.
	 */
	public static final String URL_HOST = "http://api.example/merchant/";
	
	
	/**
	 * Each constant is a relative endpoint path and carries no leading slash.
	 */
	public interface POST {

		String AppKey = "v3/base_appkey";					//获取app key
		String Login = "v3/merchant_login";					//登陆
		String MerchantOrderTotal="v3/merchant_order_total";//商户后台首页
		String MerchantOrder="v3/merchant_order";           //商户后台订单查询接口
		String MerchantOrderConfirm="v3/merchant_order_confirm";//商户后台订单查询　　订单确认接口
		String Version = "v3/base_version";					//获取版本
		String MerchantMenu="v3/merchant_menu";				//查询菜单
		String Merchant_Repast_Check="v3/merchant_repast_check";//查询订单
		String MerchantBalanceApply="v3/merchant_balance_apply";//返回申请的金额
		String MerchantBalanceList="v3/merchant_balance_list";//打款历史
	}

}
