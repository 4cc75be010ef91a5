/*
 * Splits a byte array into fixed-size blocks for sending, with one characteristic for sending and
 * one for receiving. getDatas hands out one block per call and advances blocking, and
 * getSendingIndex reports how many blocks have gone out so far. onSendProcess is an empty hook.
 */
package com.mt.sdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.mt.sdk.tools.MTTools;

public class SendBigDatasAction extends BLEBaseAction {

    private byte[] datas;
    private int blocking;
    private BluetoothGattCharacteristic sendCharact;
    private BluetoothGattCharacteristic reviceCharact;

    // Returns the next block of at most perlenght bytes, or null when all blocks are sent
    public byte[] getDatas() {

        // Offset of the next block is the block count times the block length; with perlenght 20
        // and blocking 3, point is 60.
        int point = blocking * option.getPerlenght();
        if (datas != null && point < datas.length) {

            byte[] getbyte;
            // The last block may be shorter. For a 50-byte array with 20-byte blocks, the third
            // call has point 40 and copies only 10 bytes.
            if (point + option.getPerlenght() > datas.length) {
                getbyte = new byte[datas.length - point];
                MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
            } else {
                getbyte = new byte[option.getPerlenght()];
                MTTools.arraycopy(datas, point, getbyte, 0, getbyte.length);
            }
            // Incremented only when a block is returned, so once the data is used up every later
            // call keeps returning null.
            blocking++;
            return getbyte;
        } else {
            // Prints the offset and the array length, or "null", to standard output when no block
            // is left.
            System.out.println("point->" + point + "    datas.length->" + (datas == null ? "null" : String.valueOf(datas.length)));
            return null;
        }

    }

    public int getSendingIndex() {
        return blocking;
    }

    public void onSendProcess(int point) {
    }


    public BluetoothGattCharacteristic getSendCharact() {
        return sendCharact;
    }

    public BluetoothGattCharacteristic getReviceCharact() {
        return reviceCharact;
    }

    protected SendBigDatasAction() {
        super(null, null);
    }

}
