package com.bit.elevatorProperty.maintain;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers InetAddresses.isNumericAddress by resolving the name, so "localhost" counts as an IP
 * there; on Android only a literal address does. The OSS client sends an IP endpoint's requests with an empty
 * Host header, so the uploads to the stand-in (endpoint http://localhost:port) need Android's answer.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
