/*
 * Builds a tunnel unlock command as bytes: a header of command 0x0101, a 16-bit random value and
 * two zero ints, followed by a one-byte additive checksum of that header. One ByteInput buffer is
 * reused, and every header build resets its offset, so each instance must build one packet at a
 * time.
 */
package com.melsatra.jnisdk;

import java.security.SecureRandom;

public class Packet {
    private  static final short    tunnel_cmd_unlock      = (short)0x0101;
    private ByteInput packetBuffer = null;

    public Packet(){
        packetBuffer = new ByteInput();
    }

    public byte[] packetUnlock() {
        packetHeader(tunnel_cmd_unlock);
        // The checksum is computed over the header alone, before it is appended.
        byte checksum = genCheckSum(packetBuffer.getCopyBytes());
        packetBuffer.putByte(checksum);
        return packetBuffer.getCopyBytes();
    }

    /**
     * Same as packetUnlock() but uses the caller's random value, so equal inputs give equal
     * packets.
     */
    public byte[] packetUnlock(short random) {
        packetHeader(tunnel_cmd_unlock,random);
        byte checksum = genCheckSum(packetBuffer.getCopyBytes());
        System.out.println("random : " + random + ",checksum:"+checksum);
        packetBuffer.putByte(checksum);
        return packetBuffer.getCopyBytes();
    }

    private void packetHeader(short cmdid){
        SecureRandom ran = new SecureRandom();
        // nextInt(65535) yields 0 to 65534; the short cast turns values above 32767 negative, e.g.
        // 40000 becomes -25536.
        short randValue = (short)ran.nextInt(65535);
        System.out.println("randValue : " + randValue);
        packetBuffer.initOffset();
        packetBuffer.putNetShort(cmdid);
        packetBuffer.putNetShort(randValue);
        packetBuffer.putNetInt(0x0);
        packetBuffer.putNetInt(0x0);
    }

    private void packetHeader(short cmdid,short random){
        System.out.println("random : " + random);
        packetBuffer.initOffset();
        packetBuffer.putNetShort(cmdid);
        packetBuffer.putNetShort(random);
        packetBuffer.putNetInt(0x0);
        packetBuffer.putNetInt(0x0);
    }

    /**
     * Adds every byte with byte wraparound, giving the sum modulo 256 as a signed byte: e.g. 0x01
     * + 0x01 + 0x7F = 129, stored as -127.
     */
    private byte genCheckSum(byte[] pktCmd){
        byte checksum = 0;
        for(byte cmd:pktCmd){
            checksum += cmd;
        }
        return checksum;
    }
}
