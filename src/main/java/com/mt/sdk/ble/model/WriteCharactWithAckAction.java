/*
 * Like the plain write action, but it keeps a second characteristic for replies alongside the one
 * written to, and is typed WRITECHACTWITHACK. getPerdatas returns the payload in perlenght-sized
 * blocks, advancing point by the bytes copied. onSendDatas and onReciveDatas are empty hooks a
 * subclass overrides to see outgoing blocks and incoming data. Both characteristics can be
 * replaced later through their setters.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.tools.MTTools;

public class WriteCharactWithAckAction extends BLEBaseAction {

    /**
     * Byte offset of the next block. Nothing here resets it, so each payload is handed out only
     * once per action.
     */
    private int point = 0;
    private BluetoothGattCharacteristic sendCharact;
    private BluetoothGattCharacteristic reviceCharact;
    private byte[] datas;


    public WriteCharactWithAckAction(BluetoothGattCharacteristic sendCharact, BluetoothGattCharacteristic reviceCharact, byte[] datas, Option option) {
        super(ActionType.WRITECHACTWITHACK, option);
        this.sendCharact = sendCharact;
        this.reviceCharact = reviceCharact;
        this.datas = datas;
    }

    public byte[] getPerdatas() {
        if (datas != null && point < datas.length) {
            byte[] getbyte;
            // The final block is cut to the bytes that remain: a 30-byte payload with 20-byte
            // blocks yields 20 bytes, then 10.
            if (point + option.getPerlenght() > datas.length) {
                getbyte = new byte[datas.length - point];
                MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
            } else {
                getbyte = new byte[option.getPerlenght()];
                MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
            }
            point += getbyte.length;
            return getbyte;
        } else {
            // Also reached on the very first call when datas is null or empty, so no block is ever
            // produced.
            return null;
        }
    }

    public void onSendDatas(byte[] datas) {
    }

    /**
     * Empty by default; an override receives the characteristic and the bytes it delivered.
     */
    public void onReciveDatas(BluetoothGattCharacteristic charact, byte[] recivedata) {

    }

    public BluetoothGattCharacteristic getSendCharact() {
        return sendCharact;
    }

    public void setSendCharact(BluetoothGattCharacteristic sendCharact) {
        this.sendCharact = sendCharact;
    }

    public BluetoothGattCharacteristic getReviceCharact() {
        return reviceCharact;
    }

    public void setReviceCharact(BluetoothGattCharacteristic reviceCharact) {
        this.reviceCharact = reviceCharact;
    }

}
