/*
 * Write action for one characteristic that hands its payload out in blocks of the Option's
 * perlenght bytes. Each getPerdatas call returns the next block and moves point forward. It
 * returns null once the payload is used up, or when there is none. onSendDatas is an empty hook
 * for subclasses.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.tools.MTTools;

public class WriteCharactAction extends BLEBaseAction {

    /**
     * Counts bytes already handed out, not blocks as in SendBigDatasAction.
     */
    private int point = 0;
    private BluetoothGattCharacteristic charact;
    private byte[] datas;

    public WriteCharactAction(BluetoothGattCharacteristic charact, byte[] datas, Option option) {
        super(ActionType.WRITECHACT, option);
        this.charact = charact;
        this.datas = datas;
    }

    public byte[] getPerdatas() {
        if (datas != null && point < datas.length) {
            byte[] getbyte;
            if (point + option.getPerlenght() > datas.length) {
                getbyte = new byte[datas.length - point];
                MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
            } else {
                getbyte = new byte[option.getPerlenght()];
                MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
            }
            // Advances by the bytes actually copied, so a 45-byte payload with 20-byte blocks
            // yields 20, 20 and 5 bytes, then null.
            point += getbyte.length;
            return getbyte;
        } else {
            return null;
        }
    }

    public void onSendDatas(byte[] datas) {
    }

    public BluetoothGattCharacteristic getCharact() {
        return charact;
    }

    public void setCharact(BluetoothGattCharacteristic charact) {
        this.charact = charact;
    }

}
