/*
 * Holds parsed LBS results: a channel domain list, a live-stream domain list and a racing result
 * limit. Each domain entry carries its type, an IPv4 list, an IPv6 list and an index into the IPv4
 * list, and can be duplicated with its own list objects.
 */
package com.netease.lava.nertc.interact.lbs;

import com.netease.lava.base.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * LBS 配置文件
 */
public class RtcLbsConfig {

    public static int LBS_TYPE_HTTPS = 1;
    public static int LBS_TYPE_HTTP = 2;
    public static int LBS_TYPE_QUIC = 3;

    public List<RtcLbsDomain> lbsChannelDomainList; // NRTC 通道 domain
    public List<RtcLbsDomain> lbsLiveStreamDomainList; // NRTC 直播流 domain

    /*
     * 根据RTT 竞速返回结果个数限制
     */
    public int lbsRacingLimit;

    public static class RtcLbsDomain {
        public String domain;
        public int type;
        /**
         * Position in ipv4List of the address in use; reset() sets it back to 0, the first
         * address.
         */
        public int currentUsedIpv4Index;

        public List<String> ipv4List; // ip 地址
        public List<String> ipv6List; // ip 地址

        public void reset() {
            this.currentUsedIpv4Index = 0;
        }

        /**
         * Copies domain, type and index, and gives the copy new ArrayLists holding the same
         * strings; a null or empty source list leaves the copy's list null, so an empty list does
         * not survive the copy.
         */
        public RtcLbsDomain deepObjCopy() {
            RtcLbsDomain subDomain = new RtcLbsDomain();
            subDomain.domain = this.domain;
            subDomain.type = this.type;
            if (CommonUtils.isCollectionNotEmpty(this.ipv4List)) {
                subDomain.ipv4List = new ArrayList<>();
                subDomain.ipv4List.addAll(this.ipv4List);
            }

            if (CommonUtils.isCollectionNotEmpty(this.ipv6List)) {
                subDomain.ipv6List = new ArrayList<>();
                subDomain.ipv6List.addAll(this.ipv6List);
            }
            subDomain.currentUsedIpv4Index = this.currentUsedIpv4Index;
            return subDomain;
        }
    }
}
