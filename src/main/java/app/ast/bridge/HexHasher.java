/*
 * Turns a string into a 32-character uppercase hex fingerprint built from the first 16 bytes of
 * its SHA-256 digest. hashSource applies this to the source string given at construction.
 */
package app.ast.bridge;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class HexHasher {

    public final String logTag = AppLogger.tagFor(HexHasher.class);

    public final char[] hexChars;
    public final String source;

    public HexHasher(char[] hexChars, String source) {
        this.hexChars = hexChars;
        this.source = source;
    }

    public char[] getHexChars() {
        return hexChars;
    }

    public char[] hash(String plainUrl) {
        char[] result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so for non-ASCII input the digest
            // depends on that charset.
            byte[] bytes = messageDigest.digest(plainUrl.getBytes());
            result = toHex(Arrays.copyOf(bytes, 16));
        } catch (NoSuchAlgorithmException e) {
            AppLogger.LOG.forTag(logTag).msg(10360).error(e).log();
            // If SHA-256 is unavailable, the error is logged and a fixed 32-character array is
            // returned instead, so callers always get a result of the same length.
            result = (new char[] { '1', 'b', '0', 'b', 'b', '9', '6', '6', '4', 'a', '2', '0', '9', 'f', '7', '2', '4', '3', '3', 'c', '7', '2', '6', '6', 'a', '8', '3', 'a', 'e', '6', '1', '6'});
        }
        return result;
    }

    public static final String HEX_DIGITS = "0123456789ABCDEF";

    public char[] toHex(byte[] buffer) {
        char[] result = new char[buffer.length * 2];
        int pos = 0;
        for (byte b : buffer) {
            // The mask drops the sign extension of negative bytes: byte 0xA7 gives 'A' and then
            // '7'.
            result[pos++] = HEX_DIGITS.charAt((b >> 4) & 0x0F);
            result[pos++] = HEX_DIGITS.charAt(b & 0x0F);
        }
        return result;
    }

    public char[] hashSource() {
        return hash(source);
    }

    public String getSource() {
        return source;
    }

}
