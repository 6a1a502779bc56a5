package com.obvivio.base.utils;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * Tells IPv4 addresses in dotted-decimal form ("192.168.0.1") from anything else, such as IPv6.
 */
public final class IpAddressValidator {

    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");

    private IpAddressValidator() {
    }

    public static boolean isIPv4Address(@Nullable String address) {
        return address != null && IPV4.matcher(address).matches();
    }
}
