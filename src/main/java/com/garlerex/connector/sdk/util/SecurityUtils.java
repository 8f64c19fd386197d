/*
 * Rebuilds strings from the shared static char table by XOR-ing each character with a value
 * derived from its index and with a caller-supplied char. Each call also rewrites the static
 * counter and stateIndex fields.
 */
package com.garlerex.connector.sdk.util;

public abstract class SecurityUtils {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public static int counter;

        public static int stateIndex = 1;

        public static char[] data = {};

        public static long key = 6745542501713399789L;

        /**
         * Decodes a string from the embedded character table, starting at {@code start}
         * and XOR-ing each character with its index-derived key and {@code splitter}.
         */
        public static String decryptString(int start, int length, char splitter) {
            // The parity of counter + 77 picks the starting index, so the output depends on
            // earlier calls that moved counter.
            int next = counter + 77;
            stateIndex = next % 128;
            int parity = next % 2;
            int i = 0;
            char[] charArray;
            if ((parity == 0 ? 41 : 0) != 41) {
                charArray = new char[length];
            } else {
                charArray = new char[length];
                i = 1;
            }
            while ((i < length ? 37 : 57) == 37) {
                int loopNext = counter + 117;
                stateIndex = loopNext % 128;
                int loopParity = loopNext % 2;
                // Casting to char keeps only the low 16 bits of the XOR result. If start + length
                // exceeds data.length, this throws ArrayIndexOutOfBoundsException.
                charArray[i] = (char) (int) (data[start + i] ^ i * 6745542501713399789L ^ splitter);
                i++;
                int afterNext = stateIndex + 69;
                counter = afterNext % 128;
                int afterParity = afterNext % 2;
            }
            return new String(charArray);
        }
    }
}
