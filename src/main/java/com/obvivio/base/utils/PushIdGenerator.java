package com.obvivio.base.utils;

import java.security.SecureRandom;

/**
 * PushIdGenerator builds 20-character ids from a timestamp followed by random characters.
 */
public class PushIdGenerator {
    /**
     * Modeled after base 64 web-safe chars, but ordered by ASCII.
     */
    private final static String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static final SecureRandom random = new SecureRandom();
    private static long lastTimestamp = 0;

    private static final int[] randomSuffix = new int[12];

    /**
     * The argument is treated as the timestamp part. Two calls in a row with the same value get
     * the previous random suffix plus one, so their ids still differ and sort in call order.
     */
    public static synchronized String generatePushId(long hmeUserId) {
        boolean duplicateTimestamp = (hmeUserId == lastTimestamp);
        lastTimestamp = hmeUserId;

        char[] timeStampChars = new char[8];
        StringBuilder id = new StringBuilder(20);

        // Encodes the low 48 bits as 8 base-64 digits, most significant first. For example, 64
        // becomes "-------0" followed by the suffix.
        for (int i = 7; i >= 0; i--) {
            timeStampChars[i] = PUSH_CHARS.charAt((int) (hmeUserId % 64));
            hmeUserId = hmeUserId / 64;
        }

        id.append(timeStampChars);

        if (!duplicateTimestamp) {
            // New timestamp, so pick fresh random digits.
            for (int i = 0; i < 12; i++) {
                randomSuffix[i] = random.nextInt(64);
            }
        } else {
            // Same timestamp as last time: reuse the random digits, incremented by 1.
            incrementRandomSuffix();
        }

        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(randomSuffix[i]));
        }

        // Length should be 20.
        return id.toString();
    }

    /**
     * Adds one to the 12-digit base-64 suffix with carry. If every digit is already 63, it wraps
     * to all zeros.
     */
    private static void incrementRandomSuffix() {
        // Increment a random number made from 64 "digits" (0 - 63).
        for (int i = 11; i >= 0; i--) {
            int num = randomSuffix[i];
            if (num != 63) {
                randomSuffix[i] = (num + 1);
                break;
            } else {
                randomSuffix[i] = 0;
            }
        }
    }

}
