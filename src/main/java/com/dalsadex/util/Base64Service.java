package com.dalsadex.util;

import java.util.Base64;

/**
 * Base64 and hex helpers for certificates and serial numbers.
 */
public class Base64Service {

    public static String encode(byte[] data) {
        // The encoder emits no line breaks.
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Decodes Base64 text; line breaks, such as those in CAdetails, are skipped.
     */
    public static byte[] decode(String data) {
        // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks,
        // instead of throwing.
        return Base64.getMimeDecoder().decode(data);
    }

    /**
     * The bytes from index from as lowercase hex, each byte preceded by one blank, such as
     * " 02 10 76 24".
     */
    public static String convertToString(byte[] data, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < data.length; i++) {
            // The mask turns a negative byte such as -1 into 255, printed "ff" rather than
            // "ffffffff".
            sb.append(String.format(" %02x", data[i] & 0xff));
        }
        return sb.toString();
    }

    /**
     * The text whose characters are the given hex pairs; anything but hex digits is skipped.
     */
    public static String hexToAscii(String hex) {
        String digits = hex.replaceAll("[^0-9a-fA-F]", "");
        StringBuilder sb = new StringBuilder();
        // An odd final digit is dropped: "41 42 4" gives "AB". Each pair becomes one char from 0
        // to 255.
        for (int i = 0; i + 1 < digits.length(); i += 2) {
            sb.append((char) Integer.parseInt(digits.substring(i, i + 2), 16));
        }
        return sb.toString();
    }
}
