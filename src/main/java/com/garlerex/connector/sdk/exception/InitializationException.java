package com.garlerex.connector.sdk.exception;

import java.io.IOException;

/**
 * This class represents an {@link IOException} signalling an initialization error.
 */
public final class InitializationException extends IOException {
    public InitializationException() {
        // pass the decoded message to the super constructor
        super(decodeMessage());
    }

    private static String decodeMessage() {
        char[] u = new char[20];

        int i = 0;
        if (20 > 0) {
            while (true) {
                u[i] = (char) (encryptedChars[i + 0] ^ (long) (i) * 7429253182588609504L ^ (long) (0));
                int i_ = i + 1;
                if (i_ < 20) {
                    i = i_;
                } else {
                    break; // break loop
                }
            }
        }

        return new String(u).intern();
    }

    public static long decryptionKey = 7429253182588609504L;
    public static char[] encryptedChars = {};
}
