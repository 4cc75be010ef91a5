/*
 * Describes one scanned Wi-Fi network: SSID, MAC, flags, signal level, frequency, and whether it
 * is current and already configured.
 */
package com.melsatra.jnisdk;

/**
 * wifi list item
 */
public class InfoWifi {
    public String ssId;
    public String mac;
    public String flags;
    public int nSignalLevel;
    public int nFrequency;
    public boolean bCur;
    public boolean bConfigured;

    /**
     * new String(...) throws NullPointerException on a null ssId, mac or flags, so all three must
     * be non-null.
     */
    public InfoWifi(boolean bCur, boolean bConfigured,String ssId, String mac, String flags, int nSignalLevel, int nFrequency) {
        this.bCur = bCur;
        this.bConfigured = bConfigured;
        this.ssId = new String(ssId);
        this.mac = new String(mac);
        this.flags = new String(flags);
        this.nSignalLevel = nSignalLevel;
        this.nFrequency = nFrequency;
    }
}
