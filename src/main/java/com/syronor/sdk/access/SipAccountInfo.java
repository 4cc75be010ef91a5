package com.syronor.sdk.access;

public class SipAccountInfo {
	
	private String 	DisplayName;
	private String 	Account;
	private String 	Password;
	private String	Domain;
	private String 	SipServerIP;
	private int 	SipServerPort;
	private String 	ProxyServerIP;
	private int 	ProxyServerPort;
	private int 	TryTime;
	private long	OpenSwitchCode;
	
	
	/**
	 * 获取显示&显示名
	 * @return
	 */
	public String getDisplayName() {
		return DisplayName;
	}
	/**
	 * 配置显示
	 * @param displayname
	 */
	public void setDisplayName(String displayname) {
		this.DisplayName = displayname;
	}
	
	/**
	 * 获取用户名 or 手机号
	 * @return  UserName or PhoneNo
	 */
	public String getAccount() {
		return Account;
	}
	/**
	 * 配置用户名 or 手机号
	 * @param account UserName or PhoneNo
	 */
	public void setAccount(String account) {
		this.Account = account;
	}
	
	/**
	 * 获取认证密码
	 * @return
	 */
	public String getPassword() {
		return Password;
	}
	/**
	 * 配置认证密码
	 * @param pwd SIP AuthenticationPassword
	 */
	public void setPassword(String pwd) {
		this.Password = pwd;
	}
	
	/**
	 * 域名
	 * @return
	 */
	public String getDomain() {
		return Domain;
	}

	/**
	 * 配置域名
	 * the domain
	 * @param domain
	 */
	public void setDomain(String domain) {
		this.Domain = domain;
	}
	/**
	 * SIP服务器IP/域名
	 * @return
	 */
	public String getSipServerIP() {
		return SipServerIP;
	}
	/**
	 * 配置 SIP服务器IP/域名
	 * @param serverIp  SIP Server IP or Domain
	 */
	public void setSipServerIP(String serverIp) {
		this.SipServerIP = serverIp;
	}
	/**
	 * 获取服务端口
	 * @return
	 */
	public int getSipServerPort() {
		return SipServerPort;
	}
	/**
	 * 配置服务端口
	 * @param port
	 */
	public void setSipServerPort(int port) {
		this.SipServerPort = port;
	}
	
	/**
	 * 代理服务器IP/域名
	 * @return
	 */
	public String getProxyServerIP() {
		return ProxyServerIP;
	}
	/**
	 * 代理服务器Port
	 * @return
	 */
	public int getProxyServerPort() {
		return ProxyServerPort;
	}
	/**
	 * 注册尝试次数
	 * @return
	 */
	public int getTryTime() {
		return TryTime;
	}
	
	/**
	 * 获取服务器编号(开关)
	 * @return  长整型服务器编号(开关)
	 */
	public long getServerCode() {
		return OpenSwitchCode;
	}
	/**
	 * 设置服务器编号(开关)
	 * @param code 长整型服务器编号(开关)
	 */
	public void setServerCode(long code) {
		this.OpenSwitchCode = code;
	}
	
}
