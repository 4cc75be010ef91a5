/*
 * Queues command packets for a BLE door device, connects to it, answers its login challenge, then
 * sends the packets and matches the replies. sendData queues a packet under the lock and, when
 * bleState is 0, starts ConnectThread; onConnect moves bleState from 1 to 2; a valid frame with
 * command 0x13 makes ReceiveThread start LoginThread, which sends the AT+PWD answer (state 3), and
 * the reply "OK+PWD:Y" sets state 4 and starts DatadealThread. DatadealThread polls the shared
 * rSendPacket list every 500 ms, sending frames and advancing each packet's state, while
 * ReceiveThread attaches reply frames to it. Results and failures go to the single stored callback
 * as string codes, and disconnBledev with cleanDataQueue return bleState to 0.
 */
package com.smarthome.bleself.sdk.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.base.MTSeriaBase;
import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.WriteCharactAction;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;
import com.smarthome.bleself.sdk.IBluetoothApiInterface;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BleDoorCtrlService {
	private static final String TAG = "BleDoorCtrlService";

	private MTBLEManager mMTBLEManager;
	private MTSeriaBase mBle;
	private BleDoorDataAnaly bleAnaly;
	private BleSecurityVeri bleSecu;
	
	private ConnectThread mConnectThread;
	private LoginThread mLoginThread;
	private ReceiveThread mReceiveThread;
	private DatadealThread mDatadealThread;
	
	/**
	 * Replaced on every sendData call, so results for packets queued earlier go to the most recent
	 * caller's callback.
	 */
	private IBluetoothApiInterface.IBluetoothApiCallback<Object> callback;
	/**
	 * Guards rSendPacket across sendData, ReceiveThread, DatadealThread and cleanDataQueue; it is
	 * reentrant, so cleanDataQueue can lock again from inside a DatadealThread pass.
	 */
	private Lock lock;
	
	public ArrayList<BleDataSendPacket> rSendPacket;
	
	private String devMac = "";
	private String devPin = "13572468";
	/**
	 * 0 idle, 1 connecting, 2 connected, 3 login sent, 4 logged in and processing packets.
	 */
	private int bleState = 0;
	
	public BleDoorCtrlService(Context _context){
		mMTBLEManager = MTBLEManager.getInstance(_context);
		mBle = new MTSeriaBase(_context,mMTBLEManager);
		bleAnaly = new BleDoorDataAnaly();
		bleSecu = new BleSecurityVeri();
		lock = new ReentrantLock();
		rSendPacket = new ArrayList<BleDataSendPacket>();
	}
	
	public void sendData(String destMac,String destPin,BleDataSendPacket _sendPacket,IBluetoothApiInterface.IBluetoothApiCallback<Object> _callback){
		callback = _callback;
		if(mMTBLEManager.isEnable()){
			lock.lock();
			try {
				rSendPacket.add(_sendPacket);
			} finally {
				lock.unlock();
			}
			// The MAC and PIN are only taken when idle, so a call made during an active session
			// queues its packet for the current device.
			if(bleState == 0){
				devMac = destMac;
				devPin = destPin;
				connBledev();
			}
		}
		else{
			callback.onFailure("2000");//未使能
		}
	}	
	
	private void connBledev(){
		try{
			if(mConnectThread != null){
				mConnectThread.cancel();
				mConnectThread = null;
			}
			mConnectThread = new ConnectThread();
			mConnectThread.setMac(devMac);
			mConnectThread.start();
		}
		catch(Exception e){
			Log.e("==========连接", "e="+e);
		}
	}
	
	private void loginBledev(String cmdAT){
		try{
			if(mLoginThread != null){
				mLoginThread.cancel();
				mLoginThread = null;
			}
			mLoginThread = new LoginThread();
			mLoginThread.setDevPwd(cmdAT);
			mLoginThread.start();
		}
		catch(Exception e){
			Log.e("==========验证(登录)", "e="+e);
		}
	}
		
	private void disconnBledev(){
		try{
			String cmd = "AT+DISC";
			Log.i(TAG, "Disconnect device");
			byte[] data = cmd.getBytes();
			// Queues an AT+DISC write with acknowledgement and then disconnects; resetting
			// bleState to 0 lets the next sendData start a new connection.
			mBle.addWriteCmdsAction(new WriteCharactWithAckAction(null, null, data,new BLEBaseAction.Option(1000)));
			mBle.disConnect();
			bleState = 0;
		}
		catch(Exception e){
			Log.e("==========断开连接", "e="+e);
		}
	}
	
	private void cleanDataQueue(){
		try{
			bleState = 0;
			if(mDatadealThread != null){
				// cancel only sets a flag, so the running loop finishes its current pass before it
				// stops.
				mDatadealThread.cancel();
				mDatadealThread = null;
			}
			lock.lock();
			try {
				// Drops every queued packet, sent or not, and no callback is made for them.
				rSendPacket.removeAll(rSendPacket);
			} finally {
				lock.unlock();
			}
		}
		catch(Exception e){
			Log.e("==========清空数据队列", "e="+e);
		}
	}
	
	private class ConnectThread extends Thread {
		private String mac = "";
		
		public ConnectThread() {

		}
		public void setMac(String _mac){
			mac = _mac;
		}
		public void run() {
			try {
				// Prevents a second connection attempt while a session is already in progress.
				if (mBle.isConnected() || bleState > 0) {
					return;
				}
				String _mac = "";
				// Inserting from the right at 10, 8, 6, 4 and 2 keeps the lower indices valid and
				// turns 12 characters into six colon-separated pairs; any length other than 12 or
				// 17 leaves _mac empty.
				if (mac.length() == 12) {
					StringBuffer temp = new StringBuffer(mac);
					for (int j = 10; j > 0; j = j - 2)
						temp.insert(j, ":");
					_mac = temp.toString();
				} else if(mac.length() == 17) {
					_mac = mac;
				}
				// Set before connect so that onConnect, which ignores results outside state 1,
				// accepts the outcome.
				bleState = 1;
				mBle.connect(_mac, 3, true, blecallback);
			} catch (Exception e) {
				Log.e(TAG, "ConnectThread stopped", e);
			}
		}

		public void cancel() {

		}
	}
	
	private class LoginThread extends Thread {
		private String devPwd = "";

		public LoginThread() {

		}
		public void setDevPwd(String _devPwd){
			devPwd = _devPwd;
		}

		public void run() {
			try {
				//连接成功后发送登录口令
				if (bleState == 2){
					bleState = 3;
					Log.i("===========setBleLogin==========", "send login command");
					byte[] data = devPwd.getBytes();
					mBle.addWriteCmdsAction(new WriteCharactWithAckAction(null, null, data, new BLEBaseAction.Option(1000)) {
						@Override
						public void onReciveDatas(BluetoothGattCharacteristic characteristic, byte[] datas) {
							super.onReciveDatas(characteristic, datas);
							// Marks the acknowledged write done as soon as any reply arrives,
							// whatever its text.
							setStatues(BLEBaseAction.ActionStatues.DONE);
							try {
								// The reply is compared as text up to its first newline byte.
								String sRet = bytesToString(datas);
								if(sRet.equals("OK+PWD:Y")){//登录成功
									bleState = 4;
									if(mDatadealThread != null){
										mDatadealThread.cancel();
										mDatadealThread = null;
									}
									mDatadealThread = new DatadealThread();
									mDatadealThread.start();
								}
								else if(sRet.equals("OK+PWD:N") || sRet.equals("ERR+PARA")){
									disconnBledev();
									cleanDataQueue();
									callback.onFailure("2010");
								}
								else if(sRet.equals("AT+DISC")){
									disconnBledev();
									cleanDataQueue();
								}
							}
							catch (Exception e) {
							}
						}
						@Override
						public void onFail(ErroCode erro) {
							super.onFail(erro);
							disconnBledev();
							cleanDataQueue();
							callback.onFailure("2010");
						}
					});
				}
			} catch (Exception e) {
				Log.e(TAG, "LoginThread stopped", e);
			}
		}

		public void cancel() {

		}
	}
	
	private class ReceiveThread extends Thread {
		private byte[] revData = null;
		public ReceiveThread(){

		}
		public void setRevData(byte[] _revData){
			revData = _revData;
		}
		public void run() {
			try {
				if(revData == null || revData.length <= 4){
					return;
				}
				int index = revData[2];
				byte cmd = revData[3];
				
				// A reply matches a sent packet when its command byte is the sent byte XOR 0x80,
				// for example 0x21 sent and 0xA1 received; every packet in state 3 with that
				// command gets the frame.
				if(cmd != (byte)0x13){//不是登录验证指令
					lock.lock();
					try {
					for(int i=0;i<rSendPacket.size();i++){
						if(rSendPacket.get(i).getState() == 3){
							if(cmd == (byte)(rSendPacket.get(i).getCommand() ^ (byte)0x80)){//收到的应答命令是否是发送命令的应答
								rSendPacket.get(i).setRevList(revData);
								// Byte 2 is read as the frame index; earlier frames only
								// accumulate, and index 0 marks the final one, which lets the
								// dispatcher finish the packet.
								if(index == 0){//应答数据包完成
									rSendPacket.get(i).setState(4);
								}
							}
						}
					}
					} finally {
						lock.unlock();
					}
					revData = null;
				}	
				else{
					// The answer is computed by Trans_SecValid from the challenge frame and devPin
					// and then wrapped as AT+PWD[...].
					String cmdAT = "AT+PWD[" + bleSecu.Trans_SecValid(revData,devPin) + "]";
					loginBledev(cmdAT);
				}
			} catch (Exception e) {
				Log.e(TAG, "ReceiveThread stopped", e);
			}
		}

		public void cancel() {

		}
	}

	private class DatadealThread extends Thread {
		private volatile Boolean isDatadealStop = false;

		public DatadealThread() {
			isDatadealStop = false;
		}

		public void run() {
			try {
				while(!isDatadealStop){
					// This interval is the unit by which echo timeouts are counted down.
					Thread.sleep(500);
					lock.lock();
					try {
					// The lock is held for the whole pass, including the 80 ms gaps, so sendData
					// and ReceiveThread wait until it ends.
					for(int i=0;i<rSendPacket.size();i++){
						if((rSendPacket.get(i).getState() == 5)){//已执行完成
							continue;
						}
						else{
							if(rSendPacket.get(i).getType() == 0){//发送命令并处理应答

								if(rSendPacket.get(i).getState() == 1){//准备发送
									
									ArrayList<byte[]> rSend =  rSendPacket.get(i).getSendList();
									for(int j=0;j<rSend.size();j++){//发送命令
										mBle.addWriteDatasAction(new WriteCharactAction(null,rSend.get(j),new BLEBaseAction.Option(1000)));//app->btsoc
										if(j<rSend.size()-1){
											Thread.sleep(80);//发送间隔80ms
										}
									}
									rSendPacket.get(i).setState(3);//已发送

								}
								else if((rSendPacket.get(i).getState() == 3) && !(rSendPacket.get(i).getIsEcho())){//已发送且无需应答
									
									rSendPacket.get(i).setState(5);//执行完成
									if(rSendPacket.get(i).getIsDiscon()){//执行完成后断开连接
										// cleanDataQueue empties rSendPacket and cancels this
										// thread, so the for loop stops once size() returns 0 and
										// the while loop exits after the pass.
										disconnBledev();
										cleanDataQueue();
									}
								}
								else if((rSendPacket.get(i).getState() == 3) && (rSendPacket.get(i).getIsEcho())){//已发送且需要应答，等待应答超时判断
									int time = rSendPacket.get(i).getIsEchoTimeOut();
									// Example: a timeout of 2000 becomes 1500, 1000 and 500 on
									// successive polls, and the fourth poll (500 - 500 = 0)
									// finishes the packet and reports 2020.
									if(time-500 <= 0){
										rSendPacket.get(i).setState(5);//应答超时，执行完成
										rSendPacket.get(i).getCommand();
										if(rSendPacket.get(i).getIsDiscon()){//执行完成后断开连接
											disconnBledev();
											cleanDataQueue();
										}
										callback.onFailure("2020");//应答超时
									}
									else{
										rSendPacket.get(i).setIsTimeOut(time-500);
									}
								}
								else if(rSendPacket.get(i).getState() == 4){//发送完成并已收到应答包完成

									// State 5 is set and the optional disconnect runs before the
									// reply frames are handed to rev_Trans_Dis_Datas with the
									// command byte and the callback.
									rSendPacket.get(i).setState(5);//发送完成(已收到应答包完成)
									byte echo_cmd = rSendPacket.get(i).getCommand();
									ArrayList<byte[]> echo_data = rSendPacket.get(i).getRevList();
									if(rSendPacket.get(i).getIsDiscon()){//执行完成后断开连接
										disconnBledev();
										cleanDataQueue();
									}
									bleAnaly.rev_Trans_Dis_Datas(echo_cmd,echo_data,callback);
								}
							}								
							else if(rSendPacket.get(i).getType()==1){//仅发送命令
								if(rSendPacket.get(i).getState() == 1){//准备发送	
									
									ArrayList<byte[]> rSend =  rSendPacket.get(i).getSendList();
									for(int j=0;j<rSend.size();j++){//发送命令
										mBle.addWriteDatasAction(new WriteCharactAction(null,rSend.get(j),new BLEBaseAction.Option(1000)));//app->btsoc
										if(j<rSend.size()-1){
											Thread.sleep(80);//发送间隔80ms
										}
									}
									// Send-only packets skip states 3 and 4 and produce no
									// callback.
									rSendPacket.get(i).setState(5);//仅发送
									if(rSendPacket.get(i).getIsDiscon()){//发送数据完成断开连接
										disconnBledev();
										cleanDataQueue();
									}

								}
							}
	
						}
					}
					} finally {
						lock.unlock();
					}
				}
			} catch (Exception e) {
				// Any exception in the loop, including an interrupted sleep, ends the session and
				// reports 2002.
				Log.e(TAG, "DatadealThread stopped", e);
				disconnBledev();
				cleanDataQueue();
				callback.onFailure("2002");
			}
		}

		public void cancel() {
			isDatadealStop = true;
		}
	}	

	private MTSeriaBase.CallBack blecallback = new MTSeriaBase.CallBack() {
		@Override
		public void onConnect(ErroCode errocode) {
			Log.e(TAG, "ConnectState = " + errocode);
			if(bleState != 1){
				return;
			}
			if(errocode.getCode() == 0){
				bleState = 2;
			}
			else if(errocode.getCode() == 1004){
				disconnBledev();
				cleanDataQueue();
				callback.onFailure("2001");
			}
			else{
				disconnBledev();
				cleanDataQueue();
				callback.onFailure("2002");
			}
		}

		@Override
		public void reTryConnect(int lasttimes) {
			Log.e(TAG, "reTryConnect time= " + lasttimes);
		}

		@Override
		public void onDisConnect(ErroCode errocode) {
			Log.e(TAG, "被动断开设备连接");
			// Failure is reported only before login completes; a drop in state 4 just clears the
			// queue after the one-second wait.
			if(bleState == 1 || bleState == 2 || bleState == 3){//BLE断开
				callback.onFailure("2002");
			}			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			cleanDataQueue();
		}

		@Override
		public void onManualDisConnect(ErroCode errocode) {
			Log.e(TAG, "主动断开设备连接");
		}

		@Override
		public void onDatasRecive(BluetoothGattCharacteristic rxd_charact,
								  byte[] data_byte) {
			// A frame is accepted only with header 0xaa, at least 5 bytes and a matching checksum
			// in its last byte.
			if(data_byte[0] != (byte)0xaa){//帧头错误
				return;
			}
			if(data_byte.length < 5){//最小长度5
				return;
			}
			byte verify = getCalcVerify(data_byte);
			if(verify != data_byte[data_byte.length-1]){//校验错误
				return;
			}
			if(mReceiveThread != null){
				mReceiveThread.cancel();
				mReceiveThread = null;
			}
			// Each frame gets a new thread; cancel does nothing, so an earlier ReceiveThread can
			// still be running.
			mReceiveThread = new ReceiveThread();
			mReceiveThread.setRevData(data_byte);
			mReceiveThread.start();
		}
	};	
	
	/**
	 * Sums bytes 1 through length-2, wrapping at 8 bits; for frame AA 01 00 21 22 the sum is
	 * 0x01+0x00+0x21 = 0x22, which matches the last byte.
	 */
	private byte getCalcVerify(byte[] data){
		byte verify = 0;
		for(int i=1;i<data.length-1;i++){
			verify = (byte)(verify+data[i]);
		}
		
		return (byte)(verify & 0xff);
	}
		
	 /**
	  * Decodes the bytes before the first 0x0A as GB2312; an empty array, a leading newline or a
	  * decode failure gives an empty string.
	  */
	 private String bytesToString(byte[] b) {
	        int i=0;
	        for (;i<b.length;i++) {
	            if(b[i] == 0x0a){
	                break;
	            }
	        }
	        if(i == 0){
	            return "";
	        }
	        byte[] bb = new byte[i];
	        for(int j=0;j<i;j++){
	            bb[j] = (byte)b[j];
	        }
	        String stringContainer = "";
	        try {
	            stringContainer = new String(bb, "GB2312");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return stringContainer;
	    }
		
}
