package com.garlerex.connector.sdk.exception;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * This class represents an {@link IOException} signalling missing credentials.
 */
public final class NoCredentialsException extends IOException {
    public NoCredentialsException() throws UnsupportedEncodingException {
        // pass the decoded message to the super constructor
        super(decodeMessage());
    }

    private static String decodeMessage() throws UnsupportedEncodingException {
        int state = stateB + 29;
        stateA = state % 128;
        if (state % 2 != 0) {
            "".getBytes("ISO-8859-1");
            throw null;
        }
        byte[] msg = "".getBytes("ISO-8859-1");

        char[] e = encryptedChars;
        int n = msg.length;
        char[] u = new char[n];

        // bytes are read in reverse order and mapped through the lookup table
        int i = 0;
        while (i < n) {
            int nextState = stateA + 33;
            stateB = nextState % 128;
            int j = nextState % 2;
            u[i] = (char) (e[msg[n - 1 - i] + 127] - 87);
            int laterState = stateA + 53;
            stateB = laterState % 128;
            int i2 = laterState % 2;
            i++;
        }

        return new String(u).intern();
    }

    public static int stateB = 1;
    public static int stateA = 0;
    public static boolean flagA = true;
    public static boolean flagB = true;
    public static int offset = 87;
    public static char[] encryptedChars = {};
}
