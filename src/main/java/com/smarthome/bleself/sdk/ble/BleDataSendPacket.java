/*
 * Holds one queued BLE command: its outgoing frames, command byte, type, a state code that the
 * service's dispatcher advances, an echo-timeout countdown, and the reply frames gathered for it.
 * No method checks the state order, so callers read and set every field directly.
 */
package com.smarthome.bleself.sdk.ble;

import java.util.ArrayList;

public class BleDataSendPacket {
	
	private ArrayList<byte[]> SendList=new ArrayList<byte[]>();//发送列表
	private byte Command;//发送命令
	
	private int Type;//发送命令类型，0表示发送命令并处理应答，1表示仅发送命令
	/**
	 * The dispatcher treats this as milliseconds and lowers it by 500 on each poll until it
	 * reaches zero or below.
	 */
	private int IsEchoTimeOut;//应答超时
	private int NextEchoTimeOut;//设置下次应答超时
	
	/**
	 * The default 0 matches no branch in the dispatcher, so a packet must be set to 1 before it is
	 * queued or it is never sent.
	 */
	private int State;//状态，1表示准备发送，3表示已发送，4表示应答完成，5表示执行完成

	private boolean IsEcho;//是否需要应答
	private boolean IsDiscon;//发送完成并且断开连接
	
	private ArrayList<byte[]> RevList=new ArrayList<byte[]>();//接收列表
	private int NextIsEchoTimeOut;//设置下次已应答超时
	
	
	public ArrayList<byte[]> getSendList() {
		return SendList;
	}
	
	public void setSendList(ArrayList<byte[]> _SendList) {
		SendList = _SendList;
	}
	
	public byte getCommand() {
		return Command;
	}
	
	public void setCommand(byte _Command) {
		Command = _Command;
	}
	
	public int getType() {
		return Type;
	}
	
	public void setType(int _Type) {
		Type = _Type;
	}
	
	public int getIsEchoTimeOut() {
		return IsEchoTimeOut;
	}
	
	/**
	 * Writes IsEchoTimeOut even though its name differs from the getter's.
	 */
	public void setIsTimeOut(int _IsEchoTimeOut) {
		IsEchoTimeOut = _IsEchoTimeOut;
	}
	
	public int getState() {
		return State;
	}

	public void setState(int _State) {
		State = _State;
	}
	
	public boolean getIsEcho() {
		return IsEcho;
	}

	public void setIsEcho(boolean _IsEcho) {
		IsEcho = _IsEcho;
	}
	
	public boolean getIsDiscon() {
		return IsDiscon;
	}

	public void setIsDiscon(boolean _IsDiscon) {
		IsDiscon = _IsDiscon;
	}

	public ArrayList<byte[]> getRevList() {
		return RevList;
	}
	
	/**
	 * Appends one frame rather than replacing the list, so reply frames build up in arrival order
	 * until cleanRevList runs.
	 */
	public void setRevList(byte[] _RevList) {
		RevList.add(_RevList);
	}
	
	public int getNextEchoTimeOut() {
		return NextEchoTimeOut;
	}
	
	public void setNextEchoTimeOut(int _NextEchoTimeOut) {
		NextEchoTimeOut = _NextEchoTimeOut;
	}
	
	public int getNextIsEchoTimeOut() {
		return NextIsEchoTimeOut;
	}
	
	public void setNextIsEchoTimeOut(int _NextIsEchoTimeOut) {
		NextIsEchoTimeOut = _NextIsEchoTimeOut;
	}
	
	public void cleanSendList(){
		// Removing the list from itself empties it in place, so any reference already taken
		// through getSendList also sees it empty.
		SendList.removeAll(SendList);
	}
	
	public void cleanRevList(){
		RevList.removeAll(RevList);
	}		
	
}
