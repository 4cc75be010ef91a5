package com.syronor.sdk.access;

public final class WebApiConstants {
	
	private static String mHttpServer = "http://203.0.113.10";
	
	/**
	 * 按实际地址配置API服务器地址
	 * the global API service
	 * @param server the API server base address
	 */
	public static void setHttpServer(String server){
		mHttpServer = server;
	}
	
	public static String getHttpServer(){
		return mHttpServer;
	}
}
