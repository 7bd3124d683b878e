/*
 * Replacement of FastBle's HexUtil (FastBle is not on Maven Central): bytes to and from hex text.
 */
package com.clj.fastble.utils;

public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** Two lowercase hex digits per byte, no separators: {0x01, 0x2C} gives "012c". */
    public static String formatHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    /** "012C" or "012c" gives {0x01, 0x2C}; odd-length text reads as if it had a leading 0. */
    public static byte[] hexStringToBytes(String hexString) {
        String hex = hexString.length() % 2 == 0 ? hexString : "0" + hexString;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
