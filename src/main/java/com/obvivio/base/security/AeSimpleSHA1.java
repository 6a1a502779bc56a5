/*
 * Hashes a string with SHA-1 and turns bytes into lowercase hex, two characters per byte, so a
 * 20-byte digest becomes 40 characters.
 */
package com.obvivio.base.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AeSimpleSHA1 {

  public static String sha1(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
    MessageDigest md = MessageDigest.getInstance("SHA-1");
    byte[] passwordBytes = password.getBytes("iso-8859-1");
    md.update(passwordBytes, 0, passwordBytes.length);
    byte[] sha1hash = md.digest();
    return toHexString(sha1hash);
  }

  public static String toHexString(byte[] buf) {
    StringBuilder result = new StringBuilder();
    for (byte b : buf) {
      // The mask keeps the high four bits even for negative bytes: -93 (0xA3) gives 10, written
      // 'a', and the second pass of the loop adds the low half '3'.
      int halfbyte = (b >>> 4) & 0x0F;
      int two_halfs = 0;
      do {
        result.append((char) (((0 <= halfbyte) && halfbyte <= 9) ? ('0' + halfbyte) : ('a' + (halfbyte - 10))));
        halfbyte = b & 0x0F;
      } while (two_halfs++ < 1);
    }
    return result.toString();
  }
}
