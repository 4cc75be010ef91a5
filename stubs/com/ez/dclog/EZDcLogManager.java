// Stand-in for the EZ RTC SDK's data-log manager (com.ez.dclog), not served by any registry: only the ids the tree's
// SDK classes read. Nothing sets them here: there is no RTC session.
package com.ez.dclog;

public class EZDcLogManager {
    public static String sessionId;
    public static String userId;
    public static String roomUuid;
}
